/*
 * Callback set through which DMC changes reach a listener: mute group state, bridge state, unicast
 * service, rider ids in range and the group record's riders. Each method receives the new value.
 * The interface sets no order between calls.
 */
package com.weldetro.smartset.listener;

import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.Rider;
import com.weldetro.bluetooth.packet.messeges.services.modules.DMCRecord;
import java.util.List;

/**
 * DMC state changes, passed from the riding-mode screen to its DMC section.
 */
public interface OnDMCInterectionListener {
    void onMuteGroupChangeStateListener(DMCRecord.State state);
    void onBridgeChangeStateListener(HeadsetStateHelper helper);
    void onUnicastChangeListener(DMCUnicastService service);
    /**
     * Rider ids arrive as Integers here, while the group record callback passes Rider objects.
     */
    void onRidersRangeChangeListener(List<Integer> riderIds);
    void onGroupRecordGhangeListener(List<Rider> riders);
}
