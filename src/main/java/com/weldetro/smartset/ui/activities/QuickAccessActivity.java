/*
 * Full-screen quick-access screen for a connected headset. It shows an intercom or DMC fragment
 * chosen from the headset settings, phone shortcuts (speed dial, redial, voice dial), and an audio
 * section that switches between local music and the headset's FM radio, with a shared share
 * button. Local music goes through the AIDLDumper singleton once the player service is bound.
 * Radio, calls and sharing are packets sent with PacketHandler. Headset events arrive through the
 * listener interfaces and BaseActivity overrides, and each handler rebuilds button states from
 * HeadsetStateHelper and HeadsetAudioUtils. isRadioModeOn decides whether play, next, previous and
 * share act on radio or music, and a few flags hold actions back until the next service state
 * update.
 */
package com.weldetro.smartset.ui.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.anthonycr.grant.PermissionsResultAction;
import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.packet.PacketHandler;
import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.fm.FMA2DPSwitchToogle;
import com.weldetro.bluetooth.packet.messeges.fm.FMPlayStation;
import com.weldetro.bluetooth.packet.messeges.fm.FMPower;
import com.weldetro.bluetooth.packet.messeges.fm.FMSharingToogle;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartChannelCall;
import com.weldetro.bluetooth.packet.messeges.intercom.ICStartConference;
import com.weldetro.bluetooth.packet.messeges.music.MusicShareStartStop;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneRedial;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneSpeedDial;
import com.weldetro.bluetooth.packet.messeges.phone.PhoneVoiceDial;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.StateType;
import com.weldetro.bluetooth.packet.messeges.services.modules.ICRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.MusicSharingRecord;
import com.weldetro.bluetooth.packet.messeges.services.modules.O2OConnectivityService;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.weldetro.smartset.listener.OnBluetoothFragmentUpdateChannelsState;
import com.weldetro.smartset.listener.OnCallOrConferenceStartClickListener;
import com.weldetro.smartset.listener.OnChannelStateListener;
import com.weldetro.smartset.listener.OnDMCInterectionListener;
import com.weldetro.smartset.music.AIDLDumper;
import com.weldetro.smartset.music.PlayerServiceAIDL;
import com.weldetro.smartset.music.model.MediaLibrary;
import com.weldetro.smartset.music.model.SongBean;
import com.weldetro.smartset.music.service.PlayerService;
import com.weldetro.smartset.ui.fragments.DMCFragment;
import com.weldetro.smartset.ui.fragments.IntercomFragment;
import com.weldetro.smartset.utils.AppConstants;
import com.weldetro.smartset.utils.BluetoothUtils;
import com.weldetro.smartset.utils.ContactsUtils;
import com.weldetro.smartset.utils.FMMusicFunctionalHelper;
import com.weldetro.smartset.utils.FMMusicUIHelper;
import com.weldetro.smartset.utils.HeadsetAudioUtils;
import com.weldetro.smartset.utils.NightModeHelper;
import com.weldetro.smartset.utils.PermissionUtils;
import com.weldetro.smartset.utils.RidingModePhoneSectionHelper;
import com.weldetro.smartset.utils.SharedPreferenceUtils;
import com.weldetro.smartset.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/**
 * Registers itself for battery, FM sharing, unicast, range-rider and connected-channel events in
 * addBluetoothHeadsetListeners and removes itself in onDestroy. mBluetoothHeadset,
 * mBluetoothHelper and mNightModeHelper are not declared here, so they come from BaseActivity.
 */
public class QuickAccessActivity extends BaseActivity implements BatteryStatusListener,
        OnCallOrConferenceStartClickListener,
        FMSharingListener, OnRangeRidersListener, UnicastRiderListener, OnBluetoothFragmentUpdateChannelsState, ConnectedChannelsListener {

    private final String LOG_TAG = QuickAccessActivity.class.getSimpleName();

    /**
     * Filled once from the cached battery status in setupBatteryView, then updated on each
     * onBatteryStatusChange.
     */
    @BindView(R.id.battery_view)
    BatteryView batteryView;
    // speed dial
    @BindView(R.id.speed_dial_icon)
    ImageView speedDialIcon;
    @BindView(R.id.speedDialTextView)
    TextView speedDialTextView;

    /**
     * Recall flags are set per channel by onSetRecallFlag. triggerICDMCSectionStateChanged reads
     * them on the first update that is neither connecting nor active, sends a call for each
     * flagged channel and then clears all three.
     */
    private boolean doRecallOnChannelA;
    private boolean doRecallOnChannelB;
    private boolean doRecallOnChannelC;
    /**
     * Holds the latest dialog from showProgressDialog. It closes when its 15-second runnable fires
     * or when the next device state update cancels it.
     */
    private MaterialDialog mMusicProgressDialog;
    /**
     * The manager and both fragment instances are created once in initDMCBluetoothFragments and
     * reused on every swap in loadFragment.
     */
    private FragmentManager mFragmentManager;
    private Fragment mFragmentIntercom, mFragmentDMC;
    // media player
    private PlayerServiceAIDL playerService;
    private Intent serviceIntent;
    /**
     * Singleton wrapper for the music player service. Every play, pause, next, previous and
     * playlist query goes through it, and it gets the service binder in onServiceConnected.
     */
    private AIDLDumper dumper;
    /**
     * Posted 15 seconds after a progress dialog is shown and removed early when a device update
     * arrives. The isFinishing check stops it dismissing a dialog while the activity is being torn
     * down.
     */
    public Runnable mProgressDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMusicProgressDialog != null && !isFinishing()) {
                mMusicProgressDialog.dismiss();
            }
        }
    };

    /**
     * The DMCFragment instance cast to its listener interface. DMC events are forwarded to it even
     * while the intercom fragment is the one shown.
     */
    private OnDMCInterectionListener mOnDMCInterectionListener;

    /**
     * Created lazily in registerServiceBroadcast and set back to null after unregistering in
     * onDestroy.
     */
    private ServiceBroadcastReceiver mServiceBroadcastReceiver;
    private Channel firstChannelConference, secondChannelConference;
    /**
     * The IntercomFragment instance, cast in initDMCBluetoothFragments. It receives channel state,
     * pairing state and the button enable/disable calls.
     */
    private OnChannelStateListener channelStateListener;
    /**
     * One-based preset number. It is resynced from the headset with getLastPresetId after start
     * and after each radio-mode update, and the next/previous helpers step it within 1 to 6.
     */
    private int lastStation;

    /**
     * One share button serves both features: in radio mode it toggles FM sharing, otherwise it
     * toggles music sharing.
     */
    @BindView(R.id.share_btn)
    FrameLayout shareBtnView;
    @BindView(R.id.share_icon)
    ImageView shareIconView;

    @BindView(R.id.radio_btn)
    FrameLayout radioBtnView;
    @BindView(R.id.radio_icon)
    ImageView radioIconView;

    @BindView(R.id.music_btn)
    FrameLayout mMusicBtn;
    @BindView(R.id.music_icon)
    ImageView mMusicIcon;
    /**
     * Play/pause acts on the radio or on local music depending on isRadioModeOn.
     */
    @BindView(R.id.play_btn)
    FrameLayout mPlayPauseBtn;
    @BindView(R.id.play_icon)
    ImageView mPlayPauseIcon;
    @BindView(R.id.next_icon)
    ImageView nextIconView;
    @BindView(R.id.previous_icon)
    ImageView previousIconView;

    /**
     * Hidden by initLayoutRegardingIntercomAvailability for devices with neither Bluetooth
     * intercom nor DMC.
     */
    @BindView(R.id.activity_quick_access_intercom_layout)
    LinearLayout mIntercomLayout;
    @BindView(R.id.activity_quick_access_audio_layout)
    LinearLayout mAudioLayout;
    /**
     * Radio/music selector row, also hidden when such a device has no FM.
     */
    @BindView(R.id.activity_quick_access_mode_change_layout)
    LinearLayout mModeChangeLayout;
    @BindView(R.id.activity_quick_access_album_art)
    RoundedImageView mFreecomOneAlbumArt;
    @BindView(R.id.activity_quick_access_song_name)
    TextView mFreecomOneSongName;
    @BindView(R.id.activity_quick_access_artist_name)
    TextView mFreecomOneArtistName;
    @BindView(R.id.activity_quick_access_sharing_parent_layout)
    FrameLayout mSharingButtonParentLayout;
    /**
     * Song and radio details shown only on devices without Bluetooth support. The radio and music
     * buttons switch between the FM info and music info children.
     */
    @BindView(R.id.activity_quick_access_freecom_1_info_layout)
    RelativeLayout mFreecomOneInfoLayout;
    @BindView(R.id.activity_quick_access_freecom_1_radio_info_layout)
    RelativeLayout mFreecomOneFMInfoLayout;
    @BindView(R.id.activity_quick_access_freecom_1_radio_info_frequency)
    TextView mFreecomOneFMInfoFrequency;
    @BindView(R.id.activity_quick_access_freecom_1_radio_info_mhz_text)
    TextView mFreecomOneFMMhzText;
    @BindView(R.id.activity_quick_access_freecom_1_music_info_layout)
    RelativeLayout mFreecomOneMusicInfoLayout;
    /**
     * Replaces the mode row and the small info layout for devices without Bluetooth support and
     * without FM, showing a larger album art.
     */
    @BindView(R.id.activity_quick_access_freecom_1_without_fm_info_layout)
    RelativeLayout mFreecomOneWithoutFmMusicLayout;
    @BindView(R.id.activity_quick_access_big_album_art)
    RoundedImageView mFreecomOneWithoutFmBigAlbumArt;
    @BindView(R.id.activity_quick_access_big_song_name)
    TextView mFreecomOneWithoutFmSongNameTv;
    @BindView(R.id.activity_quick_access_big_artist_name)
    TextView mFreecomOneWithoutFmAuthorName;
    /**
     * Decides what the speed dial button does: open SpeedDialActivity to pick a contact when
     * false, or send the speed dial packet when true.
     */
    private boolean isHotDialContactSet = false;
    /**
     * Passed to SpeedDialActivity as an extra when true, and set from the contacts permission
     * checks.
     */
    private boolean wasPermissionGranted = false;
    /**
     * Must be true before the player service is bound and before next, previous or share act on
     * music.
     */
    private boolean permissionExternalGranted = false;
    /**
     * Kept so the permission-denied callback can still show the raw number on the speed dial
     * label.
     */
    private String mHotDialNumber;

    @BindView(R.id.activity_quick_access_main_layout)
    RelativeLayout mParentLayout;
    /**
     * Main-thread handler that schedules and cancels mProgressDialogRunnable.
     */
    private Handler mProgressDialogHandler = new Handler();

    @BindView(R.id.next_btn)
    FrameLayout mNextBtn;
    @BindView(R.id.previous_btn)
    FrameLayout mPrevBtn;

    /**
     * Set when play is pressed in radio mode while music is active. The next service state update
     * then powers FM on, closes the progress dialog and clears the flag.
     */
    private boolean startRadioOnNextDeviceServiceChange = false;
    /**
     * True after onClickRadioBtn and false after a music-button click that gets past the sharing
     * check. It routes play, next, previous and share.
     */
    private boolean isRadioModeOn = false;
    /**
     * When true and a radio-mode update reports FM active, an FM sharing toggle is sent and the
     * flag is cleared.
     */
    private boolean startFMSharing = false;
    /**
     * Tracked by checkPairingState so the rider-busy dialog is not raised while a channel is
     * pairing.
     */
    private boolean isPairing = false;
    private AudioManager mAudioManager;
    /**
     * Null until headset settings are received. Every layout choice that reads it does nothing
     * while it is null.
     */
    private PPFConfig mDeviceConfig;
    private MaterialDialog mFMSharingDialog;
    /**
     * Started on each intercom connecting state and cancelled when the state becomes active or the
     * screen pauses. If it runs the full AppConstants delay, the rider-busy dialog appears. It
     * ticks every second, but onTick does nothing.
     */
    CountDownTimer mICConnectionTimeOutTimer = new CountDownTimer(AppConstants.BLUETOOTH_UNSUCCESFULL_CALL_DELAY_FOR_TIMER, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Shows the dialog only while this window has focus, so not while another window or
            // dialog covers it.
            if (hasWindowFocus()) {
                if (!isPairing) {
                    showUnsuccessfulBluetoothCallDialog(SharedPreferenceUtils.getLastClickedChannel(getApplicationContext()));
                }
            }
        }
    };

    /**
     * Order matters here. Views must be bound before any helper touches them, mDeviceConfig must
     * be loaded before the layout code reads it, and dumper must exist before the hot dial check
     * (which may bind the service) or the music button setup (which reads the playlist).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_access);
        ButterKnife.bind(this);
        initPPFConfig();
        setupBatteryView();
        initDMCBluetoothFragments();
        initServiceForMediaPlayer();
        checkHotDialNumberAvailability();
        addBluetoothHeadsetListeners();
        registerServiceBroadcast();
        setEnableDisableSharingMode();
        setQuickAccessScreenAlwaysOn();

        // Device-specific layout and the frequency label need settings, so they are skipped until
        // onSuccessSettings when those are absent.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            initLayoutRegardingIntercomAvailability();
            setCurrentPlayingFrequencyForFreecom();
        }

        // Starts in the section the headset is already in: radio when the state is FM active,
        // music for any other known state.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getStateType() == StateType.fmStateActive) {
                onClickRadioBtn();
            } else {
                onClickMusicBtn();
            }
        }
        // Then syncs the play icon and share button for FM and reads the current preset into
        // lastStation.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            checkFMStateOnActivityStart();
        }
        mNightModeHelper = new NightModeHelper(this, R.style.AppTheme_NoTitle);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Leaves mDeviceConfig unchanged when settings have not arrived yet.
     */
    private void initPPFConfig() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            mDeviceConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig();
        }
    }

    /**
     * Applies only to a known config with neither Bluetooth support nor DMC. It hides the intercom
     * area and share button and shows the info layout, and without FM it swaps in the large music
     * layout instead. Nothing here makes the hidden views visible again.
     */
    private void initLayoutRegardingIntercomAvailability() {
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport() && !mDeviceConfig.isHasDMC()) {
            mIntercomLayout.setVisibility(View.GONE);
            mSharingButtonParentLayout.setVisibility(View.GONE);
            mFreecomOneInfoLayout.setVisibility(View.VISIBLE);
            if (!mDeviceConfig.isHasFM()) {
                mModeChangeLayout.setVisibility(View.GONE);
                mFreecomOneInfoLayout.setVisibility(View.GONE);
                mFreecomOneWithoutFmMusicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes the speed dial label whenever the screen comes back to the front. This path reads
     * contacts only when the permission is already held and never prompts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkHotDialFromBackground();
    }

    /**
     * Stops the connection timeout so the busy dialog cannot fire while the screen is not in
     * front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mICConnectionTimeOutTimer.cancel();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBatteryStatusChange(BatteryStatus.Status status) {
        batteryView.setBatteryStatus(status);
    }

    /**
     * Settings have arrived or changed: reload the device config and layout, pick the intercom or
     * DMC fragment, and recheck the hot dial contact.
     */
    @Override
    public void onSuccessSettings(HeadsetConfigsHelper headsetConfigsHelper) {
        super.onSuccessSettings(headsetConfigsHelper);
        initPPFConfig();
        initLayoutRegardingIntercomAvailability();
        setCurrentPlayingFrequencyForFreecom();

        checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());
        checkHotDialNumberAvailability();
        // Takes the config straight from the helper passed in, then applies the layout and
        // frequency label again with it.
        mDeviceConfig = headsetConfigsHelper.getPPFConfig();
        initLayoutRegardingIntercomAvailability();
        setCurrentPlayingFrequencyForFreecom();
    }

    /**
     * Undoes the receiver and headset listener registration done in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReciever();
        removeBluetoothHeadsetListeners();
    }

    /**
     * Only runs once settings are known. In intercom mode it updates channels, recalls and the
     * pairing flag; in DMC mode it forwards mute-group and bridge state to the DMC fragment. The
     * audio section is refreshed in both modes.
     */
    @Override
    public void onServiceStateChanged(HeadsetStateHelper headsetStateHelper) {
        super.onServiceStateChanged(headsetStateHelper);
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()) {
                triggerICDMCSectionStateChanged(headsetStateHelper);
                checkPairingState(headsetStateHelper.getStateType());
            } else {
                mOnDMCInterectionListener.onMuteGroupChangeStateListener(headsetStateHelper.getDMCRecord().getState());
                mOnDMCInterectionListener.onBridgeChangeStateListener(headsetStateHelper);
            }
            triggerFMMusicSectionStateChanged(headsetStateHelper);
        }
    }

    /**
     * The unicast, range and grouping callbacks are forwarded unchanged to the DMC fragment,
     * whichever fragment is on screen.
     */
    @Override
    public void onUnicastRiderStarted(DMCUnicastService dmcUnicastService) {
        mOnDMCInterectionListener.onUnicastChangeListener(dmcUnicastService);
    }

    @Override
    public void onRangeRidersId(List<Integer> list) {
        mOnDMCInterectionListener.onRidersRangeChangeListener(list);
    }

    @Override
    public void onGroupingRecordListenerConnected(GroupingRecord groupingRecord) {
        super.onGroupingRecordListenerConnected(groupingRecord);
        mOnDMCInterectionListener.onGroupRecordGhangeListener(groupingRecord.getRiderList());
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
    }

    @Override
    public void onDeviceConnecting() {
    }

    @Override
    public void onError(Exception e) {
    }

    /**
     * Called by the intercom fragment when a conference has only one active rider, so a plain call
     * on that channel is started instead.
     */
    @Override
    public void onConferenceWithOneActiveRiderStart(Channel channel) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartChannelCall(channel));
    }

    /**
     * Marks a channel to be called again after the current intercom state ends. Any value other
     * than A, B or C sets nothing.
     */
    @Override
    public void onSetRecallFlag(Channel channel) {
        switch (channel) {
            case A:
                doRecallOnChannelA = true;
                break;
            case B:
                doRecallOnChannelB = true;
                break;
            case C:
                doRecallOnChannelC = true;
                break;
        }
    }

    /**
     * Asks the headset to start a conference between the two channels chosen in the fragment.
     */
    @Override
    public void onConferenceStart(Channel firstChannel, Channel secondChannel) {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new ICStartConference(firstChannel, secondChannel));
    }

    @Override
    public void onDisconnectStatusListenner(DisconnectService.DisconnectStatus disconnectStatus) {
        super.onDisconnectStatusListenner(disconnectStatus);
    }

    @Override
    public void onFmSharingServiceStatusChanged(FMSharingService.FMSharingStatus fmSharingStatus) {
        // Close the FM sharing dialog once FM sharing is active
        if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
            dismissFMSharingDialog();
        }

        // When sharing is impossible, only the share button is grayed and the music button keeps
        // its current look.
        if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonGrayedOutState(this, mMusicBtn, mMusicIcon);
            } else {
                FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonDefaultState(this, mMusicBtn, mMusicIcon);
            }
        } else {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        }
    }

    /**
     * Channel status is only pushed to the intercom fragment when DMC mode is off.
     */
    @Override
    public void onUpdateChannelsState() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!mBluetoothHeadset.getHeadsetConfigsHelper().getPackTalkToogleConfig().isDMCModeEnabled()) {
                checkBluetoothFragmentChannelsStatusState(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
            }
        }
    }

    /**
     * Pairing state goes to the intercom fragment only while it is visible, since the DMC fragment
     * may be shown instead.
     */
    @Override
    public void onChannelConnected(O2OConnectivityService o2OConnectivityService) {
        if (mFragmentIntercom.isVisible()) {
            channelStateListener.channelPairingStateActive(o2OConnectivityService);
        }

        // after first connect we must enable sharing button
        if (o2OConnectivityService.getChannel() == Channel.A) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
            /* if there is active channel C and we connect B we must make sharing available
        after connect otherwise we must keep it grayed out */
        } else if (BluetoothUtils.getActiveCallChannelIndex() > 1) {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
        }
    }

    /**
     * Without a stored contact this opens the picker, and the chosen number comes back through
     * onActivityResult. With one, the headset dials it.
     */
    @OnClick(R.id.speed_dial_btn)
    protected void onClickSpeedDialBtn() {
        if (!isHotDialContactSet) {
            startHotDialActivity();
        } else {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneSpeedDial());
        }
    }

    @OnClick(R.id.redial_btn)
    protected void onRedialButtonClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneRedial());
    }

    @OnClick(R.id.voice_dial_btn)
    protected void onVoiceButtonClick() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new PhoneVoiceDial());
    }

    @OnClick(R.id.close_btn)
    protected void onCloseBtnClick() {
        onBackPressed();
    }

    /**
     * Closes the screen with a fade instead of the default transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Also called from onCreate and from device updates. While music sharing is active it returns
     * early, so the screen stays in its current mode.
     */
    @OnClick(R.id.music_btn)
    protected void onClickMusicBtn() {
        // do nothing if sharing is active
        if (isSharingModeActivated()) {
            return;
        }
        // set music mode
        isRadioModeOn = false;
        setMusicBtnsStates();
        setupViewsForMusicOrFMSection(true);

        if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            FMMusicUIHelper.setMusicButtonActiveMusic(this, mPlayPauseBtn, mPlayPauseIcon);
        } else {
            FMMusicUIHelper.setMusicButtonStateNonActiveMusic(this, mPlayPauseBtn, mPlayPauseIcon);
        }
        // On devices without Bluetooth support, shows song details in place of the radio
        // frequency.
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            mFreecomOneFMInfoLayout.setVisibility(View.GONE);
            mFreecomOneMusicInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also called from onCreate, device updates and the share button. Unlike the music button it
     * has no sharing guard.
     */
    @OnClick(R.id.radio_btn)
    protected void onClickRadioBtn() {
        isRadioModeOn = true;
        setupViewsForMusicOrFMSection(false);

        // With FM on, the play icon shows the active radio, and while FM sharing is on the music
        // button is grayed out.
        if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, shareBtnView, shareIconView);
                FMMusicUIHelper.setMusicButtonGrayedOutState(this, mMusicBtn, mMusicIcon);
            }
        } else {
            FMMusicUIHelper.setRadioButtonNonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
        }
        if (!HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        }
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            mFreecomOneMusicInfoLayout.setVisibility(View.GONE);
            mFreecomOneFMInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same button plays or pauses whichever source the screen is in.
     */
    @OnClick(R.id.play_btn)
    protected void onPlayPauseClick() {
        if (isRadioModeOn) {
            playPauseRadioModeInteraction();
        } else {
            playPauseMusicModeInteraction();
        }
    }

    /**
     * In radio mode with FM off, the first press powers FM on instead of changing station. In
     * music mode it does nothing without storage permission, during a call on channel B or C, or
     * while the headset is disconnected.
     */
    @OnClick(R.id.next_btn)
    protected void onNextClick() {
        if (isRadioModeOn) {
            if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
                playNextRadioStation();
            } else {
                setRadioActive();
            }
        } else {
            if (!permissionExternalGranted) {
                return;
            }
            if (BluetoothUtils.isActiveCallWithChannel(Channel.B) || BluetoothUtils.isActiveCallWithChannel(Channel.C)) {
                return;
            }

            if (mBluetoothHeadset.isConnected()) {
                dumper.next();
            }
        }
    }

    /**
     * Mirror of onNextClick, stepping down the presets or the playlist.
     */
    @OnClick(R.id.previous_btn)
    protected void onPreviousClick() {
        if (isRadioModeOn) {
            if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
                playPreviousRadioStation();
            } else {
                setRadioActive();
            }
        } else {
            if (!permissionExternalGranted) {
                return;
            }
            if (BluetoothUtils.isActiveCallWithChannel(Channel.B) || BluetoothUtils.isActiveCallWithChannel(Channel.C)) {
                return;
            }

            if (mBluetoothHeadset.isConnected()) {
                dumper.previous();
            }
        }
    }

    /**
     * In radio mode there are three cases. Active FM sharing is stopped. Active music is first
     * switched to FM, then sharing starts and the screen goes to radio. Otherwise sharing starts,
     * powering FM on if needed.
     */
    @OnClick(R.id.share_btn)
    protected void onShareMusicBtnClick() {
        if (isRadioModeOn) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                showFMSharingDialog(R.string.fmSharingStoppingSharing);
            } else if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
                startOrStopFMSharing();
                onClickRadioBtn();
            } else {
                startOrStopFMSharing();
            }
        } else {
            if (!permissionExternalGranted) {
                return;
            }
            if (!mBluetoothHeadset.isConnected()) {
                return;
            }

            // The player takes audio focus before music sharing is toggled.
            dumper.requestFocus();
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new MusicShareStartStop());

            // The dialog text is chosen from the sharing status read right after the packet is
            // sent, before the headset answers: ACTIVE means it is stopping, IDLE means it is
            // starting, and any other status shows no dialog.
            if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
                if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                        getMusicSharingRecord().getSharingStatus() == MusicSharingRecord.SharingStatus.ACTIVE) {
                    showProgressDialog(R.string.musicSharingStoppingMusicSharing);
                } else if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getMusicSharingRecord().getSharingStatus() == MusicSharingRecord.SharingStatus.IDLE) {
                    showProgressDialog(R.string.musicSharingInitiatingMusicSharing);
                }
            }
        }
    }

    /**
     * Updates the play/pause icon and the current song only while the player service is bound.
     * Sharing and radio buttons are refreshed whenever the headset state is known.
     */
    private void setMusicBtnsStates() {
        if (playerService != null) {
            if (dumper != null && dumper.isPlaying()) {
                setPauseBtnState();
            } else {
                setPlayBtnState();
            }
            // Shows the song at the player's current index when that index is set (not -1) and the
            // playlist is non-empty.
            if (dumper.getIndex() != -1 && dumper.getPlayList() != null && dumper.getPlayList().size() > 0) {
                this.refreshSong(dumper.getPlayList().get(dumper.getIndex()));
            }
        }
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            initSharingMode();
            checkSharingMusicModeStatus(mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper());
        }
    }

    /**
     * Each add here is paired with a remove in removeBluetoothHeadsetListeners, called from
     * onDestroy.
     */
    private void addBluetoothHeadsetListeners() {
        mBluetoothHeadset.addBatteryStatusListener(this);
        mBluetoothHeadset.addFMSharingChangedListener(this);
        mBluetoothHeadset.addUnicastRiderListener(this);
        mBluetoothHeadset.addOnRangeRidersListeners(this);
        mBluetoothHeadset.addConnectedChannelsListener(this);
    }

    private void removeBluetoothHeadsetListeners() {
        mBluetoothHeadset.removeBatteryStatusListener(this);
        mBluetoothHeadset.removeFMSharingChangedListener(this);
        mBluetoothHeadset.removeUnicastRiderListener(this);
        mBluetoothHeadset.removeOnRangeRidersdListener(this);
        mBluetoothHeadset.removeConnectedChannelsListener(this);
    }

    /**
     * Shows the cached battery status at start-up, when the headset is connected and a status has
     * already been received.
     */
    private void setupBatteryView() {
        if (mBluetoothHeadset.isConnected() && mBluetoothHeadset.getServiceMessagesHandler() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus() != null) {
            if (batteryView != null) {
                batteryView.setBatteryStatus(mBluetoothHeadset.getServiceMessagesHandler().getBatteryStatus().getStatus());
            }
        }
    }

    /**
     * Binds the player service at once when read-storage permission is held. Otherwise it asks,
     * binds on grant, and on denial only re-reads the current permission state.
     */
    private void requestExternalStoragePermission() {
        if (PermissionUtils.checkReadExternalStoragePermission(this)) {
            permissionExternalGranted = true;
            checkServiceStatus();
        } else {
            PermissionUtils.askExternalStoragePermission(this, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    permissionExternalGranted = true;
                    checkServiceStatus();
                }

                @Override
                public void onDenied(String permission) {
                    permissionExternalGranted = PermissionUtils.checkReadExternalStoragePermission(QuickAccessActivity.this);
                }
            });
        }
    }

    /**
     * Binds through the application context, so the binding belongs to the application rather than
     * this activity. BIND_AUTO_CREATE starts the service if it is not running, and each call makes
     * a new bind request.
     */
    private void startService() {
        serviceIntent = new Intent(getApplicationContext(), PlayerService.class);
        getApplicationContext().bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void checkServiceStatus() {
        if (permissionExternalGranted) {
            startService();
        }
    }

    /**
     * commitAllowingStateLoss lets a settings callback swap fragments even after state has been
     * saved, without an IllegalStateException. Such a swap can be lost if the activity is later
     * restored.
     */
    protected void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The result comes back to onActivityResult under SET_SPEED_DIAL_REQUEST_CODE.
     */
    private void startHotDialActivity() {
        Intent intent = new Intent(this, SpeedDialActivity.class);
        intent.putExtra(AppConstants.SPEED_DIAL_MODE, true);
        if (wasPermissionGranted) {
            intent.putExtra(AppConstants.WAS_PERMISSION_GRANTED, true);
        }
        startActivityForResult(intent, AppConstants.SET_SPEED_DIAL_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_no_change);
    }

    /**
     * if hot dial number is not set.
     */
    private void setSpeedDialIconNoContactSet() {
        RidingModePhoneSectionHelper.setSpeedDialIconToPlusAndTextToDefault(speedDialIcon, speedDialTextView, this);
        isHotDialContactSet = false;
    }

    /**
     * if hot dial number is set.
     */
    private void setSpeedDialIconContactSet(String contactNameOrNumber) {
        RidingModePhoneSectionHelper.setSpeedDialIconToPhoneAndHotDialContactSet(contactNameOrNumber, speedDialIcon, speedDialTextView);
        isHotDialContactSet = true;
    }

    /**
     * With settings known and a hot dial number stored, it checks all needed permissions. If any
     * is missing, it asks, and on grant requests storage permission and calls itself again. That
     * second pass takes the granted branch and shows the contact name, or the raw number when no
     * contact matches. On denial the raw number is shown. With no number stored, the plus icon
     * shows and storage permission is still requested.
     */
    private void checkHotDialNumberAvailability() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!TextUtils.isEmpty(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber())) {
                mHotDialNumber = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
                if (!PermissionUtils.checkAllPermission(this)) {
                    // ask for permissions only if hot dial contact is set and device settings is received.
                    PermissionUtils.askAllNecesseryPermission(this, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            wasPermissionGranted = true;
                            requestExternalStoragePermission();
                            checkHotDialNumberAvailability();
                        }

                        @Override
                        public void onDenied(String permission) {
                            setSpeedDialIconContactSet(mHotDialNumber);
                            wasPermissionGranted = false;
                        }
                    });
                } else {
                    requestExternalStoragePermission();
                    wasPermissionGranted = true;
                    String contactName = ContactsUtils.getContactName(mHotDialNumber, this);
                    if (!TextUtils.isEmpty(contactName)) {
                        setSpeedDialIconContactSet(contactName);
                    } else {
                        setSpeedDialIconContactSet(mHotDialNumber);
                    }
                }
            } else {
                setSpeedDialIconNoContactSet();
                requestExternalStoragePermission();
            }
        } else {
            setSpeedDialIconNoContactSet();
        }
    }

    /**
     * Lighter check used on resume: it never prompts. Without contacts permission the current
     * label is left as it is.
     */
    private void checkHotDialFromBackground() {
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            if (!TextUtils.isEmpty(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber())) {
                String phoneNumber = mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().getPhoneNumber();
                if (PermissionUtils.checkReadContactsPermission(this)) {
                    wasPermissionGranted = true;
                    String contactName = ContactsUtils.getContactName(phoneNumber, this);
                    if (!TextUtils.isEmpty(contactName)) {
                        setSpeedDialIconContactSet(contactName);
                    } else {
                        setSpeedDialIconContactSet(phoneNumber);
                    }
                }
            } else {
                setSpeedDialIconNoContactSet();
            }
        } else {
            setSpeedDialIconNoContactSet();
        }
    }

    /**
     * Handles a deferred radio start first, so FM power is requested only once the headset has
     * answered the earlier audio switch. After that the normal music/radio handling runs.
     */
    private void triggerFMMusicSectionStateChanged(HeadsetStateHelper headsetStateHelper) {
        if (startRadioOnNextDeviceServiceChange) {
            setRadioActive();
            if (mMusicProgressDialog != null && mMusicProgressDialog.isShowing()) {
                mMusicProgressDialog.cancel();
                mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
            }
            startRadioOnNextDeviceServiceChange = false;
        }
        handleMusicRadioResponseFromDevice(headsetStateHelper);
    }

    /**
     * Saves the number picked in SpeedDialActivity into the hot dial config and sends it to the
     * headset as a settings packet, then refreshes the label. Cancelled results and other request
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AppConstants.SET_SPEED_DIAL_REQUEST_CODE && resultCode == RESULT_OK) {
            String hotDialNumberFromActivity = data.getStringExtra(AppConstants.SPEED_DIAL_NUMBER_EXTRA);
            if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
                mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig().setConfig(hotDialNumberFromActivity);
                PacketHandler.sendPacketToHeadset(mBluetoothHelper.getBluetoothHeadset(), new SetSettings(mBluetoothHeadset.getHeadsetConfigsHelper().getHotDialConfig()));
            }
            checkHotDialNumberAvailability();
        }
    }

    /**
     * In music mode it refreshes the sharing buttons, closes a pending progress dialog and moves
     * to radio if FM became active. In radio mode it moves to music when music plays or is shared
     * to this rider; otherwise it updates the play icon and sends a pending FM sharing toggle once
     * FM is on.
     */
    private void handleMusicRadioResponseFromDevice(HeadsetStateHelper headsetStateHelper) {
        if (!isRadioModeOn) {
            setEnableDisableSharingMode();
            initSharingMode();
            if (mMusicProgressDialog != null && mMusicProgressDialog.isShowing()) {
                mMusicProgressDialog.cancel();
                mProgressDialogHandler.removeCallbacks(mProgressDialogRunnable);
            }
            if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
                onClickRadioBtn();
            }
            checkSharingMusicModeStatus(headsetStateHelper);
        } else {
            if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset) || HeadsetAudioUtils.isMusicSharingToYou(mBluetoothHeadset)) {
                onClickMusicBtn();
            } else {
                if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
                    FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
                    if (startFMSharing) {
                        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
                        startFMSharing = false;
                    }
                } else {
                    FMMusicUIHelper.setRadioButtonNonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
                }
            }
            if (!HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
            }
            setCurrentPlayingFrequencyForFreecom();
            // Resyncs the preset so the next step starts from the station the headset reports.
            lastStation = HeadsetAudioUtils.getLastPresetId(mBluetoothHeadset);
        }
    }

    /**
     * Applies only to devices without Bluetooth support. String.valueOf of a double gives "0.0"
     * for zero, so a zero frequency leaves the label and MHz text unchanged; for example, 98.5 is
     * shown as "98.5".
     */
    private void setCurrentPlayingFrequencyForFreecom() {
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            String stationFrequency = String.valueOf(FMMusicFunctionalHelper.getCurrentPlayingFrequency());
            if (!stationFrequency.equals("0.0")) {
                mFreecomOneFMInfoFrequency.setText(stationFrequency);
                mFreecomOneFMMhzText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In the passenger A2DP sharing state all audio buttons are disabled. Back in the connected
     * state they are re-enabled only when the player is not playing, and the current song is
     * refreshed if the index is valid.
     */
    private void checkSharingMusicModeStatus(HeadsetStateHelper headsetStateHelper) {
        if (headsetStateHelper.getStateType() == StateType.headsetA2DPSharingPsgnr) {
            setEnableDisableAudioSectionButtons(false);
        } else if (headsetStateHelper.getStateType() == StateType.headsetConnected) {
            if (!dumper.isPlaying()) {
                setEnableDisableAudioSectionButtons(true);
            }
            if (dumper.getIndex() != -1 && dumper.getPlayList() != null && dumper.getPlayList().size() != 0) {
                this.refreshSong(dumper.getPlayList().get(dumper.getIndex()));
            }
        }
    }

    /**
     * Applies the music or FM look to the section buttons, passing whether sharing is currently
     * possible.
     */
    private void setupViewsForMusicOrFMSection(boolean isMusicSection) {
        if (isMusicSection) {
            FMMusicUIHelper.setupViewsForMusicSection(this, mMusicBtn, mMusicIcon, radioBtnView, radioIconView,
                    mPlayPauseIcon, previousIconView, nextIconView, shareIconView, HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset));
        } else {
            FMMusicUIHelper.setupViewsForFMSection(this, mMusicBtn, mMusicIcon, radioBtnView, radioIconView,
                    mPlayPauseIcon, previousIconView, nextIconView, shareIconView, HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset));
        }
    }

    /**
     * Only gets the player wrapper and audio manager. Binding happens later, after storage
     * permission.
     */
    private void initServiceForMediaPlayer() {
        dumper = AIDLDumper.getInstance(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The casts need IntercomFragment and DMCFragment to implement those listener interfaces, or a
     * ClassCastException is thrown here. Without settings, the intercom fragment is shown by
     * default.
     */
    private void initDMCBluetoothFragments() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentIntercom = new IntercomFragment();
        mFragmentDMC = new DMCFragment();
        channelStateListener = (OnChannelStateListener) mFragmentIntercom;
        mOnDMCInterectionListener = (OnDMCInterectionListener) mFragmentDMC;
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {
            checkIntercomDMCMode(mBluetoothHeadset.getHeadsetConfigsHelper());
        } else {
            loadFragment(mFragmentIntercom);
        }
    }

    /**
     * Recalls are sent only once the intercom is neither connecting nor active. All flagged
     * channels are called in A, B, C order, then every flag is cleared.
     */
    private void triggerICDMCSectionStateChanged(HeadsetStateHelper headsetStateHelper) {
        checkPairedICChannels();
        if (headsetStateHelper.getStateType() != StateType.icStateConnecting &&
                headsetStateHelper.getStateType() != StateType.icStateActive) {
            if (doRecallOnChannelA) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new ICStartChannelCall(Channel.A));
            }
            if (doRecallOnChannelB) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new ICStartChannelCall(Channel.B));
            }
            if (doRecallOnChannelC) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new ICStartChannelCall(Channel.C));
            }
            clearAllFlags();
        }

        // Cancelling before start restarts the countdown on each connecting update, and fragment
        // buttons stay disabled until a state other than connecting arrives.
        if (headsetStateHelper.getStateType() == StateType.icStateConnecting) {
            mICConnectionTimeOutTimer.cancel();
            mICConnectionTimeOutTimer.start();
            channelStateListener.disableButtonsInteractions(true);
        } else {
            channelStateListener.disableButtonsInteractions(false);
        }

        if (headsetStateHelper.getStateType() == StateType.icStateActive) {
            mICConnectionTimeOutTimer.cancel();
        }
        setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
    }

    /**
     * Walks the supported channels by index and reads the same index in the IC record's status
     * list, so that list must be at least as long as the channel list. ACTIVE maps to
     * icStateActive, IDLE to headsetConnected, and any other status leaves that channel unchanged.
     */
    private void setAppropriateChannelsActiveAndUnactive(HeadsetStateHelper headsetStateHelper) {
        if (headsetStateHelper.getICRecord() == null) {
            return;
        }
        for (int i = 0; i < mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getSupportedChanels().size(); i++) {
            if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.ACTIVE) {
                channelStateListener.channelStateChanged(i, StateType.icStateActive);
            }
            if (headsetStateHelper.getICRecord().getChannelStatusList().get(i) == ICRecord.ChannelStatus.IDLE) {
                channelStateListener.channelStateChanged(i, StateType.headsetConnected);
            }
        }
    }

    /**
     * No connected channel grays the share button. While FM sharing is active the button is left
     * as it is; otherwise it follows isAbleToShare. Every connected channel is then reported to
     * the intercom fragment as paired.
     */
    private void checkPairedICChannels() {
        if (mBluetoothHeadset != null && mBluetoothHeadset.getServiceMessagesHandler() != null) {
            List<O2OConnectivityService> connectedChannelsList = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();

            if (connectedChannelsList.size() == 0) {
                FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
            } else if (!HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                if (HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
                    FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
                } else {
                    FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
                }
            }

            if (connectedChannelsList.size() != 0) {
                for (O2OConnectivityService service : connectedChannelsList) {
                    channelStateListener.channelPairingStateActive(service);
                }
            }
        }
    }

    private void clearAllFlags() {
        doRecallOnChannelA = false;
        doRecallOnChannelB = false;
        doRecallOnChannelC = false;
    }

    /**
     * Shows the DMC fragment (with sharing grayed) or the intercom fragment (with paired channels
     * refreshed). If the toggle config is null, no fragment is loaded.
     */
    private void checkIntercomDMCMode(HeadsetConfigsHelper headsetConfigsHelper) {
        if (headsetConfigsHelper.getPackTalkToogleConfig() != null) {
            if (headsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled()) {
                loadFragment(mFragmentDMC);
                FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
            } else {
                loadFragment(mFragmentIntercom);
                checkPairedICChannels();
            }
        }
    }

    /**
     * Runs only when a headset state exists, refreshing paired channels and then each channel's
     * active or idle state.
     */
    private void checkBluetoothFragmentChannelsStatusState(HeadsetStateHelper headsetStateHelper) {
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null) {
            checkPairedICChannels();
            setAppropriateChannelsActiveAndUnactive(headsetStateHelper);
        }
    }

    /**
     * The channel name comes from the last clicked channel saved in preferences. Try again resends
     * the call on that channel, while Dismiss re-enables the fragment buttons that the connecting
     * state disabled.
     */
    private void showUnsuccessfulBluetoothCallDialog(String channel) {
        new MaterialDialog.Builder(this)
                .title(R.string.activeCallMiscRiderBusyTitle)
                .content(String.format(Locale.getDefault(), getString(R.string.bluetoothIntercomPairedRidersRiderBusy), BluetoothUtils.getSavedNameOfChannelOrGetDefault(this, channel)))
                .negativeText(R.string.bluetoothIntercomPairingDismiss)
                .positiveText(R.string.bluetoothIntercomPairingTryAgain)
                .positiveColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .negativeColor(ContextCompat.getColor(this, R.color.turquoiseBlue))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        channelStateListener.disableButtonsInteractions(false);
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                PacketHandler.sendPacketToHeadset(mBluetoothHeadset,
                        new ICStartChannelCall(StringUtils.getChannelTypeFromLastClickedChannelString(getApplicationContext())));
            }
        }).build().show();
    }

    private void setPauseBtnState() {
        FMMusicUIHelper.setPauseButtonState(this, mPlayPauseBtn, mPlayPauseIcon);
    }

    private void setPlayBtnState() {
        FMMusicUIHelper.setPlayButtonState(this, mPlayPauseBtn, mPlayPauseIcon);
    }

    /**
     * Listens for the player service's song-changed, play, pause and one further action. The
     * receiver instance is reused if it already exists.
     */
    private void registerServiceBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.weldetro.smartsetapp.songchanged");
        filter.addAction("com.weldetro.smartsetapp.play");
        filter.addAction("com.weldetro.smartsetapp.pause");
        filter.addAction("com.weldetro.smartsetapp.another");
        if (mServiceBroadcastReceiver == null) {
            mServiceBroadcastReceiver = new ServiceBroadcastReceiver();
        }
        registerReceiver(mServiceBroadcastReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered; it
     * is caught, so a second call is harmless.
     */
    private void unRegisterBroadcastReciever() {
        try {
            if (mServiceBroadcastReceiver != null) {
                unregisterReceiver(mServiceBroadcastReceiver);
                mServiceBroadcastReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable indeterminate dialog. It is closed by the runnable after 15 seconds, or
     * earlier by the next device state update.
     */
    private void showProgressDialog(int stringResId) {
        mMusicProgressDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResId)
                .widgetColor(ContextCompat.getColor(this, R.color.deepPink))
                .progress(true, 15000)
                .build();
        mMusicProgressDialog.show();
        setDelayFoCancellingDialog();
    }

    /**
     * Non-cancelable indeterminate dialog that closes when FM sharing turns active or, at the
     * latest, 8 seconds later through a one-off handler post.
     */
    private void showFMSharingDialog(int stringResId) {
        mFMSharingDialog = new MaterialDialog.Builder(this)
                .title(R.string.commonActionsPleaseWait)
                .cancelable(false)
                .content(stringResId)
                .widgetColor(ContextCompat.getColor(this, R.color.mandarin))
                .progress(true, 0)
                .build();
        mFMSharingDialog.show();

        // dismiss the dialog after a fixed timeout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissFMSharingDialog();
            }
        }, 8000);
    }

    private void dismissFMSharingDialog() {
        if (mFMSharingDialog != null && mFMSharingDialog.isShowing()) {
            mFMSharingDialog.cancel();
        }
    }

    private void setDelayFoCancellingDialog() {
        mProgressDialogHandler.postDelayed(mProgressDialogRunnable, 15000);
    }

    /**
     * Keeps the play/pause icon and song details in step with the player. Song changed refreshes
     * the details, play shows the pause icon, pause shows the play icon, and other actions are
     * ignored.
     */
    class ServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.weldetro.smartsetapp.songchanged")) {
                refreshSong(dumper.getCurrentSong());
            } else if (intent.getAction().equals("com.weldetro.smartsetapp.play")) {
                setPauseBtnState();
            } else if (intent.getAction().equals("com.weldetro.smartsetapp.pause")) {
                setPlayBtnState();
            }
        }
    }

    /**
     * Does nothing when sharing is impossible. Active music sharing marks the share button and
     * grays the radio button; otherwise the radio button shows active or default depending on the
     * current mode.
     */
    private void initSharingMode() {
        if (!HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            return;
        }
        if (isSharingModeActivated()) {
            FMMusicUIHelper.setSharingButtonMusicSharingActive(this, shareBtnView, shareIconView);
            FMMusicUIHelper.setRadioButtonGrayedOutState(this, radioBtnView, radioIconView);
        } else {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
            if (!isRadioModeOn) {
                FMMusicUIHelper.setRadioButtonDefaultState(this, radioBtnView, radioIconView);
            } else {
                FMMusicUIHelper.setRadioButtonActiveState(this, radioBtnView, radioIconView);
            }
        }
    }

    /**
     * False while no headset state is known.
     */
    private boolean isSharingModeActivated() {
        return mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().
                        getMusicSharingRecord().getSharingStatus() == MusicSharingRecord.SharingStatus.ACTIVE;
    }

    /**
     * Enables or disables the music, radio, play/pause, next and previous controls together.
     */
    private void setEnableDisableAudioSectionButtons(boolean enable) {
        FMMusicUIHelper.setEnableDisableMusicButton(this, enable, mMusicBtn, mMusicIcon);
        FMMusicUIHelper.setEnableDisableFMMusicSectionButtons(this, enable, mPlayPauseBtn, mPlayPauseIcon, previousIconView, nextIconView, mNextBtn, mPrevBtn);
        FMMusicUIHelper.setEnableDisableRadioButton(this, enable, radioBtnView, radioIconView);
    }

    private void setEnableDisableSharingMode() {
        if (!HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        } else {
            FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
        }
    }

    /**
     * Logs the station before stepping, then asks the headset to play the new lastStation.
     */
    private void playPreviousRadioStation() {
        Log.d(LOG_TAG, "Playing station # " + lastStation);
        checkIfPreviousStationIsNotEmptyAndDecreaseIndexOtherwise();
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(lastStation));
    }

    private void playNextRadioStation() {
        Log.d(LOG_TAG, "Playing station # " + lastStation);
        checkIfNextStationIsNotEmptyAndIncreaseIndexOtherwise();
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPlayStation(lastStation));
    }

    /**
     * Steps forward at most six times, wrapping 6 to 1 and skipping presets whose stored frequency
     * is 0. Example: with lastStation 5 and only preset 1 set, it goes to 6 (empty) and then 1, so
     * 1 is sent. If all six presets are empty, the six steps come back to the starting number. The
     * array must hold at least six entries.
     */
    private void checkIfNextStationIsNotEmptyAndIncreaseIndexOtherwise() {
        double[] stationsArray = FMMusicFunctionalHelper.getStationsArray();
        for (int i = 0; i < 6; i++) {
            checkLastStationIndexExceedMaximumFMStationIndex();
            if (stationsArray[lastStation - 1] == 0) {
                continue;
            }
            break;
        }
    }

    /**
     * Same walk downwards, wrapping 1 to 6.
     */
    private void checkIfPreviousStationIsNotEmptyAndDecreaseIndexOtherwise() {
        double[] stationsArray = FMMusicFunctionalHelper.getStationsArray();
        for (int i = 0; i < 6; i++) {
            checkLastStationIndexLessThanMinimumFMStationIndex();
            if (stationsArray[lastStation - 1] == 0) {
                continue;
            }
            break;
        }
    }

    private void checkLastStationIndexExceedMaximumFMStationIndex() {
        if (lastStation < 6) {
            lastStation++;
        } else {
            lastStation = 1;
        }

    }

    private void checkLastStationIndexLessThanMinimumFMStationIndex() {
        if (lastStation > 1) {
            lastStation--;
        } else {
            lastStation = 6;
        }
    }

    private void setRadioActive() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(true));
    }

    private void setRadioOff() {
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMPower(false));
    }

    /**
     * Toggles FM sharing off first, then powers FM off 3 seconds later.
     */
    private void setRadioSharingOffAndRadioOffWithDelay() {
        showFMSharingDialog(R.string.fmSharingStoppingSharing);
        PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMSharingToogle());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRadioOff();
            }
        }, 3000);
    }

    /**
     * Music active: switch the audio source and power FM on at the next state update. FM active:
     * turn it off, stopping sharing first when it is on. Otherwise: power FM on.
     */
    private void playPauseRadioModeInteraction() {
        if (HeadsetAudioUtils.isMusicActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
            startRadioOnNextDeviceServiceChange = true;
        } else if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                setRadioSharingOffAndRadioOffWithDelay();
            } else {
                setRadioOff();
            }
        } else {
            setRadioActive();
        }
    }

    /**
     * Resumes a current song that has a real id. With no current song but a valid index into a
     * non-empty playlist, it plays that entry. Otherwise it calls play with null.
     */
    private void playMusicServiceInteraction() {
        SongBean currentSong = dumper.getCurrentSong();
        if (currentSong != null && currentSong.getId() != -1) {
            dumper.resume(null);
        } else if (dumper.getPlayList() != null && dumper.getPlayList().size() != 0
                && dumper.getCurrentSong() == null && dumper.getIndex() != -1) {
            dumper.play(dumper.getPlayList().get(dumper.getIndex()));
        } else {
            dumper.play(null);
        }
    }

    /**
     * A missing storage permission is requested, but the press still goes on. Playback needs a
     * playlist and no call on channel B or C. When FM is on, the press switches the headset back
     * to music instead of touching the local player.
     */
    private void playPauseMusicModeInteraction() {
        if (!permissionExternalGranted) {
            requestExternalStoragePermission();
        }
        if (dumper.getPlayList() == null) {
            return;
        }

        if (BluetoothUtils.isActiveCallWithChannel(Channel.B) || BluetoothUtils.isActiveCallWithChannel(Channel.C)) {
            return;
        }

        if (isSharingModeActivated()) {
            showProgressDialog(R.string.musicSharingStoppingMusicSharing);
        }

        if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            PacketHandler.sendPacketToHeadset(mBluetoothHeadset, new FMA2DPSwitchToogle());
        } else if (dumper.isPlaying()) {
            dumper.pause();
        } else {
            playMusicServiceInteraction();
        }
    }

    /**
     * Runs once at start-up. FM on selects the radio section and shows the share button as FM
     * sharing or default. In radio mode with FM off, only the play icon is reset.
     */
    private void checkFMStateOnActivityStart() {
        if (HeadsetAudioUtils.isFMActive(mBluetoothHeadset)) {
            FMMusicUIHelper.setRadioButtonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
            onClickRadioBtn();
            if (HeadsetAudioUtils.isFMSharingActive(mBluetoothHeadset)) {
                FMMusicUIHelper.setSharingButtonFMSharingActive(this, shareBtnView, shareIconView);
            } else {
                FMMusicUIHelper.setSharingButtonDefaultState(this, shareBtnView, shareIconView);
            }
        } else if (isRadioModeOn) {
            FMMusicUIHelper.setRadioButtonNonActiveRadio(this, mPlayPauseBtn, mPlayPauseIcon);
        }
        if (!HeadsetAudioUtils.isAbleToShare(mBluetoothHeadset)) {
            FMMusicUIHelper.setSharingButtonGrayedOut(this, shareBtnView, shareIconView);
        }
        lastStation = HeadsetAudioUtils.getLastPresetId(mBluetoothHeadset);
    }

    /**
     * Only devices without Bluetooth support show song details. The layout used depends on FM
     * support, and cover art loads in RGB_565, which uses half the memory per pixel of ARGB_8888.
     */
    private void setCurrentPlayingSong(SongBean song) {
        if (mDeviceConfig != null && !mDeviceConfig.hasBluetoothSupport()) {
            if (mDeviceConfig.isHasFM()) {
                mFreecomOneSongName.setText(song.getTitle());
                mFreecomOneArtistName.setText(song.getArtist());
                String musicPath = MediaLibrary.getStaticInstance(this).getCoverUriByAlbumId(song.getAlbumId());
                Picasso.with(this).load(Uri.parse(musicPath)).config(Bitmap.Config.RGB_565).into(mFreecomOneAlbumArt);
            } else {
                mFreecomOneWithoutFmSongNameTv.setText(song.getTitle());
                mFreecomOneWithoutFmAuthorName.setText(song.getArtist());
                String musicPath = MediaLibrary.getStaticInstance(this).getCoverUriByAlbumId(song.getAlbumId());
                Picasso.with(this).load(Uri.parse(musicPath)).config(Bitmap.Config.RGB_565).into(mFreecomOneWithoutFmBigAlbumArt);
            }
        }
    }

    /**
     * Ignored until the player service is bound or when there is no song.
     */
    public void refreshSong(SongBean song) {
        if (playerService == null)
            return;
        if (song == null)
            return;
        setCurrentPlayingSong(song);
    }

    /**
     * Keeps the display on while this screen is in front.
     */
    private void setQuickAccessScreenAlwaysOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * With FM off, it powers FM on and waits 2 seconds before toggling sharing; with FM on, it
     * toggles at once. Both paths show the wait dialog and then record the last clicked channel.
     */
    private void startOrStopFMSharing() {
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
        setLastClickedChannelAfterClickOnSharingButton();
    }

    /**
     * On bind, hands the binder to the dumper, keeps the service proxy and refreshes the music
     * buttons unless radio mode is on. On disconnect, it drops the proxy so refreshSong and
     * setMusicBtnsStates skip their updates.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            dumper.setService(PlayerServiceAIDL.Stub.asInterface(service));
            playerService = dumper.getService();
            dumper.onServiceBinded();
            if (!isRadioModeOn) {
                setMusicBtnsStates();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            playerService = null;
        }
    };

    /**
     * Pairing starts the flag, and active or connected states end it. Any other state leaves it as
     * it was.
     */
    private void checkPairingState(StateType stateType) {
        if (stateType == StateType.icStatePairing) {
            isPairing = true;
        } else if (stateType == StateType.icStateActive || stateType == StateType.headsetConnected) {
            isPairing = false;
        }
    }

    /**
     * With no active intercom call and the channel at index 0 paired, saves channel A as last
     * clicked, so the rider-busy dialog and its retry refer to that channel.
     */
    private void setLastClickedChannelAfterClickOnSharingButton() {
        HeadsetStateHelper helper = mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper();
        List<O2OConnectivityService> list = mBluetoothHeadset.getServiceMessagesHandler().getConnectedChannels();
        if (BluetoothUtils.getActiveBluetoothCallsCount(helper) == 0 &&
                BluetoothUtils.isChannelPaired(0, list)) {
            SharedPreferenceUtils.putLastClickedChannel(this, "A");
        }
    }
}
