/*
 * Lets the user control a headset's FM radio over Bluetooth and edit its stored presets. Button
 * and preset handlers send packets to the headset through PacketHandler. They choose between
 * power, seek, play, save, sharing toggle and A2DP switch packets by querying HeadsetAudioUtils
 * for the current headset state. Headset callbacks for service state, sharing status, settings
 * responses and channel connections lead back into checkFmStatus or setNewDataToRecyclerView,
 * which redraw the buttons, the playing preset and the frequency text. Preset edit mode is entered
 * and left through the adapter's gray-out callbacks, and isEditPresetsModeActive decides what back
 * presses and status refreshes do.
 */
package com.weldetro.smartset.ui.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle;
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMPower;
import com.weldetro.bluetooth.packet.messeges.fm.FMSaveStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMSeek;
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.RadioPresetsViewAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.listener.OnActivityLayoutGrayOut;
import com.weldetro.smartset.listener.OnEmptyPresetSetListener;
import com.weldetro.smartset.listener.OnInvalidPresetError;
import com.weldetro.smartset.listener.OnRadioPresetClickListener;
import com.weldetro.smartset.models.FMFrequency;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.FMStationDiffUtilCallback;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.MiuiUtils;

import java.util.ArrayList;

/**
 * Implements the listener interfaces for two sources: the headset, which reports service state,
 * sharing status and connected channels, and the preset adapter, which reports clicks, edit-mode
 * changes, empty-slot saves and invalid input. Every packet goes to mBluetoothHeadset, a field
 * inherited from BaseActivity.
 */
public class RadioActivity extends BaseActivity implements ServiceStateListener, FMSharingListener,
        OnRadioPresetClickListener, OnActivityLayoutGrayOut, OnEmptyPresetSetListener, OnInvalidPresetError,ConnectedChannelsListener {
    /**
     * The views are bound by ButterKnife.bind in onCreate and stay null until then, so every init
     * step that touches a view must run after binding.
     */
    @BindView(R.id.activity_radio_content_view)
    RelativeLayout mContentView;
    @BindView(R.id.activity_radio_presets_rv)
    RecyclerView mPresetsRv;
    @BindView(R.id.activity_radio_start_stop_radio_btn)
    FrameLayout mPlayStopBtn;
    @BindView(R.id.activity_radio_play_icon)
    ImageView mPlayStopIcon;
    @BindView(R.id.activity_radio_previous_icon)
    ImageView mPreviousBtnIcon;
    @BindView(R.id.activity_radio_next_icon)
    ImageView mNextBtnIcon;
    @BindView(R.id.activity_radio_previous_station_btn)
    FrameLayout mPreviousBtn;
    @BindView(R.id.activity_radio_next_station_btn)
    FrameLayout mNextBtn;
    @BindView(R.id.activity_radio_sharing_button)
    FrameLayout mRadioSharingButton;
    @BindView(R.id.activity_radio_current_frequency_tv)
    TextView mCurrentFrequencyTv;
    @BindView(R.id.activity_radio_sharing_icon)
    ImageView mRadioSharingIcon;
    @BindView(R.id.activity_radio_material_toolbar_view)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.activity_radio_movable_view)
    RelativeLayout mMovableView;
    @BindView(R.id.activity_radio_current_frequency_tv_mzh_static_text)
    TextView mMhzStaticText;
    @BindView(R.id.activity_radio_sharing_preset_layout)
    FrameLayout mRadioSharingParentLayout;

    /**
     * Holds one FMFrequency per stored station, in the order of the headset's stations array. It
     * is handed to the adapter's constructor and to setNewData, and it is refilled in place rather
     * than replaced.
     */
    private ArrayList<FMFrequency> mFrequenciesList = new ArrayList<>();
    private RadioPresetsViewAdapter mRadioPresetsAdapter;
    private MaterialDialog mCancelAllChangesDialog, mFMSharingDialog;
    /**
     * isEditPresetsModeActive is set by onActivityLayoutGrayOut and cleared by
     * onActivityLayoutNormalState. wasMovedAnimatedBefore records that the keyboard lift has run
     * at least once, so the reset animation is skipped before that.
     */
    private boolean isEditPresetsModeActive = false, wasMovedAnimatedBefore = false;
    /**
     * Zero-based index of the last clicked preset; the packets send it plus one, and leaving edit
     * mode uses it to mark the playing preset.
     */
    private int currentPreset;
    /**
     * translationY offsets for mMovableView, in pixels: -200 moves the view up by 200 px while the
     * keyboard is open, and 0 puts it back.
     */
    private final int VIEW_TRANSITION_SIZE_TOP = -200, VIEW_TRANSITION_SIZE_BOTTOM = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: binding comes before any view work, and initRecyclerView creates the
        // adapter before checkFmStatus uses it at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);
        MiuiUtils.setMiuiStatusBarDarkMode(this, true);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initHeadsetListeners();
        initMaterialDialogs();
        initRecyclerView();
        initSoftKeyboardListener();
        hideSharingButtonForSpecificDevices();
        checkFmStatus();
    }

    @Override
    protected void onDestroy() {
        // Removes the three headset listeners added in initHeadsetListeners.
        super.onDestroy();
        removeHeadsetListeners();
    }

    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        // After the base class handles the change, the radio views are re-synced; in edit mode
        // checkFmStatus does nothing.
        super.onServiceStateChanged(headsetStateHelper);
        checkFmStatus();
    }

    @Override
    public void onFmSharingServiceStatusChanged(FMSharingService.FMSharingStatus fmSharingStatus) {
        // Once sharing is reported active, the waiting dialog from a start request is dismissed at
        // once instead of waiting for its 8000 ms timeout.
        if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            dismissFMSharingDialog();
        }

        // The sharing button takes one of three states: active (with a hint and a full refresh),
        // default when sharing is possible but off, or grayed out when sharing is not possible.
        if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, mRadioSharingButton, mRadioSharingIcon);
                mToolbarView.setHintTitleText(R.string.musicSharingSharingModeActivated);
                checkFmStatus();
            } else {
                FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        }
    }

    @Override
    public void onRadioPresetClick(int presetIndex) {
        // presetIndex is zero-based and FMPlayStation takes index plus one, so the first preset
        // (index 0) plays station 1. When the radio is off, the power-on packet goes first and the
        // play packet follows 2000 ms later. The delayed runnable reads currentPreset when it
        // runs, so a second click within those 2 s changes which station it plays.
        this.currentPreset = presetIndex;

        if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(currentPreset + 1));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(currentPreset + 1));
                }
            }, 2000);
        }
    }

    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        // Each settings response rebuilds the preset list from the returned FM station config.
        super.onSuccessSettings(headsetConfigsHelper);
        setNewDataToRecyclerView(headsetConfigsHelper);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onBackPressed() {
        // Back has three outcomes. In edit mode with unsaved changes, the keyboard is hidden and
        // the discard dialog is shown, unless it is already showing. In edit mode with no changes,
        // the adapter leaves edit mode at once. Outside edit mode, the activity finishes with a
        // fade.
        if (isEditPresetsModeActive) {
            if (mRadioPresetsAdapter.areThereAnyChangesInPresets()) {
                if (mCancelAllChangesDialog != null && !mCancelAllChangesDialog.isShowing()) {
                    forceCloseShowKeyboard();
                    mCancelAllChangesDialog.show();
                }
            } else {
                mRadioPresetsAdapter.setFlagForEditModeFalse();
                mRadioPresetsAdapter.cancelAllChanges();
                onActivityLayoutNormalState();
            }
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityLayoutGrayOut() {
        // Grays the controls and shows the Save text. The playing preset is marked with -1 as the
        // station argument, where the normal state passes currentPreset. The flag is set here, so
        // later checkFmStatus calls leave the gray styling alone until edit mode ends.
        setLayoutViewsGrayedOut();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(), -1);
        isEditPresetsModeActive = true;
    }

    @Override
    public void onActivityLayoutNormalState() {
        // setLayoutViewsDefault calls checkFmStatus while isEditPresetsModeActive is still true,
        // so that inner call returns without effect. The call at the end, after the flag is
        // cleared, is the one that refreshes the sharing, play/stop and frequency views.
        setLayoutViewsDefault();
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        isEditPresetsModeActive = false;
        mRadioPresetsAdapter.setFlagForEditModeFalse();
        mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(
                FMMusicFunctionalHelper.getCurrentPlayingFrequency(), currentPreset);
        checkFmStatus();
    }

    @Override
    public void onEmptyPresetLongClickSet(int stationID) {
        // A long click on an empty preset slot saves the currently playing frequency into the slot
        // with that station ID.
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSaveStation(stationID, FMMusicFunctionalHelper.getCurrentPlayingFrequency()));
    }

    @Override
    public void onInvalidPresetShowErrorText() {
        // Shows the invalid-station message as a red hint in the toolbar; the Save handler also
        // uses this when validation fails.
        mToolbarView.setHintTextColor(R.color.redError);
        mToolbarView.setHintTitleText(R.string.fmMiscInvalidStation);
        mToolbarView.showHintText();
    }

    @OnClick(R.id.activity_radio_previous_station_btn)
    protected void onPreviousBtnClick() {

        // Seeks downward only when the headset reports seeking as enabled; otherwise the tap just
        // powers the radio on, with no seek.
        if (HeadsetAudioUtils.isFMSeekEnabled(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSeek(FMSeek.SeekType.DOWN));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_start_stop_radio_btn)
    protected void onStartStopBtnClick() {

        // Four cases. Radio on and sharing: sharing is toggled off, a waiting dialog appears, and
        // the power-off packet follows 2000 ms later. Radio on without sharing: power off at once.
        // Radio off while music plays: switch from A2DP to FM instead of powering on. Otherwise:
        // power on.
        if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                showFMSharingDialog(R.string.fmSharingStoppingSharing);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
                    }
                }, 2000);
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
            }
        } else {
            if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            } else {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            }
        }
    }

    @OnClick(R.id.activity_radio_next_station_btn)
    protected void onNextBtnClick() {
        // Mirrors onPreviousBtnClick with an upward seek.
        if (HeadsetAudioUtils.isFMSeekEnabled(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSeek(FMSeek.SeekType.UP));
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
        }
    }

    @OnClick(R.id.activity_radio_sharing_button)
    protected void onShareBtnClick() {
        // When sharing is active, it is toggled off and a waiting dialog is shown. Otherwise, if
        // music is playing, the headset is first switched from A2DP to FM, and then sharing is
        // started the same way as when no music plays.
        if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
            showFMSharingDialog(R.string.fmSharingStoppingSharing);
        } else {
            if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
                startOrStopFMSharing();
            } else {
                startOrStopFMSharing();
            }
        }
    }

    private void initRecyclerView() {
        // The list is filled first, so the adapter starts with the stations already known. Nested
        // scrolling is turned off so the grid does not pass nested scroll events to a parent. The
        // grid is vertical with 3 columns, so presets 0–2 form the first row, 3–5 the second, and
        // so on.
        initFMFrequencies();
        mPresetsRv.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPresetsRv.setLayoutManager(gridLayoutManager);
        mRadioPresetsAdapter = new RadioPresetsViewAdapter(mFrequenciesList, this);
        mPresetsRv.setAdapter(mRadioPresetsAdapter);
        mPresetsRv.setNestedScrollingEnabled(false);
    }

    private void initMaterialToolbarView() {
        // The toolbar starts with a close icon and a hidden Save text; setLayoutViewsGrayedOut
        // shows Save in edit mode.
        mToolbarView.setLeftIconImageRes(R.drawable.ic_close);
        mToolbarView.setToolbarTitleText(R.string.homeSectionsFmRadio);
        mToolbarView.setRightTitleText(R.string.commonActionsSave);
        mToolbarView.setRightTitleTextColor(R.color.mandarin);
        mToolbarView.setRightTitleInvisible();

        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the left icon through onBackPressed, so it follows the same edit-mode and
                // discard rules as the system back key.
                onBackPressed();
            }
        });

        mToolbarView.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save works only when the adapter holds no invalid frequency. The changed
                // frequencies are written into the local FM station config together with the
                // selected station index. A SetSettings packet is then built from that same config
                // object, so the local update must come first. Finally the adapter marks its
                // changes as saved.
                if (!mRadioPresetsAdapter.isThereAnInvalidFMFrequency()) {
                    double[] changedFrequencies = FMMusicFunctionalHelper.convertListOfFrequenciesToArrayOfDouble(
                            mRadioPresetsAdapter.getChangedFrequencies());
                    mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig().setConfig(changedFrequencies, FMMusicFunctionalHelper.getSelectedStationIndex());
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getFMStationConfig()));
                    mRadioPresetsAdapter.saveAllChanges();
                } else {
                    onInvalidPresetShowErrorText();
                }
            }
        });
    }

    private void setNewDataToRecyclerView(HeadsetConfigsHelper headsetConfigsHelper) {
        // The old items are copied before clearing, because clear() empties the same list object
        // that the diff needs as its old side.
        ArrayList<FMFrequency> oldRadioList = new ArrayList<>(mFrequenciesList);
        mFrequenciesList.clear();

        // Each double from the config becomes one FMFrequency, keeping the array order; an empty
        // array leaves the list empty.
        for (double frequency : headsetConfigsHelper.getFMStationConfig().getStationsArray()) {
            mFrequenciesList.add(new FMFrequency(frequency));
        }

        // oldRadioList is a copy of the list before the update, so the diff runs from old to new.
        // setNewData must run before dispatchUpdatesTo so that the adapter already holds the new
        // items when the change events arrive.
        DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new FMStationDiffUtilCallback(oldRadioList, mFrequenciesList));
        mRadioPresetsAdapter.setNewData(mFrequenciesList);
        diffResult.dispatchUpdatesTo(mRadioPresetsAdapter);

        // When the radio is on, the playing preset is marked from the headset's FMRecord frequency
        // and station ID, not from FMMusicFunctionalHelper as in checkFmStatus.
        if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            FMRecord fmRecord = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
            mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(
                    fmRecord.getFrequency(), fmRecord.getStationID());
        }
    }

    private void initHeadsetListeners() {
        // Registers for sharing-status, settings-response and connected-channel callbacks;
        // removeHeadsetListeners removes the same three.
        mBluetoothHeadset.addFMSharingChangedListener(this);
        mBluetoothHeadset.addSettingsResponseListener(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void removeHeadsetListeners() {
        mBluetoothHeadset.removeFMSharingChangedListener(this);
        mBluetoothHeadset.removeSettingsResponseListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    private void initMaterialDialogs() {
        // Built once and reused by onBackPressed. Cancel only closes the dialog and keeps edit
        // mode and its edits. Discard reverts the adapter's edits and returns the screen to normal
        // state.
        mCancelAllChangesDialog = new MaterialDialog.Builder(this)
                .content(R.string.fmMiscDiscardAll)
                .negativeColor(ContextCompat.getColor(this, R.color.mandarin))
                .negativeText(R.string.commonActionsCancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.commonActionsDiscard)
                .positiveColor(ContextCompat.getColor(this, R.color.mandarin))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mRadioPresetsAdapter.cancelAllChanges();
                        onActivityLayoutNormalState();
                    }
                })
                .build();
    }

    private void forceCloseShowKeyboard() {
        // Called just before the discard dialog is shown, so the soft keyboard is not left open
        // over the dialog.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard if it is shown; a hidden keyboard stays hidden.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void initFMFrequencies() {
        // The list is cleared first and stays empty when the headset has no config helper yet or
        // no stations array, so the grid then starts with no presets.
        mFrequenciesList.clear();
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            double[] allFoundStationsArr = FMMusicFunctionalHelper.getStationsArray();
            if (allFoundStationsArr != null) {
                for (double aFrequencyDouble : allFoundStationsArr) {
                    mFrequenciesList.add(new FMFrequency(aFrequencyDouble));
                }
            }
        }
    }

    private void initSoftKeyboardListener() {
        // Runs on every layout pass. The keyboard height is estimated as the root view height
        // minus the bottom of the visible frame. Example: root 2000, visible bottom 1200 gives
        // 800, which is above 2000 × 0.15 = 300, so the view lifts by 200 px. A visible bottom of
        // 1900 gives 100, which is below 300, so the view returns to 0 if it was lifted before.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                mContentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = mContentView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    wasMovedAnimatedBefore = true;
                    mMovableView.animate().translationY(VIEW_TRANSITION_SIZE_TOP);
                } else {
                    if (wasMovedAnimatedBefore) {
                        mMovableView.animate().translationY(VIEW_TRANSITION_SIZE_BOTTOM);
                    }
                }
            }
        });
    }

    private void checkFmStatus() {
        // Does nothing in edit mode, so headset callbacks cannot overwrite the grayed-out controls
        // while presets are being edited.
        if (!isEditPresetsModeActive) {
            // The sharing button is shown active only when sharing is both active and possible.
            // Otherwise it shows the default or grayed-out state, and the toolbar hint is hidden.
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset) && HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, mRadioSharingButton, mRadioSharingIcon);
            } else {
                if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
                    FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton, mRadioSharingIcon);
                    mToolbarView.hideHintText();
                } else {
                    FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
                    mToolbarView.hideHintText();
                }
            }

            // With the radio on, the play/stop button shows as active and the playing preset is
            // marked. With the radio off, the button is made clickable and enabled again, and the
            // adapter's playing marks are cleared.
            if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayStopBtn, mPlayStopIcon);
                mRadioPresetsAdapter.searchForPlayingFrequencyInPresetListAndSetPlaying(FMMusicFunctionalHelper.getCurrentPlayingFrequency(),
                        FMMusicFunctionalHelper.getCurrentPlayingStationId());
            } else {
                FMMusicUIHelper.setRadioButtonNonActiveRadio(this, mPlayStopBtn, mPlayStopIcon);
                mPlayStopBtn.setClickable(true);
                mPlayStopBtn.setEnabled(true);
                mRadioPresetsAdapter.clearFMFrequencies();
            }
            // String.valueOf on the double gives text such as "98.5" for 98.5; a frequency of 0
            // gives "0.0", which setCurrentFrequency replaces.
            setCurrentFrequency(String.valueOf(FMMusicFunctionalHelper.getCurrentPlayingFrequency()));
        }
    }

    private void setCurrentFrequency(String frequency) {
        // Only the exact text "0.0" is replaced, by the fixed text "107.5"; any other value is
        // shown as it is.
        if (!frequency.equals("0.0")) {
            mCurrentFrequencyTv.setText(frequency);
        } else {
            mCurrentFrequencyTv.setText("107.5");
        }
    }

    private void showFMSharingDialog(int stringRes) {
        // A non-cancelable dialog with an indeterminate spinner. Each call builds a new dialog and
        // overwrites the field, so dismissFMSharingDialog can only reach the newest one.
        mFMSharingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringRes)
                .widgetColor(ContextCompat.getColor(this, R.color.mandarin))
                .progress(true, 0)
                .build();
        mFMSharingDialog.show();
        // If there is no response from the headset, dismiss the dialog after a timeout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissFMSharingDialog();
            }
        }, 8000);
    }

    private void dismissFMSharingDialog() {
        // Does nothing if no dialog has been built yet or the current one is already closed.
        if (mFMSharingDialog != null) {
            if (mFMSharingDialog.isShowing()) {
                mFMSharingDialog.cancel();
            }
        }
    }

    private void startOrStopFMSharing() {
        // With the radio off, the power-on packet and the dialog go out first, and the sharing
        // toggle follows 2000 ms later. With the radio on, the toggle is sent at once. Both paths
        // show the "initiating" message.
        if (!HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                }
            }, 2000);
        } else {
            showFMSharingDialog(R.string.fmSharingInitiatingSharing);
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
        }
    }

    /**
     * Helper - hide sharing button for devices that have no supported sharing channels
     */
    private void hideSharingButtonForSpecificDevices() {
        // The sharing layout is hidden only when a config exists and its PPF config lists zero
        // supported channels. Without a config helper, the button stays visible.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size() == 0) {
            mRadioSharingParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In this method we do custom color setting to views.
     */
    private void setLayoutViewsGrayedOut() {
        // In edit mode the frequency and MHz texts turn warm grey, and all four controls are
        // grayed out: play/stop uses the full gray-out helper, while previous and next use the
        // plain one.
        mCurrentFrequencyTv.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));
        mMhzStaticText.setTextColor(ContextCompat.getColor(this, R.color.warmGrey));

        FMMusicUIHelper.setSharingButtonGrayedOut(this, mRadioSharingButton, mRadioSharingIcon);
        FMMusicUIHelper.setFullRadioButtonGrayedOutState(this, mPlayStopBtn, mPlayStopIcon);
        FMMusicUIHelper.setRadioButtonGrayedOutState(this, mPreviousBtn, mPreviousBtnIcon);
        FMMusicUIHelper.setRadioButtonGrayedOutState(this, mNextBtn, mNextBtnIcon);
        mToolbarView.setRightTitleVisible();
    }

    /**
     * In this method we do default coloring of views
     */
    private void setLayoutViewsDefault() {
        // Restores the dark text colours and the previous/next button styles, then hides the Save
        // text again.
        mCurrentFrequencyTv.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));
        mMhzStaticText.setTextColor(ContextCompat.getColor(this, R.color.darkGrayElements));

        checkFmStatus();
        FMMusicUIHelper.setRadioButtonDefaultState(this, mPreviousBtn, mPreviousBtnIcon);
        FMMusicUIHelper.setRadioButtonDefaultState(this, mNextBtn, mNextBtnIcon);
        mToolbarView.setRightTitleInvisible();
        // Play/stop is always enabled and made clickable here, whereas checkFmStatus does this
        // only in its radio-off branch.
        mPlayStopBtn.setEnabled(true);
        mPlayStopBtn.setClickable(true);
    }

    @Override
    public void onChannelConnected(O2OConnectivityService service) {
        // A connection on channel A sets the sharing button to its default state without checking
        // isAbleToShare, unlike checkFmStatus; other channels change the button only in the case
        // noted below.
        if (service.getChannel() == Channel.A) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton,mRadioSharingIcon);
        } else {
            // a call on a channel beyond the first also resets the sharing button to its default state
            if (BluetoothUtils.getActiveCallChannelIndex() > 1){
                FMMusicUIHelper.setSharingButtonDefaultState(this, mRadioSharingButton,mRadioSharingIcon);
            }
        }
    }
}
