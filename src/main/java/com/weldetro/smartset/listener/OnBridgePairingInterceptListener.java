package com.weldetro.smartset.listener;

/**
 * Told when "pair passenger" was chosen in the pair-more-riders sheet.
 */
public interface OnBridgePairingInterceptListener {
    void onBridgePairingIntercept();
}
