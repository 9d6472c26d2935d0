/*
 * Builds an acknowledgement packet for an HFP or IC connectivity module, optionally tied to an
 * intercom channel. The constructors store the type and channel, and getPayloadData serialises
 * them as three bytes: the type's code, the channel index or 0, and a trailing zero.
 */
package com.weldetro.bluetooth.packet.messeges.services;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.Channel;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityAckReq extends BluetoothPacket {
    private ConnectivityType mConnectivityType;
    private Channel mChannel;

    /**
     * mValue is the byte sent on the wire: 1 for HFP and 3 for IC.
     */
    public enum ConnectivityType {
        HFP(1),
        IC(3);

        private int mValue;

        private ConnectivityType(int type) {
            this.mValue = type;
        }
    }

    /**
     * Both switches copy the arguments unchanged. A null type or channel throws
     * NullPointerException.
     */
    public ConnectivityAckReq(ConnectivityType connectivityType, Channel channel) {
        switch (connectivityType) {
            case HFP:
                mConnectivityType = ConnectivityType.HFP;
                break;
            case IC:
                mConnectivityType = ConnectivityType.IC;
                break;
        }

        switch (channel) {
            case A:
                mChannel = Channel.A;
                break;
            case B:
                mChannel = Channel.B;
                break;
            case C:
                mChannel = Channel.C;
                break;
        }
    }

    /**
     * Without a channel, mChannel stays null, so the second payload byte is 0.
     */
    public ConnectivityAckReq(ConnectivityType connectivityType) {
        switch (connectivityType) {
            case HFP:
                mConnectivityType = ConnectivityType.HFP;
                break;
            case IC:
                mConnectivityType = ConnectivityType.IC;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        // For example, IC on a channel whose index is 2 gives the payload 3, 2, 0.
        payload.add((byte) mConnectivityType.mValue);

        if (mChannel != null) {
            payload.add((byte) mChannel.getChannelIndex());
        } else {
            payload.add((byte) 0);
        }

        payload.add((byte) 0x00);
        return payload;
    }
}
