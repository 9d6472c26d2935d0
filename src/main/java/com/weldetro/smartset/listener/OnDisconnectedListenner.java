package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;

/**
 * Headset problems that the home screen shows: disconnected, incompatible app, firmware update.
 */
public interface OnDisconnectedListenner {
    void onDisconnectedChangeUiListener();
    void onIncompatibleAppUiListener();
    void onUpdateFirmWareUiListener(HSTypeConfig.DeviceType deviceType);
}
