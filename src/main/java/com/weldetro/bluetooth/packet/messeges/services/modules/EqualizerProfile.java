/*
 * Decodes the selected equalizer profile from the first payload byte: 0 is IDLE and 1 to 3 map to
 * PROFILE_ONE through PROFILE_THREE. An empty payload or any other value leaves getProfile() null.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateRecord;
import com.weldetro.bluetooth.packet.messeges.services.ModuleType;

import java.util.List;

public class EqualizerProfile extends HeadsetStateRecord {

    private static final String TAG = "EqualizerProfile";
    private static final int STATE_INDEX = 0;

    private Profile mProfile;

    public EqualizerProfile(List<Byte> payloadData) {
        super(payloadData);

        if (mPayloadData.size() != 0) {
            // The Byte is unboxed for the switch, so a value such as 4 reaches default and leaves
            // mProfile null.
            switch (mPayloadData.get(STATE_INDEX)) {
                case 0x00:
                    mProfile = Profile.IDLE;
                    break;
                case 0x01:
                    mProfile = Profile.PROFILE_ONE;
                    break;
                case 0x02:
                    mProfile = Profile.PROFILE_TWO;
                    break;
                case 0x03:
                    // With no break here, control falls into default, which only breaks, so the
                    // result is PROFILE_THREE all the same.
                    mProfile = Profile.PROFILE_THREE;
                default:
                    break;
            }
            Log.d(TAG, "mProfile " + mProfile);
        }
    }

    public Profile getProfile() {
        return mProfile;
    }

    @Override
    protected ModuleType getModuleType() {
        return ModuleType.BRIDGE;
    }
}
