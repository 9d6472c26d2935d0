/*
 * Sets the speed-dial widgets on the riding screen to one of two looks: an empty slot with a
 * tinted plus icon and the default label, or a filled slot that shows the number next to a speed
 * icon.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.R;

/*
* Class designated to perform methods to set up and configure the SpeedDial section
* */
public class RidingModePhoneSectionHelper {


    public static void setSpeedDialIconToPlusAndTextToDefault(ImageView speedDialIcon, TextView speedDialText, Context context) {
        speedDialIcon.setImageResource(R.drawable.ic_plus);
        speedDialIcon.setColorFilter(ContextCompat.getColor(context, R.color.batteryColorFull));
        speedDialText.setText(R.string.quickAccessPhoneSpeedDial);
    }

    /**
     * The number is cut in the middle when it matches the headset's hot-dial phone number and at
     * the end otherwise; when no BluetoothHelper instance exists, the ellipsize mode is left as it
     * was.
     */
    public static void setSpeedDialIconToPhoneAndHotDialContactSet(String hotDialNumber, ImageView speedDialIcon, TextView speedDialText) {
        speedDialText.setText(hotDialNumber);
        if (BluetoothHelper.getInstance() != null) {
            if (hotDialNumber.equals(BluetoothHelper.getInstance().getBluetoothHeadset().
                    getHeadsetConfigsHelper().
                    getHotDialConfig().
                    getPhoneNumber())) {
                speedDialText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                speedDialText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
        speedDialIcon.setImageResource(R.drawable.ic_speed);
    }

}
