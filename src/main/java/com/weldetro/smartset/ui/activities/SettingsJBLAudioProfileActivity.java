/*
 * Lists the headset's equalizer audio profiles in a vertical RecyclerView. onCreate binds the
 * views, makes the toolbar icon go back and then builds the list. The adapter gets the profiles
 * from the headset's PPF config, the profile that is currently selected from the headset state
 * helper, the headset itself and this activity. If the state helper or its equalizer profile is
 * missing, no adapter or layout manager is set and the list stays empty.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.JBLSoundProfilesAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsJBLAudioProfileActivity extends BaseActivity {

    @BindView(R.id.list_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;

    /**
     * Stays null when initRecyclerView finds no current equalizer state.
     */
    private JBLSoundProfilesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_jbl_audio_profile);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initRecyclerView();
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.equalizerAudioProfilesTitle);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initRecyclerView() {
        // Both the state helper and its equalizer profile must exist, because getProfile() is read
        // from the profile below.
        if (mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper() != null &&
                mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The current profile is passed so the adapter can tell which entry in the config's
            // list is selected.
            mAdapter = new JBLSoundProfilesAdapter(mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().getEqualizersProfiles(),
                    mBluetoothHeadset.getServiceMessagesHandler().getHeadsetStateHelper().getEqualizerProfile().getProfile(),
                    mBluetoothHeadset, this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The layout manager has to be set before the list can lay out any rows.
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
