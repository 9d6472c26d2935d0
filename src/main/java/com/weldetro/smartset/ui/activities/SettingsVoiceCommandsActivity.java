/*
 * Shows a scrolling list of the voice commands the connected headset accepts, grouped into
 * sections, on the shared activity_list layout. onCreate binds the views, sets up the back-arrow
 * toolbar, then fills the list once; nothing here refreshes it later. The headset's config helper
 * picks which of two fixed lists is built: when its PPF config reports isSpeechlesActive, the
 * 24-entry list is used, otherwise the 15-entry one. Each spoken phrase is read in the headset's
 * language through getStringByLocale, while titles and descriptions go to VoiceCommandsAdapter as
 * resource ids.
 */
package com.weldetro.smartset.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.settings.configs.LanguageConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VoiceCommandsAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.models.VoiceCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * mBluetoothHeadset is inherited from BaseActivity and must be non-null once super.onCreate
 * returns, because initHeadsetRecyclerView dereferences it without a check.
 */
public class SettingsVoiceCommandsActivity extends BaseActivity {


    /**
     * Both bound fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call and again after the binding is unbound.
     */
    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.list_recycler)
    RecyclerView mHeadsetRecyclerView;
    /**
     * Assigned only when the headset has a config helper; otherwise it stays null for the life of
     * the activity.
     */
    private VoiceCommandsAdapter mVoiceCommandsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the toolbar
        // and list up by id inside this layout and fails if they are absent.
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initHeadsetRecyclerView();
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.voiceCommandsCommonTitle);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back arrow does exactly what the system back button does.
                onBackPressed();
            }
        });
    }

    private void initHeadsetRecyclerView() {

        // Without a config helper the RecyclerView gets neither a layout manager nor an adapter,
        // so the screen shows an empty list.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null) {

            // This empty list is always replaced by one of the two branches below.
            List<VoiceCommand> voiceCommands = new ArrayList<>();
            // The language config and its language are used without null checks; the same locale
            // code feeds whichever builder is chosen.
            LanguageConfig languageConfig = mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig();

            // isSpeechlesActive true selects the longer list with a phone section; false selects
            // the shorter list without one.
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive()) {
                voiceCommands = getPacktalksBoldSlimVoiceCommand(languageConfig.getLanguage().getLocale());

            } else {
                voiceCommands = getPacktalksVoiceCommand(languageConfig.getLanguage().getLocale());
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The adapter receives the finished list; this activity keeps no other copy of it.
            mVoiceCommandsAdapter = new VoiceCommandsAdapter(voiceCommands, this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
            mHeadsetRecyclerView.setAdapter(mVoiceCommandsAdapter);

        }

    }

    /**
     * Appends entries in section order (basic, intercom, phone, music, FM radio), each section
     * opened by an entry built with the flag-style constructors, 24 entries in all; 19 of them
     * carry a phrase from getStringByLocale.
     */
    private List<VoiceCommand> getPacktalksBoldSlimVoiceCommand(String language) {
        List<VoiceCommand> commandList = new ArrayList<>();
        // The activation string is inserted into the description's format placeholder using the
        // device's default locale; both strings come from the app's current resources, not the
        // headset language.
        String advancedDescription = String.format(Locale.getDefault(), getString(R.string.voiceCommandsCommonAdvancedDescription),
                getString(R.string.voiceCommandsCommonAdvancedActivation));

        // The opening entry takes the formatted description as text, while every other entry gets
        // only resource ids or a looked-up phrase.
        commandList.add(new VoiceCommand(true, true, false, advancedDescription, R.string.voiceCommandsBasicOperationsTitle, 0));
        // Basic
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsAdvancedBatteryStatus, language),
                R.string.voiceCommandsBasicOperationsBatteryStatusDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsVolumeUp, language),
                R.string.voiceCommandsBasicOperationsVolumeUpDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsVolumeDown, language),
                R.string.voiceCommandsBasicOperationsVolumeDownDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsMuteAudio, language),
                R.string.voiceCommandsBasicOperationsMuteAudioDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsUnmuteAudio, language),
                R.string.voiceCommandsBasicOperationsUnmuteAudioDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsAssistantOkGoogle, language),
                R.string.voiceCommandsBasicOperationsAssistantDescription));

        // Intercom
        commandList.add(new VoiceCommand(true, false, true, null,
                R.string.voiceCommandsIntercomOperationsTitle,
                R.string.voiceCommandsCommonStandaloneCommandClarification));
        // The intercom header just above passes a clarification string id as its last argument,
        // where every other header here passes 0.
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsIntercomOperationsAdvancedCallIntercom, language),
                R.string.voiceCommandsIntercomOperationsCallIntercomDescription));

        // Phone
        commandList.add(new VoiceCommand(true, false, false, null,
                R.string.voiceCommandsPhoneOperationsTitle, 0));
        // This phone section appears only in the longer list; getPacktalksVoiceCommand has no
        // phone entries.
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsPhoneOperationsRedialNumber, language),
                R.string.voiceCommandsPhoneOperationsRedialNumberDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsPhoneOperationsSpeedDial, language),
                R.string.voiceCommandsPhoneOperationsSpeedDialDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsPhoneOperationsAnswer, language),
                R.string.voiceCommandsPhoneOperationsAnswerDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsPhoneOperationsIgnore, language),
                R.string.voiceCommandsPhoneOperationsIgnoreDescription));

        // Music
        commandList.add(new VoiceCommand(true,
                R.string.voiceCommandsMusicOperationsTitle));
        // Music and FM phrases use the Advanced string variants, while their description ids are
        // shared with the shorter list.
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedMusicOn, language),
                R.string.voiceCommandsMusicOperationsMusicOnDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedMusicOff, language),
                R.string.voiceCommandsMusicOperationsMusicOffDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedNextTrack, language),
                R.string.voiceCommandsMusicOperationsNextTrackDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsAdvancedPreviousTrack, language),
                R.string.voiceCommandsMusicOperationsPreviousTrackDescription));

        // FM Radio
        commandList.add(new VoiceCommand(true,
                R.string.voiceCommandsFmRadioOperationsTitle));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedRadioOn, language),
                R.string.voiceCommandsFmRadioOperationsRadioOnDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedRadioOff, language),
                R.string.voiceCommandsFmRadioOperationsRadioOffDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedNextStation, language),
                R.string.voiceCommandsFmRadioOperationsNextStationDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsAdvancedPreviousStation, language),
                R.string.voiceCommandsFmRadioOperationsPreviousStationDescription));

        // A new list is built on each call, so the caller owns it.
        return commandList;
    }

    /**
     * Builds the 15-entry list: basic, intercom, music and FM radio sections, with 11 phrases
     * looked up in the headset language.
     */
    private List<VoiceCommand> getPacktalksVoiceCommand(String language) {
        List<VoiceCommand> commandList = new ArrayList<>();
        // Unlike the longer list, this description is used as is, with no formatting.
        String rudimentaryDescription = getString(R.string.voiceCommandsCommonRudimentaryDescription);

        commandList.add(new VoiceCommand(true, true, false, rudimentaryDescription, R.string.voiceCommandsBasicOperationsTitle, 0));

        // Basic
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsCommandList, language),
                R.string.voiceCommandsBasicOperationsCommandListDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsBasicOperationsRudimentaryBatteryStatus, language),
                R.string.voiceCommandsBasicOperationsBatteryStatusDescription));

        // Intercom
        commandList.add(new VoiceCommand(true, false, false, null,
                R.string.voiceCommandsIntercomOperationsTitle, 0));
        // Here the intercom header passes 0 instead of the clarification id used in the longer
        // list.
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsIntercomOperationsRudimentaryCallIntercom, language),
                R.string.voiceCommandsIntercomOperationsCallIntercomDescription));


        // Music
        commandList.add(new VoiceCommand(true,
                R.string.voiceCommandsMusicOperationsTitle));
        // Only the spoken phrase differs from the longer list (Rudimentary strings); the
        // description ids are the same.
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryMusicOn, language),
                R.string.voiceCommandsMusicOperationsMusicOnDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryMusicOff, language),
                R.string.voiceCommandsMusicOperationsMusicOffDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryNextTrack, language),
                R.string.voiceCommandsMusicOperationsNextTrackDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsMusicOperationsRudimentaryPreviousTrack, language),
                R.string.voiceCommandsMusicOperationsPreviousTrackDescription));

        // FM Radio
        commandList.add(new VoiceCommand(true,
                R.string.voiceCommandsFmRadioOperationsTitle));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOn, language),
                R.string.voiceCommandsFmRadioOperationsRadioOnDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryRadioOff, language),
                R.string.voiceCommandsFmRadioOperationsRadioOffDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryNextStation, language),
                R.string.voiceCommandsFmRadioOperationsNextStationDescription));
        commandList.add(new VoiceCommand(getStringByLocale(R.string.voiceCommandsFmRadioOperationsRudimentaryPreviousStation, language),
                R.string.voiceCommandsFmRadioOperationsPreviousStationDescription));

        return commandList;
    }

    /**
     * Reads one string resource as if the app ran in the given language. For example, with
     * localeCode "fr" it returns the French entry when one exists, and Android's resource fallback
     * yields the default entry when it does not. Each call creates a new configuration context.
     */
    @NonNull
    protected String getStringByLocale(final int resId, String localeCode) {
        Configuration configuration = getConfigurationByLocale(localeCode);
        // A separate configuration context is used so the activity's own resources and locale stay
        // unchanged.
        Context localizedContext = createConfigurationContext(configuration);
        return localizedContext.getResources().getString(resId);
    }

    @NonNull
    private Configuration getConfigurationByLocale(String localeCode) {
        // Copies the current configuration so that only the locale differs from the activity's
        // settings, such as screen size or density.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        // The whole code is taken as a language, with no country or variant, so "de" selects
        // German resources in general.
        Locale locale = new Locale(localeCode);
        configuration.setLocale(locale);
        return configuration;
    }
}
