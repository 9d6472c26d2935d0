/*
 * Offers a single reset-all-channels action for the connected headset in a bottom sheet and
 * forwards the tap to the host activity through OnResetAllChannelsClickListener. The listener is
 * picked up when the fragment attaches, and the headset is fetched from BluetoothHelper in
 * onCreate. onCreateView then uses the headset's config to choose the label before wiring the
 * click. The sheet does not act on the headset itself.
 */
package com.weldetro.smartset.custom_view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnResetAllChannelsClickListener;
import com.weldetro.smartset.utils.AppConstants;

public class ResetAllChannelsBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private OnResetAllChannelsClickListener mOnResetAllChannelsClickListener;
    private BluetoothHeadset mBluetoothHeadset;
    private String mTag;

    public static ResetAllChannelsBottomSheetDialogFragment newInstance(String tag) {
        ResetAllChannelsBottomSheetDialogFragment fragment = new ResetAllChannelsBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.BOTTOM_SHEET_ARG_KEY, tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both onAttach overloads perform the same cast, so the listener is set whichever one the
     * framework invokes. A host that doesn't implement the interface only produces a log entry and
     * leaves the field null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mOnResetAllChannelsClickListener = (OnResetAllChannelsClickListener) context;
        } catch (ClassCastException e) {
            Log.e("ResetSheet", "Your activity must implement OnResetAllChannelsClickListener!");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnResetAllChannelsClickListener = (OnResetAllChannelsClickListener) activity;
        } catch (ClassCastException e) {
            Log.e("ResetSheet", "Your activity must implement OnResetAllChannelsClickListener!");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle built in newInstance.
        mTag = getArguments().getString(AppConstants.BOTTOM_SHEET_ARG_KEY);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.reset_all_channels_bottom_sheet, container, false);
        TextView resetAllChannelsTextTv = (TextView) root.findViewById(R.id.reset_all_channels_text);
        // The layout's default text is replaced with the bluetoothIntercomPairedRidersResetChannel
        // string only when configs are available and the PPF config lists exactly one supported
        // channel. With two or more channels, or with no config helper, the default text stays.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null
                && mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size() == 1) {
            resetAllChannelsTextTv.setText(R.string.bluetoothIntercomPairedRidersResetChannel);
        }

        root.findViewById(R.id.reset_all_channels_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet doesn't dismiss itself here; what happens after the tap is up to the
                // listener.
                mOnResetAllChannelsClickListener.onResetAllChannelsClick();
            }
        });
        return root;
    }
}
