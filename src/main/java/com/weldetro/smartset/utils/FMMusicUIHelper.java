/*
 * Stateless styling helpers that switch the music, FM radio, sharing, preset and transport
 * controls of the headset screen between highlighted, default and greyed-out looks. They do this
 * by changing background drawables, icon images, tints and the enabled or clickable flags. Pink
 * drawables and deep pink tints mark the music side, orange drawables and mandarin tints mark the
 * radio side, and warm grey marks a control as unavailable. Most methods come in pairs or sets
 * that act on the same views, so a screen keeps a control consistent by calling the opposite
 * method of a pair to undo the first. Nothing is stored between calls, and colours are resolved
 * through the context passed in each time.
 */
package com.weldetro.smartset.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetro.smartset.R;

public class FMMusicUIHelper {

    /**
     * Highlights the music toggle with a pink background and white icon, and puts the radio toggle
     * in its plain state with a mandarin icon. It then tints the skip and volume-down buttons deep
     * pink and swaps the share icon to its music artwork. The share tint follows the flag as the
     * branches read: false tints the icon warm grey, and true applies colour 0, a fully
     * transparent tint that leaves the icon in its own colours.
     */
    public static void setupViewsForMusicSection(@NonNull Context context, FrameLayout layoutMusic, ImageView imgMusic,
                                                 FrameLayout layoutRadio, ImageView imgRadio, ImageView btnBackward,
                                                 ImageView btnForward, ImageView btnVolumeDown, ImageView imgShare,
                                                 boolean shouldGrayOutShare) {
        layoutMusic.setBackgroundResource(R.drawable.ripple_effect_pink);
        imgMusic.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        layoutRadio.setBackgroundResource(R.drawable.ripple_effect);
        imgRadio.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        btnBackward.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        btnForward.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        btnVolumeDown.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        imgShare.setImageResource(R.drawable.ic_share_music);
        if (!shouldGrayOutShare) {
            imgShare.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        } else {
            imgShare.setColorFilter(0);
        }
    }

    /**
     * Mirrors setupViewsForMusicSection for the radio side. The music-style toggle goes plain with
     * a deep pink icon, the radio toggle takes the orange background with a white icon, the
     * transport buttons turn mandarin and the share icon switches to its radio artwork. The share
     * flag behaves as in the music method (false gives warm grey, true a transparent tint), so
     * both section methods must be given the flag with the same meaning.
     */
    public static void setupViewsForFMSection(@NonNull Context context, FrameLayout layoutFM, ImageView imgFm,
                                              FrameLayout layoutRadio, ImageView imgRadio, ImageView btnBackward,
                                              ImageView btnForward, ImageView btnVolumeDown, ImageView imgShare,
                                              boolean shouldGrayOutShare) {
        layoutFM.setBackgroundResource(R.drawable.ripple_effect);
        imgFm.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        layoutRadio.setBackgroundResource(R.drawable.ripple_effect_orange);
        imgRadio.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        btnBackward.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        btnForward.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        btnVolumeDown.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        imgShare.setImageResource(R.drawable.ic_share_radio);
        if (!shouldGrayOutShare) {
            imgShare.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        } else {
            imgShare.setColorFilter(0);
        }
    }

    /**
     * Disabling greys the icon, drops the pink background for the plain ripple and stops the
     * layout taking clicks. Enabling restores the pink highlight with a white icon, which is the
     * highlighted look and not the plain deep pink look of setMusicButtonDefaultState.
     */
    public static void setEnableDisableMusicButton(@NonNull Context context, boolean shouldEnable, FrameLayout layoutMusic,
                                                    ImageView imgMusic) {
        if(!shouldEnable) {
            imgMusic.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            layoutMusic.setBackgroundResource(R.drawable.ripple_effect);
            layoutMusic.setEnabled(false);
        } else {
            layoutMusic.setBackgroundResource(R.drawable.ripple_effect_pink);
            imgMusic.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
            layoutMusic.setEnabled(true);
        }
    }

    public static void setEnableDisableRadioButton(@NonNull Context context, boolean shouldEnable, FrameLayout layoutRadio,
                                                        ImageView imgRadio) {
        // This runs before the branch, so either outcome leaves the radio toggle without its
        // orange highlight. Enabling also clears the tint entirely instead of setting mandarin, so
        // callers that want the active look must call an active-state method afterwards.
        layoutRadio.setBackgroundResource(R.drawable.ripple_effect);
        if(!shouldEnable) {
            imgRadio.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            layoutRadio.setEnabled(false);
        } else {
            imgRadio.setColorFilter(null);
            layoutRadio.setEnabled(true);
        }
    }

    /**
     * As the branches are written, false greys the volume-down and skip icons and disables the two
     * volume layouts and the bottom FM layout, while true clears those tints and re-enables the
     * layouts. The volume-up layout is toggled without any icon being tinted, so a volume-up image
     * keeps whatever tint it already had.
     */
    public static void setEnableDisableFMMusicSectionButtons(@NonNull Context context, boolean shouldGrayOutLayout,
                                                             FrameLayout layoutFMBottom, ImageView btnBackward,
                                                             ImageView btnForward, ImageView btnVolumeDown,
                                                             FrameLayout layoutButtonVolumeDown, FrameLayout layoutButtonVolumeUp) {
        if (!shouldGrayOutLayout) {
            btnVolumeDown.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            btnBackward.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            btnForward.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
            layoutButtonVolumeDown.setEnabled(false);
            layoutButtonVolumeUp.setEnabled(false);
            layoutFMBottom.setEnabled(false);
        } else {
            // A null filter removes the tint, so the icons fall back to their drawable colours and
            // lose the pink or mandarin set by the section setup methods. Callers must run a setup
            // method again to restore the section colour.
            btnVolumeDown.setColorFilter(null);
            btnForward.setColorFilter(null);
            btnBackward.setColorFilter(null);
            layoutButtonVolumeDown.setEnabled(true);
            layoutButtonVolumeUp.setEnabled(true);
            layoutFMBottom.setEnabled(true);
        }
    }

    /**
     * Pairs with setPlayButtonState on the same two views. Pause shows a white pause icon on the
     * pink highlight, while play restores the plain ripple, the play icon and the drawable's own
     * colours. Neither method changes the enabled or clickable state.
     */
    public static void setPauseButtonState(@NonNull Context context, FrameLayout layoutButtonRadio, ImageView imgButtonRadio) {
        layoutButtonRadio.setBackgroundResource(R.drawable.ripple_effect_pink);
        imgButtonRadio.setImageResource(R.drawable.ic_pause_big);
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    public static void setPlayButtonState(@NonNull Context context, FrameLayout layoutButtonRadio, ImageView imgButtonRadio) {
        layoutButtonRadio.setBackgroundResource(R.drawable.ripple_effect);
        imgButtonRadio.setImageResource(R.drawable.ic_play_big);
        imgButtonRadio.setColorFilter(null);
    }

    /**
     * Shows a mandarin play icon on the plain ripple, which undoes setRadioButtonActiveRadio and
     * its white stop icon on orange.
     */
    public static void setRadioButtonNonActiveRadio(@NonNull Context context, FrameLayout layoutButtonRadio,
                                             ImageView imgButtonRadio) {
        imgButtonRadio.setImageResource(R.drawable.ic_play);
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        layoutButtonRadio.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        layoutButtonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
    }

    public static void setRadioButtonActiveRadio(@NonNull Context context, FrameLayout layoutButtonRadio,
                                                    ImageView imgButtonRadio) {
        imgButtonRadio.setImageResource(R.drawable.ic_stop);
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        layoutButtonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
    }

    /**
     * Music counterpart of the radio pair. Active shows a white pause icon on pink, and
     * setMusicButtonStateNonActiveMusic restores a deep pink play icon on the plain ripple.
     */
    public static void setMusicButtonActiveMusic(@NonNull Context context, FrameLayout layoutButtonMusic,
                                                          ImageView imgButtonMusic) {
        imgButtonMusic.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        imgButtonMusic.setImageResource(R.drawable.ic_pause);
        layoutButtonMusic.setBackgroundResource(R.drawable.ripple_effect_pink);
    }

    public static void setMusicButtonStateNonActiveMusic(@NonNull Context context, FrameLayout layoutButtonMusic,
                                                       ImageView imgButtonMusic) {
        imgButtonMusic.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        imgButtonMusic.setImageResource(R.drawable.ic_play);
        layoutButtonMusic.setBackgroundResource(R.drawable.ripple_effect);
    }

    /**
     * The two sharing-active methods change only the background and tint and leave the enabled and
     * clickable flags as they were. A button greyed out by setSharingButtonGrayedOut therefore
     * stays unclickable until setSharingButtonDefaultState runs. FM sharing uses the orange
     * background and music sharing uses the small pink one.
     */
    public static void setSharingButtonFMSharingActive(@NonNull Context context, FrameLayout layoutButtonShare,
                                                          ImageView imgButtonShare) {
        layoutButtonShare.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        imgButtonShare.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    public static void setSharingButtonMusicSharingActive(@NonNull Context context, FrameLayout layoutButtonShare,
                                                       ImageView imgButtonShare) {
        imgButtonShare.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        layoutButtonShare.setBackgroundResource(R.drawable.ripple_effect_pink_small);
    }

    /**
     * The default and greyed-out states share the plain ripple and differ in tint and in both the
     * enabled and clickable flags, so calling one fully undoes the other.
     */
    public static void setSharingButtonDefaultState(@NonNull Context context, FrameLayout layoutButtonShare,
                                                       ImageView imgButtonShare) {
        layoutButtonShare.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        imgButtonShare.setColorFilter(null);
        layoutButtonShare.setEnabled(true);
        layoutButtonShare.setClickable(true);
    }

    public static void setSharingButtonGrayedOut(@NonNull Context context, FrameLayout layoutButtonShare,
                                                      ImageView imgButtonShare) {
        layoutButtonShare.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        imgButtonShare.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layoutButtonShare.setEnabled(false);
        layoutButtonShare.setClickable(false);
    }

    /**
     * Greys and disables the radio button but keeps its current background, so an orange active
     * background stays visible. setFullRadioButtonGrayedOutState also resets the background to the
     * plain ripple.
     */
    public static void setRadioButtonGrayedOutState(@NonNull Context context, FrameLayout layoutButtonRadio,
                                            ImageView imgButtonRadio) {
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layoutButtonRadio.setClickable(false);
        layoutButtonRadio.setEnabled(false);
    }

    public static void setFullRadioButtonGrayedOutState(@NonNull Context context, FrameLayout layoutButtonRadio,
                                                        ImageView imgButtonRadio) {
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layoutButtonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        layoutButtonRadio.setClickable(false);
        layoutButtonRadio.setEnabled(false);
    }

    /**
     * Re-enables the button and tints it mandarin without touching the background or image, so any
     * background left by a partial grey-out stays in place. setRadioButtonActiveState is the
     * variant that also applies the orange background with a white tint.
     */
    public static void setRadioButtonDefaultState(@NonNull Context context, FrameLayout layoutButtonRadio,
                                            ImageView imgButtonRadio) {
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.mandarin));
        layoutButtonRadio.setClickable(true);
        layoutButtonRadio.setEnabled(true);
    }

    public static void setRadioButtonActiveState(@NonNull Context context, FrameLayout layoutButtonRadio,
                                                  ImageView imgButtonRadio) {
        imgButtonRadio.setColorFilter(ContextCompat.getColor(context, R.color.backgroundWhite));
        layoutButtonRadio.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        layoutButtonRadio.setClickable(true);
        layoutButtonRadio.setEnabled(true);
    }

    /**
     * The music grey-out and default methods both reset to the plain ripple. They differ only in
     * tint (warm grey versus deep pink) and in the clickable and enabled flags.
     */
    public static void setMusicButtonGrayedOutState(@NonNull Context context, FrameLayout layoutButtonMusic,
                                                    ImageView imgButtonMusic) {
        layoutButtonMusic.setBackgroundResource(R.drawable.ripple_effect);
        imgButtonMusic.setColorFilter(ContextCompat.getColor(context, R.color.warmGrey));
        layoutButtonMusic.setClickable(false);
        layoutButtonMusic.setEnabled(false);
    }

    public static void setMusicButtonDefaultState(@NonNull Context context, FrameLayout layoutButtonMusic,
                                                       ImageView imgButtonMusic) {
        layoutButtonMusic.setBackgroundResource(R.drawable.ripple_effect);
        imgButtonMusic.setColorFilter(ContextCompat.getColor(context, R.color.deepPink));
        layoutButtonMusic.setClickable(true);
        layoutButtonMusic.setEnabled(true);
    }

    /**
     * Preset tile pair. Playing paints the tile orange with white frequency and unit text, and
     * setPresetButtonFmDefault restores the plain ripple with dark grey frequency text and warm
     * grey unit text.
     */
    public static void setPresetButtonFmPlaying(@NonNull Context context, RelativeLayout layoutRadioData,
                                                TextView frequencyText, TextView mhzText) {
        layoutRadioData.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect_orange));
        frequencyText.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
        mhzText.setTextColor(ContextCompat.getColor(context, R.color.backgroundWhite));
    }

    public static void setPresetButtonFmDefault(@NonNull Context context, RelativeLayout layoutRadioData,
                                                TextView frequencyText, TextView mhzText) {
        layoutRadioData.setBackground(ContextCompat.getDrawable(context, R.drawable.ripple_effect));
        frequencyText.setTextColor(ContextCompat.getColor(context, R.color.darkGrayElements));
        mhzText.setTextColor(ContextCompat.getColor(context, R.color.warmGrey));
    }

    /**
     * Replaces every filter already on the field with a single length filter, so any other input
     * filters set earlier are dropped. With maxLength 5, typed or pasted text beyond five
     * characters is cut to what still fits.
     */
    public static void setMaxLengthForEditText(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

}
