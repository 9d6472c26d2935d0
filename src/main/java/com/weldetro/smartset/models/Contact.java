package com.weldetro.smartset.models;

import android.text.TextUtils;

/**
 * A name and a phone number. Placeholder rows keep a description text in the number field.
 * Two contacts are equal when name and number are equal.
 */
public class Contact {

    private String mName;
    private String mNumber;

    public Contact(String name, String number) {
        mName = name;
        mNumber = number;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getNumber() {
        return mNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Contact)) return false;
        Contact other = (Contact) o;
        return TextUtils.equals(mName, other.mName) && TextUtils.equals(mNumber, other.mNumber);
    }

    @Override
    public int hashCode() {
        return 31 * (mName == null ? 0 : mName.hashCode()) + (mNumber == null ? 0 : mNumber.hashCode());
    }
}
