package com.weldetro.bluetooth.packet.messeges.services;

/**
 * Unicast (private chat) status: 0 IDLE, 1 ACTIVE on the wire.
 */
public enum Status {
    IDLE, ACTIVE
}
