package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;

/**
 * Intercom channel changes, passed from the activity to its intercom fragments. Channel index 0 is A, 1 is B, else C.
 */
public interface OnChannelStateListener {
    void channelStateChanged(int channelIndex, StateType stateType);
    void channelPairingStateActive(O2OConnectivityService service);
    void channelPairingStateUnActive();
    void channelPairingStateDisable(O2OConnectivityService service);
    void disconnectByConference();
    void disableButtonsInteractions(boolean disable);
}
