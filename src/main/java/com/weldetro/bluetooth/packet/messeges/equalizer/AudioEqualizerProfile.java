/*
 * Builds the CONTROL packet that switches the headset's equalizer to one Profile. The two event
 * bytes are fixed, and only the last payload byte depends on the profile.
 */
package com.weldetro.bluetooth.packet.messeges.equalizer;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects an audio equalizer profile: CONTROL event AUDIO_EQUALIZER (01 70) with the profile index
 * as parameter (09 03 20 01 70 p).
 */
public class AudioEqualizerProfile extends BluetoothPacket {
    /**
     * Read only in getPayloadData, so a null profile fails there with a NullPointerException
     * rather than at construction.
     */
    private Profile mProfile;

    public AudioEqualizerProfile(Profile profile) {
        mProfile = profile;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) CAIPEvents.AUDIO_EQUALIZER_FIRST_BYTE);
        payload.add((byte) CAIPEvents.AUDIO_EQUALIZER_SECOND_BYTE);
        // Sent as a single byte, so an index above 255 loses its high bits.
        payload.add((byte) mProfile.getProfileIndex());
        return payload;
    }
}
