package com.weldetro.smartset.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.models.Contact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The class ContactsUtils
 * contains all the functions connected to working in Contacts
 */
public class ContactsUtils {

    /**
     * Looks for a contact by {@param number}
     * @return {@link Contact} object
     */
    public static Contact findContactByNumber(ArrayList<Contact> list, String number) {
        // Null or empty numbers return null without scanning. Matching is exact string equality,
        // so "+15551234" and "15551234" do not match. The first matching contact wins.
        if(!TextUtils.isEmpty(number)) {
            for (Contact contact : list) {
                if(contact.getNumber() != null)
                    if (contact.getNumber().equals(number))
                        return contact;
            }
        }
        return null;
    }

    /**
     * Returns every phone row of the contact, with the id bound as a selection argument. The
     * caller owns the cursor, must close it, and must handle null.
     */
    public static Cursor getContactNumbersCursor(ContentResolver contentResolver, String contactId) {
        return contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
    }

    /**
     * Searching for same number in list
     *@param list list of contacts
     * @return true or false
     * @see Contact
     */
    public static boolean searchIsContactNumberDuplicateInContactsList(ArrayList<Contact> list, String number) {
        // Exact string match. Contacts without a number are skipped, and a null number yields
        // false.
        for (Contact contact : list) {
            if(contact.getNumber() != null)
                if(contact.getNumber().equals(number))
                    return  true;
        }
        return false;
    }

    /**
     * Checks if contact is Hotdial
     * @return true if hot dial and false if not hot dial
     */
    public static boolean checkIsContactHotDialContact(String number) {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        if(bluetoothHeadset != null && bluetoothHeadset.getHeadsetConfigsHelper() != null) {
            String hotDialNumber = BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
            // The isEmpty check keeps an unset hot dial number from matching an empty argument.
            // number must not be null.
            return !hotDialNumber.isEmpty() && number.equals(hotDialNumber);
        }else return false;
    }

    /**
     * Checks if contact is in favorites
     * @return true if contact is in favorites and false if contact is not in favorites
     */
    public static boolean checkIsContactFavoriteContact(@NonNull Context context, String number) {

        // Compares against stored slots 1, 2 and 3. number is the receiver, so a stored null
        // number compares false, but number itself must not be null.
        return number.equals(SharedPreferenceUtils.getSharedPreferencesContact(context, 1).getNumber()) ||
                number.equals(SharedPreferenceUtils.getSharedPreferencesContact(context, 2).getNumber()) ||
                number.equals(SharedPreferenceUtils.getSharedPreferencesContact(context, 3).getNumber());
    }

    /**
     *Looks for special contacts and creates list of it
     * and deleting this contact from the basic list of contacts
     * @param source source list of contacts
     * @return list of special contacts
     * @see Contact
     */
    public static List<Contact> getSpecialContactsList(List<Contact> source) {
        List<Contact> specialContacts = new ArrayList<>();
        Iterator<Contact> iterator = source.iterator();
        // Removing through the iterator avoids ConcurrentModificationException, so source must
        // support removal. Both lists keep their original order.
        while (iterator.hasNext()) {
            Contact contact = iterator.next();
            if (StringUtils.isFirstCharacterOfContactNameSpecialSymbol(contact.getName())) {
                iterator.remove();
                specialContacts.add(contact);
            }
        }
        return specialContacts;
    }



    public static String getContactName(String phoneNumber, Context context) {
        // Uri.encode escapes characters such as '+' and '#' in the number.
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] returnCol ={ContactsContract.PhoneLookup.DISPLAY_NAME};

        // Stays "" when context is null, the query yields no cursor, or nothing matches.
        String contactName ="";
        if(context != null) {
            // Ascending sort makes the alphabetically first name win when several contacts share
            // the number.
            Cursor cursor = context.getContentResolver().query(lookupUri, returnCol, null, null, ContactsContract.PhoneLookup.DISPLAY_NAME + " ASC");
            if(cursor != null) {
                if (cursor.moveToFirst()){
                    contactName = (cursor.getString(0));
                }
                cursor.close();
            }
        }
        return contactName;
    }
}
