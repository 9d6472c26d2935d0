/*
 * Describes one connection on a channel, built in one of two ways. A response byte array yields
 * the channel, an address and an optional name, and marks the entry connected. A bare channel
 * yields a disconnected entry. compareTo orders entries by channel index, and setters can change
 * the connected and active-call flags afterwards.
 */
package com.weldetro.bluetooth.packet.messeges.services.modules;

import android.support.annotation.NonNull;

import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;

public class O2OConnectivityService implements Comparable {

    private static final String TAG = "O2OConnectivityService";

    private static final int CHANNEL_ID = 7;
    private static final int BD_ADDRESS_START = 9;
    private static final int BD_ADDRESS_END = 15;
    private static final int FRIENDLY_NAME_START = 16;

    private Channel mChannel;
    private String mBDAddress;
    private String mFriendlyName;
    private boolean isActiveCall;
    private boolean isConnected;

    public String getBDAddress() {
        return mBDAddress;
    }

    public boolean isActiveCall() {
        return isActiveCall;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public void setActiveCall(boolean activeCall) {
        isActiveCall = activeCall;
    }

    public Channel getChannel() {
        return mChannel;
    }

    /**
     * A response of 15 bytes or fewer leaves every field unset. A channel byte other than 0, 1 or
     * 2 leaves mChannel null.
     */
    public O2OConnectivityService(byte[] response) {

        if (response.length <= BD_ADDRESS_END) {
            return;
        }

        switch (response[CHANNEL_ID]) {
            case 0:
                mChannel = Channel.A;
                break;
            case 1:
                mChannel = Channel.B;
                break;
            case 2:
                mChannel = Channel.C;
                break;
        }

        // Takes bytes 9 through 15 inclusive, which is seven bytes, in the list's text form such
        // as "[1, 2, 3, 4, 5, 6, 7]" rather than as characters.
        mBDAddress = Arrays.asList(ArrayUtils.toObject(response)).subList(BD_ADDRESS_START, BD_ADDRESS_END + 1).toString();

        // A 16-byte response has no name bytes, so mFriendlyName stays null.
        if (response.length > FRIENDLY_NAME_START) {
            mFriendlyName = Arrays.asList(ArrayUtils.toObject(response)).subList(FRIENDLY_NAME_START, response.length).toString();
        }

        isConnected = true;
    }

    public O2OConnectivityService(Channel channel) {
        mChannel = channel;
        isConnected = false;
    }

    /**
     * Equal channels compare as 0; otherwise the lower channel index sorts first.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        O2OConnectivityService o2OConnectivityService = (O2OConnectivityService) o;
        if (getChannel() == o2OConnectivityService.getChannel()) {
            return 0;
        } else if (getChannel().getChannelIndex() < o2OConnectivityService.getChannel().getChannelIndex()) {
            return -1;
        }
        return 1;
    }
}
