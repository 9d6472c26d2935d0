/*
 * Per-packet protocol fields: an opcode byte, a version byte and a zero-padding flag.
 */
package com.weldetro.bluetooth.packet;

public interface CAIPProtocol {
    byte getOpcode();

    byte getVersion();

    boolean isRequiresZeroPadding();
}
