/*
 * Builds an FM scan packet. The constructor maps the Scan direction to SCAN_UP_FM or SCAN_DOWM_FM,
 * and getPayloadData wraps that event byte in two zero bytes.
 */
package com.weldetro.bluetooth.packet.messeges.fm;

import com.weldetro.bluetooth.packet.BluetoothPacket;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;

import java.util.ArrayList;
import java.util.List;

public class FMScan extends BluetoothPacket {
    private byte event;

    public enum Scan {
        UP,
        DOWN
    }

    /**
     * Both enum values assign event, so it is set once construction ends. A null scan throws
     * NullPointerException at the switch.
     */
    public FMScan(Scan scan) {
        switch (scan) {
            case UP:
                event = CAIPEvents.SCAN_UP_FM;
                break;
            case DOWN:
                event = CAIPEvents.SCAN_DOWM_FM;
                break;
        }
    }

    @Override
    public List<Byte> getPayloadData() {
        List<Byte> payload = new ArrayList<>();
        payload.add((byte) 0x00);
        payload.add(event);
        payload.add((byte) 0x00);
        return payload;
    }
}
