/*
 * Shows FM radio presets in a RecyclerView and lets the user select, fill, edit and delete them.
 * Each FMFrequency in mPresetsList becomes one row: a frequency of 0 uses the empty-row layout,
 * and any other value uses the editable row. The two view holders are inner classes that read and
 * write the adapter's shared state, namely the edit-mode flag, the invalid-frequency flags and the
 * snapshot in mTmpSavedList. A long press on a filled row takes the snapshot and enters edit mode.
 * saveAllChanges or cancelAllChanges then keeps or reverts the edits, and setFlagForEditModeFalse
 * clears the mode flag.
 */
package com.weldetro.smartset.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnLongClick;
import butterknife.OnTextChanged;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.FrequencyEditText;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnEmptyPresetSetListener;
import com.weldetro.smartset.listener.OnInvalidPresetError;
import com.weldetro.smartset.listener.OnRadioPresetClickListener;
import com.weldetro.smartset.models.FMFrequency;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class RadioPresetsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int NON_EMPTY_PRESET = 0;
    private final int EMPTY_PRESET = 1;
    private final String LOG_TAG = "FMPresetsAdapter";

    private ArrayList<FMFrequency> mPresetsList;
    /**
     * Copy of the frequencies taken when edit mode starts. It is non-empty only while edits can
     * still be cancelled, and areThereAnyChangesInPresets compares against it.
     */
    private ArrayList<FMFrequency> mTmpSavedList;
    private OnRadioPresetClickListener mRadioPresetClickListener;
    private OnActivityLayoutGrayOut mOnActivityLayoutGrayOut;
    private OnEmptyPresetSetListener mOnEmptyPresetSetListener;
    private OnInvalidPresetError mOnInvalidPresetError;
    private boolean isEditPresetsModeOn = false;
    /**
     * Set by the row handlers when the edited frequency fails validation. While it is true, other
     * rows cannot be opened for editing and saveAllChanges refuses to save.
     */
    private boolean isThereAnInvalidFMFrequency = false;
    /**
     * Index of the row that onTextChanged last recorded, or -1 until then. That row may still be
     * edited while the invalid flag is set.
     */
    private int lastInvalidFrequencyIndex = -1;
    /**
     * Set when the row at lastInvalidFrequencyIndex is deleted, so the next focus loss rescans the
     * whole list instead of judging the field's text.
     */
    private boolean wasLastInvalidFrequencyRemoved = false;
    private BluetoothHeadset mBluetoothHeadset;

    /**
     * The activity must implement all four listener interfaces. The casts run in order, so if one
     * fails, that listener and every one after it stay null and only a log entry records it. The
     * headset is fetched once here and is read by each filled-row holder.
     */
    public RadioPresetsViewAdapter(ArrayList<FMFrequency> presetsList, Activity presetsFragmentListener) {
        this.mPresetsList = presetsList;
        mTmpSavedList = new ArrayList<>();
        mBluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        try {
            mRadioPresetClickListener = (OnRadioPresetClickListener) presetsFragmentListener;
            mOnActivityLayoutGrayOut = (OnActivityLayoutGrayOut) presetsFragmentListener;
            mOnEmptyPresetSetListener = (OnEmptyPresetSetListener) presetsFragmentListener;
            mOnInvalidPresetError = (OnInvalidPresetError) presetsFragmentListener;
        } catch (ClassCastException e) {
            Log.e(LOG_TAG, "Your listener Activity doesn't implement one of required interfaces. Please refer to logs for details");
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View presetRadioNonEmptyView, presetRadioEmptyView;
        LayoutInflater inflater;

        // Any type other than NON_EMPTY_PRESET gets the empty layout. Passing false leaves
        // attaching the row to the RecyclerView.
        if (viewType == NON_EMPTY_PRESET) {
            inflater = LayoutInflater.from(parent.getContext());
            presetRadioNonEmptyView = inflater.inflate(R.layout.item_radio_non_empty_preset, parent, false);

            viewHolder = new NonEmptyPresetViewHolder(presetRadioNonEmptyView);

        } else {
            inflater = LayoutInflater.from(parent.getContext());
            presetRadioEmptyView = inflater.inflate(R.layout.item_radio_empty_preset, parent, false);

            viewHolder = new EmptyPresetViewHolder(presetRadioEmptyView);

        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type matches getItemViewType for this position, so the cast targets the
        // class created for that type.
        if (holder.getItemViewType() == NON_EMPTY_PRESET) {
            ((NonEmptyPresetViewHolder) holder).bindPresetItem(mPresetsList.get(position));
        } else {
            ((EmptyPresetViewHolder) holder).bindPresetItem(mPresetsList.get(position));
        }
    }

    /**
     * Deactivates all fields that was marked as "playing now"
     * and handles all highlighting updating itself
     */
    public void clearFMFrequencies() {
        // Only rows currently marked as playing are reset and redrawn, so the other rows are not
        // rebound.
        for (FMFrequency fmFrequency : mPresetsList) {
            if (fmFrequency.isPlayingNow()) {
                fmFrequency.setPlayingNow(false);
                notifyItemChanged(mPresetsList.indexOf(fmFrequency));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPresetsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = NON_EMPTY_PRESET;
        // A stored frequency of 0 marks an unset or deleted preset, for example after
        // onDeleteBtnClicked.
        if (mPresetsList.get(position).getFrequency() == 0) {
            type = EMPTY_PRESET;
        }
        return type;
    }

    /**
     * Method receives input as currently received Frequency and
     * checks if the preset at the given position holds such a frequency.
     * If so, it highlights it
     *
     * @param frequencyToHightlight           a frequency to search in presets list
     * @param positionInFMFrequenciesFromIntt a 1-based position in a presetList
     */
    public void searchForPlayingFrequencyInPresetListAndSetPlaying(double frequencyToHightlight, int positionInFMFrequenciesFromIntt) {
        // Clearing first means at most one preset ends up marked. A call that matches nothing just
        // removes the old highlight.
        clearFMFrequencies();

        // Positions are 1-based. For position 3 the entry at index 2 is checked, and it is marked
        // only if its frequency equals the given one exactly. A position of 0 or less only clears,
        // and a position above the list size makes the list lookup throw.
        if (positionInFMFrequenciesFromIntt > 0) {
            if (mPresetsList.size() > 0) {
                FMFrequency frequencyToCheck = mPresetsList.get(positionInFMFrequenciesFromIntt - 1);
                if (frequencyToCheck.getFrequency() == frequencyToHightlight) {
                    frequencyToCheck.setPlayingNow(true);
                    notifyItemChanged(positionInFMFrequenciesFromIntt - 1);
                }
            }
        }
    }

    /**
     * Sets a new data fields from a List, presented an
     * input argument
     *
     * @param newList a new List to set to Adapter
     */
    public void setNewData(ArrayList<FMFrequency> newList) {
        // The adapter now uses the caller's list object itself. The snapshot is dropped, so an
        // edit in progress can no longer be cancelled.
        mPresetsList = newList;
        if (mTmpSavedList.size() > 0) {
            mTmpSavedList.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isThereAnInvalidFMFrequency() {
        return isThereAnInvalidFMFrequency;
    }

    public void setFlagForEditModeFalse() {
        isEditPresetsModeOn = false;
    }

    /**
     * Class holds a ViewHolder for presets items, which are non-empty
     * with a different visible fields of a presets
     */
    class NonEmptyPresetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_radio_non_empty_preset_parent_layout)
        RelativeLayout mParentLayout;
        @BindView(R.id.radio_preset_item_frequency)
        FrequencyEditText mPresetFrequencyEt;
        @BindView(R.id.radio_preset_item_frequency_tv)
        TextView mFrequencyTv;
        @BindView(R.id.radio_preset_item_mhz_txt)
        TextView mMhzTv;
        @BindView(R.id.radio_preset_item_delete_btn)
        ImageView mDeleteBtn;
        @BindView(R.id.radio_preset_item_layout_edit_frequency_btn)
        ImageView mEditButton;
        @BindView(R.id.radio_preset_delete_btn_big_touch_area)
        FrameLayout mDeletePresetBigTouchAreaView;

        NonEmptyPresetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The input length limit is 5 by default and 4 when the headset reports the japan FM
            // region. Without a configs helper, the default stays.
            FMMusicUIHelper.setMaxLengthForEditText(mPresetFrequencyEt, 5);
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
                if (mBluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion() == FMRegionConfig.Region.japan) {
                    FMMusicUIHelper.setMaxLengthForEditText(mPresetFrequencyEt, 4);
                }
            }
        }

        /**
         * Binds preset item with a Frequency object
         *
         * @param presetItemValue a Frequency, that is tied inside UI element
         */
        void bindPresetItem(FMFrequency presetItemValue) {
            // setText fires onTextChanged before the tags below are set. On a first bind that
            // callback sees a null tag, and on a rebind it sees the tag of the item this row
            // showed before.
            mPresetFrequencyEt.setText(String.valueOf(presetItemValue.getFrequency()));
            mFrequencyTv.setText(String.valueOf(presetItemValue.getFrequency()));

            if (presetItemValue.isPlayingNow()) {
                FMMusicUIHelper.setPresetButtonFmPlaying(itemView.getContext(), mParentLayout, mFrequencyTv, mMhzTv);
            } else {
                FMMusicUIHelper.setPresetButtonFmDefault(itemView.getContext(), mParentLayout, mFrequencyTv, mMhzTv);
            }

            if (isEditPresetsModeOn) {
                setFrequencyItemInEditMode();
            } else {
                setFrequencyItemInDefaultMode();
            }

            // The tags let the click, text and focus handlers find this row's FMFrequency and its
            // position through indexOf, because a recycled holder may show a different item on
            // each bind.
            mDeleteBtn.setTag(presetItemValue);
            mDeletePresetBigTouchAreaView.setTag(presetItemValue);
            mParentLayout.setTag(presetItemValue);
            mPresetFrequencyEt.setTag(presetItemValue);
        }

        /**
         * Method handles clicks when Delete (x) button is pressed
         * It clears out the preset and notifies Adapter
         *
         * @param view a view that was pressed
         */
        @OnClick(R.id.radio_preset_delete_btn_big_touch_area)
        void onDeleteBtnClicked(FrameLayout view) {
            int positionInList = mPresetsList.indexOf(view.getTag());
            // A frequency of 0 turns the row into an empty preset on the full redraw, because
            // getItemViewType then returns EMPTY_PRESET.
            mPresetsList.get(positionInList).setFrequency(0);
            notifyDataSetChanged();

            // Once the row that held the invalid entry is gone, this field can no longer settle
            // the invalid flag, so onFocusChange rescans the list instead.
            if (positionInList == lastInvalidFrequencyIndex) {
                wasLastInvalidFrequencyRemoved = true;
            }
            Log.e(LOG_TAG, "Removing preset at position " + positionInList);
        }

        @OnClick(R.id.item_radio_non_empty_preset_parent_layout)
        void onPresetClick(RelativeLayout parentLayout) {
            FMFrequency linkedFMFrequency = (FMFrequency) parentLayout.getTag();
            if (!isEditPresetsModeOn) {
                // Outside edit mode, a click reports the 0-based list index of the tapped preset.
                mRadioPresetClickListener.onRadioPresetClick(mPresetsList.indexOf(linkedFMFrequency));
                Log.e(LOG_TAG, "Clicked preset on position " + mPresetsList.indexOf(linkedFMFrequency));
            } else {
                //here if we want to edit Frequency

                if (!isThereAnInvalidFMFrequency ||
                        mPresetsList.indexOf(linkedFMFrequency) == lastInvalidFrequencyIndex) {
                    // Reached when nothing is invalid or this is the row at
                    // lastInvalidFrequencyIndex, so an invalid entry can still be fixed while
                    // other rows stay locked. The field is disabled and unfocusable outside
                    // editing, so both properties must be switched on before requestFocus.
                    mPresetFrequencyEt.setEnabled(true);
                    mPresetFrequencyEt.setFocusableInTouchMode(true);
                    //Selecting text and showing keypad
                    mPresetFrequencyEt.setSelection(mPresetFrequencyEt.getText().length());
                    mPresetFrequencyEt.requestFocus();
                    SoftKeyboardUtils.showSoftKeyboard(itemView.getContext(), mPresetFrequencyEt);
                } else {
                    // Any other row in edit mode shows the error instead of opening.
                    mOnInvalidPresetError.onInvalidPresetShowErrorText();
                }
            }
        }

        @OnLongClick(R.id.item_radio_non_empty_preset_parent_layout)
        boolean onPresetLongClick() {
            // Takes the snapshot before changing anything, so cancelAllChanges can restore the
            // values from before this edit session.
            copyElementsFromOneListToTmpList();
            isEditPresetsModeOn = true;
            mOnActivityLayoutGrayOut.onActivityLayoutGrayOut();
            // The full redraw makes every filled row switch to its edit layout through
            // bindPresetItem. Returning true consumes the long press.
            notifyDataSetChanged();
            Log.e(LOG_TAG, "Entering edit presets mode");
            return true;
        }

        @OnEditorAction(R.id.radio_preset_item_frequency)
        boolean onEditorActionFrequencyEditTextClick(EditText editFrequency, int id, KeyEvent event) {
            // Only the Done action is handled. Other actions return false and keep their default
            // behavior.
            if (id == EditorInfo.IME_ACTION_DONE) {
                String tmpStringFrequency = editFrequency.getText().toString();
                // The text is normalized first, and isValidFrequency then checks the normalized
                // string with the validator for the device's region.
                tmpStringFrequency = FMMusicFunctionalHelper.validateIntegerFrequency(tmpStringFrequency);

                boolean invalidFrequencyFlag = !isValidFrequency(tmpStringFrequency);
                if (invalidFrequencyFlag) {
                    mOnInvalidPresetError.onInvalidPresetShowErrorText();
                } else {
                    editFrequency.setText(tmpStringFrequency);
                    editFrequency.setSelection(tmpStringFrequency.length());

                    editFrequency.clearFocus();
                }
                // Returning true on invalid input marks the action handled, so the default Done
                // handling is skipped and the field stays open. On valid input, clearFocus
                // triggers onFocusChange, which writes the text and disables the field.
                return invalidFrequencyFlag;
            }
            return false;
        }

        @OnFocusChange(R.id.radio_preset_item_frequency)
        void onFocusChange(EditText editFrequency, boolean isFocused) {
            if (!isFocused) {
                String tmpStringFrequency = editFrequency.getText().toString();
                tmpStringFrequency = FMMusicFunctionalHelper.validateIntegerFrequency(tmpStringFrequency);

                // After the invalid row was deleted, the flag is recomputed from the whole list
                // and the deletion marker is reset. The field's text is neither validated nor
                // written back in this case.
                if (wasLastInvalidFrequencyRemoved) {
                    isThereAnInvalidFMFrequency = isThereInvalidFrequencyInList();
                    wasLastInvalidFrequencyRemoved = false;
                } else {
                    // Otherwise the flag follows this field alone. The normalized text is written
                    // to both the edit field and the label only when it passes.
                    isThereAnInvalidFMFrequency = !isValidFrequency(tmpStringFrequency);

                    mPresetFrequencyEt.setThisEditTextFrequencyInvalid(!isValidFrequency(editFrequency.getText().toString()));

                    if (!isThereAnInvalidFMFrequency) {
                        mPresetFrequencyEt.setText(tmpStringFrequency);
                        mFrequencyTv.setText(tmpStringFrequency);
                    }
                }

                //disabling edit text
                editFrequency.setEnabled(false);
                // The field is locked again after every focus loss, valid or not, until
                // onPresetClick unlocks it.
                mPresetFrequencyEt.setFocusableInTouchMode(false);

                Log.i(LOG_TAG, "EditText with text " + editFrequency.getText().toString() + " has lost focus");

            } else {
                Log.i(LOG_TAG, "EditText with text " + editFrequency.getText().toString() + " has gain focus");
            }

        }

        @OnTextChanged(R.id.radio_preset_item_frequency)
        void onTextChanged(CharSequence changedText) {
            FMFrequency tmpFMFrequency = (FMFrequency) mPresetFrequencyEt.getTag();
            String tmpStringFrequency = changedText.toString();
            tmpStringFrequency = FMMusicFunctionalHelper.validateIntegerFrequency(tmpStringFrequency);

            // The flags are updated only when a tag is present, which skips the text set by
            // bindPresetItem on a holder's first bind.
            if (tmpFMFrequency != null) {
                isThereAnInvalidFMFrequency = !isValidFrequency(tmpStringFrequency);

                mPresetFrequencyEt.setThisEditTextFrequencyInvalid(!isValidFrequency(tmpStringFrequency));
            }

            // Invalid text, a field without focus, or a missing tag records this row's index. For
            // a null tag, indexOf gives -1 unless the list holds null. Only valid text typed into
            // the focused field reaches the model.
            if (!(isValidFrequency(tmpStringFrequency) && mPresetFrequencyEt.isFocused()) || tmpFMFrequency == null) {
                lastInvalidFrequencyIndex = mPresetsList.indexOf(tmpFMFrequency);
            } else {
                if (tmpFMFrequency != null) {
                    int positionFromPresetsList = mPresetsList.indexOf(tmpFMFrequency);
                    if (positionFromPresetsList != -1) {
                        if (!isThereAnInvalidFMFrequency) {
                            // The model receives Double.valueOf of the changed text itself. The
                            // list therefore already holds the edit before saveAllChanges, and
                            // cancelAllChanges can restore it from the snapshot.
                            mPresetsList.get(positionFromPresetsList).setFrequency(Double.valueOf(changedText.toString()));
                        }
                    }
                }
            }
        }

        private void setFrequencyItemInEditMode() {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mEditButton.setVisibility(View.VISIBLE);

            mFrequencyTv.setVisibility(View.GONE);
            mPresetFrequencyEt.setVisibility(View.VISIBLE);
        }

        private void setFrequencyItemInDefaultMode() {
            // Disabled and unfocusable, so the field cannot take focus or input until
            // onPresetClick enables it.
            mPresetFrequencyEt.setEnabled(false);
            mPresetFrequencyEt.setFocusableInTouchMode(false);

            mDeleteBtn.setVisibility(View.GONE);
            mEditButton.setVisibility(View.GONE);

            mFrequencyTv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the edit field's layout space while the label is
            // shown.
            mPresetFrequencyEt.setVisibility(View.INVISIBLE);
        }

        /**
         * Copies the frequencies from the presets List to a temporary List,
         * so that changes can be cancelled later.
         */
        private void copyElementsFromOneListToTmpList() {
            mTmpSavedList.clear();

            for (FMFrequency fmFrequency : mPresetsList) {
                // New objects holding only the frequency, so later setFrequency calls on the live
                // list leave the snapshot unchanged.
                mTmpSavedList.add(new FMFrequency(fmFrequency.getFrequency()));
            }
        }
    }

    /**
     * Method cancel the changes, by restoring the changed values from tmp list
     * and completely clearing the data from temporary List
     */
    public void cancelAllChanges() {
        // Restores in place, keeping the same list object, so holders of getChangedFrequencies see
        // the reverted values. The emptied snapshot then makes areThereAnyChangesInPresets return
        // false.
        mPresetsList.clear();
        mPresetsList.addAll(mTmpSavedList);
        mTmpSavedList.clear();
        notifyDataSetChanged();
    }

    /**
     * Method save the changes, made in Frequencies and notifies Adapter
     */
    public void saveAllChanges() {
        // The edited values already live in mPresetsList, so saving only drops the snapshot and
        // returns the activity to its normal layout. With an invalid entry, nothing changes and
        // the error is shown.
        if (!isThereAnInvalidFMFrequency) {
            mTmpSavedList.clear();
            notifyDataSetChanged();

            mOnActivityLayoutGrayOut.onActivityLayoutNormalState();
        } else {
            mOnInvalidPresetError.onInvalidPresetShowErrorText();
        }
    }

    /**
     * Class holds a ViewHolder for presets items, which are empty.
     * A long click on such an item asks to fill this preset
     */
    class EmptyPresetViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_radio_empty_preset_parent_layout)
        RelativeLayout mParentLayout;

        EmptyPresetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds preset item with a Frequency object
         *
         * @param presetItemValue a Frequency, that is tied inside UI element
         */
        void bindPresetItem(FMFrequency presetItemValue) {
            mParentLayout.setTag(presetItemValue);
        }

        @OnLongClick(R.id.item_radio_empty_preset_parent_layout)
        boolean onEmptyRadioPresetLongClick() {
            // In edit mode, a long press on an empty row is consumed without effect.
            if (!isEditPresetsModeOn) {
                FMFrequency linkedFMFrequency = (FMFrequency) mParentLayout.getTag();
                // Reported 1-based, so the third row gives 3, matching the position convention of
                // searchForPlayingFrequencyInPresetListAndSetPlaying.
                int positionInArray = (mPresetsList.indexOf(linkedFMFrequency)) + 1;
                Log.e(LOG_TAG, "Saving preset on position " + positionInArray);
                mOnEmptyPresetSetListener.onEmptyPresetLongClickSet(positionInArray);
            }
            return true;
        }
    }

    /**
     * Method return flag that marks if the changed values had changes to Adapter
     *
     * @return a boolean flag that shows if there were any changes at all
     */
    public boolean areThereAnyChangesInPresets() {
        // Without a snapshot there is no edit session, so the result is false. Otherwise entries
        // are compared by index and the first difference returns true. For example, a snapshot of
        // frequencies 98.5 and 0 against current values 98.5 and 101.1 is true at index 1.
        if (mTmpSavedList.size() > 0) {
            for (int i = 0; i < mPresetsList.size(); i++) {
                if (mPresetsList.get(i).getFrequency() != mTmpSavedList.get(i).getFrequency()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<FMFrequency> getChangedFrequencies() {
        // Returns the live list, so the caller sees the adapter's data and can change it.
        return mPresetsList;
    }

    private boolean isValidFrequency(String currentFrequencyString) {
        // isDeviceWorldWide chooses which of the two helper validators applies.
        if (FMMusicFunctionalHelper.isDeviceWorldWide()) {
            return FMMusicFunctionalHelper.validateFMFrequencyStringForWorldwideDevice(currentFrequencyString);
        } else {
            return FMMusicFunctionalHelper.validateFMFrequencyStringForJapaneseDevice(currentFrequencyString);
        }
    }

    private boolean isThereInvalidFrequencyInList() {
        for (FMFrequency frequency : mPresetsList) {
            // Empty presets with frequency 0 are skipped, so only filled entries can make the list
            // invalid.
            if (frequency.getFrequency() != 0) {
                if (!isValidFrequency(String.valueOf(frequency.getFrequency()))) {
                    return true;
                }
            }
        }

        return false;
    }

}
