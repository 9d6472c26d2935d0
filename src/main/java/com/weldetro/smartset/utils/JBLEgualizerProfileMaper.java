package com.weldetro.smartset.utils;

import android.content.Context;

import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.smartset.R;

public class JBLEgualizerProfileMaper {


    /**
     * Maps profile index 1 to 3 to a profile name. Any other index, including 0, falls back to
     * profile one.
     */
    public static String getJBLProfileString(Profile profile, Context context) {

        switch (profile.getProfileIndex()) {
            case 1:
                return context.getString(R.string.equalizerAudioProfilesProfileOne);
            case 2:
                return context.getString(R.string.equalizerAudioProfilesProfileTwo);
            case 3:
                return context.getString(R.string.equalizerAudioProfilesProfileThree);
            default:
                return context.getString(R.string.equalizerAudioProfilesProfileOne);
        }
    }


}
