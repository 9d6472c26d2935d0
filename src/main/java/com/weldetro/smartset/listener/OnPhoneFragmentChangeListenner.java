package com.weldetro.smartset.listener;

import com.weldetro.smartset.models.Contact;

/**
 * Changes of the speed dial and quick access numbers, passed from the phone screen to its fragment.
 */
public interface OnPhoneFragmentChangeListenner {
    void onSetHotDialNumber();
    void onChangeQuickAccessNumber(Contact changedContact, int changedNumber);
    void onSettingsGetted();
}
