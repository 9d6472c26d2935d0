package com.weldetro.smartset.listener;

/**
 * A radio preset was tapped; presetIndex is 0-based.
 */
public interface OnRadioPresetClickListener {
    void onRadioPresetClick(int presetIndex);
}
