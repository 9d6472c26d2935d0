/*
 * Shows a bottom sheet with two pairing options for the connected Bluetooth headset. Pairing more
 * riders sends a DMCStartMaster packet to the headset; pairing a passenger hands off to the host
 * activity through OnBridgePairingInterceptListener. The host sets the manager flag with
 * setIsManagerState before the view is built, and onCreateView reads it once to decide which
 * options are visible. Both click handlers dismiss the sheet before acting.
 */
package com.weldetro.smartset.custom_view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCStartMaster;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnBridgePairingInterceptListener;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.DMCUtils;

public class PairMoreDMCRidersBottomSheet extends BottomSheetDialogFragment {

    /**
     * Read only in onCreateView. It defaults to false, which hides the more-riders option unless
     * setIsManagerState(true) is called before the view is created.
     */
    private boolean isManager;
    String mFragmentTag;
    private BluetoothHeadset mBluetoothHeadset;
    @BindView(R.id.pair_more_riders_layout) LinearLayout mPairMoreRiderParentLayout;
    @BindView(R.id.pair_passenger_layout) LinearLayout mPairPassengerLayout;

    private OnBridgePairingInterceptListener mOnBridgePairingInterceptListener;

    public static PairMoreDMCRidersBottomSheet newInstance(String pFragmentTag){
        PairMoreDMCRidersBottomSheet pairMoreDMCRidersFragment = new PairMoreDMCRidersBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.BOTTOM_SHEET_ARG_KEY, pFragmentTag);
        pairMoreDMCRidersFragment.setArguments(bundle);
        return pairMoreDMCRidersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentTag = getArguments().getString(AppConstants.BOTTOM_SHEET_ARG_KEY);
        try {
            // A host that doesn't implement the interface only produces a log entry, and the field
            // then stays null.
            mOnBridgePairingInterceptListener = (OnBridgePairingInterceptListener) getActivity();
        } catch(ClassCastException e){
            Log.e("BottomSheet", "Your Activity must implement OnBridgePairingInterceptListener!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pair_more_riders_bottom_sheet, container, false);
        ButterKnife.bind(this, root);
        // The headset is taken from the shared BluetoothHelper when the view is built, and it is
        // the one the more-riders click later sends to.
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        // A manager whose group isn't full sees both options. A manager with a full group, or a
        // non-manager, sees only the passenger option.
        if(isManager){
            if(DMCUtils.isCurrentDMCGroupFull()){
                mPairMoreRiderParentLayout.setVisibility(View.GONE);
            } else {
                mPairMoreRiderParentLayout.setVisibility(View.VISIBLE);
            }
            mPairPassengerLayout.setVisibility(View.VISIBLE);
        }else {
            mPairMoreRiderParentLayout.setVisibility(View.GONE);
            mPairPassengerLayout.setVisibility(View.VISIBLE);
        }

        return root;
    }

    @OnClick(R.id.pair_more_riders_layout)
    protected void pairMoreRidersBtnClick(){
        dismiss();
        // Sends to the headset captured in onCreateView, not one looked up at click time.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCStartMaster());
    }

    @OnClick(R.id.pair_passenger_layout)
    protected void pairPassengerBtnClick(){
        dismiss();
        mOnBridgePairingInterceptListener.onBridgePairingIntercept();
    }

    public void setIsManagerState(boolean pIsManager){
        isManager = pIsManager;
    }

    public boolean isManager(){
        return isManager;
    }
}
