// Stand-in for the headset DEVICE: a simulated headset speaking the app's CAIP protocol on the
// RFCOMM link. It works on the two streams of the link (what the app writes, what the app reads),
// keeps its own settings and state, applies what the app asks and builds every reply from that
// state, in the frame layouts the app's own com.weldetro.bluetooth classes write and parse.
package com.weldetro.headsetstub;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;
import com.weldetro.bluetooth.packet.messeges.services.StateType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HeadsetStub {
    private static final String TAG = "HeadsetStub";
    private static final int SETTINGS_COUNT = 28;
    private static final int HEADSET_TYPE = 30;
    private static final int FM_STATION = 13;
    private static final int VOLUMES = 15;
    private static final int PACKTALK_TOOGLE = 19;
    private static final int OP_VERSION = 0x00;
    private static final int[] FM_PRESETS = {8750, 9000, 9500, 10000, 10400, 10750};

    /** A unit in range of the headset: a rider it can pair with on a channel or group with. */
    private static class Unit {
        int id;
        byte[] address;
        String name;

        Unit(int id, byte[] address, String name) {
            this.id = id;
            this.address = address;
            this.name = name;
        }
    }

    private final List<byte[]> mReceivedFrames = new ArrayList<>();
    private InputStream mFromApp;
    private OutputStream mToApp;
    private Thread mReader;

    // device
    private final byte[][] mSettings = new byte[SETTINGS_COUNT][];
    private final List<Integer> mChangedSettings = new ArrayList<>();
    private final Set<Integer> mRegisteredServices = new HashSet<>();
    private int mProtocolVersion = 0x09; // header byte [0] of each frame it sends
    private int mVersionMajor = 1;
    private int mVersionMinor = 0;
    private int mBattery = 7;
    private String mName = "My Headset";
    private boolean mDefaultName = true;

    // audio: phone, intercom channels A B C, FM, sharing
    private boolean mCall;
    private final boolean[] mChannelActive = new boolean[3];
    private final Unit[] mChannelRider = new Unit[3];
    private int mPairingChannel = -1;
    private int mConnectingChannel = -1;
    private final Set<String> mBusyRiders = new HashSet<>();
    private boolean mFmOn;
    private int mFrequency = FM_PRESETS[0];
    private boolean mFmSharing;
    private boolean mMusicSharing;
    private int mEqualizer;

    // DMC group: mGroup holds every unit, this headset included, under its group id
    private final List<Unit> mNearby = new ArrayList<>();
    private final List<Unit> mGroup = new ArrayList<>();
    private int mMemberId;
    private int mGroupRole; // 0 idle, 1 member, 2 master
    private int mGroupMask = 0x3600;
    private int mDmcState; // 0 ready, 1 talk, 2 mute
    private boolean mBridge;
    private boolean mUnicast;
    private int mUnicastMember = -1;
    private int mConfMember = -1;
    private byte[] mPendingHeader;
    private final List<Unit> mPendingRiders = new ArrayList<>();

    public HeadsetStub() {
        resetSettings();
    }

    /*
        LINK
     */

    /** Takes the link's two streams and reads the app's frames on a thread of its own. */
    public synchronized void attach(InputStream fromApp, OutputStream toApp) {
        detach();
        mFromApp = fromApp;
        mToApp = toApp;
        mRegisteredServices.clear();
        mChangedSettings.clear();
        mReader = new Thread(() -> readFrames(fromApp), TAG);
        mReader.setDaemon(true);
        mReader.start();
    }

    public synchronized void detach() {
        if (mReader != null) {
            mReader.interrupt();
            try {
                mFromApp.close();
                mToApp.close();
            } catch (IOException e) {
                Log.d(TAG, "close " + e);
            }
        }
        mReader = null;
        mToApp = null;
    }

    private void readFrames(InputStream fromApp) {
        DataInputStream in = new DataInputStream(fromApp);
        try {
            while (!Thread.currentThread().isInterrupted()) {
                byte[] header = new byte[3];
                in.readFully(header);
                byte[] frame = Arrays.copyOf(header, 3 + (header[1] & 0xFF));
                in.readFully(frame, 3, frame.length - 3);
                handle(frame);
            }
        } catch (IOException e) {
            Log.d(TAG, "link closed " + e);
        }
    }

    /** Every frame the app wrote, in order, each a whole frame (header included). */
    public synchronized List<byte[]> getReceivedFrames() {
        return new ArrayList<>(mReceivedFrames);
    }

    /*
        STATE SETTERS (before or while connected; a registered link is told at once)
     */

    public synchronized void setBattery(int batteryCode) {
        mBattery = batteryCode;
        if (isRegistered(CAIPEvents.BATTERY)) sendBattery();
    }

    public synchronized void setName(String name) {
        mName = name;
        mDefaultName = false;
        if (isRegistered(CAIPEvents.FRIENDLY_NAME)) sendName();
    }

    public synchronized String getName() {
        return mName;
    }

    public synchronized void setFirmwareVersion(int major, int minor) {
        mVersionMajor = major;
        mVersionMinor = minor;
        mSettings[23] = bytes(major, minor);
        mSettings[18] = bytes('T', major, minor, 0, 0, major, minor, 0);
        mSettings[25] = bytes(0, 'T', 0, major, 0, minor, 0, 0, 0, 0, 0, major, 0, minor, 0, 0);
    }

    /** The protocol version this headset speaks (byte [0] of its frames; the app needs 8 or more). */
    public synchronized void setProtocolVersion(int version) {
        mProtocolVersion = version;
    }

    /** The headset leaves the link for a reason (DisconnectService status: 1 pairing, 4 shutdown...). */
    public synchronized void disconnectFor(int status) {
        sendService(CAIPEvents.DISCONNECT, bytes(status));
    }

    /** Sets one settings record's payload (SettingsType code 0..27); null: the headset has no such record. */
    public synchronized void setSetting(int type, byte... payload) {
        mSettings[type] = payload == null ? null : payload.clone();
    }

    public synchronized byte[] getSetting(int type) {
        return mSettings[type].clone();
    }

    /** A busy rider does not answer intercom calls: the headset stays connecting to it. */
    public synchronized void setRiderBusy(String name, boolean busy) {
        if (busy) mBusyRiders.add(name);
        else mBusyRiders.remove(name);
    }

    /**
     * Puts a rider in range: the next intercom pairing pairs it, a new DMC group takes it in, and so
     * does a group that is forming as master.
     */
    public synchronized void addRider(String name) {
        int n = mNearby.size() + 1;
        mNearby.add(new Unit(n, bytes(0x11 * n, 0x22, 0x33 + n), name));
        if (mPairingChannel >= 0) {
            pair(mPairingChannel);
            sendState();
        }
        if (mGroupRole == 2) {
            mGroup.add(new Unit(mGroup.size(), mNearby.get(n - 1).address, name));
            sendGroup();
        }
    }

    /*
        WHAT THE APP SENDS
     */

    private synchronized void handle(byte[] frame) {
        mReceivedFrames.add(frame);
        byte[] p = Arrays.copyOfRange(frame, 3, frame.length);
        switch (frame[2] & 0xFF) {
            case OP_VERSION:
                send(OP_VERSION, bytes(mVersionMajor, mVersionMinor));
                break;
            case CAIPEvents.GET_SETTINGS:
                List<Integer> types = new ArrayList<>();
                for (int i = 0; i + 1 < p.length; i += 2) types.add(p[i] & 0xFF);
                send(CAIPEvents.GET_SETTINGS, settingsRecords(types));
                if (!mChangedSettings.isEmpty()) mChangedSettings.remove(0);
                if (!mChangedSettings.isEmpty()) send(CAIPEvents.SET_SETTINGS, bytes(mChangedSettings.get(0)));
                break;
            case CAIPEvents.SET_SETTINGS:
                for (int i = 0; i + 1 < p.length; i += 2 + (p[i + 1] & 0xFF)) {
                    int type = p[i] & 0xFF;
                    byte[] value = Arrays.copyOfRange(p, i + 2, Math.min(p.length, i + 2 + (p[i + 1] & 0xFF)));
                    // the app sets the nine volume levels without the leading byte it reads back
                    if (type == VOLUMES && value.length == 9) value = concat(bytes(0), value);
                    if (type < SETTINGS_COUNT) {
                        mSettings[type] = value;
                        settingChanged(type);
                    }
                }
                break;
            case CAIPEvents.DEVICE_NAME_SET:
                mName = new String(p, StandardCharsets.US_ASCII).trim();
                mDefaultName = false;
                sendName();
                break;
            case CAIPEvents.REGISTER_SERVICE:
                for (byte id : p) mRegisteredServices.add(id & 0xFF);
                sendState();
                sendBattery();
                sendName();
                // the phone is on the hands-free link: the app learns its supported channels from it
                sendService(CAIPEvents.CONNECTIVITY, bytes(ModuleType.HFP.getModuleTypeIndex(), 2, 0, 0));
                for (int ch = 0; ch < 3; ch++) if (mChannelRider[ch] != null) sendChannelConnected(ch);
                if (mGroupRole != 0) sendGroup();
                break;
            case CAIPEvents.CONTROL:
                if (p.length >= 2) control(((p[0] & 0xFF) << 8) | (p[1] & 0xFF), Arrays.copyOfRange(p, 2, p.length));
                break;
            case CAIPEvents.DMC_COMMAND_OPCODE:
                if (p.length >= 2) dmcCommand(p[0], Arrays.copyOfRange(p, 2, Math.min(p.length, 2 + (p[1] & 0xFF))));
                break;
            case CAIPEvents.TOOGLE_UNICAST_OPCODE:
                if (p.length >= 6) unicast(((p[3] & 0xFF) << 8) | (p[4] & 0xFF), p[5]);
                break;
            case CAIPEvents.TOOGLE_BRIDGE_OPCODE:
                mBridge = !mBridge;
                sendState();
                break;
            case CAIPEvents.FM_SHARING_OPCODE:
                mFmSharing = !mFmSharing;
                // the state (intercom active while sharing) first, then the sharing notice
                sendState();
                sendService(CAIPEvents.FM_SHARING, bytes(ModuleType.FM_SHARING.getModuleTypeIndex(), 1, mFmSharing ? 1 : 0));
                break;
            default:
                // acknowledgements (0x21) and anything this device does not act on are only kept
                break;
        }
    }

    /** CONTROL frames: payload event high, event low, then the event's parameters. */
    private void control(int event, byte[] param) {
        int arg = param.length > 0 ? param[0] & 0xFF : 0;
        switch (event) {
            case CAIPEvents.ENABLE_FM:
            case CAIPEvents.DISABLE_FM:
                mFmOn = event == CAIPEvents.ENABLE_FM;
                break;
            case CAIPEvents.FM_A2DP_TOOGLE:
                mFmOn = !mFmOn;
                break;
            case CAIPEvents.SEEK_UP_FM:
            case CAIPEvents.SEEK_DOWN_FM:
                mFmOn = true;
                mFrequency += event == CAIPEvents.SEEK_UP_FM ? 10 : -10;
                if (mFrequency > 10800) mFrequency = 8750;
                if (mFrequency < 8750) mFrequency = 10800;
                break;
            case CAIPEvents.PLAY_FM:
                if (arg < 1 || arg > 6) return;
                mFmOn = true;
                mFrequency = presetFrequency(arg);
                break;
            case CAIPEvents.SAVE_STATION:
                if (arg < 1 || arg > 6 || param.length < 3) return;
                mSettings[FM_STATION][1 + 2 * arg] = param[1];
                mSettings[FM_STATION][2 + 2 * arg] = param[2];
                settingChanged(FM_STATION);
                break;
            case CAIPEvents.MUSIC_SHARE:
                mMusicSharing = !mMusicSharing;
                break;
            case CAIPEvents.AUDIO_EQUALIZER_FIRST_BYTE << 8 | CAIPEvents.AUDIO_EQUALIZER_SECOND_BYTE:
                mEqualizer = arg;
                break;
            case CAIPEvents.START_IC_CALL:
                for (byte ch : param) {
                    if (ch < 0 || ch >= 3) continue;
                    boolean busy = mChannelRider[ch] != null && mBusyRiders.contains(mChannelRider[ch].name);
                    mChannelActive[ch] = !busy;
                    mConnectingChannel = busy ? ch : -1;
                }
                break;
            case CAIPEvents.END_IC_CALL:
                if (arg < 3) mChannelActive[arg] = false;
                mConnectingChannel = -1;
                break;
            case CAIPEvents.ADD_RIDER_A:
            case CAIPEvents.ADD_RIDER_B:
            case CAIPEvents.ADD_RIDER_C:
                // a paired rider joins the phone call
                int channel = event - CAIPEvents.ADD_RIDER_A;
                if (mCall && mChannelRider[channel] != null) mChannelActive[channel] = true;
                break;
            case CAIPEvents.ADD_RIDER:
            case CAIPEvents.ADD_NON_CARDO_RIDER:
                if (arg < 3) pair(arg);
                break;
            case CAIPEvents.RESET_PAIRED:
                Arrays.fill(mChannelRider, null);
                Arrays.fill(mChannelActive, false);
                sendService(CAIPEvents.DISCONNECT, bytes(5));
                break;
            case CAIPEvents.VOICE_DIAL:
            case CAIPEvents.REDIAL:
            case CAIPEvents.SPEED_DIAL:
                mCall = true;
                break;
            case CAIPEvents.END_CALL:
                mCall = false;
                break;
            case CAIPEvents.START_MASTER:
                startGroup(true);
                break;
            case CAIPEvents.START_MEMBER:
                startGroup(false);
                break;
            case CAIPEvents.DELETE:
                mGroup.clear();
                mGroupRole = 0;
                // no group: a header with an all-zero mask, which the app reads as none
                sendGrouping(2, bytes(mMemberId, 0, 15, 0, 0, 0, 0, 0, 0));
                break;
            case CAIPEvents.CLOSE:
                mGroupRole = 0;
                break;
            case CAIPEvents.MUTE:
                mDmcState = mDmcState == 2 ? 0 : 2;
                break;
            case CAIPEvents.TALK:
                mDmcState = mDmcState == 1 ? 0 : 1;
                break;
            case CAIPEvents.DMC_IC_SWITCH:
                mSettings[PACKTALK_TOOGLE] = bytes(isDmcMode() ? 0 : 1);
                settingChanged(PACKTALK_TOOGLE);
                send(CAIPEvents.SWITCH_MODE_READY, new byte[0]);
                return;
            case CAIPEvents.RESET_TO_FACTORY:
                resetSettings();
                mName = "My Headset";
                mDefaultName = true;
                send(CAIPEvents.SETTINGS_UPDATE & 0xFF, settingsRecords(new ArrayList<>()));
                sendName();
                return;
            default:
                // connectivity acknowledgements (01 00 / 03 ch) and unknown events
                return;
        }
        sendState();
    }

    /** Pairs the next rider in range on the channel; with none in range it stays pairing. */
    private void pair(int channel) {
        mPairingChannel = channel;
        for (Unit unit : mNearby) {
            if (!Arrays.asList(mChannelRider).contains(unit)) {
                mChannelRider[channel] = unit;
                mPairingChannel = -1;
                sendChannelConnected(channel);
                return;
            }
        }
        // none in range: the headset leaves the phone to search (disconnect status pairing)
        sendService(CAIPEvents.DISCONNECT, bytes(1));
    }

    /** DMC_COMMAND frames: sub-service, length, data (GetRider, DMCSetGroupHeader, DMCSetRider). */
    private void dmcCommand(int sub, byte[] data) {
        if (sub == CAIPEvents.GET_RIDER && data.length > 0) {
            for (Unit unit : mGroup) {
                if (unit.id == (data[0] & 0xFF)) {
                    sendGrouping(3, riderBytes(unit));
                }
            }
        } else if (sub == CAIPEvents.SET_HEADER && data.length >= 9) {
            mPendingHeader = data;
            mPendingRiders.clear();
            setGroupWhenComplete();
        } else if (sub == CAIPEvents.SET_RIDER && data.length >= 8) {
            int nameLength = Math.max(0, Math.min(data[7], data.length - 8));
            String name = new String(data, 8, nameLength, StandardCharsets.US_ASCII);
            mPendingRiders.add(new Unit(data[3] & 0xFF, Arrays.copyOf(data, 3), name));
            setGroupWhenComplete();
        }
    }

    /** Asks the app for the next rider of a group it sets (sub-service 4) until all are in. */
    private void setGroupWhenComplete() {
        if (mPendingHeader == null) return;
        int memberId = mPendingHeader[0];
        List<Integer> ids = members(((mPendingHeader[5] & 0xFF) << 8) | (mPendingHeader[6] & 0xFF));
        ids.remove(Integer.valueOf(memberId));
        if (mPendingRiders.size() < ids.size()) {
            sendGrouping(CAIPEvents.GET_RIDER, new byte[0]);
            return;
        }
        mGroup.clear();
        mGroup.add(new Unit(memberId, bytes(0, 0x0A, 0x9B), mName));
        mGroup.addAll(mPendingRiders);
        mMemberId = memberId;
        mGroupMask = ((mPendingHeader[3] & 0xFF) << 8) | (mPendingHeader[4] & 0xFF);
        mGroupRole = memberId == 0 ? 2 : 1;
        mPendingHeader = null;
        sendState();
        sendGroup();
    }

    private void startGroup(boolean master) {
        if (!master && mNearby.isEmpty()) {
            // no group in range: the headset keeps searching (grouping as a member)
            mGroupRole = 1;
            return;
        }
        mGroup.clear();
        int id = 0;
        if (master) mGroup.add(new Unit(id++, bytes(0, 0x0A, 0x9B), mName));
        for (Unit unit : mNearby) mGroup.add(new Unit(id++, unit.address, unit.name));
        if (!master) mGroup.add(new Unit(id, bytes(0, 0x0A, 0x9B), mName));
        mMemberId = master ? 0 : id;
        mGroupRole = master ? 2 : 1;
        mGroupMask++;
        mDmcState = 0;
        if (!master) sendGrouping(5, notification("joined"));
        sendGroup();
    }

    /** DMCUnicast: SET chooses the private chat rider, START and STOP open and close the chat. */
    private void unicast(int riderId, int request) {
        if (request == 0) mConfMember = riderId;
        if (request == 1) mUnicastMember = riderId;
        mUnicast = request == 1 || (request == 0 && mUnicast);
        if (request == 2) mUnicastMember = -1;
        sendService(CAIPEvents.UNICAST, concat(bytes(ModuleType.DMC_UNICAST.getModuleTypeIndex(), 8), unicastRecord()));
        sendState();
    }

    private void settingChanged(int type) {
        mChangedSettings.add(type);
        // one change at a time: the next goes out once the app has read the last one back
        if (mChangedSettings.size() == 1) send(CAIPEvents.SET_SETTINGS, bytes(type));
    }

    /*
        WHAT THE HEADSET SENDS: 09 LEN OP body 00 (LEN counts the body and the closing 00)
     */

    private void send(int opcode, byte[] body) {
        if (mToApp == null) return;
        byte[] frame = new byte[body.length + 4];
        frame[0] = (byte) mProtocolVersion;
        frame[1] = (byte) (body.length + 1);
        frame[2] = (byte) opcode;
        System.arraycopy(body, 0, frame, 3, body.length);
        try {
            mToApp.write(frame);
            mToApp.flush();
        } catch (IOException e) {
            Log.d(TAG, "send " + e);
        }
    }

    private void sendService(int service, byte[] data) {
        if (isRegistered(service)) send(CAIPEvents.SERVICES_UPDATE & 0xFF, concat(bytes(service, 0), data));
    }

    private boolean isRegistered(int service) {
        return mToApp != null && mRegisteredServices.contains(service);
    }

    private void sendBattery() {
        sendService(CAIPEvents.BATTERY, bytes(mBattery));
    }

    private void sendName() {
        sendService(CAIPEvents.FRIENDLY_NAME, concat(bytes(mDefaultName ? 1 : 0), mName.getBytes(StandardCharsets.US_ASCII)));
    }

    private void sendChannelConnected(int channel) {
        Unit rider = mChannelRider[channel];
        byte[] address = concat(bytes(0, 0x0A, 0x9B), rider.address);
        byte[] name = rider.name.getBytes(StandardCharsets.US_ASCII);
        sendService(CAIPEvents.CONNECTIVITY, concat(bytes(ModuleType.IC.getModuleTypeIndex(), 10 + name.length, channel, 0),
                concat(address, concat(bytes(0), name))));
    }

    /** STATE frame: state type at [5], then one record (module, length, payload) per module. */
    private void sendState() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(stateType().getStateTypeIndex());
        record(body, ModuleType.HFP, bytes(mCall ? 1 : 0, 0));
        record(body, ModuleType.A2DP, bytes(mMusicSharing ? 1 : 0, 0));
        record(body, ModuleType.IC, bytes(mChannelActive[0] ? 1 : 0, mChannelActive[1] ? 1 : 0, mChannelActive[2] ? 1 : 0));
        int station = presetIndex(mFrequency);
        record(body, ModuleType.FM, bytes(station, station > 0 ? 1 : 0, mFrequency >> 8, mFrequency, mFmOn ? 1 : 0));
        record(body, ModuleType.AUX, bytes(0));
        record(body, ModuleType.DMC, bytes(isDmcMode() ? 1 : 0, mDmcState));
        record(body, ModuleType.DMC_UNICAST, unicastRecord());
        record(body, ModuleType.BRIDGE, bytes(mBridge ? 1 : 0));
        record(body, ModuleType.DMC_ACTIVE_GROUPING, bytes(mGroupRole));
        record(body, ModuleType.EQUALIZER, bytes(mEqualizer));
        record(body, ModuleType.FM_SHARING, bytes(mFmSharing ? 1 : 0));
        record(body, ModuleType.MUSIC_SHARING, bytes(mMusicSharing ? 1 : 0));
        sendService(CAIPEvents.STATE, body.toByteArray());
    }

    private StateType stateType() {
        if (mCall) return StateType.headsetActiveCallSCO;
        if (mPairingChannel >= 0) return StateType.icStatePairing;
        if (mConnectingChannel >= 0) return StateType.icStateConnecting;
        // FM shared with a rider goes over the intercom link
        if (mFmSharing || mChannelActive[0] || mChannelActive[1] || mChannelActive[2]) return StateType.icStateActive;
        if (mFmOn) return StateType.fmStateActive;
        if (mMusicSharing) return StateType.headsetA2DPSharingPsgnr;
        return StateType.headsetConnected;
    }

    private byte[] unicastRecord() {
        int member = mUnicast && mUnicastMember >= 0 ? 1 << mUnicastMember : 0;
        int conf = mConfMember >= 0 ? 1 << mConfMember : 0;
        return bytes(mUnicast ? 1 : 0, member >> 8, member, 0, 0, 0, conf >> 8, conf);
    }

    /** Topology (UPDATE) with every unit of the group in range, then the group header. */
    private void sendGroup() {
        int riders = 0;
        for (Unit unit : mGroup) riders |= 1 << unit.id;
        sendService(CAIPEvents.UPDATE, bytes(0, 0, riders, riders >> 8, 1));
        int unicast = mUnicast && mUnicastMember >= 0 ? 1 << mUnicastMember : 0;
        sendGrouping(2, bytes(mMemberId, mGroup.size(), 15, mGroupMask >> 8, mGroupMask,
                riders >> 8, riders, unicast >> 8, unicast));
    }

    private void sendGrouping(int sub, byte[] payload) {
        sendService(CAIPEvents.GROUPING_V2, concat(bytes(sub, payload.length), payload));
    }

    /** A rider as Rider(bytes, false) reads it: address, id, capabilities, name, one spare byte. */
    private byte[] riderBytes(Unit unit) {
        byte[] name = unit.name.getBytes(StandardCharsets.US_ASCII);
        return concat(concat(unit.address, bytes(unit.id, 0x41, 15, 4, name.length)), concat(name, bytes(0)));
    }

    /** A group notification: a rider record with a zero address and the notice as its name. */
    private byte[] notification(String notice) {
        byte[] name = notice.getBytes(StandardCharsets.US_ASCII);
        return concat(bytes(0, 0, 0, 0, 0, mMemberId, 0x41, 15, 4, name.length), concat(name, bytes(0)));
    }

    /*
        SETTINGS
     */

    private void resetSettings() {
        int[] stations = new int[15];
        for (int i = 0; i < 6; i++) {
            stations[3 + 2 * i] = FM_PRESETS[i] >> 8;
            stations[4 + 2 * i] = FM_PRESETS[i];
        }
        int[][] defaults = {
                {0}, {1}, {0}, {0}, {1}, {1}, {0}, {0}, {1}, {0}, {0}, {1}, {}, stations, stations,
                {0, 5, 5, 5, 5, 5, 5, 5, 5, 5}, {HEADSET_TYPE}, {}, {}, {1}, {0},
                {0, 20, 40, 60, 80}, {0x00, 0x00, 0xFF, 0xD7, 0x00}, {}, {0}, {}, {50}, {0}};
        for (int type = 0; type < SETTINGS_COUNT; type++) mSettings[type] = bytes(defaults[type]);
        mSettings[17] = "TX000001".getBytes(StandardCharsets.US_ASCII);
        setFirmwareVersion(mVersionMajor, mVersionMinor);
    }

    /** Records (type, length, payload) of the asked types, in the order asked; all when none asked. */
    private byte[] settingsRecords(List<Integer> types) {
        if (types.isEmpty()) for (int type = 0; type < SETTINGS_COUNT; type++) types.add(type);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int type : types) {
            if (type < SETTINGS_COUNT && mSettings[type] != null) {
                out.write(type);
                out.write(mSettings[type].length);
                out.write(mSettings[type], 0, mSettings[type].length);
            }
        }
        return out.toByteArray();
    }

    private boolean isDmcMode() {
        return mSettings[PACKTALK_TOOGLE].length > 0 && mSettings[PACKTALK_TOOGLE][0] == 1;
    }

    private int presetFrequency(int station) {
        byte[] s = mSettings[FM_STATION];
        return ((s[1 + 2 * station] & 0xFF) << 8) | (s[2 + 2 * station] & 0xFF);
    }

    /** The stored station (1..6) playing this frequency, or 0. */
    private int presetIndex(int frequency) {
        for (int station = 1; station <= 6; station++) {
            if (presetFrequency(station) == frequency) return station;
        }
        return 0;
    }

    /*
        BYTES
     */

    private static void record(ByteArrayOutputStream out, ModuleType type, byte[] payload) {
        out.write(type.getModuleTypeIndex());
        out.write(payload.length);
        out.write(payload, 0, payload.length);
    }

    private static List<Integer> members(int word) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 16; i++) if ((word & (1 << i)) != 0) ids.add(i);
        return ids;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
