/*
 * Walks a byte array of headset settings records, building one typed config object for each
 * recognized record and keeping the set of types not yet seen. parseData skips three leading
 * bytes. At each offset it compares the first byte with the indices of the types still in
 * mHeadsetSettings. On a match, HeadsetConfigs measures the record, setupConfigs builds the typed
 * config, the offset advances by the record size and the type leaves the set. Parsing stops at the
 * end of the data, once no types remain, or at the first offset where nothing is consumed. The
 * getters expose whatever configs were built.
 */
package com.weldetro.bluetooth.packet.messeges.settings;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetro.bluetooth.packet.messeges.settings.configs.A2DPOverICConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPMixingConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSWVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSpeechlessASRActiveConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CTLConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMTemporaryStationConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSWVersion;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSSerialNumberConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HSTypeConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.HotDialConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ICToPhoneConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageListConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PPFConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PackTalkToogleConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.ParallelAudioConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.PublicHSVersionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.RDSConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VCMConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXOpenICConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXPriorityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXSensitivityConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VolumesConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;

public class HeadsetConfigsHelper {

    /**
     * Holds every SettingsType constant, including asrConfidence, which setupConfigs has no case
     * for. It seeds mHeadsetSettings, so by default parsing looks for every type. Arrays.asList
     * makes this list fixed-size.
     */
    public final static List<SettingsType> ALL_AVAILABLE_SETTINGS = Arrays.asList(SettingsType.VCM,
            SettingsType.CTL,
            SettingsType.AGC,
            SettingsType.VOXSensitivity,
            SettingsType.VOXActivity,
            SettingsType.RDS,
            SettingsType.ICToPhone,
            SettingsType.language,
            SettingsType.FMregion,
            SettingsType.VOXOpenIC,
            SettingsType.VOXPriority,
            SettingsType.A2DPOverIC,
            SettingsType.hotDial,
            SettingsType.FMStation,
            SettingsType.FMTemporaryStation,
            SettingsType.volumes,
            SettingsType.hsType,
            SettingsType.hsSerial,
            SettingsType.hsSW,
            SettingsType.packtalkToogle,
            SettingsType.parallelAudio,
            SettingsType.languageList,
            SettingsType.ppf,
            SettingsType.publicHSVersion,
            SettingsType.cfpMixing,
            SettingsType.cfpSWVersionConfig,
            SettingsType.asrConfidence,
            SettingsType.cfpSpeechlessASRActive);


    /**
     * Each of these fields stays null until parseData matches a record of its type. A later parse
     * overwrites a field only when that type is matched again.
     */
    private VCMConfig mVCMConfig;
    private CTLConfig mCTLConfig;
    private AGCConfig mAGCConfig;
    private VOXSensitivityConfig mVOXSensitivityConfig;
    private VOXActivityConfig mVOXActivityConfig;
    private RDSConfig mRDSConfig;
    private ICToPhoneConfig mICToPhoneConfig;
    private LanguageConfig mLanguageConfig;
    private FMRegionConfig mFMRegionConfig;
    private VOXOpenICConfig mVOXOpenICConfig;
    private VOXPriorityConfig mVOXPriorityConfig;
    private A2DPOverICConfig mA2DPOverICConfig;
    private HotDialConfig mHotDialConfig;
    private FMStationConfig mFMStationConfig;
    private FMTemporaryStationConfig mFMTemporaryStationConfig;
    private VolumesConfig mVolumesConfig;
    private HSTypeConfig mHSTypeConfig;
    private HSSerialNumberConfig mHSSerialNumberConfig;
    private HSSWVersion mSWVersion;
    private PackTalkToogleConfig mPackTalkToogleConfig;
    private PublicHSVersionConfig mPublicHSVersionConfig;
    private ParallelAudioConfig mParallelAudioConfig;
    private PPFConfig mPPFConfig;
    private CFPMixingConfig mCFPMixingConfig;
    private CFPSWVersionConfig mCFPSWVersionConfig;
    private CFPSpeechlessASRActiveConfig mCFPSpeechlessASRActiveConfig;
    private LanguageListConfig mLanguageListConfig;
    /**
     * Types parseData still looks for. Each matched type is removed, so after parsing the set
     * holds only the types that were not found. Because of that, a second record of an
     * already-parsed type never matches and parsing stops there. A later parseData call searches
     * only what remains.
     */
    private Set<SettingsType> mHeadsetSettings = new HashSet<>(ALL_AVAILABLE_SETTINGS);
    /**
     * Offset at which the previous pass of the outer loop started. If index still equals it, that
     * pass consumed nothing and the loop breaks. It is reset to 0 per parse, which differs from
     * the start offset 3, so the first pass always runs.
     */
    private int mCurrentIndex;

    /**
     * @param configs Headset configs data to be parsed
     */
    public HeadsetConfigsHelper(@NonNull byte[] configs) {
        // The field initializers have already run here, so the first parse searches for every type
        // in ALL_AVAILABLE_SETTINGS.
        parseData(configs);
    }

    /**
     * @param configs Headset configs data to be parsed
     */
    public void parseData(@NonNull byte[] configs) {
        mCurrentIndex = 0;
        // Boxes the bytes into a fixed-size list so it can be sliced with subList and handed to
        // HeadsetConfigs.
        List<Byte> data = Arrays.asList(ArrayUtils.toObject(configs));
        // The first three bytes are never read as records.
        int index = 3;
        // An array shorter than five bytes never enters the loop. E.g. take 11 bytes whose bytes 3
        // to 9 are 0, 1, 5, 2, 2, 10, 11. Offset 3 matches VCM with length 1 and moves to 6.
        // Offset 6 matches AGC with length 2 and moves to 10. Then 10 < 10 fails and the loop ends
        // with two configs built.
        while (index < data.size() - 1 && mHeadsetSettings.size() != 0) {
            // The index moves only when a record is consumed. Equal values mean the last pass
            // found no usable record here, because the byte matched no remaining type or the
            // record ran past the data. Without this check the loop would never end.
            if (mCurrentIndex != index) {
                mCurrentIndex = index;
                // The view starts at the current record's type byte and stops one byte short of
                // the array's end, so the last byte is never part of a record. The loop condition
                // guarantees at least one element, so get(0) below is in range.
                List<Byte> dataList = data.subList(index, data.size() - 1);
                // Iteration order of the HashSet does not matter, since each type has a distinct
                // index and at most one can match a given byte.
                Iterator<SettingsType> settingsTypeIterator = mHeadsetSettings.iterator();
                while (settingsTypeIterator.hasNext()) {
                    SettingsType settingsType = settingsTypeIterator.next();
                    // The Byte is unboxed and compared numerically with the index. Indices 0 to 27
                    // fit in a signed byte, so bytes from 128 up read as negative and match
                    // nothing.
                    if (dataList.get(0) == settingsType.getSettingsTypeIndex()) {
                        int currentRecordDataSize = 0;
                        // Built only to measure the record. The typed config below receives the
                        // same list and does its own reading.
                        HeadsetConfigs headsetConfigs = new HeadsetConfigs(dataList);
                        currentRecordDataSize = headsetConfigs.getRecordDataSize();
                        // Zero means the length byte pointed past the data. The record is then
                        // neither built nor consumed, the type stays in the set and the next pass
                        // breaks. A zero-length record still measures 2 and is consumed.
                        if (currentRecordDataSize != 0) {
                            // Receives the list starting at the type byte, not the extracted
                            // payload.
                            setupConfigs(dataList, settingsType);
                            index += currentRecordDataSize;
                            // Removal goes through the iterator so the set can change during the
                            // walk without a ConcurrentModificationException.
                            settingsTypeIterator.remove();
                        }
                        // Leaves the inner loop after the first matching type, whether or not its
                        // record was usable.
                        break;
                    }
                }
            } else {
                // no record matched at this index, stop parsing
                break;
            }
        }

        // Logged on every call, whatever was parsed.
        Log.e("TAG", "success");
    }

    /**
     * Maps a matched type to its config field, handing over the list positioned at the record's
     * type byte. A repeated call for the same type replaces the earlier object.
     */
    private void setupConfigs(@NonNull List<Byte> payload, @NonNull SettingsType settingsType) {
        switch (settingsType) {
            case VCM: {
                mVCMConfig = new VCMConfig(payload);
            }
            break;
            case CTL: {
                mCTLConfig = new CTLConfig(payload);
            }
            break;
            case AGC: {
                mAGCConfig = new AGCConfig(payload);
            }
            break;
            case VOXSensitivity: {
                mVOXSensitivityConfig = new VOXSensitivityConfig(payload);
            }
            break;
            case VOXActivity: {
                mVOXActivityConfig = new VOXActivityConfig(payload);
            }
            break;
            case RDS: {
                mRDSConfig = new RDSConfig(payload);
            }
            break;
            case ICToPhone: {
                mICToPhoneConfig = new ICToPhoneConfig(payload);
            }
            break;
            case language: {
                mLanguageConfig = new LanguageConfig(payload);
            }
            break;
            case FMregion: {
                mFMRegionConfig = new FMRegionConfig(payload);
            }
            break;
            case VOXPriority: {
                mVOXPriorityConfig = new VOXPriorityConfig(payload);
            }
            break;
            case VOXOpenIC: {
                mVOXOpenICConfig = new VOXOpenICConfig(payload);
            }
            break;
            case A2DPOverIC: {
                mA2DPOverICConfig = new A2DPOverICConfig(payload);
            }
            break;
            case hotDial: {
                mHotDialConfig = new HotDialConfig(payload);
            }
            break;
            case FMStation: {
                mFMStationConfig = new FMStationConfig(payload);
            }
            break;
            case FMTemporaryStation: {
                mFMTemporaryStationConfig = new FMTemporaryStationConfig(payload);
            }
            break;
            case volumes: {
                mVolumesConfig = new VolumesConfig(payload);
            }
            break;
            case hsSerial: {
                mHSSerialNumberConfig = new HSSerialNumberConfig(payload);
            }
            break;
            case hsType: {
                mHSTypeConfig = new HSTypeConfig(payload);
            }
            break;
            case hsSW: {
                mSWVersion = new HSSWVersion(payload);
            }
            break;
            case packtalkToogle: {
                mPackTalkToogleConfig = new PackTalkToogleConfig(payload);
            }
            break;
            case publicHSVersion: {
                mPublicHSVersionConfig = new PublicHSVersionConfig(payload);
            }
            break;
            case parallelAudio: {
                mParallelAudioConfig = new ParallelAudioConfig(payload);
            }
            break;
            case ppf: {
                mPPFConfig = new PPFConfig(payload);
            }
            break;
            case cfpMixing: {
                mCFPMixingConfig = new CFPMixingConfig(payload);
            }
            break;
            case cfpSWVersionConfig: {
                mCFPSWVersionConfig = new CFPSWVersionConfig(payload);
            }
            break;
            case cfpSpeechlessASRActive: {
                mCFPSpeechlessASRActiveConfig = new CFPSpeechlessASRActiveConfig(payload);
            }
            break;
            case languageList: {
                mLanguageListConfig = new LanguageListConfig(payload);
            }
            break;
            // asrConfidence lands here. Its record is still skipped by length and its type removed
            // from the set, but no config object is kept.
            default: {

            }
        }
    }

    /**
     * Each getter returns null until a record of that type has been parsed.
     */
    public @Nullable
    AGCConfig getAGCConfig() {
        return mAGCConfig;
    }

    public @Nullable
    VCMConfig getVCMConfig() {
        return mVCMConfig;
    }

    public @Nullable
    CTLConfig getCTLConfig() {
        return mCTLConfig;
    }

    public @Nullable
    VOXSensitivityConfig getVOXSensitivityConfig() {
        return mVOXSensitivityConfig;
    }

    public @Nullable
    VOXActivityConfig getVOXActivityConfig() {
        return mVOXActivityConfig;
    }

    public @Nullable
    RDSConfig getRDSConfig() {
        return mRDSConfig;
    }

    public @Nullable
    ICToPhoneConfig getICToPhoneConfig() {
        return mICToPhoneConfig;
    }

    public @Nullable
    LanguageConfig getLanguageConfig() {
        return mLanguageConfig;
    }

    public @Nullable
    FMRegionConfig getFMRegionConfig() {
        return mFMRegionConfig;
    }

    public @Nullable
    VOXOpenICConfig getVOXOpenICConfig() {
        return mVOXOpenICConfig;
    }

    public @Nullable
    VOXPriorityConfig getVOXPriorityConfig() {
        return mVOXPriorityConfig;
    }

    public @Nullable
    A2DPOverICConfig getA2DPOverICConfig() {
        return mA2DPOverICConfig;
    }

    public @Nullable
    HotDialConfig getHotDialConfig() {
        return mHotDialConfig;
    }

    public @Nullable
    FMStationConfig getFMStationConfig() {
        return mFMStationConfig;
    }

    public @Nullable
    FMTemporaryStationConfig getFMTemporaryStationConfig() {
        return mFMTemporaryStationConfig;
    }

    public @Nullable
    VolumesConfig getVolumesConfig() {
        return mVolumesConfig;
    }

    public @Nullable
    HSSerialNumberConfig getHSSerialNumberConfig() {
        return mHSSerialNumberConfig;
    }

    public @Nullable
    HSTypeConfig getHSTypeConfig() {
        return mHSTypeConfig;
    }

    public @Nullable
    HSSWVersion getSWVersion() {
        return mSWVersion;
    }

    public @Nullable
    PackTalkToogleConfig getPackTalkToogleConfig() {
        return mPackTalkToogleConfig;
    }

    public @Nullable
    PublicHSVersionConfig getPublicHSVersionConfig() {
        return mPublicHSVersionConfig;
    }

    public @Nullable
    ParallelAudioConfig getParallelAudioConfig() {
        return mParallelAudioConfig;
    }

    public @Nullable
    PPFConfig getPPFConfig() {
        return mPPFConfig;
    }

    public @Nullable
    CFPMixingConfig getCFPMixingConfig() {
        return mCFPMixingConfig;
    }

    public @Nullable
    CFPSWVersionConfig getCFPSWVersionConfig() {
        return mCFPSWVersionConfig;
    }

    public @Nullable
    CFPSpeechlessASRActiveConfig getCFPSpeechlessASRActiveConfig() {
        return mCFPSpeechlessASRActiveConfig;
    }

    public @Nullable
    LanguageListConfig getLanguageListConfig() {
        return mLanguageListConfig;
    }

    /**
     * @return all supported headset settings from configs
     */
    public @NonNull
    List<SettingsType> getHeadsetSettings() {
        // Returns a new list, so callers cannot change the set through it. The order follows
        // HashSet iteration and is unspecified.
        return new ArrayList<>(mHeadsetSettings);
    }

    /**
     * @param settingsType settings to add to headset settings
     */
    public void addHeadsetSettings(@NonNull SettingsType settingsType) {
        // Takes effect only on the next parseData call. Adding a type already present changes
        // nothing.
        mHeadsetSettings.add(settingsType);
    }

    /**
     * @param headsetSettings set new headset settings
     */
    public void setHeadsetSettings(@NonNull List<SettingsType> headsetSettings) {
        // Copies the given list into a new set, dropping duplicates. Takes effect on the next
        // parseData call.
        mHeadsetSettings = new HashSet<>(headsetSettings);
    }
}
