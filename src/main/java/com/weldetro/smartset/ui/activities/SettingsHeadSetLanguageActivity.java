/*
 * Shows the headset's available languages in a vertical list. After binding, onCreate sets up the
 * toolbar with a back icon and title. It then fills the RecyclerView with a HeadsetLanguageAdapter
 * built from the language list config, the language from the language config, mBluetoothHeadset
 * and this activity.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.adapters.HeadsetLanguageAdapter;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsHeadSetLanguageActivity extends BaseActivity {

    @BindView(R.id.list_recycler)
    RecyclerView mHeadsetRecyclerView;

    @BindView(R.id.toolbar)
    MaterialToolbarView mToolbarView;

    private HeadsetLanguageAdapter mHeadsetLanguageAdapter;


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
        mToolbarView.setToolbarTitleText(R.string.audioSettingsHeadsetLanguageTitle);
        mToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back arrow behaves the same as the system back action.
                onBackPressed();
            }
        });
    }

    private void initHeadsetRecyclerView() {
        // If the configs helper or its language list config is missing, no layout manager or
        // adapter is set and the list stays empty.
        if (mBluetoothHeadset.getHeadsetConfigsHelper() != null && mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageListConfig() != null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            mHeadsetLanguageAdapter = new HeadsetLanguageAdapter(mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageListConfig().getLanguageList(),
                    mBluetoothHeadset.getHeadsetConfigsHelper().getLanguageConfig().getLanguage(),
                    mBluetoothHeadset, this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The layout manager is attached before the adapter, so the list can lay out its items
            // as soon as it has data.
            mHeadsetRecyclerView.setLayoutManager(linearLayoutManager);
            mHeadsetRecyclerView.setAdapter(mHeadsetLanguageAdapter);
        }
    }

}
