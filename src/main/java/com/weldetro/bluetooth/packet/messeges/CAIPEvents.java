/*
 * Shared numeric codes for the packet protocol, grouped by the section comments. Only
 * SERVICES_UPDATE and SETTINGS_UPDATE are typed as bytes; the rest are ints that callers cast to
 * byte when they put them in a payload. Several names share a value, so a code's meaning depends
 * on the field or response position where it is used, not on the number alone.
 */
package com.weldetro.bluetooth.packet.messeges;

/**
 * CAIPEvents includes all the opcodes of CAIP protocol in different Classes
 */
public class CAIPEvents {
    /**
     * The casts are required because 0x82 and 0x81 lie outside the signed byte range; as Java
     * bytes they hold -126 and -127.
     */
    public static final byte SERVICES_UPDATE = (byte) 0x82;
    public static final byte SETTINGS_UPDATE = (byte) 0x81;

    /**
     * Small codes compared against single response bytes; DMCSetGroupToHeadset, for example,
     * switches on the byte at index 5 using SET_HEADER and GET_RIDER.
     */
    public static final int STATE = 0;
    public static final int BATTERY = 1;
    public static final int CONNECTIVITY = 2;
    /**
     * GET_PS_KEY and DISCONNECT are both 3, so they cannot both appear as case labels in one
     * switch without a duplicate-label compile error.
     */
    public static final int GET_PS_KEY = 3;
    public static final int DISCONNECT = 3;
    public static final int GET_RIDER = 4;

    public static final int SET_RIDER_NAME_UPDATE = 5;
    /**
     * UPDATE and PAYLOAD share the value 6, with the same switch restriction.
     */
    public static final int UPDATE = 6;
    public static final int PAYLOAD = 6;
    public static final int UNICAST = 7;

    public static final int BRIDGE = 8;

    //Settings events
    public static final int GET_SETTINGS = 1;
    /**
     * SET_HEADER and SET_SETTINGS are both 2; DMCSetGroupToHeadset matches SET_HEADER to recognise
     * the response that clears its listener.
     */
    public static final int SET_HEADER = 2;
    public static final int SET_SETTINGS = 2;
    public static final int SPEED_DIAL = 0x4f;
    public static final int SET_RIDER = 3;
    public static final int ADD_RIDER_A = 0x11;
    public static final int ADD_RIDER_B = 0x12;
    public static final int ADD_RIDER_C = 0x13;

    //Audio Settings
    public static final int AUDIO_EQUALIZER_FIRST_BYTE = 0x01;
    public static final int AUDIO_EQUALIZER_SECOND_BYTE = 0x70;

    /**
     * Values of 0x80 and above wrap when cast to byte; for example, START_IC_CALL is 158, which
     * becomes -98.
     */
    public static final int DMC_COMMAND_OPCODE = 0x25;
    public static final int ADD_RIDER = 0x22;
    public static final int SWITCH_MODE_READY = 0x2a;
    public static final int SWITCH_PHONE_PRIORITY = 0x2b;

    public static final int REDIAL = 0x5;
    public static final int VOICE_DIAL = 0x4;
    public static final int START_IC_CALL = 158;
    public static final int END_IC_CALL = 0x17;
    public static final int ANSWER_CALL = 0x6;
    public static final int REJECT_CALL = 0x7;
    public static final int END_CALL = 0x8;

    /***FM Events ***/
    public static final int ENABLE_FM = 0x02;
    public static final int DISABLE_FM = 0x03;
    public static final int SEEK_DOWN_FM = 0x06;
    public static final int SEEK_UP_FM = 0x07;
    public static final int SCAN_UP_FM = 0x08;
    public static final int SCAN_DOWM_FM = 103;
    public static final int AUTOTUNE_FM = 0x09;
    public static final int FM_A2DP_TOOGLE = 0xb;
    public static final int PLAY_FM = 187;
    public static final int SAVE_STATION = 185;

    /***MUSIC Events ***/
    public static final int MUSIC_PLAY_PAUSE = 0x93;
    public static final int MUSIC_SKIP_FORWARD = 0x95;
    public static final int MUSIC_SKIP_BACKWARD = 0x96;
    public static final int MUSIC_FAST_FORWARD_PRESS = 0x97;
    public static final int MUSIC_FAST_FORWARD_RELEASE = 0x98;
    public static final int MUSIC_REWIND_PRESS = 0x99;
    public static final int MUSIC_REWIND_RELEASE = 0x9a;

    public static final int EVENT_BASE = 0x60;

    /***Devices Languages ***/
    public static final int ENGLISH = 0;
    /**
     * The language codes step by 20 from ENGLISH 0 up to HEBREW 200, with CHINNESE 180 listed
     * last; the SCAN_STOP_FM pair placed among them is outside that sequence.
     */
    public static final int SPANISH = 20;
    public static final int FRENCH = 40;
    public static final int DEUTSCH = 60;
    public static final int ITALIAN = 80;
    public static final int PORTUGUESE = 100;
    public static final int DUTCH = 120;
    public static final int RUSSIAN = 140;
    public static final int SCAN_STOP_FM_FIRST = 0x01;
    public static final int SCAN_STOP_FM_SECOND = 0x6f;
    public static final int JAPANESE = 160;
    public static final int HEBREW = 200;
    public static final int CHINNESE = 180;

    /***Grouping Events ***/
    public static final int GROUPING = 4;

    /***Multi-Mode Events ***/
    public static final int MIN_SUPPORTED_VERSION = 8;
    public static final int SMARTSET_VERSION = 9;

    /***Grooup Control Events ***/
    public static final int GROUPING_V2 = 5;
    /**
     * These are the middle payload bytes of DMCJoinGroup and DMCStartMaster; as bytes, 0xd0 and
     * 0xd1 read -48 and -47.
     */
    public static final int START_MEMBER = 0xd0;
    public static final int START_MASTER = 0xd1;
    public static final int FM_SHARING = 0x12;
    public static final int FM_SHARING_OPCODE = 0x28;
    public static final int CONNECTIVITY_O2O_OPCODE = 0x21;
    public static final int TOOGLE_UNICAST_OPCODE = 0x26;
    public static final int TOOGLE_BRIDGE_OPCODE = 0x27;
    public static final int ADD_NON_CARDO_RIDER = 200;
    /**
     * DMC_IC_SWITCH, 203, is the middle payload byte of DMCtoICSwitch.
     */
    public static final int DMC_IC_SWITCH = 203;


    public static final int RESET_TO_FACTORY = 0xf0;
    public static final int RESET_PAIRED = 0x14;

    /***CONTROL  ***/
    public static final int CONTROL = 0x20;
    public static final int DEVICE_NAME_SET = 35;
    public static final int DEVICE_NAME_GET = 38;

    public static final int FRIENDLY_NAME = 21;
    public static final int HISTORY = 19;

    //---------- MUSIC SHARE opcode ----------\\
    public static final int MUSIC_SHARE = 45;

    /***Misc ***/
    public static final int MUTE = 242;
    /**
     * TALK, DELETE and CLOSE, together with MUTE, fill the middle byte of the matching DMC control
     * packets, and each one becomes a negative byte when cast.
     */
    public static final int TALK = 241;
    public static final int DELETE = 212;
    public static final int CLOSE = 215;

    /***DEBUG  ***/
    public static final int TESTER = 17;
    public static final int LOG = 16;


    /**
     * REGISTER_SERVICE shares 16 with LOG, and PS_KEY shares 20 with SPANISH.
     */
    public static final int REGISTER_SERVICE = 16;
    public static final int PS_KEY = 20;
}
