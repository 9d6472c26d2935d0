/*
 * Parses one STATE frame into a state type and a set of module records. The constructor reads the
 * state type, then walks records of [type, length, payload] from byte 6. It hands each complete
 * record, type and length bytes included, to parseRecord, which builds the matching record object.
 * setDefaults runs after the walk, so it fills only the modules the frame did not carry. The
 * object is fully built by the constructor, and the getters only return its fields.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.services.modules.DMCActiveGroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCBridgeRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCUnicastRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.EqualizerProfile;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;

import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STATE service message: byte 5 the StateType code, then module records [ModuleType code, length,
 * payload] from byte 6. A record that runs past the frame ends the parse. Modules the frame lacks
 * get an empty record, so every getter is non-null.
 */
public class HeadsetStateHelper {

    private static final String TAG = "HeadsetStateHelper";
    /**
     * Byte 5 follows the received frame's 3-byte header and the bytes before the state code.
     */
    private static final int STATE_TYPE_INDEX = 5;
    private static final int RECORDS_START_INDEX = 6;

    /**
     * Kept when the frame is 5 bytes or shorter and has no state byte.
     */
    private StateType mStateType = StateType.headsetConnected;
    private ICRecord mICRecord;
    private FMRecord mFMRecord;
    private EqualizerProfile mEqualizerProfile;
    private DMCRecord mDMCRecord;
    private DMCUnicastRecord mDMCUnicastRecord;
    private DMCActiveGroupingRecord mDMCActiveGroupingRecord;
    private DMCBridgeRecord mDMCBridgeRecord;
    private FMSharingRecord mFMSharingRecord;
    private MusicSharingRecord mMusicSharingRecord;

    public HeadsetStateHelper(byte[] data) {
        if (data.length > STATE_TYPE_INDEX) {
            // The mask passes the code unsigned, so a byte of 0x80 is looked up as 128, not -128.
            mStateType = StateType.valueOf(data[STATE_TYPE_INDEX] & 0xFF);
        }
        // Boxing into a list lets each record be handed over as a subList, which is a view of this
        // list, not a copy.
        List<Byte> bytes = Arrays.asList(ArrayUtils.toObject(data));
        int index = RECORDS_START_INDEX;
        // The loop needs at least the type and length bytes at index. A single stray byte left at
        // the end is ignored.
        while (index + 1 < bytes.size()) {
            // Each record spans its 2 header bytes plus the stated length. In a 10-byte frame, a
            // length byte of 2 at index 7 gives end 6 + 2 + 2 = 10, so bytes 6 to 9 form one
            // record.
            int end = index + 2 + (bytes.get(index + 1) & 0xFF);
            // With a length byte of 3 in that 10-byte frame, end would be 11. The parse stops
            // there, and every record before it is kept.
            if (end > bytes.size()) {
                break;
            }
            parseRecord(bytes.subList(index, end));
            index = end;
        }
        setDefaults();
        Log.d(TAG, "mStateType " + mStateType.name());
    }

    private void parseRecord(List<Byte> record) {
        // An unknown type code is logged and its bytes are skipped; the walk then carries on with
        // the next record.
        ModuleType moduleType = ModuleType.valueOf(record.get(0) & 0xFF);
        if (moduleType == null) {
            Log.d(TAG, "Unknown module type " + record.get(0));
            return;
        }
        // If a module appears twice in one frame, the later record replaces the earlier one.
        switch (moduleType) {
            case IC:
                mICRecord = new ICRecord(record);
                break;
            case FM:
                mFMRecord = new FMRecord(record);
                break;
            case EQUALIZER:
                mEqualizerProfile = new EqualizerProfile(record);
                break;
            case DMC:
                mDMCRecord = new DMCRecord(record);
                break;
            case DMC_UNICAST:
                mDMCUnicastRecord = new DMCUnicastRecord(record);
                break;
            case DMC_ACTIVE_GROUPING:
                mDMCActiveGroupingRecord = new DMCActiveGroupingRecord(record);
                break;
            case BRIDGE:
                mDMCBridgeRecord = new DMCBridgeRecord(record);
                break;
            case FM_SHARING:
                mFMSharingRecord = new FMSharingRecord(record);
                break;
            case MUSIC_SHARING:
                mMusicSharingRecord = new MusicSharingRecord(record);
                break;
            default:
                // HFP, A2DP and AUX carry nothing that is read.
                Log.d(TAG, "Module " + moduleType.name());
                break;
        }
    }

    /**
     * Missing modules are built from an empty list, so every record constructor must accept zero
     * bytes.
     */
    private void setDefaults() {
        List<Byte> empty = new ArrayList<>();
        if (mICRecord == null) mICRecord = new ICRecord(empty);
        if (mFMRecord == null) mFMRecord = new FMRecord(empty);
        if (mEqualizerProfile == null) mEqualizerProfile = new EqualizerProfile(empty);
        if (mDMCRecord == null) mDMCRecord = new DMCRecord(empty);
        if (mDMCUnicastRecord == null) mDMCUnicastRecord = new DMCUnicastRecord(empty);
        if (mDMCActiveGroupingRecord == null) mDMCActiveGroupingRecord = new DMCActiveGroupingRecord(empty);
        if (mDMCBridgeRecord == null) mDMCBridgeRecord = new DMCBridgeRecord(empty);
        if (mFMSharingRecord == null) mFMSharingRecord = new FMSharingRecord(empty);
        if (mMusicSharingRecord == null) mMusicSharingRecord = new MusicSharingRecord(empty);
    }

    /**
     * Returns headsetConnected when the frame carried no state byte.
     */
    public StateType getStateType() {
        return mStateType;
    }

    public ICRecord getICRecord() {
        return mICRecord;
    }

    public FMRecord getFMRecord() {
        return mFMRecord;
    }

    public EqualizerProfile getEqualizerProfile() {
        return mEqualizerProfile;
    }

    public DMCRecord getDMCRecord() {
        return mDMCRecord;
    }

    public DMCUnicastRecord getDMCUnicastRecord() {
        return mDMCUnicastRecord;
    }

    public DMCActiveGroupingRecord getDMCActiveGroupingRecord() {
        return mDMCActiveGroupingRecord;
    }

    public DMCBridgeRecord getDMCBridgeRecord() {
        return mDMCBridgeRecord;
    }

    public FMSharingRecord getFMSharingRecord() {
        return mFMSharingRecord;
    }

    public MusicSharingRecord getMusicSharingRecord() {
        return mMusicSharingRecord;
    }
}
