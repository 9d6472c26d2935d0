/*
 * Reads and writes app state in the default SharedPreferences: hint flags, three speed-dial
 * contacts, the last clicked channel and pairing type, rider names, the active call, and day/night
 * and auto mode values. Each setter writes with apply(), which updates the in-memory values at
 * once and saves to disk in the background, so a getter called right after sees the new value.
 * Getters supply defaults when a key is absent, and those defaults carry meaning: hint flags read
 * true until a value is stored, and an active call is recognized only by the presence of its type
 * key.
 */
package com.weldetro.smartset.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.weldetro.smartset.R;
import com.weldetro.smartset.models.Contact;

/**
 * Class designated to save in and retrieve everything
 * that stored in sharedPreferences in application.
 */

public class SharedPreferenceUtils {
    @SuppressLint("ApplySharedPref")
    public static void setOneIdleRiderHintAppearence(@NonNull Context context, boolean value) {
        // Each hint setter pairs with a getter below that returns true until some value has been
        // stored under the same key.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.ONE_IDLE_RIDER_PREFS_KEY, value)
                .apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void setTwoIdleRidersHintAppearence(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.TWO_IDLE_RIDERS_PREFS_KEY, value)
                .apply();
    }

    /**
     * Read back by getPairHintAppearance further down, which also defaults to true.
     */
    public static void setPairHintAppearance(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.PAIR_HINT_PREFS_KEY, value)
                .apply();
    }

    public static void setOnePairedRiderAndOneFreeChannelHintAppearance(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.ONE_PAIRED_RIDER_ONE_FREE, value)
                .apply();
    }

    @SuppressLint("ApplySharedPref")
    public static boolean getOneIdleRiderHintAppearence(@NonNull Context context) {
        // Defaults to true when the key has never been written.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.ONE_IDLE_RIDER_PREFS_KEY, true);
    }

    @SuppressLint("ApplySharedPref")
    public static boolean getTwoIdleRidersHintAppearence(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.TWO_IDLE_RIDERS_PREFS_KEY, true);
    }

    @SuppressLint("ApplySharedPref")
    public static boolean getOnePairedRiderAndOneFreeChannelHintAppearance(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.ONE_PAIRED_RIDER_ONE_FREE, true);
    }

    /**
     * Slots 1 to 3 map to their own name and number keys, and any other number returns a contact
     * built only from the default strings. Name and number fall back separately, so a slot with a
     * stored name but no stored number returns that name together with the default number text.
     */
    public static Contact getSharedPreferencesContact(@NonNull Context context, int contactNumber) {
        Contact savedContact;
        switch (contactNumber) {
            case 1:
                savedContact = new Contact(
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString(AppConstants.FIRST_SPEED_DIAL_CONTACT_NAME, context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString(AppConstants.FIRST_SPEED_DIAL_CONTACT_NUMBER, context.getString(R.string.phonePhoneNumberQuickNumberDescription)));
                break;
            case 2:
                savedContact = new Contact(
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString(AppConstants.SECOND_SPEED_DIAL_CONTACT_NAME, context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString(AppConstants.SECOND_SPEED_DIAL_CONTACT_NUMBER, context.getString(R.string.phonePhoneNumberQuickNumberDescription)));
                break;
            case 3:
                savedContact = new Contact(
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString(AppConstants.THIRD_SPEED_DIAL_CONTACT_NAME, context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString(AppConstants.THIRD_SPEED_DIAL_CONTACT_NUMBER, context.getString(R.string.phonePhoneNumberQuickNumberDescription)));
                break;
            default:
                savedContact = new Contact(context.getString(R.string.phonePhoneNumberFree), context.getString(R.string.phonePhoneNumberQuickNumberDescription));
                break;
        }
        return savedContact;
    }

    @SuppressLint("ApplySharedPref")
    public static void putContactsInPrefs(@NonNull Context context, String fullName, String phoneNumber, int contactNumber) {

        // Name and number are written by two separate apply() calls; a slot number outside 1 to 3
        // writes nothing.
        switch (contactNumber) {
            case 1:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.FIRST_SPEED_DIAL_CONTACT_NAME, fullName)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.FIRST_SPEED_DIAL_CONTACT_NUMBER, phoneNumber)
                        .apply();
                break;
            case 2:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.SECOND_SPEED_DIAL_CONTACT_NAME, fullName)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.SECOND_SPEED_DIAL_CONTACT_NUMBER, phoneNumber)
                        .apply();
                break;
            case 3:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.THIRD_SPEED_DIAL_CONTACT_NAME, fullName)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.THIRD_SPEED_DIAL_CONTACT_NUMBER, phoneNumber)
                        .apply();
                break;
        }
    }


    @SuppressLint("ApplySharedPref")
    public static void updatedContactsNamesInPrefs(@NonNull Context context, String fullName, int contactNumber) {
        // Only the name key changes, so the number stored for the slot stays as it was; slots
        // outside 1 to 3 are ignored.
        switch (contactNumber) {
            case 1:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.FIRST_SPEED_DIAL_CONTACT_NAME, fullName)
                        .apply();
                break;
            case 2:
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.SECOND_SPEED_DIAL_CONTACT_NAME, fullName)
                        .apply();
                break;
            case 3:
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString(AppConstants.THIRD_SPEED_DIAL_CONTACT_NAME, fullName)
                        .apply();
                break;
        }
    }

    public static void putLastClickedChannel(@NonNull Context context, String lastClickedChannel) {
        // Stored as a plain string, which StringUtils.getChannelTypeFromLastClickedChannelString
        // turns back into a Channel.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(AppConstants.LAST_CLICKED_CHANNEL, lastClickedChannel)
                .apply();
    }

    public static String getLastClickedChannel(@NonNull Context context) {
        // Defaults to "A" when no channel has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.LAST_CLICKED_CHANNEL, "A");
    }

    public static void putLastPairingType(@NonNull Context context, boolean lastPairingType) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.LAST_PAIRING_TYPE, lastPairingType)
                .apply();
    }

    public static boolean getLastPairingType(@NonNull Context context) {
        // Defaults to true when no pairing type has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.LAST_PAIRING_TYPE, true);
    }

    public static void saveNewRiderNameInSharedPrefs(@NonNull Context context, String lastRiderBluetoothAdressPairedViaPairingChannel, String name) {
        // The Bluetooth address itself is the preference key, so rider names live in the same file
        // as every other key here and one name is kept per address.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(lastRiderBluetoothAdressPairedViaPairingChannel, name)
                .apply();
    }

    public static String getRiderNameFromSharedPrefs(@NonNull Context context, String riderBlueotoothAdress) {
        // Returns an empty string when no name is stored for this address.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(riderBlueotoothAdress, "");
    }

    public static void putLastRiderBluetoothAddress(@NonNull Context context, String riderBluetoothAddress) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(AppConstants.LAST_BLUETOOTH_ADRESS_ON_PAIRING_CHANNEL, riderBluetoothAddress)
                .apply();
    }

    public static String getLastRiderBluetoothAddress(@NonNull Context context) {
        // Returns an empty string when no address has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.LAST_BLUETOOTH_ADRESS_ON_PAIRING_CHANNEL, "");
    }

    public static boolean getPairHintAppearance(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.PAIR_HINT_PREFS_KEY, true);
    }

    public static void putContactSetType(@NonNull Context context, boolean contactSetType) {
        // Read back by getContactSetType, which defaults to true.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.CONTACT_SET_TYPE, contactSetType)
                .apply();
    }

    /**
     * Stored as two separate edits. The presence of ACTIVE_CALL_TYPE is what marks a call as
     * active.
     */
    public static void putActiveCallInfo(@NonNull Context context, boolean isIncomingCall, String callingPhoneNumber) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(AppConstants.ACTIVE_CALL_TYPE, isIncomingCall)
                .apply();
        // Read back by getActivePhoneCallNumber, which returns an empty string when the key is
        // absent.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(AppConstants.ACTIVE_CALL_NUMBER, callingPhoneNumber)
                .apply();
    }

    /**
     * Removing ACTIVE_CALL_TYPE is what makes isActiveCallExist return false.
     */
    public static void clearActiveCallInfo(@NonNull Context context) {

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(AppConstants.ACTIVE_CALL_TYPE)
                .apply();
        // Removing the number as well makes getActivePhoneCallNumber return an empty string after
        // the call info is cleared.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(AppConstants.ACTIVE_CALL_NUMBER)
                .apply();
    }

    public static boolean isActiveCallExist(@NonNull Context context) {
        // Tests presence only, so an active call stored with isIncomingCall false still counts as
        // an active call.
        return PreferenceManager.getDefaultSharedPreferences(context).contains(AppConstants.ACTIVE_CALL_TYPE);
    }

    public static boolean getContactSetType(@NonNull Context context) {
        // Defaults to true when never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.CONTACT_SET_TYPE, true);
    }

    public static boolean isIncomingCallType(@NonNull Context context) {
        // Returns false both for a stored call that is not incoming and when no call is active, so
        // isActiveCallExist is needed to tell the two cases apart.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(AppConstants.ACTIVE_CALL_TYPE, false);
    }

    public static String getActivePhoneCallNumber(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.ACTIVE_CALL_NUMBER, "");
    }

    public static void putLastDayNightState(@NonNull Context context, int lastDayNightState) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(AppConstants.LAST_ACTIVE_DAY_NIGHT_MODE_PREFS_KEY, lastDayNightState)
                .apply();
    }

    public static int getLastDayNightState(@NonNull Context context) {
        // Returns -1 when no state has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConstants.LAST_ACTIVE_DAY_NIGHT_MODE_PREFS_KEY, -1);
    }

    public static void putLastAutoModeState(@NonNull Context context, int lastAutoModeState) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(AppConstants.LAST_ACTIVE_AUTO_MODE, lastAutoModeState)
                .apply();
    }

    public static int getLastAutoModeState(@NonNull Context context) {
        // Returns 0 when no auto mode has been stored, so an unset value reads the same as a
        // stored 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConstants.LAST_ACTIVE_AUTO_MODE, 0);
    }


}
