package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

/**
 * A contact row was tapped.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(Contact contact);
}
