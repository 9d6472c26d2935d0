/*
 * Builds the byte frame sent to the headset: a three-byte header of version, payload length and
 * opcode, followed by the payload bytes. Subclasses override getPayloadData and usually getOpcode,
 * and getByteArrayToSend assembles the result. getPayloadData is called twice per frame, once by
 * getHeader for the length and once for the bytes, so an override must return the same list both
 * times or the length byte will not match.
 */
package com.weldetro.bluetooth.packet;

import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPacket implements CAIPProtocol {
    private static final String TAG = "PACKET_PROTOCOL";

    public List<Byte> getPayloadData() {
        // The base payload is empty, so a plain BluetoothPacket serializes to the three header
        // bytes 09 00 20.
        return new ArrayList<>();
    }

    @Override
    public byte getOpcode() {
        return CAIPEvents.CONTROL;
    }

    @Override
    public byte getVersion() {
        return 0x09;
    }

    @Override
    public boolean isRequiresZeroPadding() {
        return true;
    }

    public List<Byte> getHeader() {
        List<Byte> header = new ArrayList<>();
        header.add(getVersion());
        // The length is stored in a single byte, so payload sizes above 255 wrap; for example, the
        // three-byte DMC payloads give 0x03.
        header.add((byte) getPayloadData().size());
        header.add(getOpcode());

        return header;
    }

    public byte[] getByteArrayToSend() {
        List<Byte> bytesToSend = new ArrayList<>();
        bytesToSend.addAll(getHeader());
        bytesToSend.addAll(getPayloadData());
        return byteArrayToSend(bytesToSend);
    }

    protected byte[] byteArrayToSend(List<Byte> bytes) {
        byte[] sendbuffer = new byte[bytes.size()];
        for (int i = 0; i < bytes.size(); i++) {
            sendbuffer[i] = bytes.get(i);
        }
        return sendbuffer;
    }

}
