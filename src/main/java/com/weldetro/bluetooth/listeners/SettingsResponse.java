/*
 * Callback contract with separate paths for a HeadsetConfigsHelper result and for an exception.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;

public interface SettingsResponse {
    void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper);

    void onError(Exception e);
}
