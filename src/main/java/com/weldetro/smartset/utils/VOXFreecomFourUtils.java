/*
 * Works out the headset's combined voice-activation mode from three flags read through its config
 * helper: the CFP speechless ASR flag, the VOX activity flag and the PPF speechless flag.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.packet.messeges.settings.configs.CFPSpeechlessASRActiveConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX;
import com.weldetro.bluetooth.packet.messeges.settings.configs.VOXActivityConfig;

public class VOXFreecomFourUtils {

    /**
     * Reduces to this: OFF whenever VOX activity is disabled, NATURAL_VOICE_OPERATION only when
     * all three flags are set, and VOX otherwise. For example, ASR off with VOX on gives VOX
     * whatever the PPF flag says. OFF is also returned when the helper, the PPF config or the ASR
     * config is null.
     */
    public static FreecomFourPlusVOX getVOXFC4PlusConfig(BluetoothHeadset headset) {
        if (headset.getHeadsetConfigsHelper() != null
                && headset.getHeadsetConfigsHelper().getPPFConfig() != null
                && headset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig() != null) {
            CFPSpeechlessASRActiveConfig cfpSpeechlessASRActiveConfig = headset.getHeadsetConfigsHelper().getCFPSpeechlessASRActiveConfig();
            VOXActivityConfig voxActivityConfig = headset.getHeadsetConfigsHelper().getVOXActivityConfig();
            boolean isNvoActivated = headset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive();

            if (cfpSpeechlessASRActiveConfig.isEnabled()){
                if (voxActivityConfig.isEnabled()) {
                    if (isNvoActivated) {
                        return FreecomFourPlusVOX.NATURAL_VOICE_OPERATION;
                    }
                    else  {
                        return FreecomFourPlusVOX.VOX;
                    }
                }
                else {
                    return FreecomFourPlusVOX.OFF;
                }
            }
            else {
                if (voxActivityConfig.isEnabled()) {
                    return FreecomFourPlusVOX.VOX;
                }
                else {
                    return FreecomFourPlusVOX.OFF;
                }
            }
        }
        return FreecomFourPlusVOX.OFF;
    }

}
