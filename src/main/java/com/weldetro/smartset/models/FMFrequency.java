package com.weldetro.smartset.models;

/**
 * One radio preset slot: a frequency in MHz (0 = empty preset) and whether it plays now.
 * equals is left as identity: the presets adapter finds rows with indexOf, and equal empty
 * presets must stay apart.
 */
public class FMFrequency {

    private double mFrequency;
    private boolean mIsPlayingNow;

    public FMFrequency(double frequency) {
        mFrequency = frequency;
    }

    public double getFrequency() {
        return mFrequency;
    }

    public void setFrequency(double frequency) {
        mFrequency = frequency;
    }

    public boolean isPlayingNow() {
        return mIsPlayingNow;
    }

    public void setPlayingNow(boolean playingNow) {
        mIsPlayingNow = playingNow;
    }
}
