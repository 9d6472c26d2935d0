/*
 * Lets the user choose the headset's automatic volume sensitivity from a list on the shared
 * activity_list layout. onCreate binds the views, sets up the back-arrow toolbar, and builds the
 * list once, only if the config helper has an AGC config. VolumeSensitivityAdapter receives four
 * AGC levels, the stored status, the headset and this activity.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.settings.configs.AGCConfig;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VolumeSensitivityAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

import java.util.Arrays;
import java.util.List;

public class SettingsVolumeSensitivityActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.list_recycler)
    RecyclerView mHeadsetRecyclerView;
    /**
     * Stays null when the headset has no config helper or no AGC config.
     */
    private VolumeSensitivityAdapter mVolumeSensitivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initMaterialToolbarView();
        initHeadsetRecyclerView();
    }

    private void initMaterialToolbarView() {
        mToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mToolbarView.setToolbarTitleText(R.string.audioSettingsAutomaticVolumePickerTitle);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initHeadsetRecyclerView() {

        // Both checks are needed, because the AGC config is read twice below; if either is
        // missing, the list gets no adapter and stays empty.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig() != null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // The four levels are passed in this order: MAX, LOW, MEDIUM, HIGH. Arrays.asList
            // gives a fixed-size list, so adding or removing an item throws
            // UnsupportedOperationException.
            final List<AGCConfig.AGCStatus> agcValuesList = Arrays.asList(AGCConfig.AGCStatus.MAX, AGCConfig.AGCStatus.LOW,
                    AGCConfig.AGCStatus.MEDIUM, AGCConfig.AGCStatus.HIGH);

            // The current status is read once here and handed to the adapter together with the
            // headset.
            mVolumeSensitivityAdapter = new VolumeSensitivityAdapter(agcValuesList,
                    mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig().getStatus(), mBluetoothHeadset, this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
            mHeadsetRecyclerView.setAdapter(mVolumeSensitivityAdapter);

        }

    }

}
