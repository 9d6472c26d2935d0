package com.weldetro.smartset.listener;

/**
 * Choices of the pair-rider bottom sheet.
 */
public interface OnPairingButtonClickedListener {
    void onPairCardoDevice();
    void onPairNonCardoDevice();
    void onDialogDismiss();
}
