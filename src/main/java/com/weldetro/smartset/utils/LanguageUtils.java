/*
 * Reduces a Locale to the short language code used for a context wrapper: French, German,
 * Japanese, Chinese, Russian, Italian and Spanish map to their codes, and anything else maps to
 * English. The two main variants run the same checks in the same order, and the first match wins.
 * One works on the BCP 47 tag for API 21 and later, the other on Locale.toString() for older
 * systems. A third variant passes through the first two characters of any tag.
 */
package com.weldetro.smartset.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.annotation.VisibleForTesting;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Only this locale's country, RU, is read, so any locale whose country is RU yields ru
     * whatever its language.
     */
    public static Locale RUSSIAN_LOCALE = new Locale("ru", "RU");
    public static Locale RUSSIAN_LOCALE_FOR_UKRAINE = new Locale("ru", "UA");
    public static Locale RUSSIAN_LOCALE_FOR_BELARUS = new Locale("ru", "BY");

   
    /**
     * Both its country and its language are tested, so ca-ES (Catalan in Spain) and es-MX (Spanish
     * in Mexico) both yield es.
     */
    public static Locale SPANISH_LOCALE = new Locale("es", "ES");
    public static Locale SPANISH_LOCALE_FOR_US = new Locale("es", "US");

    public static Locale PORTUGESE_LOCALE = new Locale("pt", "PT");

    /**
     * The Chinese check and the any-language variant need a string longer than this. A bare zh of
     * length 2 falls through to English, while zh-CN of length 5 passes.
     */
    private static int MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING = 3;

    private static int START_INDEX_OF_LOCALE_SUBSTRING = 0;

    private static int END_INDEX_OF_LOCALE_SUBSTRING = 2;

    public static String CHINESE_LOCALE_STR = "zh";
    public static String FRENCH_LOCALE_STR = "fr";
    public static String GERMAN_LOCALE_STR = "de";
    public static String JAPANESE_LOCALE_STR = "ja";
    public static String RUSSIAN_LOCALE_STR = "ru";
    public static String ITALIAN_LOCALE_STR = "it";
    public static String SPANISH_LOCALE_STR = "es";
    public static String PORTUGESE_LOCALE_STR = "pt";
    public static String DEFAULT_ENGLISH_LOCALE_STR = "en";

    /**
     * This method return language string, if we support it in our code. Otherwise, we return
     * language as ENGLISH. Method is public for testing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @VisibleForTesting
    public static String getLanguageForContextWrapper(Locale locale) {

        // The comparison is exact on the whole tag, so fr-CA or a bare fr does not match
        // Locale.FRANCE (fr-FR) and, failing the later checks, ends as en.
        String languageTagStr = locale.toLanguageTag();

        if (languageTagStr.equals(Locale.FRANCE.toLanguageTag())) {
            return FRENCH_LOCALE_STR;
        }

        if (languageTagStr.equals(Locale.GERMANY.toLanguageTag())) {
            return GERMAN_LOCALE_STR;
        }

        if (languageTagStr.equals(Locale.JAPAN.toLanguageTag())) {
            return JAPANESE_LOCALE_STR;
        }

        if (languageTagStr.length() > MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING &&
                languageTagStr.substring(START_INDEX_OF_LOCALE_SUBSTRING,
                        END_INDEX_OF_LOCALE_SUBSTRING).equals(
                        CHINESE_LOCALE_STR)) {
            return CHINESE_LOCALE_STR;
        }

        // The test uses the country only: en-RU gives ru, while ru-UA has country UA and, matching
        // nothing else, gives en.
        if (locale.getCountry().equals(RUSSIAN_LOCALE.getCountry())) {
            return RUSSIAN_LOCALE_STR;
        }

        if (languageTagStr.equals(Locale.ITALY.toLanguageTag())) {
            return ITALIAN_LOCALE_STR;
        }

        if (locale.getCountry().equals(SPANISH_LOCALE.getCountry()) || locale.getLanguage().equals(SPANISH_LOCALE.getLanguage())) {
            return SPANISH_LOCALE_STR;
        }

        // Default locale == English
        return DEFAULT_ENGLISH_LOCALE_STR;
    }

    /**
     * This method return language string for OS version BEFORE Lollipop, if we support it in our code.
     * Otherwise, we return language as ENGLISH. Method is public for testing.
     */
    @VisibleForTesting
    public static String getLanguageForContextWrapperBeforeApi21(Locale locale) {

        // toString() uses underscores (fr_FR, zh_CN), so the exact matches and the
        // first-two-characters Chinese check work on that form.
        String languageTagStr = locale.toString();

        if (languageTagStr.equals(Locale.FRANCE.toString())) {
            return FRENCH_LOCALE_STR;
        }

        if (languageTagStr.equals(Locale.GERMANY.toString())) {
            return GERMAN_LOCALE_STR;
        }

        if (languageTagStr.equals(Locale.JAPAN.toString())) {
            return JAPANESE_LOCALE_STR;
        }

        if (languageTagStr.length() > MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING &&
                languageTagStr.substring(START_INDEX_OF_LOCALE_SUBSTRING,
                        END_INDEX_OF_LOCALE_SUBSTRING).equals(
                        CHINESE_LOCALE_STR)) {
            return CHINESE_LOCALE_STR;
        }

        if (locale.getCountry().equals(RUSSIAN_LOCALE.getCountry())) {
            return RUSSIAN_LOCALE_STR;
        }

        if (languageTagStr.equals(Locale.ITALY.toString())) {
            return ITALIAN_LOCALE_STR;
        }

        if (locale.getCountry().equals(SPANISH_LOCALE.getCountry()) || locale.getLanguage().equals(SPANISH_LOCALE.getLanguage())) {
            return SPANISH_LOCALE_STR;
        }

        // Default locale == English
        return DEFAULT_ENGLISH_LOCALE_STR;
    }

    /**
     * This method return any language -> we take two first letters from language string
     * <p>
     * Method is public for testing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @VisibleForTesting
    public static String getLanguageForContextWrapperAnyLanguage(Locale locale) {

        String languageTagStr = locale.toLanguageTag();

        // For example, de-DE gives de, while a bare de tag of length 2 gives en.
        if (languageTagStr.length() > MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING) {
            return languageTagStr.substring(START_INDEX_OF_LOCALE_SUBSTRING,
                    END_INDEX_OF_LOCALE_SUBSTRING);
        }

        // Default locale == English
        return DEFAULT_ENGLISH_LOCALE_STR;
    }
}
