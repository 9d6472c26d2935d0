/*
 * Shows a bottom sheet with two pairing choices and forwards clicks to an
 * OnPairingButtonClickedListener. The listener is the host activity or, if there is one, the
 * parent fragment, and is chosen in onCreate before the view exists. Cancelling the sheet reports
 * onDialogDismiss to that same listener.
 */
package com.weldetro.smartset.custom_view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnPairingButtonClickedListener;
import com.weldetro.smartset.utils.AppConstants;

public class PairBluetoothRiderBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private LinearLayout mPairCardoDeviceLayout;
    private LinearLayout mPairNonCardoDeviceLayout;
    private OnPairingButtonClickedListener mOnPairingButtonClicked;
    /**
     * Copied from the arguments on each onCreate.
     */
    String mTag;

    /**
     * The tag goes into the arguments bundle, so it is restored when the framework re-creates the
     * fragment.
     */
    public static PairBluetoothRiderBottomSheetDialogFragment newInstance(String tag) {
        PairBluetoothRiderBottomSheetDialogFragment f = new PairBluetoothRiderBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(AppConstants.BOTTOM_SHEET_ARG_KEY, tag);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, so instances must come from newInstance rather than the bare
        // constructor.
        mTag = getArguments().getString(AppConstants.BOTTOM_SHEET_ARG_KEY);
        // A parent fragment overrides the activity. An activity that is not a listener is skipped,
        // so the parent fragment is still checked.
        try {
            if(getActivity() instanceof OnPairingButtonClickedListener)mOnPairingButtonClicked = (OnPairingButtonClickedListener) getActivity();
            if(getParentFragment()!=null )mOnPairingButtonClicked = (OnPairingButtonClickedListener) getParentFragment();
        } catch (ClassCastException e) {
            // Only the parent-fragment cast can throw, since the activity cast is guarded by
            // instanceof. The listener then stays whatever the activity step set, or null.
            Log.e("BottomSheet","Your parent fragment must implement OnPairingButtonClickedListener!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.pair_bluetooth_rider_bottom_sheet, container, false);
        mPairCardoDeviceLayout = (LinearLayout) rootView.findViewById(R.id.pair_bluetooth_riders_cardo_headset);
        mPairNonCardoDeviceLayout = (LinearLayout) rootView.findViewById(R.id.pair_bluetooth_rider_non_cardo_headset);
        mPairCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires onCreate to have found a listener; nothing here checks for null.
                mOnPairingButtonClicked.onPairCardoDevice();
            }
        });

        mPairNonCardoDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnPairingButtonClicked.onPairNonCardoDevice();
            }
        });
        return rootView;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancel covers Back and touches outside the sheet. A dismiss() called from code does not
        // go through onCancel, so it does not report here.
        mOnPairingButtonClicked.onDialogDismiss();
    }
}
