/*
 * Maps a headset device type to the drawable resource id shown for it, with one case per listed
 * type.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.smartset.R;

public class AppUtils {
    public static int getDeviceDrawableResource(HSTypeConfig.DeviceType deviceType) {
        switch (deviceType) {
            case freecom1:
                return R.drawable.ic_freecom1_on;
            case freecom2:
                return R.drawable.ic_freecom2_on;
            case freecom4:
                return R.drawable.ic_freecom4_on;
            case packtalk:
                return R.drawable.ic_packtalk_on;
            case packtalkBold:
                return R.drawable.ic_packtalkbold_on;
            case packtalkSlim:
                return R.drawable.ic_packtalkslim_on;
            case smartpack:
                return R.drawable.ic_smartpack_on;
            case smarth:
                return R.drawable.ic_smarth_on;
            // freecom1FM reuses the freecom1 icon, any unlisted type falls back to the packtalk
            // icon, and a null deviceType throws NullPointerException at the switch.
            case freecom1FM:
                return R.drawable.ic_freecom1_on;
            default:
                return R.drawable.ic_packtalk_on;
        }
    }
}
