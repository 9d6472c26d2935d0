/*
 * Connects PairMoreDMCRidersBottomSheet to its inflated layout. The constructor looks up the two
 * required LinearLayouts, stores them in the sheet's fields and wires click listeners that call
 * the sheet's handlers; unbind later reverses all of it. ButterKnife.bind in the sheet's
 * onCreateView is what creates this object.
 */
package com.weldetro.smartset.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

/**
 * The View Binding Class for {@link PairMoreDMCRidersBottomSheet}
 */

public class PairMoreDMCRidersBottomSheet_ViewBinding implements Unbinder {

    private PairMoreDMCRidersBottomSheet target;

    private View pairMoreRidersView;
    private View pairPassengerView;

    @UiThread
    public PairMoreDMCRidersBottomSheet_ViewBinding(final PairMoreDMCRidersBottomSheet target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing, so both ids must
        // exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout' and method 'pairMoreRidersBtnClick'");
        target.mPairMoreRiderParentLayout = Utils.castView(view, R.id.pair_more_riders_layout, "field 'mPairMoreRiderParentLayout'", LinearLayout.class);
        pairMoreRidersView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // triggers the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pairMoreRidersBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pair_passenger_layout, "field 'mPairPassengerLayout' and method 'pairPassengerBtnClick'");
        target.mPairPassengerLayout = Utils.castView(view, R.id.pair_passenger_layout, "field 'mPairPassengerLayout'", LinearLayout.class);
        pairPassengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.pairPassengerBtnClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        PairMoreDMCRidersBottomSheet target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPairMoreRiderParentLayout = null;
        target.mPairPassengerLayout = null;

        // Listeners are removed so the views no longer hold references back to the sheet.
        pairMoreRidersView.setOnClickListener(null);
        pairMoreRidersView = null;
        pairPassengerView.setOnClickListener(null);
        pairPassengerView = null;

    }
}
