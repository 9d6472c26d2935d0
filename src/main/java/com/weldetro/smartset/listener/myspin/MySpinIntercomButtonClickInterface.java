package com.weldetro.smartset.listener.myspin;

/**
 * Back was pressed on the car head unit.
 */
public interface MySpinIntercomButtonClickInterface {
    void onMySpinBackButtonPressed();
}
