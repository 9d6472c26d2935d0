/*
 * Shows the terms and conditions screen from its layout; onCreate binds the toolbar and sets its
 * title and back icon. The icon closes the activity with finish.
 */
package com.weldetro.smartset.ui.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsTermsAndConditionsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MaterialToolbarView mMaterialToolbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's content comes entirely from this layout.
        setContentView(R.layout.activity_terms_and_condition);
        ButterKnife.bind(this);
        initMaterialToolbarView();
    }

    private void initMaterialToolbarView() {
        mMaterialToolbarView.setLeftIconImageRes(R.drawable.ic_arrow_back_black_24px);
        mMaterialToolbarView.setToolbarTitleText(R.string.settingsListSupportTermsAndConditions);
        mMaterialToolbarView.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes with finish() instead of onBackPressed(), so any back handling in
                // BaseActivity is not run.
                finish();
            }
        });
    }
}
