/*
 * Decodes a feature bitmap record into capability flags, a channel list and an equalizer profile
 * list. The constructor turns bytes 0, 2 and 3 of the payload into maps keyed by bit position
 * through IntegerExtension and stores the results in fields that the getters return.
 * hasBluetoothSupport and hasIntercom combine those fields. If the payload has four or fewer bytes
 * nothing is parsed, so every flag stays false, the counts stay 0 and both lists stay empty.
 */
package com.weldetro.bluetooth.packet.messeges.settings.configs;

import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.weldetro.bluetooth.packet.messeges.Channel;
import com.weldetro.bluetooth.packet.messeges.Profile;
import com.weldetro.bluetooth.packet.messeges.settings.HeadsetConfigs;
import com.weldetro.bluetooth.packet.messeges.settings.SettingsType;
import com.weldetro.bluetooth.utils.IntegerExtension;

import java.util.ArrayList;
import java.util.List;

public class PPFConfig extends HeadsetConfigs {
    private static final String TAG = "PPFConfig";
    /**
     * The constructor parses only when the payload holds more than SIZE bytes, that is five or
     * more, even though only indices 0 to 3 are read.
     */
    private static final int SIZE = 4;

    /**
     * Payload indices of the four mask bytes.
     */
    private static final int MASK1 = 0;
    private static final int MASK2 = 1;
    private static final int MASK3 = 2;
    private static final int MASK4 = 3;

    /**
     * Bit positions read from mask 4.
     */
    private static final int CTL = 7;
    private static final int DMC = 4;

    /**
     * Each bit position is meaningful only with the mask it is read from. IC_CONFERENCE_SUPPORT,
     * MUSIC_SHARING, FM_SHARING, FM_STATUS and UNIVERSAL_PAIRNG are read from mask 3, while
     * VOICE_MENU and SPEECHLESS are read from mask 4, which is why 6 appears twice.
     */
    private static final int IC_CONFERENCE_SUPPORT = 0;
    private static final int MUSIC_SHARING = 2;
    private static final int FM_SHARING = 6;
    private static final int FM_STATUS = 7;
    private static final int VOICE_MENU = 6;
    private static final int SPEECHLESS = 5;
    private static final int UNIVERSAL_PAIRNG = 1;

    /**
     * Bit positions in mask 3 whose set state adds channels A, B and C.
     */
    private static final int CHANNEL_A_STATUS = 5;
    private static final int CHANNEL_B_STATUS = 4;
    private static final int CHANNEL_C_STATUS = 3;

    /**
     * Keys into the mask 1 values; for these, a value of 0 means the feature is present.
     */
    private static final int BRIDGE_STATUS = 3;
    private static final int UNICAST_STATUS = 4;

    private boolean isUnicastEnabled;
    private boolean hasBridge;
    private int maxMPRs;
    private int maxUnits;
    private boolean hasFM;
    private boolean hasMusicSharing;
    private boolean hasCardoGetAway;
    private boolean hasICConferenceCall;
    private boolean hasCTL;
    private boolean hasVoiceMenu;
    private boolean isSpeechlesActive;
    private boolean hasDMC;
    private boolean hasFMSharing;
    /**
     * Filled in A, B, C order, one entry for each set bit; hasBluetoothSupport and hasIntercom
     * depend on whether it is empty.
     */
    private List<Channel> supportedChanels;
    private List<Profile> equalizersProfiles;

    /* EQ One		0x00000001
       EQ Two		0x00000002
       EQ Three	    0x00000004 */
    private static final int EQUALIZER_PROFILE_ONE = 0;
    private static final int EQUALIZER_PROFILE_TWO = 1;
    private static final int EQUALIZER_PROFILE_THREE = 2;

    public PPFConfig(List<Byte> payload) {
        super(payload);
        supportedChanels = new ArrayList<>();
        equalizersProfiles = new ArrayList<>();
        if (mPayloadData.size() != 0 && mPayloadData.size() > SIZE) {
            SparseIntArray bitsMask1 = IntegerExtension.getValues(mPayloadData.get(MASK1)); //mask 1
            IntegerExtension.getBoolMap(mPayloadData.get(MASK2));
            SparseBooleanArray bitsMask3 = IntegerExtension.getBoolMap(mPayloadData.get(MASK3)); //mask 3
            SparseBooleanArray bitsMask4 = IntegerExtension.getBoolMap(mPayloadData.get(MASK4)); //mask 4


            // SparseIntArray.get returns 0 for a missing key, so a key absent from the mask 1
            // result also counts as enabled.
            isUnicastEnabled = bitsMask1.get(UNICAST_STATUS) == 0;
            hasBridge = bitsMask1.get(BRIDGE_STATUS) == 0;

            // SparseBooleanArray.get returns false for a missing key, so an absent bit leaves the
            // channel out.
            if (bitsMask3.get(CHANNEL_A_STATUS)) {
                supportedChanels.add(Channel.A);
            }

            if (bitsMask3.get(CHANNEL_B_STATUS)) {
                supportedChanels.add(Channel.B);
            }

            if (bitsMask3.get(CHANNEL_C_STATUS)) {
                supportedChanels.add(Channel.C);
            }


            hasFM = bitsMask3.get(FM_STATUS);
            hasFMSharing = bitsMask3.get(FM_SHARING);
            hasMusicSharing = bitsMask3.get(MUSIC_SHARING);
            hasCardoGetAway = bitsMask3.get(UNIVERSAL_PAIRNG);
            hasICConferenceCall = bitsMask3.get(IC_CONFERENCE_SUPPORT);

            hasCTL = bitsMask4.get(CTL);
            hasVoiceMenu = bitsMask4.get(VOICE_MENU);
            isSpeechlesActive = bitsMask4.get(SPEECHLESS);
            hasDMC = bitsMask4.get(DMC);


            // Profiles are added in ascending bit order, so the list reads one, two, three for
            // whichever bits are set.
            if (bitsMask4.get(EQUALIZER_PROFILE_ONE)) {
                equalizersProfiles.add(Profile.PROFILE_ONE);
            }

            if (bitsMask4.get(EQUALIZER_PROFILE_TWO)) {
                equalizersProfiles.add(Profile.PROFILE_TWO);
            }

            if (bitsMask4.get(EQUALIZER_PROFILE_THREE)) {
                equalizersProfiles.add(Profile.PROFILE_THREE);
            }

            Log.d(TAG, "isUnicastEnabled " + isUnicastEnabled);
            Log.d(TAG, "hasBridge " + hasBridge);
            Log.d(TAG, "supportedChanels " + supportedChanels.toString());
            Log.d(TAG, "equalizersProfiles " + equalizersProfiles.toString());
            Log.d(TAG, "hasFM " + hasFM);
            Log.d(TAG, "hasFMSharing " + hasFMSharing);
            Log.d(TAG, "hasMusicSharing " + hasMusicSharing);
            Log.d(TAG, "hasCardoGetAway " + hasCardoGetAway);
            Log.d(TAG, "hasICConferenceCall " + hasICConferenceCall);
            Log.d(TAG, "hasCTL " + hasCTL);
            Log.d(TAG, "hasVoiceMenu " + hasVoiceMenu);
            Log.d(TAG, "isSpeechlesActive " + isSpeechlesActive);
            Log.d(TAG, "hasDMC " + hasDMC);
        }
    }

    @Override
    public SettingsType getSettingsType() {
        return SettingsType.ppf;
    }

    public boolean isUnicastEnabled() {
        return isUnicastEnabled;
    }

    public boolean isHasBridge() {
        return hasBridge;
    }

    public int getMaxMPRs() {
        return maxMPRs;
    }

    public int getMaxUnits() {
        return maxUnits;
    }

    public boolean isHasFM() {
        return hasFM;
    }

    public boolean isHasFMSharing() {
        return hasFMSharing;
    }

    public List<Channel> getSupportedChanels() {
        return supportedChanels;
    }

    public List<Profile> getEqualizersProfiles() {
        return equalizersProfiles;
    }

    public boolean isHasMusicSharing() {
        return hasMusicSharing;
    }

    public boolean isHasCardoGetAway() {
        return hasCardoGetAway;
    }

    public boolean isHasICConferenceCall() {
        return hasICConferenceCall;
    }

    public boolean isHasCTL() {
        return hasCTL;
    }

    public boolean isHasVoiceMenu() {
        return hasVoiceMenu;
    }

    public boolean isSpeechlesActive() {
        return isSpeechlesActive;
    }

    public boolean isHasDMC() {
        return hasDMC;
    }

    public boolean hasBluetoothSupport(){
        return supportedChanels.size() > 0;
    }

    /**
     * Needs both the DMC bit of mask 4 and at least one supported channel; a payload with channels
     * but no DMC bit gives false.
     */
    public boolean hasIntercom() {
        return isHasDMC() && supportedChanels.size() > 0;
    }
}
