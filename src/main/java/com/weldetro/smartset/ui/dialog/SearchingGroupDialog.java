/*
 * Non-cancelable pairing dialog. In master mode it shows a "pairing riders" message and a count of
 * connected riders; otherwise it shows a "searching for groups" message and hides the count. The
 * mode is kept in the arguments bundle, so the dialog must be created through newInstance, or
 * given arguments, before onCreate or setDialogMasterPairingType run. The finish button sends a
 * DMCEndGroup packet to the current Bluetooth headset and dismisses. Callers can update the count
 * through setPairedRidersQuantity once the view exists; the count resets to zero on dismiss.
 */
package com.weldetro.smartset.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.dmc.DMCEndGroup;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.smartset.R;
import com.weldetro.smartset.utils.AppConstants;

import java.util.Locale;

public class SearchingGroupDialog extends DialogFragment {

    @BindView(R.id.searching_for_group_dialog_finish_button)
    TextView mFinishBtn;

    @BindView(R.id.searching_for_group_dialog_content)
    TextView mDialogContent;

    @BindView(R.id.searching_for_group_dialog_connected_riders_quantity)
    TextView mPairedRidersQuantity;

    /**
     * The last count passed to setPairedRidersQuantity; onDismiss resets it to 0.
     */
    private int pairedRidersQuantityNumber;

    /**
     * Chooses which message is shown and whether the rider count is visible.
     */
    private boolean isMasterPairing;

    private BluetoothHeadset mBluetoothHeadset;

    /**
     * Also creates the arguments bundle that onCreate and setDialogMasterPairingType read and
     * write through getArguments.
     */
    public static SearchingGroupDialog newInstance(int content){
        SearchingGroupDialog dialogFragment = new SearchingGroupDialog();
        Bundle args = new Bundle();
        args.putInt(AppConstants.SEARCHING_GROUPS_DIALOG_CONTENT_BUNDLE_ID, content);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();
        // The mode is read back from the arguments, which the framework restores when it recreates
        // the fragment, while the field starts as false. The current field value is the fallback
        // when the key is missing.
        isMasterPairing = getArguments().getBoolean("searching_groups_dialog_master", isMasterPairing);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.searching_for_group_dialog_layout, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside touches no longer close the dialog, so it closes only through
        // the finish button or code.
        setCancelable(false);
        updateMasterMemberPairingView();
        return view;
    }

    private void updateMasterMemberPairingView(){
        if (isMasterPairing) {
            // Show pairing riders text content and turn on PairedRidersQuantity label, with the
            // riders already in the group when the dialog is shown again
            mDialogContent.setText(R.string.dmcPairingPairingRiders);
            // A missing grouping record or rider list counts as 0 riders; for example, a record
            // listing three riders shows 3.
            GroupingRecord groupingRecord = mBluetoothHeadset.getServiceMessagesHandler().getGroupingRecord();
            setPairedRidersQuantity(groupingRecord != null && groupingRecord.getRiderList() != null ? groupingRecord.getRiderList().size() : 0);
        } else {
            // Show searching for group text content and turn off PairedRidersQuantity label
            mDialogContent.setText(R.string.dmcPairingSearchingForGroups);
            mPairedRidersQuantity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the count so a reused instance does not report riders from an earlier session.
        pairedRidersQuantityNumber = 0;
    }


    @OnClick(R.id.searching_for_group_dialog_finish_button)
    protected void onFinishButtonClicked() {
        // The end-group packet is sent before dismissing, so the headset is told even though the
        // dialog then goes away.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new DMCEndGroup());
        dismiss();
    }

    /**
     * Writes both the field and the arguments so the mode survives recreation. The message is
     * chosen in onCreateView, so the mode shown on screen is the one set before the view is
     * created.
     */
    public void setDialogMasterPairingType(boolean isMasterPairing) {
        this.isMasterPairing = isMasterPairing;
        getArguments().putBoolean("searching_groups_dialog_master", isMasterPairing);
    }

    /**
     * Requires the views to be bound, as it touches mPairedRidersQuantity. It also makes the label
     * visible even if searching mode had hidden it.
     */
    public void setPairedRidersQuantity(int pairedRidersQuantity) {
        this.pairedRidersQuantityNumber = pairedRidersQuantity;
        if (mPairedRidersQuantity.getVisibility() == View.GONE) {
            mPairedRidersQuantity.setVisibility(View.VISIBLE);
        }
        // Exactly 1 uses the singular string; 0 or 2 and more use the plural one, and both get the
        // number formatted in the default locale.
        if (pairedRidersQuantityNumber == 1){
            mPairedRidersQuantity.setText(String.format(Locale.getDefault(),
                    getString(R.string.dmcPairingRiderConnected), pairedRidersQuantityNumber));
        } else {
            mPairedRidersQuantity.setText(String.format(Locale.getDefault(),
                    getString(R.string.dmcPairingRidersConnected), pairedRidersQuantityNumber));
        }
    }

    /**
     * Returns the stored count, which is 0 after a dismiss until it is set again.
     */
    public int getPairedRidersQuantity(){
        return pairedRidersQuantityNumber;
    }
}
