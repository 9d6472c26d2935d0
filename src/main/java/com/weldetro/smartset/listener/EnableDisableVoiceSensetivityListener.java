package com.weldetro.smartset.listener;

/**
 * Shows or hides the VOX sensitivity section when voice control is switched.
 */
public interface EnableDisableVoiceSensetivityListener {
    void onEnableDisableSensetivity(boolean checked);
}
