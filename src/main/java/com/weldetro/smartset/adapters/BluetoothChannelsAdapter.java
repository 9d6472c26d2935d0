/*
 * Shows the headset's intercom channels as a RecyclerView list in which each position is drawn
 * either as a paired rider row or as a free row, chosen per position by
 * BluetoothUtils.isChannelPaired. Paired rows show the rider name stored for its Bluetooth
 * address, an active-call style, and an inline rename mode. Taps send start or end call packets to
 * the headset, and long presses on two channels request a conference. Free rows open the pairing
 * bottom sheet. Adapter-wide fields carry the rename mode, the highlighted free row and the
 * pending long presses across rebinds, and the public setters change them and then trigger
 * redraws.
 */
package com.weldetro.smartset.adapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.intercom.ICEndCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.smartset.R;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnPairBluetoothRiderBottomSheetListener;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.SoftKeyboardUtils;

import java.util.List;
import java.util.Locale;

/**
 * Positions in mChannelsList double as channel indexes: position 0 gets the A icon, 1 the B icon
 * and any later one C, while channelStateChanged and setChannelAsPaired address rows by
 * Channel.getChannelIndex().
 */
public class BluetoothChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /* CONSTANTS */
    private static final int PAIRED_CHANNEL = 0;
    /**
     * These values are returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder, where any value other than PAIRED_CHANNEL yields the free-row layout and
     * holder.
     */
    private static final int UNPAIRED_CHANNEL = 1;

    /* FIELDS */
    private List<O2OConnectivityService> mChannelsList;
    /**
     * Every call packet the click listeners send goes to this headset, and
     * checkActiveCallOnChannel reads the headset's ICRecord through it.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Handed to each paired row's overflow PopupMenu. The menu item itself is handled by the
     * caller, which gets the rider address and channel that the overflow icon's click saved to
     * shared preferences.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener;
    private OnPairBluetoothRiderBottomSheetListener mOnPairBluetoothRiderBottomSheetListener;

    /**
     * While true, only the row at viewPositionToRename is editable, other paired rows are greyed
     * out, free rows are disabled, and channelStateChanged skips its redraw.
     */
    private boolean isRenamingActive = false;
    /**
     * Compared with mChannelsList.indexOf(entry), so it is a list position. It is reset to 0 when
     * renaming ends, and it is read only while isRenamingActive is true.
     */
    private int viewPositionToRename = 0;
    /**
     * Free-row position whose pair button was last clicked, drawn with the blue highlight; -1
     * means no row. The click handler sets it without a redraw, so the highlight appears only
     * after setLastPairedViewHolderActive or a full rebind.
     */
    private int lastClickedPositionToPairView = -1;

    private OnActivityLayoutGrayOut mOnIntercomActivityGrayOutListener;
    /**
     * Receives the conference requests from ChannelLongClickListener and the recall requests from
     * ChannelClickListener.
     */
    private OnCallOrConferenceStartClickListener mOnCallOrConferenceClickListener;

    /**
     * Long-press flags shared by all rows. A long press on one channel sets its flag, and a later
     * long press on another channel that finds a flag set requests a conference of the two and
     * clears both flags. The flags live in the adapter, so they survive rebinding and recycling of
     * rows.
     */
    private boolean isChannelAButtonClickedLong;
    private boolean isChannelBButtonClickedLong;
    private boolean isChannelCButtonClickedLong;

    /**
     * The list reference itself is stored rather than a copy, so setChannelAsPaired,
     * setAllChannelsAsFree and the call-state methods change the same entries the caller holds.
     */
    public BluetoothChannelsAdapter(List<O2OConnectivityService> channelsList, BluetoothHeadset bluetoothHeadset,
                                    OnCallOrConferenceStartClickListener onCallOrConferenceStartClickListener,
                                    OnPairBluetoothRiderBottomSheetListener onPairBluetoothRiderBottomSheetListener,
                                    PopupMenu.OnMenuItemClickListener onMenuItemClickListener,
                                    OnActivityLayoutGrayOut onActivityLayoutGrayOutListener){
        this.mChannelsList = channelsList;
        this.mBluetoothHeadset = bluetoothHeadset;
        this.mOnCallOrConferenceClickListener = onCallOrConferenceStartClickListener;
        this.mOnPairBluetoothRiderBottomSheetListener = onPairBluetoothRiderBottomSheetListener;
        this.mOnMenuItemClickListener = onMenuItemClickListener;
        this.mOnIntercomActivityGrayOutListener = onActivityLayoutGrayOutListener;
    }

    /**
     *
     * @param parent
     * @param viewType
     * @return returns specific ViewHolder instance based on ViewType
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == PAIRED_CHANNEL) {
            // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
            View pairedChannelView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_paired_bluetooth_channel, parent, false);
            return new PairedChannelViewHolder(pairedChannelView);
        }
        else {
            View unpairedChannelView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_unpaired_bluetooth_channel, parent, false);
            return new UnpairedChannelViewHolder(unpairedChannelView);
        }
    }

    /**
     *
     * Casts and binds every ViewHolder instance xml fields according to the ViewHolder type
     * @param holder view holder to bind xml fields on
     * @param position list position for specific view holder
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The branch uses the holder's own view type, so each cast matches the holder created in
        // onCreateViewHolder. Paired rows receive their list entry, free rows only their position.
        if (holder.getItemViewType() == PAIRED_CHANNEL){
            ((PairedChannelViewHolder)holder).bindChannelItem(mChannelsList.get(position));
        }else {
            ((UnpairedChannelViewHolder)holder).bindUnpairedChannel(position);
        }
    }

    @Override
    public int getItemCount() {
        return mChannelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is recomputed on every rebind, so a row switches between the paired and
        // free layouts once its entry changes and the adapter is notified.
        return BluetoothUtils.isChannelPaired(position, mChannelsList)? PAIRED_CHANNEL: UNPAIRED_CHANNEL;
    }

    /**
     * Change the channel call layout state when call is active, so background and icon colors will be changed
     *
     * @param updatedChannel channel reference in which the connectivity has changed
     * @param stateType icStateActive / icStateInactive
     */
    public void channelStateChanged(Channel updatedChannel, StateType stateType) {
        /* set the change on the current call channel according to the relevant state */
        if (mChannelsList.size() > 0 && updatedChannel.getChannelIndex() < mChannelsList.size()) {
            // The bounds check above keeps the index inside the list, for example index 2 with a
            // two-entry list is ignored entirely, and a null entry at a valid index is also left
            // alone.
            if (mChannelsList.get(updatedChannel.getChannelIndex()) == null) return;
            // Only icStateActive marks a call; every other StateType clears the flag.
            if (stateType == StateType.icStateActive) {
                mChannelsList.get(updatedChannel.getChannelIndex()).setActiveCall(true);
            } else {
                mChannelsList.get(updatedChannel.getChannelIndex()).setActiveCall(false);
            }
            // While a rename is open the row is not redrawn, because rebinding would reload the
            // stored name over the text being typed. The flag is still updated and shows on the
            // next rebind.
            if (!isRenamingActive) {
                notifyItemChanged(updatedChannel.getChannelIndex());
            }
        }
    }

    /**
     * Check if theres is an open call on specific channel
     */
    private boolean checkActiveCallOnChannel(Channel channelToCheck){
        // Reads the call status from the headset's ICRecord by channel index, not the adapter's
        // isActiveCall flags. A status list too short for the index counts as no active call.
        try {
            return (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getICRecord()
                    .getChannelStatusList().get(channelToCheck.getChannelIndex()) == ICRecord.ChannelStatus.ACTIVE);
        }
        catch (IndexOutOfBoundsException ex) {
            return false;
        }
    }

    /**
     * Switch the chosen channel to another layout with EDIT TEXT on specified channel that is chosen to rename
     */
    public void setChannelRenamingStateActive(Channel channel){
        // Rebinding all rows lets bindChannelItem put the chosen row into edit mode and grey out
        // or disable every other row.
        isRenamingActive = true;
        viewPositionToRename = channel.getChannelIndex();
        notifyDataSetChanged();
    }

    /**
     * Switch all channels to default normal states (aka non renaming state / RENAMING END POINT)
     */
    public void setAllChannelsRenamingStateDefault() {
        isRenamingActive = false;
        viewPositionToRename = 0;
        // The surrounding screen is restored before the rows redraw in their normal state. The
        // save and cancel handlers call this method and then make the same listener call again.
        mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
        notifyDataSetChanged();
    }

    public void setChannelAsPaired(O2OConnectivityService channelService){
        // An empty list is left untouched. Otherwise the entry at the channel's index is replaced,
        // and that index must lie within the list. Only that row is redrawn, and it may switch to
        // the paired layout.
        if (mChannelsList.size() != 0) {
            mChannelsList.set(channelService.getChannel().getChannelIndex(), channelService);
            notifyItemChanged(channelService.getChannel().getChannelIndex());
        }
    }

    /**
     * Marks each entry disconnected and rebinds all rows. Whether a row then shows the free layout
     * is decided by BluetoothUtils.isChannelPaired.
     */
    public void setAllChannelsAsFree(){
        for (int i = 0; i < mChannelsList.size(); i++) {
            mChannelsList.get(i).setConnected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the blue highlight from the free row used for pairing, and the full rebind redraws
     * it in the plain style.
     */
    public void setLastPairedViewHolderUnactive(){
        lastClickedPositionToPairView = -1;
        notifyDataSetChanged();
    }

    /**
     * Clears the active-call flag on every entry so that all paired rows redraw in the idle style,
     * for example after a conference.
     */
    public void setDefaultAllChannelByConference() {
        for (int i = 0; i < mChannelsList.size(); i++) {
            mChannelsList.get(i).setActiveCall(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws only the free row recorded by the last pair click, so it binds with the blue
     * highlight that the click handler could not draw.
     */
    public void setLastPairedViewHolderActive(){
        notifyItemChanged(lastClickedPositionToPairView);
    }

    /**
     * Callers can check this to see whether a row is currently in edit mode.
     */
    public boolean isRenamingActive() {
        return isRenamingActive;
    }

    /**
     * Binds the Paired channel's parent layout data with all the necessary functionality and view changes
     */
    class PairedChannelViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.paired_channel_icon) ImageView mChannelIcon;
        /**
         * mChannelName is the editable field shown only while renaming, and mChannelNameStaticText
         * shows the same name at other times.
         */
        @BindView(R.id.paired_channel_name) EditText mChannelName;
        @BindView(R.id.paired_channel_kebap_icon) ImageView mMoreIcon;
        @BindView(R.id.paired_channel_active_call_icon) ImageView mActiveCallIcon;
        @BindView(R.id.paired_channel_layout) RelativeLayout mParentLayout;
        @BindView(R.id.paired_channel_divider) View mChannelDivider;
        @BindView(R.id.paired_channel_delete_button) ImageView mClearButton;
        @BindView(R.id.paired_channel_rename_save_button) Button mSaveButton;
        @BindView(R.id.paired_channel_rename_cancel_button) Button mCancelButton;
        @BindView(R.id.paired_channel_rename_divider) View mDivider;
        @BindView(R.id.paired_channel_name_static_tv) TextView mChannelNameStaticText;

        /**
         * Built once per holder, so the same menu serves whatever entry the row is later rebound
         * to.
         */
        private PopupMenu mPopupMenu;
        /**
         * The field's original key listener. Setting it to null makes the field reject typing, and
         * restoring it makes the field typable again.
         */
        private KeyListener mRiderNameKeyListener;

        PairedChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The menu is anchored to the overflow icon and uses the overflow menu style
            // attribute.
            mPopupMenu = new PopupMenu(itemView.getContext(), mMoreIcon, Gravity.END, R.attr.actionOverflowMenuStyle, 0);
            mPopupMenu.inflate(R.menu.bluetooth_rider_menu);
            mPopupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
            // Captured here, before setChannelEditNameHiddenState first replaces it with null.
            mRiderNameKeyListener = mChannelName.getKeyListener();
        }

        void bindChannelItem(final O2OConnectivityService channelService) {
            // The tag carries the current entry to the click, long-click, overflow and save
            // handlers, so a recycled holder always acts on its latest entry rather than on one
            // captured earlier.
            itemView.setTag(channelService);
            // New listeners are attached on each bind. They hold no state of their own, since the
            // long-press flags live in the adapter.
            itemView.setOnClickListener(new ChannelClickListener());
            itemView.setOnLongClickListener(new ChannelLongClickListener());

            // A name stored for the rider's Bluetooth address takes priority. An empty stored
            // value falls back to the rider string resource formatted with the entry's Channel.
            if (!SharedPreferenceUtils.getRiderNameFromSharedPrefs(itemView.getContext(), channelService.getBDAddress()).isEmpty()) {
                mChannelName.setText(SharedPreferenceUtils.getRiderNameFromSharedPrefs(itemView.getContext(), channelService.getBDAddress()));
                mChannelNameStaticText.setText(SharedPreferenceUtils.getRiderNameFromSharedPrefs(itemView.getContext(), channelService.getBDAddress()));
            }
            else {
                mChannelName.setText(String.format(Locale.getDefault(),
                        itemView.getContext().getString(R.string.bluetoothIntercomPairedRidersRider), channelService.getChannel()));
                mChannelNameStaticText.setText(String.format(Locale.getDefault(),
                        itemView.getContext().getString(R.string.bluetoothIntercomPairedRidersRider), channelService.getChannel()));
            }

            // The icon follows the entry's list position found by indexOf, which returns the first
            // equal entry.
            if (mChannelsList.indexOf(channelService) == 0) {
                mChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_a));
            } else if (mChannelsList.indexOf(channelService) == 1){
                mChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_b));
            } else {
                mChannelIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_c));
            }

            // Opening the menu records the rider's address and channel name in shared preferences
            // for the menu item handler.
            mMoreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupMenu.show();
                    O2OConnectivityService connectivityService = (O2OConnectivityService) itemView.getTag();
                    SharedPreferenceUtils.putLastRiderBluetoothAddress(itemView.getContext(), connectivityService.getBDAddress());
                    SharedPreferenceUtils.putLastClickedChannel(itemView.getContext(), connectivityService.getChannel().name());
                }
            });

            // Saves the edited text under the rider's Bluetooth address, then ends renaming for
            // all rows. NameTextWatcher disables Save while the field is empty, so an empty name
            // is not saved through this button.
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    O2OConnectivityService reOrderedChannelService = (O2OConnectivityService) itemView.getTag();
                    SharedPreferenceUtils.saveNewRiderNameInSharedPrefs(itemView.getContext(), reOrderedChannelService.getBDAddress(), mChannelName.getText().toString());
                    setAllChannelsRenamingStateDefault();

                    SoftKeyboardUtils.hideSoftKeyboard(itemView.getContext(), itemView);

                    mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
                }
            });

            // Nothing is saved here; the rebind triggered by setAllChannelsRenamingStateDefault
            // reloads the stored name into the field.
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAllChannelsRenamingStateDefault();
                    SoftKeyboardUtils.hideSoftKeyboard(itemView.getContext(), itemView);
                    mOnIntercomActivityGrayOutListener.onActivityLayoutNormalState();
                }
            });

            // This only empties the field, which makes NameTextWatcher grey out and disable Save.
            mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChannelName.getText().clear();
                }
            });

            //set the appropriate state according to no active calls or when renaming
            if (isRenamingActive) {
                // Rename mode outranks call state: the chosen row edits and every other paired row
                // greys out, even one with an active call.
                if (mChannelsList.indexOf(channelService) == viewPositionToRename) {
                    setChannelRenamingState();
                } else {
                    setChannelGrayedOutState();
                }
            } else if (channelService.isActiveCall()){
                setChannelActiveCallState(mChannelIcon, mChannelNameStaticText, mParentLayout, mChannelDivider, mMoreIcon, mActiveCallIcon);
            } else {
                setChannelUnactiveCallState(mChannelIcon, mChannelNameStaticText, mParentLayout, mChannelDivider, mMoreIcon, mActiveCallIcon);
            }

            // From here on, Save is enabled only while the edit field holds at least one
            // character.
            setTextWatcher(mChannelName, mSaveButton);
        }


        /**
         * Set this channel as active call state
         */
        private void setChannelActiveCallState(ImageView channelIcon, TextView channelNameText, RelativeLayout parentLayout,
                                               View divider, ImageView moreIcon, ImageView activeCallIcon) {

            // Active style: white icon, text and divider on the blue ripple background, with the
            // active-call icon shown.
            channelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.backgroundWhite));
            channelNameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.backgroundWhite));
            parentLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ripple_effect_blue));
            divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.backgroundWhite));
            moreIcon.setVisibility(View.GONE);
            moreIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.turquoiseBlue));
            activeCallIcon.setVisibility(View.VISIBLE);
            // This runs after the visibility changes above and ends by making mMoreIcon visible
            // again, so the overflow icon is shown in this state too.
            setChannelEditNameHiddenState();
            // Re-enabling the overflow icon undoes setChannelGrayedOutState, because a recycled
            // holder may come from a greyed-out row.
            mMoreIcon.setEnabled(true);
            mMoreIcon.setClickable(true);
        }

        /**
         * Set this channel as inactive call state
         */
        private void setChannelUnactiveCallState(ImageView channelIcon, TextView channelNameText, RelativeLayout parentLayout,
                                                 View divider, ImageView moreIcon, ImageView activeCallIcon) {

            // Idle style: turquoise icon, dark grey name, plain ripple and grey divider. The
            // overflow icon's colour filter is removed, and the active-call icon is hidden.
            channelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.turquoiseBlue));
            channelNameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            parentLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ripple_effect));
            divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.pinkishGrey));
            moreIcon.setVisibility(View.VISIBLE);
            moreIcon.setColorFilter(null);
            activeCallIcon.setVisibility(View.GONE);
            setChannelEditNameHiddenState();
            mMoreIcon.setEnabled(true);
            mMoreIcon.setClickable(true);
        }

        /**
         * Set this channel as renaming state
         */
        private void setChannelRenamingState() {
            // Only the height of the existing layout params is changed, to the taller renaming
            // dimension. setChannelEditNameHiddenState sets it back to the normal height.
            mParentLayout.getLayoutParams().height = (int) itemView.getContext().getResources().getDimension(R.dimen.bluetooth_channel_height_renaming);

            setViewsGoneInEditNameMode();
            setViewsVisibleInEditNameMode();

            // The row stops taking clicks so a tap cannot start or end a call while editing.
            // Restoring the saved key listener makes the field accept typing again.
            itemView.setEnabled(false);
            mChannelName.setEnabled(true);
            mChannelName.setKeyListener(mRiderNameKeyListener);
            mChannelName.setEllipsize(null);
            // Focus plus the soft keyboard put the cursor straight into the field.
            mChannelName.requestFocusFromTouch();
            SoftKeyboardUtils.showSoftKeyboard(itemView.getContext(), mChannelName);

            // Asks the screen to grey out around the list while this row is edited.
            mOnIntercomActivityGrayOutListener.onActivityLayoutGrayOut();
        }

        /**
         * Hide from this channel specific fields used for reNaming
         */
        private void setChannelEditNameHiddenState() {
            // Reverses each change setChannelRenamingState makes. The field is disabled with no
            // key listener so it takes no input, its text is ellipsized at the end, the row
            // returns to normal height, and the static name replaces the edit field.
            mSaveButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            itemView.setEnabled(true);
            mChannelName.setEnabled(false);
            mChannelName.setKeyListener(null);
            mChannelName.setEllipsize(TextUtils.TruncateAt.END);
            mClearButton.setVisibility(View.GONE);
            mMoreIcon.setVisibility(View.VISIBLE);
            mParentLayout.getLayoutParams().height = (int) itemView.getContext().getResources().getDimension(R.dimen.bluetooth_channel_height);
            mChannelDivider.setVisibility(View.VISIBLE);
            mChannelNameStaticText.setVisibility(View.VISIBLE);
            mChannelName.setVisibility(View.GONE);
        }

        /**
         * Set all the layout for this channel in grayed out state,
         * usually all not reNaming channels when renaming state is active on some channel
         */
        private void setChannelGrayedOutState() {
            // Style for every other paired row during a rename. Everything turns warm grey, the
            // row and the overflow icon stop taking clicks, and the active-call icon is hidden
            // whatever the call state.
            mParentLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ripple_effect));
            mChannelIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mChannelNameStaticText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            itemView.setEnabled(false);

            mMoreIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mActiveCallIcon.setVisibility(View.GONE);
            mMoreIcon.setEnabled(false);
            mMoreIcon.setClickable(false);
        }

        /**
         * Called just before setViewsVisibleInEditNameMode. Together they swap the static name,
         * overflow icon and divider for the edit field and its save, cancel, clear and divider
         * views.
         */
        private void setViewsGoneInEditNameMode() {
            mMoreIcon.setVisibility(View.GONE);
            mChannelDivider.setVisibility(View.GONE);
            mChannelNameStaticText.setVisibility(View.GONE);
        }

        private void setViewsVisibleInEditNameMode() {
            mSaveButton.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mClearButton.setVisibility(View.VISIBLE);
            mChannelName.setVisibility(View.VISIBLE);
        }

        private void setTextWatcher(EditText channelEditText, Button renameButton) {
            channelEditText.addTextChangedListener(new NameTextWatcher(renameButton));
        }

        /**
         * Switches the Save button between the grey and cerulean backgrounds and disables it
         * whenever the field is empty.
         */
        private class NameTextWatcher implements TextWatcher {
            private Button mButton;

            NameTextWatcher(Button saveButton) {
                this.mButton = saveButton;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // For example, tapping the clear button leaves length 0, so Save turns grey and
                // disabled. Typing one letter gives length 1 and re-enables it.
                if (charSequence.length() == 0) {
                    mButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.grayed_out_button));
                    mButton.setEnabled(false);
                } else {
                    mButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.cerulean_button_bg));
                    mButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        }

    }

    /**
     * Binds the Un-Paired channel's parent layout data with all the necessary functionality and view changes
     */
    class UnpairedChannelViewHolder extends RecyclerView.ViewHolder{

        /**
         * mPairRiderLayout is the clickable pair button; the other views are only recoloured or
         * given an icon.
         */
        @BindView(R.id.unpaired_bluetooth_channel_pair_btn) LinearLayout mPairRiderLayout;
        @BindView(R.id.unpaired_bluetooth_channel_icon) ImageView mRiderIcon;
        @BindView(R.id.unpaired_channel_pair_text) TextView mPairTv;
        @BindView(R.id.unpaired_channel_pair_icon) ImageView mPairIcon;
        @BindView(R.id.unpaired_bluetooth_channel_free_text) TextView mFreeTv;
        @BindView(R.id.item_unpaired_bluetooth_channel) View mDividerView;

        UnpairedChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the position at bind time, used for the highlight and icon. The click
         * handler reads getAdapterPosition() when clicked, which stays current if rows move after
         * binding.
         */
        void bindUnpairedChannel(final int position) {

            mPairRiderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int clickedItemPosition = getAdapterPosition();
                    // Position 0 is stored as channel A, 1 as B and any other as C. The
                    // free-channel marker from AppConstants is stored in place of a rider address.
                    if (clickedItemPosition == 0) {
                        SharedPreferenceUtils.putLastClickedChannel(v.getContext(), Channel.A.name());
                        SharedPreferenceUtils.putLastRiderBluetoothAddress(itemView.getContext(), AppConstants.LAST_CLICKED_FREE_CHANNEL);
                    }
                    else if (clickedItemPosition == 1) {
                        SharedPreferenceUtils.putLastClickedChannel(v.getContext(), Channel.B.name());
                        SharedPreferenceUtils.putLastRiderBluetoothAddress(itemView.getContext(), AppConstants.LAST_CLICKED_FREE_CHANNEL);
                    } else {
                        SharedPreferenceUtils.putLastClickedChannel(v.getContext(), Channel.C.name());
                        SharedPreferenceUtils.putLastRiderBluetoothAddress(itemView.getContext(), AppConstants.LAST_CLICKED_FREE_CHANNEL);
                    }
                    mOnPairBluetoothRiderBottomSheetListener.onBottomSheetInteraction(clickedItemPosition);
                    // The position is recorded after the bottom sheet is notified, and no redraw
                    // happens here, so setLastPairedViewHolderActive is what shows the highlight.
                    lastClickedPositionToPairView = clickedItemPosition;
                }
            });

            // The highlighted row keeps its blue style even during a rename, and neither the
            // rename nor the default free-row state is applied to it.
            if (position == lastClickedPositionToPairView) {
                setViewHolderActivePairView();
            } else {
                setViewHolderUnactivePairView();

                if (isRenamingActive) {
                    setFreeChannelRenamingState();
                } else {
                    setFreeChannelDefaultState();
                }
            }

            // The icons follow the same positions as the paired rows: 0 is A, 1 is B and anything
            // else is C.
            if (position == 0) {
                mRiderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_a));
            } else if ( position == 1) {
                mRiderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_b));
            } else {
                mRiderIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_c));
            }
        }

        /**
         * Set the unpaired channel's relevant items state to reNaming mode
         */
        private void setFreeChannelRenamingState() {
            // While a paired row is being renamed, the pair button is disabled and every part of
            // the free row is greyed out.
            mPairRiderLayout.setEnabled(false);
            mPairTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mPairIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mRiderIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));

            mPairRiderLayout.setEnabled(false);
            mFreeTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
            mDividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.warmGrey));
        }

        /**
         * Set the unpaired channel's relevant items to default ui mode
         */
        private void setFreeChannelDefaultState() {
            // Re-enables the pair button and restores the default colours. The rider icon's filter
            // is cleared rather than tinted.
            mPairRiderLayout.setEnabled(true);
            mPairTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            mPairIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.turquoiseBlue));
            mRiderIcon.setColorFilter(null);
            mPairRiderLayout.setEnabled(true);
            mFreeTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            mDividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.pinkishGrey));

        }

        /**
         * Blue highlight for the free row whose pairing was started. setViewHolderUnactivePairView
         * applies the plain style that reverses it.
         */
        private void setViewHolderActivePairView() {
            mPairRiderLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ripple_effect_blue));
            mPairTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.backgroundWhite));
            mPairIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.backgroundWhite));
        }

        private void setViewHolderUnactivePairView() {
            mPairRiderLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ripple_effect));
            mPairTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.darkGrayElements));
            mPairIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.turquoiseBlue));
        }
    }



    /**
     * Class registers long clicks on different channels, which causes a conference depending on the current active call
     * according to the previously same long-clicked channel
     */
    class ChannelLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // The tag set in bindChannelItem identifies the pressed channel, and any channel that
            // is not A or B is handled as C.
            final O2OConnectivityService connectivityService = (O2OConnectivityService) view.getTag();

            if (connectivityService.getChannel() == Channel.A) {
                handleLongClickLogicOnChannelA();
            }
            else if (connectivityService.getChannel() == Channel.B) {
                handleLongClickLogicOnChannelB();
            }
            else {
                handleLongClickLogicOnChannelC();
            }
            // Returning true consumes the long press, so the release delivers no ordinary click
            // and ChannelClickListener starts or ends no call on this channel.
            return true;
        }


        /**
         * Rule for each channel: if another channel already has a call on the headset, a
         * conference adding this channel is requested and only this flag resets. Otherwise, if
         * another channel was long-pressed earlier, a two-channel conference is requested and both
         * flags reset. Otherwise this flag stays set, waiting for a partner. Example: long-press B
         * with no calls sets B's flag, then long-press A requests onConferenceStart(A, B) and
         * clears both flags.
         */
        private void handleLongClickLogicOnChannelA() {
            isChannelAButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.B) ||
                    checkActiveCallOnChannel(Channel.C)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(Channel.A);
                isChannelAButtonClickedLong = false;
            } else if (isChannelBButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.A, Channel.B);
                isChannelAButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            } else if (isChannelCButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.A, Channel.C);
                isChannelAButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }

        /**
         * The same rule with B pressed, checking for a pending A before C.
         */
        private void handleLongClickLogicOnChannelB() {
            isChannelBButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) ||
                    checkActiveCallOnChannel(Channel.C)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(Channel.B);
                isChannelBButtonClickedLong = false;
            } else if (isChannelAButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.B, Channel.A);
                isChannelBButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            } else if (isChannelCButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.B, Channel.C);
                isChannelBButtonClickedLong = false;
                isChannelCButtonClickedLong = false;
            }
        }

        /**
         * For C, the pending partner is checked with B before A. So if both A and B are flagged,
         * the conference is C with B and A's flag stays set.
         */
        private void handleLongClickLogicOnChannelC() {
            isChannelCButtonClickedLong = true;
            if (checkActiveCallOnChannel(Channel.A) ||
                    checkActiveCallOnChannel(Channel.B)) {
                mOnCallOrConferenceClickListener.onConferenceWithOneActiveRiderStart(Channel.C);
                Log.d("BluetoothChannels", " onConferenceWithOneActiveRiderStart(Channel.C);");
                isChannelCButtonClickedLong = false;
            } else if (isChannelBButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.C, Channel.B);
                Log.d("BluetoothChannels", ".onConferenceStart(Channel.C, Channel.B);");
                isChannelCButtonClickedLong = false;
                isChannelBButtonClickedLong = false;
            } else if (isChannelAButtonClickedLong) {
                mOnCallOrConferenceClickListener.onConferenceStart(Channel.C, Channel.A);
                Log.d("BluetoothChannels", ".onConferenceStart(Channel.C, Channel.A)");
                isChannelCButtonClickedLong = false;
                isChannelAButtonClickedLong = false;
            }

        }
    }

    /**
     * Class registers regular clicks on different channels, which causes calls initiating depending if any other
     * call is active or the current channel click on call is desired.
     */
    class ChannelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each branch stores the pressed channel's letter in shared preferences. For A this
            // happens after the call handling, and for B and C before it.
            O2OConnectivityService connectivityService = (O2OConnectivityService) view.getTag();
            if (connectivityService.getChannel() == Channel.A) {
                handleClickLogicOnChannelA(connectivityService);
                SharedPreferenceUtils.putLastClickedChannel(view.getContext(), "A");
            }
            else if (connectivityService.getChannel() == Channel.B) {
                SharedPreferenceUtils.putLastClickedChannel(view.getContext(), "B");
                handleClickLogicOnChannelB(connectivityService);
            } else {
                SharedPreferenceUtils.putLastClickedChannel(view.getContext(), "C");
                handleClickLogicOnChannelC(connectivityService);
            }
        }

        /**
         * Other channels are checked on the headset's ICRecord, and A itself by its list entry's
         * flag set through channelStateChanged. If another channel has a call, that call is ended
         * and A is flagged for recall through the listener instead of being called now. Otherwise
         * A's own flag chooses between ending and starting its call. Example: with B active,
         * tapping A sends ICEndCall(B) and onSetRecallFlag(A).
         */
        private void handleClickLogicOnChannelA(O2OConnectivityService connectivityService) {
            if (checkActiveCallOnChannel(Channel.B)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.A);
            }
            else if (checkActiveCallOnChannel(Channel.C)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.A);
            } else {
                if (connectivityService.isActiveCall()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
                }
                else {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.A));
                }
            }
        }

        /**
         * Same as for A with B pressed, checking A before C, and only the first active channel
         * found is ended.
         */
        private void handleClickLogicOnChannelB(O2OConnectivityService connectivityService) {
            if (checkActiveCallOnChannel(Channel.A)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.B);
            }
            else if (checkActiveCallOnChannel(Channel.C)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.B);
            }
            else{
                if (connectivityService.isActiveCall()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
                }
                else {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.B));
                }
            }
        }

        /**
         * Same as for A with C pressed, checking A before B, and only the first active channel
         * found is ended.
         */
        private void handleClickLogicOnChannelC(O2OConnectivityService connectivityService) {
            if (checkActiveCallOnChannel(Channel.A)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.A));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.C);
            }
            else if (checkActiveCallOnChannel(Channel.B)){
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.B));
                mOnCallOrConferenceClickListener.onSetRecallFlag(Channel.C);
            }else {
                if (connectivityService.isActiveCall()) {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICEndCall(Channel.C));
                }
                else {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(Channel.C));
                }
            }
        }
    }

}
