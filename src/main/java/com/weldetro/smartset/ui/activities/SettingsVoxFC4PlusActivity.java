/*
 * Lets the user pick the headset's voice-activation mode from a list on the shared activity_list
 * layout. onCreate binds the views, sets up the back-arrow toolbar, then builds the options once
 * from the headset's config helper. There are two options, OFF and VOX, and a third,
 * NATURAL_VOICE_OPERATION, when the PPF config reports isSpeechlesActive. VoxFc4PlusAdapter
 * receives the options, the current mode from VOXFreecomFourUtils, the headset and this activity.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.bluetooth.packet.messeges.settings.configs.FreecomFourPlusVOX;
import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.VoxFc4PlusAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;
import com.weldetro.smartset.utils.VOXFreecomFourUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsVoxFC4PlusActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;
    @BindView(R.id.list_recycler)
    RecyclerView mHeadsetRecyclerView;
    private VoxFc4PlusAdapter mAdapter;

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
        mToolbarView.setToolbarTitleText(R.string.audioSettingsVoiceControlTitle);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initHeadsetRecyclerView() {

        // If the helper or its AGC config is null, the list gets no adapter and stays empty.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null &&
                mBluetoothHeadset.getHeadsetConfigsHelper().getAGCConfig() != null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            // Copying into an ArrayList makes the list growable; a list from Arrays.asList alone
            // would throw on the add below.
            List<FreecomFourPlusVOX> freecomFourPlusVOXList = new ArrayList<>(Arrays.asList(FreecomFourPlusVOX.OFF, FreecomFourPlusVOX.VOX));

            // Adds the third option only when isSpeechlesActive is true, giving three entries
            // instead of two.
            if (mBluetoothHeadset.getHeadsetConfigsHelper().getPPFConfig().isSpeechlesActive()){
                freecomFourPlusVOXList.add(FreecomFourPlusVOX.NATURAL_VOICE_OPERATION);
            }

            // The current selection comes from VOXFreecomFourUtils, which reads it from the
            // headset.
            mAdapter = new VoxFc4PlusAdapter(freecomFourPlusVOXList,
                    VOXFreecomFourUtils.getVOXFC4PlusConfig(mBluetoothHeadset),
                    mBluetoothHeadset, this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
            mHeadsetRecyclerView.setAdapter(mAdapter);

        }

    }

}
