package com.weldetro.smartset.utils;

import com.weldetro.smartset.models.Contact;

import java.util.ArrayList;

/**
 * Keeps the phone's contacts, once read from the ContentResolver, for the whole process. The
 * list is shared by reference: clearing it empties every screen's copy, and it is never null.
 */
public class ContactsHelper {

    private static ContactsHelper sInstance;

    private ArrayList<Contact> mContactsList = new ArrayList<>();

    private ContactsHelper() {
    }

    public static synchronized ContactsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ContactsHelper();
        }
        return sInstance;
    }

    public ArrayList<Contact> getContactsList() {
        return mContactsList;
    }

    public void setContactsList(ArrayList<Contact> contactsList) {
        mContactsList = contactsList != null ? contactsList : new ArrayList<Contact>();
    }
}
