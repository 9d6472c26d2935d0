package com.weldetro.smartset.listener;

/**
 * A free channel row was tapped; position 0, 1, 2 is A, B, C.
 */
public interface OnPairBluetoothRiderBottomSheetListener {
    void onBottomSheetInteraction(int clickedItemPosition);
}
