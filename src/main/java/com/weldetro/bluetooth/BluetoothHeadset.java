/*
 * Keeps a data link to a Bluetooth headset and turns the packets it sends into listener callbacks.
 * startBluetooth must be called first: it stores the Context and asks for the HEADSET profile
 * proxy. Once the proxy is bound, connection broadcasts pick a device whose address matches a
 * fixed prefix and restart a BluetoothService to connect to it. That service reports back through
 * mHandler, which runs a fixed start-up chain: version, then settings, then additional settings,
 * then a subscription to nine services. After that, incoming packets are parsed into
 * mHeadsetConfigsHelper, mVersionChecker or mServiceMessagesHandler, and each result is passed to
 * its own copy-on-write listener list.
 */
package com.weldetro.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.weldetro.bluetooth.listeners.BatteryStatusListener;
import com.weldetro.bluetooth.listeners.BluetoothConnectionListener;
import com.weldetro.bluetooth.listeners.ConnectedChannelsListener;
import com.weldetro.bluetooth.listeners.DisconnectStatusListenner;
import com.weldetro.bluetooth.listeners.FMSharingListener;
import com.weldetro.bluetooth.listeners.GroupNotificationListener;
import com.weldetro.bluetooth.listeners.GroupingRecordListener;
import com.weldetro.bluetooth.listeners.OnBluetoothStateChanged;
import com.weldetro.bluetooth.listeners.OnRangeRidersListener;
import com.weldetro.bluetooth.listeners.ResponseCallback;
import com.weldetro.bluetooth.listeners.ServiceStateListener;
import com.weldetro.bluetooth.listeners.SetRiderListener;
import com.weldetro.bluetooth.listeners.SettingsResponse;
import com.weldetro.bluetooth.listeners.UnicastRiderListener;
import com.weldetro.bluetooth.listeners.VersionCheckerListener;
import com.weldetro.bluetooth.packet.messeges.CAIPEvents;
import com.weldetro.bluetooth.packet.messeges.services.BatteryStatus;
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityAckReq;
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityO2OReq;
import com.weldetro.bluetooth.packet.messeges.services.ConnectivityService;
import com.weldetro.bluetooth.packet.messeges.services.DMCPrivateChatService;
import com.weldetro.bluetooth.packet.messeges.services.DMCUnicastService;
import com.weldetro.bluetooth.packet.messeges.services.DeviceNameService;
import com.weldetro.bluetooth.packet.messeges.services.DisconnectService;
import com.weldetro.bluetooth.packet.messeges.services.FMSharingService;
import com.weldetro.bluetooth.packet.messeges.services.GetRiderResponse;
import com.weldetro.bluetooth.packet.messeges.services.GroupingRecord;
import com.weldetro.bluetooth.packet.messeges.services.HeadsetStateHelper;
import com.weldetro.bluetooth.packet.messeges.services.RegisterServices;
import com.weldetro.bluetooth.packet.messeges.services.ServiceMessagesHandler;
import com.weldetro.bluetooth.packet.messeges.services.UpdateService;
import com.weldetro.bluetooth.packet.messeges.settings.GetSettings;
import com.weldetro.bluetooth.packet.messeges.settings.GetVersion;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigsHelper;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.packet.messeges.settings.VersionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class BluetoothHeadset {

    private static final String TAG = "BluetoothHeadset";

    /**
     * Null on hardware without Bluetooth; startBluetooth and isBluetoothAvailable check for that
     * before using it.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * HEADSET profile proxy, set in onServiceConnected and cleared by stopBluetooth.
     * mHeadsetBroadcastReceiver reads it, and that receiver is registered only after this field
     * has been assigned.
     */
    private android.bluetooth.BluetoothHeadset mBluetoothHeadset;

    /**
     * A single callback rather than a list, so setOnBluetoothStateChanged replaces any earlier
     * one.
     */
    private OnBluetoothStateChanged mOnBluetoothStateChanged;
    private ResponseCallback<HeadsetConfigsHelper> mConfigsResponseCallback = null;
    private ResponseCallback<GetRiderResponse> mRiderResponseCallback = null;
    /**
     * Gets the raw GROUPING_V2 bytes before they are parsed into the grouping record.
     */
    private SetRiderListener mSetRiderListener;

    /**
     * Parsed headset settings. It is created by the first settings reply and set back to null by
     * stopService. getAdditionalSettings, getDeviceSettings(SettingsType), getAllDeviceSettings
     * and the SETTINGS_UPDATE branch use it without a null check, so they expect settings to have
     * been read already.
     */
    private HeadsetConfigsHelper mHeadsetConfigsHelper;

    /**
     * Copy-on-write lists: each notify loop walks a snapshot, so a listener may add or remove
     * listeners from inside one of its own callbacks. add accepts duplicates, which are then
     * notified twice, and each remove call drops only the first copy.
     */
    private List<SettingsResponse> mSettingsResponses = new CopyOnWriteArrayList<>();
    private List<BatteryStatusListener> mBatteryStatusListeners = new CopyOnWriteArrayList<>();
    private List<BluetoothConnectionListener> mBluetoothConnectionListeners = new CopyOnWriteArrayList<>();
    private List<ServiceStateListener> mServiceStateListeners = new CopyOnWriteArrayList<>();
    private List<DisconnectStatusListenner> mDisconnectStatusListenners = new CopyOnWriteArrayList<>();
    private List<ConnectedChannelsListener> mConnectedChannelListeners = new CopyOnWriteArrayList<>();
    private List<GroupingRecordListener> mGroupingRecordListeners = new CopyOnWriteArrayList<>();
    private List<OnRangeRidersListener> mOnRangeRidersListenerses = new CopyOnWriteArrayList<>();
    private List<UnicastRiderListener> mUnicastRiderListeners = new CopyOnWriteArrayList<>();
    private List<FMSharingListener> mFMSharingListeners = new CopyOnWriteArrayList<>();
    private List<GroupNotificationListener> mGroupNotificationListeners = new CopyOnWriteArrayList<>();
    private List<VersionCheckerListener> mVersionCheckerListeners = new CopyOnWriteArrayList<>();

    /**
     * Last non-empty snapshot from the proxy's getConnectedDevices, replaced as a whole each time.
     * The case logged as STATE_RECONNECT picks the device again from this list.
     */
    private List<BluetoothDevice> mBluetoothDevicesList = new ArrayList<>();

    /**
     * Cached friendly name. The case logged as STATE_CONNECTING clears it, getDeviceName fills it
     * from the device on demand, and a FRIENDLY_NAME service message overwrites it.
     */
    private String mDeviceName = null;
    /**
     * Set true by two separate events: the profile-level STATE_CONNECTED broadcast and the
     * service-level case logged as STATE_CONNECTED. So it can be true before the data channel is
     * up.
     */
    private boolean isConnected = false;
    private boolean isBluetoothStarted = false;
    private boolean isConnecting = false;

    private Context mContext;
    /**
     * Holds the most recent parsed record of each service type; serviceMessageHandler writes it
     * and getServiceMessagesHandler hands it out.
     */
    private ServiceMessagesHandler mServiceMessagesHandler = new ServiceMessagesHandler();
    /**
     * Device picked by the address-prefix match. It stays null when no connected device matches,
     * and reconnect then does nothing.
     */
    private BluetoothDevice mConnectedDevice;
    /**
     * Created lazily by startService. send, connect and handleConnectivityService call it without
     * a null check, so startService must have run first.
     */
    private BluetoothService mChatService = null;

    // reconnect timeout functionality
    private boolean isConnectingTimeOut = false;

    /**
     * 15 s window with 1 s ticks that bounds automatic retries. Each connection attempt clears
     * isConnectingTimeOut and calls start; the case logged as STATE_CONNECTED cancels it.
     */
    CountDownTimer mConnectionTimeOut = new CountDownTimer(TimeUnit.SECONDS.toMillis(15), TimeUnit.SECONDS.toMillis(1)) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Once this is set, the mHandler case logged as STATE_RECONNECT stops calling
            // reconnect, so retries end after the 15 s window, until the next attempt opens one.
            isConnectingTimeOut = true;
        }
    };

    /**
     * Rebuilt twice during start-up: first from the single version byte (case 13), then from the
     * parsed settings in settingsMessageHandler. registerAllServices and
     * readAdditionalSettingsRequest read it without a null check.
     */
    private VersionChecker mVersionChecker;

    /*
        BROADCAST RECEIVERS
     */

    private final BroadcastReceiver mBluetoothAdapterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Turning off reports false twice, at STATE_TURNING_OFF and again at STATE_OFF.
            // STATE_TURNING_ON only logs, so true is reported only at STATE_ON.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra defaults to ERROR, which matches no case, so the broadcast is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        notifyBluetoothStateChanged(true);
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        notifyBluetoothStateChanged(false);
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_OFF");

                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        notifyBluetoothStateChanged(false);
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG, "mBluetoothAdapterReceiver ---> STATE_TURNING_ON");
                        break;
                }
            }
        }
    };

    private BluetoothProfile.ServiceListener mHeadsetProfileListener =
            new BluetoothProfile.ServiceListener() {
                @Override
                @SuppressLint("NewApi")
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    Log.d(TAG, "Profile listener onServiceConnected");

                    // startBluetooth asks for BluetoothProfile.HEADSET, so the proxy passed in
                    // here is of that type and the cast matches it.
                    mBluetoothHeadset = (android.bluetooth.BluetoothHeadset) proxy;

                    List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();

                    Log.d(TAG, "---> List<BluetoothDevice> devices "+devices);

                    // If a device is already connected when the proxy binds, the connect attempt
                    // starts here at once; otherwise it waits for a STATE_CONNECTED broadcast.
                    // With no matching address, reconnect gets null and does nothing, but the
                    // timer and the connecting callback still run.
                    if (devices.size() != 0) {
                        mBluetoothDevicesList = devices;
                        mConnectedDevice = getCardoBluetoothDevice(devices);
                        reconnect(mConnectedDevice);
                        isConnectingTimeOut = false;
                        mConnectionTimeOut.start();
                        notifyBluetoothConnectionListenersConnecting();
                    }
                    // The receivers are registered only now because onReceive calls
                    // mBluetoothHeadset.getConnectedDevices(). The audio-state action is also
                    // delivered, but onReceive handles only connection-state changes, so audio
                    // broadcasts are just logged.
                    mContext.registerReceiver(mHeadsetBroadcastReceiver,
                            new IntentFilter(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
                    mContext.registerReceiver(mHeadsetBroadcastReceiver,
                            new IntentFilter(android.bluetooth.BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED));
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    Log.d(TAG, "Profile listener onServiceDisconnected");
                    // Stops the data service only; mBluetoothHeadset and the registered receivers
                    // stay as they are until stopBluetooth.
                    stopService();
                }
            };

    private BroadcastReceiver mHeadsetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "---> mHeadsetBroadcastReceiver onReceive");
            String action = intent.getAction();
            int state;
            if (action.equals(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED);
                Log.d(TAG, "\nAction = " + action + "\nState = " + state);

                // Read at the moment of the broadcast, so it reflects every connected headset, not
                // only the one the broadcast concerns.
                List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
                // On connect the stored list and device are replaced only when the list is
                // non-empty. Otherwise the previous mConnectedDevice is reused for the reconnect.
                if(state == BluetoothProfile.STATE_CONNECTED) {
                    if(devices.size() > 0) {
                        mBluetoothDevicesList = devices;
                        mConnectedDevice = getCardoBluetoothDevice(devices);
                    }
                    reconnect(mConnectedDevice);
                    isConnectingTimeOut = false;
                    mConnectionTimeOut.start();
                    notifyBluetoothConnectionListenersConnecting();
                    isConnected = true;
                    Log.d(TAG, "---> STATE_CONNECTED devices.size() - "+devices.size());
                } else if(state == BluetoothProfile.STATE_DISCONNECTED) {
                    // Tears the link down only when no prefix-matching device is still connected.
                    // Example: two headsets connected, one matching; the other one drops,
                    // ConnectedDevice is still non-null, and nothing is stopped.
                    BluetoothDevice ConnectedDevice = getCardoBluetoothDevice(devices);
                    if(ConnectedDevice == null) {
                        stopService();
                        // Listeners hear about the disconnect only while the adapter is enabled;
                        // when the adapter is turning off, mBluetoothAdapterReceiver has already
                        // reported false.
                        if(isBluetoothAvailable())
                            notifyBluetoothConnectionListenersDisconnected();
                        isConnected = false;
                        Log.d(TAG, "mHeadsetBroadcastReceiver - BluetoothHeadset.STATE_DISCONNECTED devices.size() - "+devices.size());
                    }
                }

            }
        }
    };

/*
HANDLER
*/

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] readBuf;
            // Dispatches on msg.what values posted by BluetoothService; the read cases carry the
            // payload as a byte[] in msg.obj. Start-up runs as a chain: 10 asks for the version,
            // 13 asks for settings tagged 7, 7 asks for additional settings tagged 15, and 15
            // subscribes to services.
            switch (msg.what) {
                // While not connected, each arrival retries the connection unless the 15 s timer
                // has already finished. Before retrying it picks the device again from
                // mBluetoothDevicesList.
                case 11:
                    if(mConnectedDevice != null) {
                        if(!isConnected) {
                            // Identity comparison works here because getCardoBluetoothDevice
                            // returns an element of that same list.
                            if(mConnectedDevice != getCardoBluetoothDevice(mBluetoothDevicesList)) {
                                mConnectedDevice = getCardoBluetoothDevice(mBluetoothDevicesList);
                            }
                            if(!isConnectingTimeOut)
                                reconnect(mConnectedDevice);
                        }
                        isConnected = false;
                        Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_RECONNECT : "+mConnectedDevice.getName());
                    }
                    break;
                case 12:
                    isConnected = false;
                    isConnecting = false;
                    Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_DISCONNECT : "+mConnectedDevice.getName());
                    break;
                // Clearing the cached name makes getDeviceName read it from the new connection.
                case 2:
                    isConnected = false;
                    mDeviceName = null;
                    isConnecting = true;
                    Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_CONNECTING");
                    break;
                // Starts the start-up chain only when a device has been picked. The timer is
                // cancelled in either case, which ends the retry window.
                case 10:
                    if (mConnectedDevice != null) {
                        isConnected = true;
                        getDeviceVersion();
                        Log.d(TAG, "mHandler - MESSAGE_STATE_CHANGE - STATE_CONNECTED : "+mConnectedDevice.getName());
                    }
                    mConnectionTimeOut.cancel();
                    isConnecting = false;
                    break;
                case 3:
                    readBuf = (byte[]) msg.obj;
                    Log.d(TAG, "mHandler - MESSAGE_WRITE ");
                    Log.d(TAG, Arrays.toString(readBuf));
                    break;
                // General traffic after start-up, routed to messagesHandler by its event byte.
                case 6:
                    readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        messagesHandler(readBuf);
                        Log.d(TAG, "mHandler - MESSAGE_READ " + Arrays.toString(readBuf));
                    }
                    break;
                case 7:
                    // settings requested right after the version check
                    readBuf = (byte[]) msg.obj;
                    // Order matters: parsing rebuilds mVersionChecker from the settings, version
                    // listeners then get that status, and additional settings are requested only
                    // if it is SUPPORTED.
                    if (readBuf.length > 0) {
                        settingsMessageHandler(readBuf);
                        notifyVersionCheckerListeners(mVersionChecker.getDeviceStatus());
                        readAdditionalSettingsRequest();
                        Log.d(TAG, "mHandler - MESSAGE_READ_INIT_SETTINGS_SERVICES " + Arrays.toString(readBuf));
                    }
                    break;
                // The status comes from the first byte alone. SUPPORTED asks for settings under
                // message id 7; any other status is reported at once and the chain stops here.
                case 13:
                    readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        mVersionChecker = new VersionChecker(readBuf[0], isCardoConnect);
                        if(mVersionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED)
                            getDeviceSettings(7);
                        else notifyVersionCheckerListeners(mVersionChecker.getDeviceStatus());
                        Log.d(TAG, "mHandler - MESSAGE_READ_DEVICE_VERSION " + Arrays.toString(readBuf));

                    }
                    break;
                // Parses settings like case 7 but starts no further step.
                case 14:
                    readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        settingsMessageHandler(readBuf);
                        Log.d(TAG, "mHandler - MESSAGE_READ_SETTINGS " + Arrays.toString(readBuf));
                    }
                    break;
                // Last step of start-up: merges the additional settings, then subscribes 500 ms
                // later if the device is SUPPORTED.
                case 15:
                    readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        settingsAdditionalMessageHandler(readBuf);
                        registerAllServices();
                        Log.d(TAG, "mHandler - MESSAGE_READ_INIT_SETTINGS_SERVICES " + Arrays.toString(readBuf));
                    }
                    break;
                // Passed on only if a rider callback is set; otherwise the bytes are just logged.
                case 8:
                    readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        Log.d(TAG, "mHandler - MESSAGE_READ_GET_RIDER " + Arrays.toString(readBuf));
                        if(mRiderResponseCallback != null) {
                            mRiderResponseCallback.onSuccess(new GetRiderResponse(readBuf));
                        }
                    }
                    break;
                case 9:
                    readBuf = (byte[]) msg.obj;
                    if (readBuf.length > 0) {
                        Log.d(TAG, "mHandler - MESSAGE_READ_DEVICE_NAME " + Arrays.toString(readBuf));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed into every VersionChecker this class builds, so it affects each device-status
     * decision.
     */
    private boolean isCardoConnect;

    /**
     * Only stores the flag and looks up the default adapter; nothing is registered until
     * startBluetooth.
     */
    public BluetoothHeadset(boolean isCardoConnect) {
        this.isCardoConnect = isCardoConnect;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Reports false both when the device has no adapter and when it is off.
     */
    public boolean isBluetoothAvailable() {
        try {
            return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Must run before any other call that uses mContext. With no adapter nothing is registered and
     * isBluetoothStarted stays false. The adapter receiver goes in before the proxy request, and
     * the proxy answers later through mHeadsetProfileListener.
     */
    public void startBluetooth(Context context) {
        mContext = context;
        if (mBluetoothAdapter != null) {
            mContext.registerReceiver(mBluetoothAdapterReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

            mBluetoothAdapter.getProfileProxy(mContext, mHeadsetProfileListener,
                    BluetoothProfile.HEADSET);

            isBluetoothStarted = true;
        }
    }

    /**
     * Each unregisterReceiver is wrapped because Android throws IllegalArgumentException for a
     * receiver that is not registered, for example when the proxy never bound. mChatService is
     * stopped but kept, so a later startService calls reStart on the same instance.
     */
    public void stopBluetooth() {
        Log.d(TAG, "Stop Bluetooth Profile Service");
        if (mBluetoothHeadset != null) {
            try {
                mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "---> IllegalArgumentException mHeadsetBroadcastReceiver");
            }

            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }

        try {
            mContext.unregisterReceiver(mBluetoothAdapterReceiver);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "---> IllegalArgumentException mBluetoothAdapterReceiver");
        }

        if (mChatService != null) {
            mChatService.stop();
        }

        isBluetoothStarted = false;
    }

    /**
     * Creates the service on first use with mHandler as its callback target, then restarts it;
     * reconnect calls this after stopService.
     */
    public void startService() {
        if (mChatService == null) {
            mChatService = new BluetoothService(mHandler);
        }

        mChatService.reStart();
    }

    /**
     * Dropping the settings makes the next settings reply build a new HeadsetConfigsHelper instead
     * of merging into the old one; isDMCModeActivated reads false until then.
     */
    public void stopService() {
        mHeadsetConfigsHelper = null;
        if (mChatService != null) {
            mChatService.stop();
        }
    }

    public void send(byte[] message) {
        mChatService.write(message);
    }

    /**
     * The message id tags the request; the start-up chain uses 13, 7 and 15, the same numbers
     * mHandler handles for their replies.
     */
    public void send(byte[] message, int messageId) {
        mChatService.write(message, messageId);
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isBluetoothStarted() {
        return isBluetoothStarted;
    }

    public void connect(BluetoothDevice bluetoothDevice) {
        mChatService.connect(bluetoothDevice);
    }

    public BluetoothDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    public void addServiceStateListeners(ServiceStateListener serviceStateListeners) {
        this.mServiceStateListeners.add(serviceStateListeners);
    }

    public boolean isBluetoothTurnedOn() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Falls back to the Bluetooth device name until a FRIENDLY_NAME message arrives, and caches
     * whatever it finds. It stays null when no device is picked.
     */
    public String getDeviceName() {
        if(mDeviceName == null && mConnectedDevice != null) {
            mDeviceName = mConnectedDevice.getName();
        }
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public void removeServiceStateListener(ServiceStateListener serviceStateListeners) {
        if (mServiceStateListeners.contains(serviceStateListeners)) {
            mServiceStateListeners.remove(serviceStateListeners);
        }
    }

    public OnBluetoothStateChanged getOnBluetoothStateChanged() {
        return mOnBluetoothStateChanged;
    }

    private void notifyBluetoothStateChanged(boolean enabled) {
        if (mOnBluetoothStateChanged != null) {
            mOnBluetoothStateChanged.onBluetoothStateChanged(enabled);
        }
    }

    public void setOnBluetoothStateChanged(OnBluetoothStateChanged onBluetoothStateChanged) {
        this.mOnBluetoothStateChanged = onBluetoothStateChanged;
    }

    /**
     * Pushes the current adapter state on demand, which the broadcasts only report when the state
     * changes.
     */
    public void checkBluetoothState() {
        if (mOnBluetoothStateChanged != null) {
            mOnBluetoothStateChanged.onBluetoothStateChanged(isBluetoothAvailable());
        }
    }

    private void notifyServiceStateListeners(HeadsetStateHelper stateService) {
        for (ServiceStateListener listner : mServiceStateListeners) {
            listner.onServiceStateChanged(stateService);
        }
    }

    public VersionChecker getVersionChecker() {
        return mVersionChecker;
    }

    public void addGroupingRecordListener(GroupingRecordListener GroupingRecordListener) {
        this.mGroupingRecordListeners.add(GroupingRecordListener);
    }

    public void removeGroupingRecordListener(GroupingRecordListener GroupingRecordListener) {
        if (mGroupingRecordListeners.contains(GroupingRecordListener)) {
            mGroupingRecordListeners.remove(GroupingRecordListener);
        }
    }

    private void notifyRidersConnectedListeners(GroupingRecord GroupingRecord) {
        for (GroupingRecordListener listner : mGroupingRecordListeners) {
            listner.onGroupingRecordListenerConnected(GroupingRecord);
        }
    }

    public void addOnRangeRidersListeners(OnRangeRidersListener listener) {
        this.mOnRangeRidersListenerses.add(listener);
    }

    public void removeOnRangeRidersdListener(OnRangeRidersListener listener) {
        if (mOnRangeRidersListenerses.contains(listener)) {
            mOnRangeRidersListenerses.remove(listener);
        }
    }

    private void notifyOnRangeRidersListeners(List<Integer> riders) {
        for (OnRangeRidersListener listner : mOnRangeRidersListenerses) {
            listner.onRangeRidersId(riders);
        }
    }

    public void addVersionCheckerListener(VersionCheckerListener listener) {
        this.mVersionCheckerListeners.add(listener);
    }

    public void removeVersionCheckerListener(VersionCheckerListener listener) {
        if (mVersionCheckerListeners.contains(listener)) {
            mVersionCheckerListeners.remove(listener);
        }
    }

    private void notifyVersionCheckerListeners(VersionChecker.DeviceStatus deviceStatus) {
        for (VersionCheckerListener listner : mVersionCheckerListeners) {
            listner.onDeviceStatusSeted(deviceStatus);
        }
    }

    public void addGroupNotificationListener(GroupNotificationListener groupNotificationListeners) {
        this.mGroupNotificationListeners.add(groupNotificationListeners);
    }

    public void removeGroupNotificationdListener(GroupNotificationListener groupNotificationListeners) {
        if (mGroupNotificationListeners.contains(groupNotificationListeners)) {
            mGroupNotificationListeners.remove(groupNotificationListeners);
        }
    }

    /**
     * Public, unlike the other notify methods, so code outside this class can raise group
     * notifications.
     */
    public void notifyGroupNotificationListeners(GroupingRecord.GroupNotificationType groupNotificationType) {
        for (GroupNotificationListener listner : mGroupNotificationListeners) {
            listner.onGroupNotificationChange(groupNotificationType);
        }
    }

    public void addBatteryStatusListener(BatteryStatusListener bstListener) {
        this.mBatteryStatusListeners.add(bstListener);
    }

    public void removeBatteryStatusListener(BatteryStatusListener bstListener) {
        if (mBatteryStatusListeners.contains(bstListener)) {
            mBatteryStatusListeners.remove(bstListener);
        }
    }

    private void notifyBatteryStatusListeners(BatteryStatus.Status batteryStatus) {
        for (BatteryStatusListener listner : mBatteryStatusListeners) {
            listner.onBatteryStatusChange(batteryStatus);
        }
    }

    public void addDisconnectStatusListener(DisconnectStatusListenner dListenner) {
        this.mDisconnectStatusListenners.add(dListenner);
    }

    public void removeDisconnectStatusListener(DisconnectStatusListenner dListenner) {
        if (mDisconnectStatusListenners.contains(dListenner)) {
            mDisconnectStatusListenners.remove(dListenner);
        }
    }

    private void notifyDisconnectStatusListeners(DisconnectService.DisconnectStatus status) {
        for (DisconnectStatusListenner listner : mDisconnectStatusListenners) {
            listner.onDisconnectStatusListenner(status);
        }
    }

    public void addSettingsResponseListener(SettingsResponse sResponse) {
        this.mSettingsResponses.add(sResponse);
    }

    public void removeSettingsResponseListener(SettingsResponse sResponse) {
        if (mSettingsResponses.contains(sResponse)) {
            mSettingsResponses.remove(sResponse);
        }
    }

    private void notifySettingsResponseListeners(HeadsetConfigsHelper headsetConfigsHelper) {
        for (SettingsResponse response : mSettingsResponses) {
            response.onSuccessSettings(headsetConfigsHelper);
        }
    }

    public void addUnicastRiderListener(UnicastRiderListener unicastRider) {
        mUnicastRiderListeners.add(unicastRider);
    }

    public void removeUnicastRiderListener(UnicastRiderListener unicastRider) {
        if (mUnicastRiderListeners.contains(unicastRider)) {
            mUnicastRiderListeners.remove(unicastRider);
        }
    }

    private void notifyUnicastRiderListeners(DMCUnicastService unicastService) {
        for (UnicastRiderListener listener : mUnicastRiderListeners) {
            listener.onUnicastRiderStarted(unicastService);
        }
    }

    public void addFMSharingChangedListener(FMSharingListener fmSharingListener) {
        this.mFMSharingListeners.add(fmSharingListener);
    }

    public void removeFMSharingChangedListener(FMSharingListener fmSharingListener) {
        if (mFMSharingListeners.contains(fmSharingListener)) {
            mFMSharingListeners.remove(fmSharingListener);
        }
    }

    private void notifyFMSharingChangedListeners(FMSharingService.FMSharingStatus fmSharingStatus) {
        for (FMSharingListener listener : mFMSharingListeners) {
            listener.onFmSharingServiceStatusChanged(fmSharingStatus);
        }
    }

    public void addBluetoothConnectionListener(BluetoothConnectionListener connectionListener) {
        this.mBluetoothConnectionListeners.add(connectionListener);
    }

    public void removeBluetoothConnectionListener(BluetoothConnectionListener connectionListener) {
        if (mBluetoothConnectionListeners.contains(connectionListener)) {
            mBluetoothConnectionListeners.remove(connectionListener);
        }
    }

    public void addConnectedChannelsListener(ConnectedChannelsListener connectedChannelsListener) {
        mConnectedChannelListeners.add(connectedChannelsListener);
    }

    public void removeConnectedChannelsListener(ConnectedChannelsListener connectedChannelsListener) {
        if (mConnectedChannelListeners.contains(connectedChannelsListener)) {
            mConnectedChannelListeners.remove(connectedChannelsListener);
        }
    }

    private void notifyNameUpdateListener(String deviceName) {
        for (BluetoothConnectionListener listener : mBluetoothConnectionListeners) {
            listener.onNameUpdateListener(deviceName);
        }
    }

    private void notifyBluetoothConnectionListenersDisconnected() {
        for (BluetoothConnectionListener listener : mBluetoothConnectionListeners) {
            listener.onDeviceDisconnected();
        }
    }

    private void notifyBluetoothConnectionListenersConnecting() {
        for (BluetoothConnectionListener listener : mBluetoothConnectionListeners) {
            listener.onDeviceConnecting();
        }
    }

    public HeadsetConfigsHelper getHeadsetConfigsHelper() {
        return mHeadsetConfigsHelper;
    }

    public SetRiderListener getSetRiderListener() {
        return mSetRiderListener;
    }

    public void setSetRiderListener(SetRiderListener setRiderListener) {
        this.mSetRiderListener = setRiderListener;
    }

    /**
     * False until settings have been parsed, and again after stopService clears them.
     */
    public boolean isDMCModeActivated() {
        return mHeadsetConfigsHelper != null && mHeadsetConfigsHelper.getPackTalkToogleConfig() != null && mHeadsetConfigsHelper.getPackTalkToogleConfig().isDMCModeEnabled();
    }

    public ServiceMessagesHandler getServiceMessagesHandler() {
        return mServiceMessagesHandler;
    }

    /**
     * Asks for the default settings set and tags the request so its reply reaches the matching
     * mHandler case.
     */
    private void getDeviceSettings(int messageId) {
        send(new GetSettings().getByteArrayToSend(), messageId);
    }

    /**
     * Asks for the settings types recorded in mHeadsetConfigsHelper, so the first settings reply
     * must already have been parsed.
     */
    private void getAdditionalSettings(int messageId) {
        send(new GetSettings(mHeadsetConfigsHelper.getHeadsetSettings()).getByteArrayToSend(), messageId);
    }

    /**
     * Adds one type to the helper's requested set and asks for the whole set again, with no
     * message id.
     */
    private void getDeviceSettings(SettingsType settingsType) {
        mHeadsetConfigsHelper.addHeadsetSettings(settingsType);
        send(new GetSettings(mHeadsetConfigsHelper.getHeadsetSettings()).getByteArrayToSend());
    }

    /**
     * Marks every setting as wanted in the helper, then sends a request built without a list.
     */
    private void getAllDeviceSettings() {
        mHeadsetConfigsHelper.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS);
        send(new GetSettings().getByteArrayToSend());
    }

    /**
     * Waits 500 ms after the connected state before asking for the version, tagged 13. The Handler
     * is created on the thread that runs this call.
     */
    private void getDeviceVersion() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                send(new GetVersion().getByteArrayToSend(), 13);
            }
        }, 500);
    }

    /**
     * Byte 2 holds the event code; buffers shorter than 3 bytes are dropped.
     */
    private void messagesHandler(byte[] readBuf) {
        if (readBuf.length < 3) {
            return;
        }
        switch (readBuf[2]) {
            // Marks every setting as present before parsing, so the update is read against the
            // full settings list.
            case CAIPEvents.SETTINGS_UPDATE:
                mHeadsetConfigsHelper.setHeadsetSettings(HeadsetConfigsHelper.ALL_AVAILABLE_SETTINGS);
                settingsMessageHandler(readBuf);
                break;
            // Changes to FMStation, VOXActivity or cfpSpeechlessASRActive refetch all settings;
            // any other changed type refetches only that type.
            case CAIPEvents.SET_SETTINGS:
                if(SettingsType.valueOf(readBuf[3]) == SettingsType.FMStation ||
                        SettingsType.valueOf(readBuf[3]) == SettingsType.VOXActivity ||
                        SettingsType.valueOf(readBuf[3]) == SettingsType.cfpSpeechlessASRActive) {
                    getAllDeviceSettings();
                } else {
                    getDeviceSettings(SettingsType.valueOf(readBuf[3]));
                }
                break;
            case CAIPEvents.GET_SETTINGS:
                settingsMessageHandler(readBuf);
                break;
            // Dropping the grouping record makes the next GROUPING_V2 message build a new one;
            // services are subscribed again after 800 ms.
            case CAIPEvents.SWITCH_MODE_READY:
                mServiceMessagesHandler.setGroupingRecord(null);
                subscribeToAllServiceWithDelay(800);
                break;
            case CAIPEvents.SERVICES_UPDATE:
                serviceMessageHandler(readBuf);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on a Handler bound to the calling thread's looper.
     */
    private void subscribeToAllServiceWithDelay(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                subscribeToAllServices();

            }
        }, delay);
    }

    /**
     * The first reply creates the helper and later replies merge into it. The version status is
     * worked out again from the settings each time, and settings listeners hear only when it is
     * SUPPORTED.
     */
    private void settingsMessageHandler(byte[] readBuf) {
        if (mHeadsetConfigsHelper == null) {
            mHeadsetConfigsHelper = new HeadsetConfigsHelper(readBuf);
        } else {
            mHeadsetConfigsHelper.parseData(readBuf);
        }
        mVersionChecker = new VersionChecker(mHeadsetConfigsHelper, isCardoConnect);
        if(mVersionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED)
            notifySettingsResponseListeners(mHeadsetConfigsHelper);
    }

    /**
     * Ignored when no base settings are held, for example after stopService.
     */
    private void settingsAdditionalMessageHandler(byte[] readBuf) {
        if (mHeadsetConfigsHelper != null) {
            mHeadsetConfigsHelper.parseData(readBuf);
        }
    }

    private void registerAllServices() {
        if(mVersionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED) {
            subscribeToAllServiceWithDelay(500);
        }
    }

    private void readAdditionalSettingsRequest() {
        if(mVersionChecker.getDeviceStatus() == VersionChecker.DeviceStatus.SUPPORTED)
            getAdditionalSettings(15);
    }

    /**
     * One subscription request covering nine service types; their updates come back as
     * SERVICES_UPDATE events handled by serviceMessageHandler.
     */
    private void subscribeToAllServices() {
        send(new RegisterServices(Arrays.asList(
                new Byte[]{
                        (byte) CAIPEvents.STATE,
                        (byte) CAIPEvents.BATTERY,
                        (byte) CAIPEvents.FRIENDLY_NAME,
                        (byte) CAIPEvents.CONNECTIVITY,
                        (byte) CAIPEvents.DISCONNECT,
                        (byte) CAIPEvents.GROUPING_V2,
                        (byte) CAIPEvents.UPDATE,
                        (byte) CAIPEvents.FM_SHARING,
                        (byte) CAIPEvents.UNICAST
                }
        )).getByteArrayToSend());
    }

    // Handle service message types
    private void serviceMessageHandler(byte[] readBuf) {
        // Byte 3 picks the service; the rest of the buffer goes whole to that service's parser.
        byte serviceType = readBuf[3];
        switch (serviceType) {
            // A state message also carries the unicast record, so the unicast and private-chat
            // services are rebuilt from it. Unicast listeners hear before state listeners.
            case CAIPEvents.STATE:
                Log.e(TAG, "CAIPEvents.STATE "+serviceType);
                mServiceMessagesHandler.setHeadsetStateHelper(new HeadsetStateHelper(readBuf));
                mServiceMessagesHandler.setDMCUnicastService(new DMCUnicastService(mServiceMessagesHandler.getHeadsetStateHelper().getDMCUnicastRecord()));
                mServiceMessagesHandler.setDMCPrivateChatService(new DMCPrivateChatService(this, mServiceMessagesHandler.getDMCUnicastService().getMemberId(), mServiceMessagesHandler.getDMCUnicastService().getConfMemberId(), mServiceMessagesHandler.getDMCUnicastService().getStatus()));
                notifyUnicastRiderListeners(mServiceMessagesHandler.getDMCUnicastService());
                notifyServiceStateListeners(mServiceMessagesHandler.getHeadsetStateHelper());
                break;
            case CAIPEvents.BATTERY:
                mServiceMessagesHandler.setBatteryStatus(new BatteryStatus(readBuf));
                notifyBatteryStatusListeners(mServiceMessagesHandler.getBatteryStatus().getStatus());
                Log.e(TAG, "CAIPEvents.BATTERY ");
                break;
            case CAIPEvents.CONNECTIVITY:
                handleConnectivityService(readBuf);
                Log.e(TAG, "CAIPEvents.CONNECTIVITY "+serviceType);
                break;
            case CAIPEvents.DISCONNECT:
                // Channel lists are cleared for every disconnect status except conference and
                // pairing.
                mServiceMessagesHandler.setDisconnectService(new DisconnectService(readBuf));
                notifyDisconnectStatusListeners(mServiceMessagesHandler.getDisconnectService().getStatus());
                if(mServiceMessagesHandler.getDisconnectService().getStatus() != DisconnectService.DisconnectStatus.conference && mServiceMessagesHandler.getDisconnectService().getStatus() != DisconnectService.DisconnectStatus.pairing) {
                    mServiceMessagesHandler.getConnectedChannels().clear();
                    mServiceMessagesHandler.getConnectedChannelsTypes().clear();
                }
                Log.e(TAG, "CAIPEvents.DISCONNECT "+serviceType);
                break;
            case CAIPEvents.GROUPING_V2:
                if(mSetRiderListener != null)
                    mSetRiderListener.onRiderSetted(readBuf);
                if(mServiceMessagesHandler.getGroupingRecord() == null)
                    mServiceMessagesHandler.setGroupingRecord(new GroupingRecord(readBuf, this));
                else
                    mServiceMessagesHandler.getGroupingRecord().parseRiders(readBuf);
                // Needs a state message (service 0) to have been handled first, because it reads
                // the latest unicast data, which that message or a unicast message (service 7) stored.
                mServiceMessagesHandler.setDMCPrivateChatService(new DMCPrivateChatService(this, mServiceMessagesHandler.getDMCUnicastService().getMemberId(), mServiceMessagesHandler.getDMCUnicastService().getConfMemberId(), mServiceMessagesHandler.getDMCUnicastService().getStatus()));
                // Range state is applied only once an UPDATE message with a topology has been
                // stored; without one the record keeps its earlier range data.
                if(mServiceMessagesHandler.getUpdateService() != null && mServiceMessagesHandler.getUpdateService().getTopology() != null) {
                    mServiceMessagesHandler.getGroupingRecord().setRidersOnRangeState(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                    if(mServiceMessagesHandler.getDMCPrivateChatService() != null) {
                        mServiceMessagesHandler.getDMCPrivateChatService().updatePrivateChatMember();
                        mServiceMessagesHandler.getDMCPrivateChatService().updatePrivateChatRiderRange(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                    }
                }
                notifyRidersConnectedListeners(mServiceMessagesHandler.getGroupingRecord());
                Log.e(TAG, "CAIPEvents.GROUPING_V2 "+serviceType);
                break;
            case CAIPEvents.UPDATE:
                // The grouping record may not exist yet. Range listeners are told whenever a
                // topology is present, whether or not a record was updated.
                mServiceMessagesHandler.setUpdateService(new UpdateService(readBuf));
                if(mServiceMessagesHandler.getUpdateService() != null && mServiceMessagesHandler.getUpdateService().getTopology() != null) {
                    if (mServiceMessagesHandler.getGroupingRecord() != null) {
                        mServiceMessagesHandler.getGroupingRecord().setRidersOnRangeState(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                    }
                    notifyOnRangeRidersListeners(mServiceMessagesHandler.getUpdateService().getTopology().getRidersInRange());
                }
                Log.e(TAG, "CAIPEvents.UPDATE "+serviceType);
                break;
            case CAIPEvents.UNICAST:
                // Unicast data replaces what the last state message stored; the private-chat
                // service is rebuilt from it.
                mServiceMessagesHandler.setDMCUnicastService(new DMCUnicastService(readBuf));
                mServiceMessagesHandler.setDMCPrivateChatService(new DMCPrivateChatService(this, mServiceMessagesHandler.getDMCUnicastService().getMemberId(), mServiceMessagesHandler.getDMCUnicastService().getConfMemberId(), mServiceMessagesHandler.getDMCUnicastService().getStatus()));
                notifyUnicastRiderListeners(mServiceMessagesHandler.getDMCUnicastService());
                Log.e(TAG, "CAIPEvents.UNICAST "+serviceType);

                break;
            case CAIPEvents.FM_SHARING:
                mServiceMessagesHandler.setFMSharingService(new FMSharingService(readBuf));
                notifyFMSharingChangedListeners(mServiceMessagesHandler.getFMSharingService().getStatus());
                Log.e(TAG, "CAIPEvents.FM_SHARING ");
                break;
            case CAIPEvents.FRIENDLY_NAME:
                // Clearing the disconnect record here means a friendly-name message marks the end
                // of any earlier disconnect state.
                mDeviceName = getDeviceWithoutPrefix(new DeviceNameService(readBuf).getDeviceName());
                notifyNameUpdateListener(mDeviceName);
                mServiceMessagesHandler.setDisconnectService(null);
                Log.e(TAG, "CAIPEvents.FRIENDLY_NAME "+serviceType);
                break;
            default:
                Log.e(TAG, "Not implemented service type "+serviceType);
                break;
        }
    }

    /**
     * At most one branch runs, in the order HFP, IC, O2O. HFP and IC only send an acknowledgement.
     * Only O2O records the channel and notifies channel listeners.
     */
    private void handleConnectivityService(byte[] readBuf) {

        // Get supportedChanels PPF
        if(mHeadsetConfigsHelper != null && mHeadsetConfigsHelper.getPPFConfig() != null) {
            // Runs on every connectivity message, whenever PPF settings have been parsed.
            mServiceMessagesHandler.addSupportedChannels(mHeadsetConfigsHelper.getPPFConfig().getSupportedChanels());
        }

        ConnectivityService connectivityService = new ConnectivityService(readBuf);

        // Hfp channels
        if (connectivityService.getHFPConnectivityService() != null) {
            mChatService.write(new ConnectivityAckReq(ConnectivityAckReq.ConnectivityType.HFP).getByteArrayToSend());
        }
        // IC channels
        else if (connectivityService.getICConnectivityService() != null) {
            if (connectivityService.getICConnectivityService().getChannel() != null) {
                mChatService.write(new ConnectivityAckReq(ConnectivityAckReq.ConnectivityType.IC, connectivityService.getICConnectivityService().getChannel()).getByteArrayToSend());
            }
        }
        // O2O channels
        else if (connectivityService.getO2OConnectivityService() != null) {
            if(connectivityService.getO2OConnectivityService().getChannel() != null){
                // O2O gets its own request type rather than ConnectivityAckReq; the channel is
                // stored after the write.
                mChatService.write(new ConnectivityO2OReq(connectivityService.getO2OConnectivityService().getChannel()).getByteArrayToSend());

                mServiceMessagesHandler.addConnectedChannels(connectivityService.getO2OConnectivityService());
                for (ConnectedChannelsListener listner : mConnectedChannelListeners) {
                    listner.onChannelConnected(connectivityService.getO2OConnectivityService());
                }
                Log.d(TAG, "IC channel: " + connectivityService.getO2OConnectivityService().getChannel());

            }
        }
    }

    /**
     * replace removes every "PT " in the name, not only the leading one. Example: "PT Bike PT 2"
     * becomes "Bike 2".
     */
    private String getDeviceWithoutPrefix(String deviceName) {
        if (deviceName.startsWith("PT ")) {
            return deviceName.replace("PT ", "");
        } else return deviceName;
    }

    /**
     * Expects the colon-separated address form and compares the first three octets as text,
     * case-sensitively. Example: "00:0A:9B:12:34:56" matches, "00:0a:9b:12:34:56" does not. The
     * length check keeps substring(6, 8) in bounds.
     */
    private boolean isCardoDevice(String address) {
        if (address.length() >= 9) {
            String firstByte = address.substring(0, 2);
            String secondByte = address.substring(3, 5);
            String thirdByte = address.substring(6, 8);
            return firstByte.equals("00") && secondByte.equals("0A") && thirdByte.equals("9B");
        }
        return false;
    }

    /**
     * Returns the first match in list order, or null when none matches or the list is empty.
     */
    private BluetoothDevice getCardoBluetoothDevice(List<BluetoothDevice> devices) {
        for (BluetoothDevice bluetoothDevice: devices) {
            if(isCardoDevice(bluetoothDevice.getAddress()))
                return bluetoothDevice;
        }
        return null;
    }

    /**
     * Stops the service, then after 300 ms restarts it and connects to the device given here, not
     * to whatever mConnectedDevice holds by then. A null device is ignored.
     */
    private void reconnect(final BluetoothDevice connectedDevice) {
        if(connectedDevice != null) {
            stopService();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startService();
                    connect(connectedDevice);
                }
            }, 300);
        }
    }
}
