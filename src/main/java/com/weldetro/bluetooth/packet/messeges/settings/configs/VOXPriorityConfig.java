/*
 * Decodes byte 0 of the payload into the prioritized channel, where 0, 1 and 2 give A, B and C.
 * There is no setter, and the class does not override getPayloadData.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;

import java.util.List;

public class VOXPriorityConfig extends HeadsetConfigs {

    /**
     * A nested type, separate from the Channel in com.weldetro.bluetooth.packet.messeges that
     * PPFConfig uses.
     */
    public enum Channel {
        A, B, C
    }
    /**
     * Null when the payload is empty or byte 0 lies outside 0 to 2, so getChannel can return null
     * and the log below is skipped.
     */
    private Channel mChannel;

    public VOXPriorityConfig(List<Byte> payload) {
        super(payload);
        if (mPayloadData.size() != 0) {
            switch (mPayloadData.get(0)) {
                case 0:
                    mChannel = Channel.A;
                    break;
                case 1:
                    mChannel = Channel.B;
                    break;
                case 2:
                    mChannel = Channel.C;
                    break;
                default:
            }
            if (mChannel != null) {
                Log.d("HeadsetConfigs", "VOXPriorityConfig " + mChannel.name());
            }
        }
    }

    public Channel getChannel() {
        return mChannel;
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.VOXPriority;
    }

}
