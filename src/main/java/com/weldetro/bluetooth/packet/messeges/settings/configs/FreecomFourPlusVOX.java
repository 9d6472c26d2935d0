package com.weldetro.bluetooth.packet.messeges.settings.configs;

/**
 * Voice control choice shown for Freecom 4+ headsets, derived from the VOX activity, speechless
 * ASR and PPF speechless flags; never sent as such.
 */
public enum FreecomFourPlusVOX {
    OFF, VOX, NATURAL_VOICE_OPERATION
}
