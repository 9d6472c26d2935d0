package com.weldetro.smartset;

/**
 * Kind of the last rider pairing: with a Cardo headset (ICPairRider) or another one
 * (ICPairNonCardoRider).
 */
public enum PairingType {
    CARDO,
    NON_CARDO
}
