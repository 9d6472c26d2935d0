package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

/**
 * A contact was picked in the contacts list.
 */
public interface OnSpeedDialActivityResponse {
    void onHotDialReceiveContact(Contact contact);
}
