package com.weldetro.smartset.listener;

/**
 * Told by ConnectingAnimationView when the checkmark appears and when the connected animation ends.
 */
public interface AnimationConnectingListener {
    void onAnimationStarted(boolean isConnected);
    void onAnimationFinished();
}
