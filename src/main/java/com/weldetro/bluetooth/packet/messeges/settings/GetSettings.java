/*
 * Builds the request that asks the headset for settings values, sent under opcode GET_SETTINGS
 * with no zero padding. When types are given, the payload holds two bytes per type: the type's
 * index, then a zero. For example, VCM and AGC give 0, 0, 2, 0.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for HS’s Settings Values
 */
public class GetSettings extends BluetoothPacket {

    private List<SettingsType> mSettingsTypes = new ArrayList<>();

    public GetSettings() {
    }

    /**
     * @param settingsTypes the setting to get
     */
    public GetSettings(List<SettingsType> settingsTypes) {
        // The list is stored as given, not copied, so later changes the caller makes to it appear
        // in the payload. A null list would throw in getPayloadData at isEmpty.
        mSettingsTypes = settingsTypes;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.GET_SETTINGS;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return false;
    }

    @Override
    public List<Byte> getPayloadData() {
        if (!mSettingsTypes.isEmpty()) {
            List<Byte> payload = new ArrayList<>();
            for (SettingsType settingsType : mSettingsTypes) {
                payload.add((byte) settingsType.getSettingsTypeIndex());
                payload.add((byte) 0);
            }

            return payload;
        }

        // An empty list falls through here, including the default from the no-argument
        // constructor, so the superclass payload is sent instead.
        return super.getPayloadData();
    }
}
