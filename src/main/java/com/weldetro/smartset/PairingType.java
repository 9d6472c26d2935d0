package com.weldetro.smartset;

/**
 * Kind of the last rider pairing: with a headset of this app's make (ICPairRider) or another one
 * (ICPairNonCardoRider).
 */
public enum PairingType {
    CARDO,
    NON_CARDO
}
