package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;
import java.util.ArrayList;

/**
 * Contacts list changes, passed from the picker screens to the contacts fragment.
 */
public interface OnSpeedDialInteractListener {
    void onLoadContactsFinished(ArrayList<Contact> contacts);
    void onSetPrimaryContactsList();
    void onSetNewContactsListFromSearchQuery(String query);
}
