/*
 * Bundles one or more settings into a single SET_SETTINGS request: getPayloadData joins each
 * config's dataToSend bytes in list order, so the records reach the headset back to back.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Set request for HS's Settings Values: each config's dataToSend record (type, length, payload),
 * one after another, under SET_SETTINGS.
 */
public class SetSettings extends BluetoothPacket {

    private List<HeadsetConfigs> mHeadsetConfigs;

    public SetSettings(HeadsetConfigs headsetConfigs) {
        // singletonList gives a fixed one-element list, so a request built this way cannot have
        // configs added to it later.
        mHeadsetConfigs = Collections.singletonList(headsetConfigs);
    }

    public SetSettings(List<HeadsetConfigs> headsetConfigs) {
        // The caller's list is kept, not copied, so changes made to it before getPayloadData runs
        // change what is sent; an empty list gives an empty payload.
        mHeadsetConfigs = headsetConfigs;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.SET_SETTINGS;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        for (HeadsetConfigs headsetConfigs : mHeadsetConfigs) {
            payload.addAll(headsetConfigs.dataToSend());
        }
        return payload;
    }
}
