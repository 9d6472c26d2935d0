package com.weldetro.smartset.listener;

/**
 * Row actions of the phone numbers list; position is the row (0 speed dial, 1-3 quick access).
 */
public interface OnPhoneNumberClickListener {
    void onPhoneNumberThreeDotsClickListener(int position);
    void onSetPhoneNumberClickListener(int position);
    void onCallClickListener(int contactPosition);
}
