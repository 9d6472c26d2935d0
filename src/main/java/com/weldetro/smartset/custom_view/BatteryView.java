/*
 * Shows a battery icon built from two child views of an inflated layout. The main part gets a
 * charge-level drawable and the small part gets one solid color. The batteryNightMode attribute is
 * read only by the attribute-taking constructors, so it fixes the small part's color and the
 * drawable set for the life of the view. setBatteryStatus then swaps only the main part's
 * background on each call. The code-only constructor skips the attribute, so it stays in day mode
 * and the small part keeps its color from the layout.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.smartset.R;

/*
 * Battery view which consist of 2 parts: main part (charge level, day mode / night mode drawables)
 * and another part which changes color (day mode / night mode)
 */
public class BatteryView extends LinearLayout {
    /**
     * Root of the inflated battery_view layout; mainPart and smallPart are looked up inside it.
     */
    private View mView;
    private View mainPart;
    private View smallPart;
    /**
     * Values of the integer batteryNightMode attribute; nightMode starts at 0, so the view is in
     * day mode until an attribute says otherwise.
     */
    private static final int NIGHT_MODE_TRUE = 1;
    private static final int NIGHT_MODE_FALSE = 0;
    private int nightMode = NIGHT_MODE_FALSE;

    /**
     * No attributes here, so checkNightMode is not called: nightMode stays 0 and smallPart is not
     * recolored.
     */
    public BatteryView(Context context) {
        super(context);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Must follow initView, because checkNightMode colors smallPart, which initView looks up.
        checkNightMode(attrs);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        checkNightMode(attrs);
    }

    private void initView() {
        // Inflated with a null parent, so layout params on the XML root are dropped, and addView
        // gives it this LinearLayout's default params.
        mView = inflate(getContext(), R.layout.battery_view, null);
        mainPart = mView.findViewById(R.id.main_part);
        smallPart = mView.findViewById(R.id.small_part);
        addView(mView);
    }

    /**
     * A null status replaces any charge drawable with the flat batteryColorMain color. A non-null
     * status picks a drawable from the night set only when nightMode is exactly 1, and from the
     * day set otherwise.
     */
    public void setBatteryStatus(BatteryStatus.Status status) {
        if (status!=null) {
            if (nightMode == NIGHT_MODE_TRUE) {
                setNightModeView(status);
            } else {
                setDayModeView(status);
            }
        } else mainPart.setBackgroundResource(R.color.batteryColorMain);
    }

    private void checkNightMode(AttributeSet attrs) {
        // Reads batteryNightMode and defaults to day mode. The array is recycled in finally, even
        // if reading throws.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BatteryView, 0, 0);
        try  {
            // Only 0 gives the day color below; any other value gives the night color.
            // setBatteryStatus uses night drawables only for exactly 1, so a value of 2 gives a
            // night small part with day drawables.
            nightMode = typedArray.getInteger(R.styleable.BatteryView_batteryNightMode, NIGHT_MODE_FALSE);
            if (nightMode==NIGHT_MODE_FALSE)  {
                smallPart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.batteryColorMain));
            } else  smallPart.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.batteryColorMainNightMode));
        }
        finally {
            typedArray.recycle();
        }
    }

    private void setNightModeView(BatteryStatus.Status state) {
        // There is no default case, so a Status constant not listed here leaves the current
        // background unchanged.
        switch (state) {
            case medium:
                mainPart.setBackgroundResource(R.drawable.battery_medium_night_mode);
                break;
            case low:
                mainPart.setBackgroundResource(R.drawable.battery_low_night_mode);
                break;
            case high:
                mainPart.setBackgroundResource(R.drawable.battery_high_night_mode);
                break;
            case critical:
                mainPart.setBackgroundResource(R.drawable.battery_critical_night_mode);
                break;
            case medium_high:
                mainPart.setBackgroundResource(R.drawable.battery_medium_high_night_mode);
                break;
            case full:
                mainPart.setBackgroundResource(R.drawable.batterry_full_myspin);
                break;

        }
    }

    private void setDayModeView(BatteryStatus.Status state) {
        switch (state) {
            case medium:
                mainPart.setBackgroundResource(R.drawable.batterry_medium);
                break;
            case low:
                mainPart.setBackgroundResource(R.drawable.batterry_low);
                break;
            case high:
                mainPart.setBackgroundResource(R.drawable.batterry_high);
                break;
            case critical:
                mainPart.setBackgroundResource(R.drawable.batterry_critical);
                break;
            case medium_high:
                mainPart.setBackgroundResource(R.drawable.batterry_medium_high);
                break;
            case full:
                mainPart.setBackgroundResource(R.drawable.batterry_full);
                break;

        }
    }

}
