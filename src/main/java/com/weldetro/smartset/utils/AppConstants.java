/*
 * Gathers the app's shared constants in an interface, so every field is implicitly public, static
 * and final and is read without an instance. The fields form groups: zero-based station and
 * channel indices, view types, intent extras and preference keys, fragment and dialog tags,
 * request codes and loader ids, URL pieces, event field names, supported locale codes and timer
 * lengths. Other code pairs these values with its own logic; BluetoothUtils, for example, returns
 * NO_ACTIVE_CALLS and maps channel indices 0 to 2 onto channels A to C.
 */
package com.weldetro.smartset.utils;

import android.provider.ContactsContract;

import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.Arrays;
import java.util.List;

public interface AppConstants {
    int FIRST_STATION = 0;
    int SECOND_STATIO = 1;
    int THIRD_STATION = 2;
    int FOURTH_STATION = 3;
    int FIFTH_STATION = 4;

    /**
     * Indices 0, 1 and 2 match the cases BluetoothUtils switches on, which map them to channel A,
     * B and C and to their rider texts and icons.
     */
    int CHANNEL_A_INDEX = 0;
    int CHANNEL_B_INDEX = 1;
    int CHANNEL_C_INDEX = 2;

    int HEADER_ITEM_VIEWTYPE = 0;
    int CONTACT_ITEM_VIEWTYPE = 1;

    String CARDO_FOLDER = "Cardo";

    String CALL_CONTACT_EXTRA = "call_contact_extra";
    String CALLING_MODE = "calling_mode";
    String SPECIAL_CHARACTERS_HEADER = "#";
    /**
     * This request code and the four starting at SET_SPEED_DIAL_REQUEST_CODE are all distinct
     * (1001 to 1005), so a returned result can be matched to its request by code alone.
     */
    int CALL_CONTACT_REQUEST_CODE = 1005;

    /**
     * Distinct ids keep the two contact loads apart, because LoaderManager reuses an existing
     * loader that has the same id.
     */
    int GET_CONTACTS_LOADER_ID = 10;
    int GET_CONTACTS_AFTER_PERMISSION_GRANTED_LOADER_ID = 11;

    String CONTACTS_INTENT_ID = "contacts_list";
    /**
     * SQL sort clause for contact queries: ascending by display name with SQLite's NOCASE
     * collation, which folds ASCII letter case, so "alice" sorts before "Bob" where plain binary
     * order would put "Bob" first.
     */
    String CONTACTS_NAME_ASC_ORDER = ContactsContract.Data.DISPLAY_NAME + " COLLATE NOCASE ASC";

    String LAST_BLUETOOTH_ADRESS_ON_PAIRING_CHANNEL = "last_bt_adress_pairing_channel";
    String ONE_PAIRED_RIDER_ONE_FREE = "one_paired_rider_one_free";

    String TERRANO_GUIDE_FULL_URL = "https://www.xt-manuals.example/wp-content/uploads/manuals/xt-manual.pdf";

    String SPEED_DIAL_NUMBER_EXTRA = "speed_dial_number_extra";
    String SPEED_DIAL_MODE = "speed_dial_mode";

    String LAST_CLICKED_CHANNEL = "last_clicked_channel";

    String REALM_DMC_GROUP_NAME = "realm_dmc_group";

    /**
     * MAIN_URL, VERSION, BODY and GUIDE each end with a slash, so they can be joined by plain
     * concatenation, and GUIDE_TYPE carries its own leading dot.
     */
    String MAIN_URL = "https://www.vendor.example/wp-content/uploads/guides/pocket/";
    String VERSION = "v1/";
    String BODY = "wp-json/cardo/";

    String CARDO_TWITTER_ID = "ExampleVendorPage";
    String TWITTER_BASE_URL = "https://twitter.com/";
    String CARDO_FACEBOOK_ID = "examplevendorpage";
    String FACEBOOK_BASE_URL = "https://www.facebook.com/";

    String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    int FACEBOOK_NEWER_VERSION_OF_APP_BUNDLE = 3002850;
    String FACEBOOK_PARSE_PAGE_NEW_APP ="fb://facewebmodal/f?href=";
    String FACEBOOK_PARSE_PAGE_OLD_APP ="fb://page/";

    String TWITTER_OPEN_PAGE_IN_APP_STRING = "twitter://user?screen_name=";

    String CARDO_FACEBOOK_URL = "https://www.facebook.com/examplevendorpage/";
    String CARDO_TWITTER_URL = "https://twitter.com/ExampleVendorPage";

    String CARDO_SMARTSET_PACKAGE = "com.cardoapps.smartset";

    String GUIDE = "guide/";
    String GUIDE_TYPE = ".pdf";

    String EVENT_DEVICE = "device";
    String EVENT_FIRMWARE_VERSION = "firmware_version";
    String EVENT_DEVICE_CONNECTED = "device_connected";
    String EVENT_UNKNOWN = "unknown";

    /**
     * Built with Arrays.asList, so the list has a fixed size and add or remove throws
     * UnsupportedOperationException; a contains lookup is case-sensitive, so "EN" is not found.
     */
    List<String> supportedLocales = Arrays.asList("ru", "es", "fr", "it", "ja", "pt", "en", "de");

    //string keys

    String CHANNEL_A_PAIRED = "channel_a_paired";
    String CHANNEL_B_PAIRED = "channel_b_paired";

    String NO_ACTIVE_GROUP_ID = "no_active_group";

    String NO_ACTIVE_GROUPS_FRAGMENT_TAG = "no_active_groups_fragment";

    String PAIR_MORE_RIDERS_FRAGMENT_TAG = "pair_more_riders";

    String ACTIVE_GROUPS_FRAGMENT_TAG = "active_groups_fragment";

    String LAST_CLICKED_FREE_CHANNEL = "free_channel";

    String PAIR_RIDERS_DIALOG_TAG = "pair_sheet_dialog";

    String RESET_SHEET_DIALOG_TAG = "reset_sheet_dialog";

    String SEARCHING_GROUPS_DIALOG_TAG = "searching_group_dialog";

    String SEARCHING_GROUPS_DIALOG_CONTENT_BUNDLE_ID = "searching_groups_dialog_content";

    String CONTACT_KEYPAD_NUMBER_KEY = "contact_number";

    String BOTTOM_SHEET_ARG_KEY = "bottom_sheet_dialog_tag";

    String CONTACT_SET_TYPE = "contact_set_type";

    String CONTACT_TO_CHANGE_EXTRA = "contact_to_change_extra";

    String WAS_PERMISSION_GRANTED = "was_contact_permission_granted";

    /**
     * Each of the three speed-dial slots has its own number key and name key, so each slot is
     * stored under separate keys.
     */
    String FIRST_SPEED_DIAL_CONTACT_NUMBER = "first_prefs_contact_number";
    String FIRST_SPEED_DIAL_CONTACT_NAME = "first_prefs_contact";

    String SECOND_SPEED_DIAL_CONTACT_NUMBER = "second_prefs_contact_number";
    String SECOND_SPEED_DIAL_CONTACT_NAME = "second_prefs_contact";

    String THIRD_SPEED_DIAL_CONTACT_NUMBER = "third_prefs_contact_number";
    String THIRD_SPEED_DIAL_CONTACT_NAME = "third_prefs_contact";

    String CURRENT_GROUP_FRAGMENT_TAG = "current_group_fragment";

    String LAST_ACTIVE_DAY_NIGHT_MODE_PREFS_KEY = "last_active_day_night_mode";
    String LAST_ACTIVE_AUTO_MODE = "last_active_auto_mode";

    String LAST_RIDING_MODE_SECTION = "last_fm_station";

    String TWO_IDLE_RIDERS_PREFS_KEY = "two_idle_riders_hint";

    String ONE_IDLE_RIDER_PREFS_KEY = "one_idle_rider_hint";

    String PAIR_HINT_PREFS_KEY = "pair_riders_hint";

    String LAST_PAIRING_TYPE = "last_pairing_type";

    String ACTIVE_CALL_EXIST = "active_call_exist";
    String ACTIVE_CALL_NUMBER = "active_call_number";
    String ACTIVE_CALL_TYPE = "active_call_type";

    String SHARED_PREFS_DMC_GROUP_NAME_KEY = "dmc_group_name";

    /**
     * These strings equal the platform's Intent.EXTRA_PHONE_NUMBER and
     * Intent.ACTION_NEW_OUTGOING_CALL values.
     */
    String PHONE_CALL_RECEIVER_PHONE_NUMBER_KEY = "android.intent.extra.PHONE_NUMBER";
    String PHONE_CALL_RECEIVER_OUTGOING_CALL_ACTION = "android.intent.action.NEW_OUTGOING_CALL";

    /**
     * -1 means "none". NO_ACTIVE_CALLS below is what BluetoothUtils.getActiveCallChannelIndex
     * returns when no channel is in a call.
     */
    int NO_CHANNELS_ARE_CONNECTED = -1;

    int SET_SPEED_DIAL_REQUEST_CODE = 1001;
    int SET_QUICK_ACCESS_REQUEST_CODE_1 = 1002;
    int SET_QUICK_ACCESS_REQUEST_CODE_2 = 1003;
    int SET_QUICK_ACCESS_REQUEST_CODE_3 = 1004;

    /**
     * Also returned by checkIfThereAreNoBluetoothCalls; being negative, it lies outside the
     * channel indices 0 to 2, so getActiveCallChannel maps it to null.
     */
    int NO_ACTIVE_CALLS = -1;

    //timer vals

    long MY_SPIN_ON_START_TIMEOUT = 6000;
    /**
     * Each timeout divides evenly by its tick: 6000 / 1000 gives six ticks here, and
     * INTERCOM_SWITCH_DELAY_TIME over INTERCOM_SWITCH_TIMER_TICK_VALUE gives five.
     */
    long MY_SPIN_ON_START_TICK = 1000;

    long MY_SPIN_ON_DMC_CONNECTED_DELAY = 3000;

    long BLUETOOTH_UNSUCCESFULL_CALL_DELAY_FOR_TIMER = 7000;

    long LEAVING_GROUPS_DIALOG_DELAY = 20000;

    long SWITCH_TO_DMC_AFTER_ENDING_SOME_ACTION_DELAY = 2000;

    long DELAY_AFTER_DEVICE_CONNECTION_TO_CHECK_PAIRING_CHANNELS = 400;

    long SET_NEW_GROUP_ON_DEVICE_MAX_TIME = 150000;

    long INTERCOM_SWITCH_DELAY_TIME = 5000;
    long INTERCOM_SWITCH_TIMER_TICK_VALUE = 1000;

    long TAB_LAYOUT_CLICK_DELAY_AFTER_SWITCHING_INTERCOM_MODES = 7000;

    Channel bridgeChannel = Channel.A;
    long TURN_OFF_PRIVATE_CHAT_AFTER_TURNING_OFF_BRIDGE_DELAY = 1000;

    int ONE_GROUP_TO_LEAVE = 1;
    int TWO_GROUPS_TO_LEAVE = 2;
}
