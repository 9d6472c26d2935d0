/*
 * Reads FM radio state from the current headset, such as the playing frequency, the station ID and
 * the configured station list. It also checks frequencies typed as strings against regional
 * ranges. Typed input is meant to go through validateIntegerFrequency first, which pads whole
 * numbers to one decimal place. The matching validate method then checks the string's shape with a
 * regex and parses it to a double for the range check. isDeviceWorldWide tells callers which of
 * the two validators applies.
 */
package com.weldetro.smartset.utils;

import com.weldetro.bluetooth.BluetoothHeadset;
import com.weldetro.bluetooth.BluetoothHelper;
import com.weldetro.bluetooth.packet.messeges.services.modules.FMRecord;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMRegionConfig;
import com.weldetro.bluetooth.packet.messeges.settings.configs.FMStationConfig;
import com.weldetro.smartset.models.FMFrequency;

import java.util.List;

public class FMMusicFunctionalHelper {

    /**
     * These patterns are used with String.matches, which must match the whole string. They accept
     * exactly two or three digits, a dot and one digit, as in "98.5" or "101.3".
     */
    private static final String EUROPEAN_THREE_SYMBOLS_BEFORE_DOT_REGEX = "^\\d{3}\\.\\d";
    private static final String EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX = "^\\d{2}\\.\\d";
    /**
     * Inclusive bounds for the two validate methods.
     */
    private static final double JAPANESE_FM_MIN_VALUE = 76.0;
    private static final double JAPANESE_FM_MAX_VALUE = 90.0;
    private static final double EUROPEAN_FM_MIN_VALUE = 87.5;
    private static final double EUROPEAN_FM_MAX_VALUE = 108.0;
    private static final int EUROPEAN_FM_STRING_DOT_POSITION_1 = 2;
    private static final int JAPANESE_FM_STRING_DOT_POSITION = 2;
    private static final int EUROPEAN_FM_STRING_DOT_POSITION_2 = 3;

    /**
     * validateIntegerFrequency uses these to spot a bare two- or three-digit number, or one that
     * ends in a dot with nothing after it.
     */
    private static final String INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX = "^\\d{2}";
    private static final String INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX = "^\\d{3}";
    private static final String INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX = "^\\d{2}\\.";
    private static final String INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX = "^\\d{3}\\.";

    /**
     * Returns 0 when the headset, the handler or the state helper is missing.
     */
    public static double getCurrentPlayingFrequency(){
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if(bluetoothHeadset!= null && bluetoothHeadset.getServiceMessagesHandler() != null
                &&bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getFrequency();
        else
            return 0;

    }

    public static int getCurrentPlayingStationId(){
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if(bluetoothHeadset!= null)
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        else
            return 0;

    }

    /**
     * Returns null when there is no headset.
     */
    public static FMRecord getFMRecord() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null)
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord();
        else
            return null;

    }

    public static FMStationConfig getFMStationsConfig()
    {
        return BluetoothHelper.getInstance().getBluetoothHeadset().getHeadsetConfigsHelper().getFMStationConfig();
    }

    /**
     * Returns null when no station config exists, so callers must handle null as well as an empty
     * array.
     */
    public static double[] getStationsArray() {
        if(getFMStationsConfig() != null) {
            return getFMStationsConfig().getStationsArray();
        } else {
            return null;
        }
    }

    /**
     * Copies the frequencies in list order, and an empty list gives a zero-length array.
     */
    public static double[] convertListOfFrequenciesToArrayOfDouble(List<FMFrequency> source) {
        double[] frequenciesDoubles = new double[source.size()];
        for (int i = 0; i < source.size(); i++) {
            frequenciesDoubles[i] = source.get(i).getFrequency();
        }
        return frequenciesDoubles;
    }

    /**
     * Accepts only the two-digit form, then the 76.0 to 90.0 range. "89.9" passes, while "90.1"
     * and "100.0" fail.
     */
    public static boolean validateFMFrequencyStringForJapaneseDevice(String frequency){
        if(frequency.matches(EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX)){
            Double dbl = Double.valueOf(frequency);
            return dbl >= JAPANESE_FM_MIN_VALUE && dbl <= JAPANESE_FM_MAX_VALUE;
        }else{
            return false;
        }
    }

    /**
     * Accepts either form, then the 87.5 to 108.0 range. "87.5" and "108.0" pass and "87.4" fails.
     * "98" fails until validateIntegerFrequency makes it "98.0".
     */
    public static boolean validateFMFrequencyStringForWorldwideDevice(String frequency){
        if((frequency.matches(EUROPEAN_JAPANESE_TWO_SYMBOLS_BEFORE_DOT_REGEX)) ||  (frequency.matches(EUROPEAN_THREE_SYMBOLS_BEFORE_DOT_REGEX))){
            Double dbl = Double.valueOf(frequency);
            return dbl >= EUROPEAN_FM_MIN_VALUE && dbl <= EUROPEAN_FM_MAX_VALUE;
        }else{
            return false;
        }
    }

    public static int getSelectedStationIndex() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        if (bluetoothHeadset != null && bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null)
            return bluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getFMRecord().getStationID();
        else
            return 0;

    }

    /**
     * False when the configs helper or the region config is missing, so an unknown region is
     * treated as not worldwide.
     */
    public static boolean isDeviceWorldWide() {
        BluetoothHeadset bluetoothHeadset = BluetoothHelper.getInstance().getBluetoothHeadset();

        return bluetoothHeadset.getHeadsetConfigsHelper() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig() != null
                && bluetoothHeadset.getHeadsetConfigsHelper().getFMRegionConfig().getRegion() == FMRegionConfig.Region.worldwide;
    }

    /**
     * Pads the input so it fits the one-decimal patterns: "98" becomes "98.0" and "101." becomes
     * "101.0". Anything else, such as "98.5" or "9", comes back unchanged.
     */
    public static String validateIntegerFrequency(String frequency) {
        if (frequency.matches(INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX) || (frequency.matches(INTEGER_FREQUENCY_WITHOUT_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX))) {
            frequency += ".0";
        } else if (frequency.matches(INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_THREE_CHARS_BEFORE_DOT_REGEX) || (frequency.matches(INTEGER_FREQUENCY_WITH_CHARS_AFTER_DOT_TWO_CHARS_BEFORE_DOT_REGEX))) {
            frequency += "0";
        }
        return frequency;
    }
}
