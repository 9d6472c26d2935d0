package com.weldetro.smartset.listener;

/**
 * Shows the invalid-frequency error of the radio presets.
 */
public interface OnInvalidPresetError {
    void onInvalidPresetShowErrorText();
}
