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
    /**
     * apply() persists in the background, but the new value is visible at once to later reads from
     * the same preferences.
     */
    @SuppressLint("ApplySharedPref")
    public static void setOneIdleRiderHintAppearence(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("one_idle_rider_hint", value)
                .apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void setTwoIdleRidersHintAppearence(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("two_idle_riders_hint", value)
                .apply();
    }

    public static void setPairHintAppearance(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("pair_riders_hint", value)
                .apply();
    }

    public static void setOnePairedRiderAndOneFreeChannelHintAppearance(@NonNull Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("one_paired_rider_one_free", value)
                .apply();
    }

    /**
     * Hint flags default to true, so each hint keeps showing until it is set to false.
     */
    @SuppressLint("ApplySharedPref")
    public static boolean getOneIdleRiderHintAppearence(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("one_idle_rider_hint", true);
    }

    @SuppressLint("ApplySharedPref")
    public static boolean getTwoIdleRidersHintAppearence(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("two_idle_riders_hint", true);
    }

    @SuppressLint("ApplySharedPref")
    public static boolean getOnePairedRiderAndOneFreeChannelHintAppearance(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("one_paired_rider_one_free", true);
    }

    /**
     * Slots 1 to 3 map to fixed preference keys. Any other number returns the placeholder contact
     * built from string resources, without reading preferences. Unset slots fall back to the same
     * placeholder strings.
     */
    public static Contact getSharedPreferencesContact(@NonNull Context context, int contactNumber) {
        Contact savedContact;
        switch (contactNumber) {
            case 1:
                savedContact = new Contact(
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString("first_prefs_contact", context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString("first_prefs_contact_number", context.getString(R.string.phonePhoneNumberQuickNumberDescription)));
                break;
            case 2:
                savedContact = new Contact(
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString("second_prefs_contact", context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString("second_prefs_contact_number", context.getString(R.string.phonePhoneNumberQuickNumberDescription)));
                break;
            case 3:
                savedContact = new Contact(
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString("third_prefs_contact", context.getString(R.string.phonePhoneNumberFree)),
                        PreferenceManager
                                .getDefaultSharedPreferences(context)
                                .getString("third_prefs_contact_number", context.getString(R.string.phonePhoneNumberQuickNumberDescription)));
                break;
            default:
                savedContact = new Contact(context.getString(R.string.phonePhoneNumberFree), context.getString(R.string.phonePhoneNumberQuickNumberDescription));
                break;
        }
        return savedContact;
    }

    /**
     * Contact numbers outside 1 to 3 are ignored. The name and the number are stored by two
     * separate apply() calls, not by one edit.
     */
    @SuppressLint("ApplySharedPref")
    public static void putContactsInPrefs(@NonNull Context context, String fullName, String phoneNumber, int contactNumber) {

        switch (contactNumber) {
            case 1:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("first_prefs_contact", fullName)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("first_prefs_contact_number", phoneNumber)
                        .apply();
                break;
            case 2:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("second_prefs_contact", fullName)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("second_prefs_contact_number", phoneNumber)
                        .apply();
                break;
            case 3:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("third_prefs_contact", fullName)
                        .apply();

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("third_prefs_contact_number", phoneNumber)
                        .apply();
                break;
        }
    }


    /**
     * Changes only the stored name; the slot's phone number is kept.
     */
    @SuppressLint("ApplySharedPref")
    public static void updatedContactsNamesInPrefs(@NonNull Context context, String fullName, int contactNumber) {
        switch (contactNumber) {
            case 1:

                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("first_prefs_contact", fullName)
                        .apply();
                break;
            case 2:
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("second_prefs_contact", fullName)
                        .apply();
                break;
            case 3:
                PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .edit()
                        .putString("third_prefs_contact", fullName)
                        .apply();
                break;
        }
    }

    public static void putLastClickedChannel(@NonNull Context context, String lastClickedChannel) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("last_clicked_channel", lastClickedChannel)
                .apply();
    }

    /**
     * The default "A" matches the fallback channel in
     * StringUtils.getChannelTypeFromLastClickedChannelString.
     */
    public static String getLastClickedChannel(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("last_clicked_channel", "A");
    }

    public static void putLastPairingType(@NonNull Context context, boolean lastPairingType) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("last_pairing_type", lastPairingType)
                .apply();
    }

    public static boolean getLastPairingType(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("last_pairing_type", true);
    }

    /**
     * The Bluetooth address itself is used as the key, so rider names share the default
     * preferences with the fixed keys in this class.
     */
    public static void saveNewRiderNameInSharedPrefs(@NonNull Context context, String lastRiderBluetoothAdressPairedViaPairingChannel, String name) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(lastRiderBluetoothAdressPairedViaPairingChannel, name)
                .apply();
    }

    public static String getRiderNameFromSharedPrefs(@NonNull Context context, String riderBlueotoothAdress) {
        // Returns an empty string when no name was saved for this address.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(riderBlueotoothAdress, "");
    }

    public static void putLastRiderBluetoothAddress(@NonNull Context context, String riderBluetoothAddress) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("last_bt_adress_pairing_channel", riderBluetoothAddress)
                .apply();
    }

    /**
     * Returns an empty string when no address was stored.
     */
    public static String getLastRiderBluetoothAddress(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("last_bt_adress_pairing_channel", "");
    }

    public static boolean getPairHintAppearance(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pair_riders_hint", true);
    }

    public static void putContactSetType(@NonNull Context context, boolean contactSetType) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("contact_set_type", contactSetType)
                .apply();
    }

    /**
     * Stored as two separate edits. The presence of "active_call_type" is what marks a call as
     * active.
     */
    public static void putActiveCallInfo(@NonNull Context context, boolean isIncomingCall, String callingPhoneNumber) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("active_call_type", isIncomingCall)
                .apply();
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("active_call_number", callingPhoneNumber)
                .apply();
    }

    /**
     * Removing "active_call_type" is what makes isActiveCallExist return false.
     */
    public static void clearActiveCallInfo(@NonNull Context context) {

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("active_call_type")
                .apply();
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove("active_call_number")
                .apply();
    }

    /**
     * Checks only that the key exists; a stored false still counts as an active call.
     */
    public static boolean isActiveCallExist(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains("active_call_type");
    }

    public static boolean getContactSetType(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("contact_set_type", true);
    }

    /**
     * Returns false when no call info is stored.
     */
    public static boolean isIncomingCallType(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("active_call_type", false);
    }

    public static String getActivePhoneCallNumber(@NonNull Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("active_call_number", "");
    }

    public static void putLastDayNightState(@NonNull Context context, int lastDayNightState) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("last_active_day_night_mode", lastDayNightState)
                .apply();
    }

    public static int getLastDayNightState(@NonNull Context context) {
        // -1 means no state was ever stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("last_active_day_night_mode", -1);
    }

    public static void putLastAutoModeState(@NonNull Context context, int lastAutoModeState) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt("last_active_auto_mode", lastAutoModeState)
                .apply();
    }

    public static int getLastAutoModeState(@NonNull Context context) {
        // Returns 0 when no state was ever stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("last_active_auto_mode", 0);
    }


}
