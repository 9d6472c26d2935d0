/*
 * Callback contract that delivers an FMSharingService.FMSharingStatus value to the implementer.
 */
package com.weldetro.bluetooth.listeners;

import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;

public interface FMSharingListener {
    void onFmSharingServiceStatusChanged(FMSharingService.FMSharingStatus status);
}
