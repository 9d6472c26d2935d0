/*
 * Packet sent under opcode TOOGLE_UNICAST_OPCODE (0x26) that addresses one rider. Its six-byte
 * payload is three address bytes, then the rider id as two bytes from IntegerExtension (the Msb
 * call first, then the Lsb call), then the request value. With a null rider the payload is empty,
 * so the frame shrinks to the header bytes 09 00 26.
 */
package com.weldetro.bluetooth.packet.messeges.dmc;

import android.util.Log;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.List;

public class DMCUnicast extends BluetoothPacket {
    private Request mRequest;
    private Rider mRider;

    public DMCUnicast(Rider rider, Request request) {
        mRider = rider;
        mRequest = request;
        // request must not be null, because name() is called on it here and would throw.
        Log.d("", "DMCUnicast" + request.name());
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payloadData = new ArrayList<>();
        if (mRider != null) {
            // The byte casts keep only the low eight bits of each address part.
            byte bdAddressHigh = (byte) mRider.getBDAddressHigh();
            byte bdAddressMid = (byte) mRider.getBDAddressMid();
            byte bdAddressLow = (byte) mRider.getBDAddressLow();
            int riderId = mRider.getRiderId();
            payloadData.add(bdAddressHigh);
            payloadData.add(bdAddressMid);
            payloadData.add(bdAddressLow);
            payloadData.add(IntegerExtension.intToByteMsb(riderId));
            payloadData.add(IntegerExtension.intToByteLsb(riderId));
            // The request value is the last payload byte: 0 for SET, 1 for START, 2 for STOP.
            payloadData.add((byte) mRequest.getValue());
        }
        return payloadData;
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.TOOGLE_UNICAST_OPCODE;
    }

    public enum Request {
        SET(0), START(0x01), STOP(0x02);
        private int mValue;

        Request(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
