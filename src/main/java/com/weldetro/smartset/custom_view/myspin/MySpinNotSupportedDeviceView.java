package com.weldetro.smartset.custom_view.myspin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.weldetro.smartset.R;

/**
 * The car screen's panel telling that the connected headset is not supported there. The mySPIN
 * screen shows or hides it.
 */
public class MySpinNotSupportedDeviceView extends LinearLayout {

    public MySpinNotSupportedDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MySpinNotSupportedDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MySpinNotSupportedDeviceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.my_spin_not_supported_device_view, this);
    }
}
