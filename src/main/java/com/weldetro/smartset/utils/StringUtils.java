/*
 * Text helpers for phone numbers, contact names and channel labels. They clean and length-check
 * numbers for the headset, split and test names, look up a contact name in the phone's contacts,
 * and turn stored channel and rider-name preferences into values for the UI.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

import java.util.List;

public class StringUtils {

    @VisibleForTesting
    public static String removeAllWhiteSpaces(String phoneNumber) {
        // Removes every run of whitespace anywhere in the string, including tabs and newlines; a
        // null argument throws.
        return phoneNumber.replaceAll("\\s+", "");
    }

    @VisibleForTesting
    public static boolean checkIfPhoneNumberLengthIsValidForBluetoothDevice(String phoneNumber) {
        // The bounds are inclusive: 3 and 18 characters pass, 2 and 19 fail.
        return phoneNumber.length() <= 18 && phoneNumber.length() >= 3;
    }

    @VisibleForTesting
    public static String validatePhoneNumber(String phoneNumber) {
        // Keeps only digits and '+', so "+49 (170) 123-45" becomes "+4917012345"; a plus sign in
        // the middle of the number is kept too.
        return removeAllWhiteSpaces(phoneNumber).replaceAll("[^\\d+]+", "");
    }

    @VisibleForTesting
    public static String[] getAllStringDividedByWhiteSpaceInStringsArray(String nameOrDescription) {
        // A leading space yields an empty first element, because String.split keeps leading empty
        // strings: " John Doe" gives "", "John", "Doe".
        return nameOrDescription.split("\\s+");
    }

    @VisibleForTesting
    public static boolean isFirstCharacterOfContactNameSpecialSymbol(String fullName) {
        // A null or empty name gives false; a leading digit or symbol, as in "1st" or "#home",
        // gives true.
        return (!TextUtils.isEmpty(fullName) && !Character.isLetter(fullName.charAt(0)));
    }

    @VisibleForTesting
    public static boolean checkIfContactNameEqualsToPhoneNumber(String contactName, String number) {
        return contactName.equals(number);
    }

    @VisibleForTesting
    public static String getContactName(final String phoneNumber, Context context) {
        // The number is URL-encoded and appended to the phone lookup filter URI, so the contacts
        // provider does the number matching itself.
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[]{PhoneLookup.DISPLAY_NAME};
        String contactName = "";

        if (context != null) {
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    contactName = cursor.getString(0);
                }
                cursor.close();
            }
        }

        // Stays empty when the context is null, the query returns no cursor, or no contact
        // matches; when several contacts match, the first row wins.
        return contactName;
    }

    public static Channel getChannelTypeFromLastClickedChannelString(@NonNull Context context) {
        Channel lastCLickedChannelInstance;
        String lastClickedChannel = SharedPreferenceUtils.getLastClickedChannel(context);
        // Any stored value other than "A", "B" or "C" falls back to channel A.
        switch (lastClickedChannel) {
            case "A":
                lastCLickedChannelInstance = Channel.A;
                break;
            case "B":
                lastCLickedChannelInstance = Channel.B;
                break;
            case "C":
                lastCLickedChannelInstance = Channel.C;
                break;
            default:
                lastCLickedChannelInstance = Channel.A;
                break;
        }
        return lastCLickedChannelInstance;
    }

    public static String getBluetoothChannelAName(@NonNull Context context, Channel c, BluetoothHeadset bluetoothHeadset) {
        // Returns the saved rider name for the first connected channel equal to c. That name is an
        // empty string if none was saved for its address, and the method returns null if no
        // connected channel matches.
        List<O2OConnectivityService> connectedChannels = bluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();

        for (O2OConnectivityService connectivityService : connectedChannels) {
            if (connectivityService.getChannel() == c) {
                return SharedPreferenceUtils.getRiderNameFromSharedPrefs(context,connectivityService.getBDAddress());
            }
        }
        return  null;
    }
}
