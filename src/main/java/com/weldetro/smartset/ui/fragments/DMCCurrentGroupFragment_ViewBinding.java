/*
 * Connects a fragment's fields to views in an inflated layout and sends taps on nine of those
 * views to the fragment's handler methods. The constructor finds each required view by ID, casts
 * it to the field's type and stores it on the fragment. For each clickable view it installs a
 * debounced click listener and keeps its own reference to that view. unbind later uses those
 * references to detach the listeners and clears the fragment's fields. unbind may run only once
 * per binding, and a second call throws.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCCurrentGroupFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind. A null value is how unbind detects
     * that it has already run.
     */
    private DMCCurrentGroupFragment target;

    /**
     * These nine fields hold only the views that received click listeners. Because unbind nulls
     * the fragment's fields first, these references are what let it still reach the views and
     * detach their listeners.
     */
    private View view7f080300;
    private View view7f0802fd;
    private View view7f0802ff;
    private View view7f080304;
    private View view7f0802fa;
    private View view7f0802fc;
    private View view7f0802fb;
    private View view7f080306;
    private View view7f0802f7;

    /**
     * Must run on the UI thread, with source as the root of a layout that contains every listed
     * ID. A missing ID, or a view of the wrong class, makes the Utils lookup or cast throw. The
     * quoted description text then appears in that error message.
     */
    @UiThread
    public DMCCurrentGroupFragment_ViewBinding(final DMCCurrentGroupFragment target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is found once, cast into the fragment's
        // field, saved in the matching field above, and given its listener.
        View view;
        target.mRidersRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_riders_rv, "field 'mRidersRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_private_chat_btn, "field 'mPrivateChatBtnLayout' and method 'onPrivateChatBtnClick'");
        target.mPrivateChatBtnLayout = Utils.castView(view, R.id.fragment_intercom_screen_dmc_private_chat_btn, "field 'mPrivateChatBtnLayout'", LinearLayout.class);
        view7f080300 = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on a later main-thread pass. A double tap, or two quick taps on different
        // buttons here, therefore reaches at most one handler. Each anonymous listener captures
        // target, so it keeps the fragment reachable until it is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivateChatBtnClick();
            }
        });
        // Icon and text fields are bound without listeners. Only the surrounding layout at
        // fragment_intercom_screen_dmc_private_chat_btn reacts to taps.
        target.mPrivateChatBtnIcon = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_private_chat_btn_icon, "field 'mPrivateChatBtnIcon'", ImageView.class);
        target.mPrivateChatBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_private_chat_btn_text, "field 'mPrivateChatBtnText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_bridge_btn, "field 'mBridgeBtnLayout' and method 'onBridgeBtnClick'");
        target.mBridgeBtnLayout = Utils.castView(view, R.id.fragment_intercom_screen_dmc_bridge_btn, "field 'mBridgeBtnLayout'", LinearLayout.class);
        view7f0802fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBridgeBtnClick();
            }
        });
        target.mBridgeBtnIcon = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_bridge_btn_icon, "field 'mBridgeBtnIcon'", ImageView.class);
        target.mBridgeBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_bridge_btn_text, "field 'mBridgeBtnText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_mute_btn, "field 'mMuteBtnLayout' and method 'onMuteBtnClick'");
        target.mMuteBtnLayout = Utils.castView(view, R.id.fragment_intercom_screen_dmc_mute_btn, "field 'mMuteBtnLayout'", LinearLayout.class);
        view7f080304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMuteBtnClick();
            }
        });
        target.mMuteBtnIcon = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_mute_btn_icon, "field 'mMuteBtnIcon'", ImageView.class);
        // The lookup ID here is fragment_intercom_screen_mute_btn_text, not a dmc_ form like its
        // neighbours. Renaming the layout ID requires changing this line to match.
        target.mMuteBtnText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_mute_btn_text, "field 'mMuteBtnText'", TextView.class);
        target.mDMCUserFunctionTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_user_function_text, "field 'mDMCUserFunctionTv'", TextView.class);
        target.mDMCUserFunctionStaticTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_you_are_text, "field 'mDMCUserFunctionStaticTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_group_name, "field 'mDMCGroupNameTv' and method 'onDmcGroupNameClick'");
        // The group name field is an EditText that also has a click listener, so a tap on it both
        // reaches onDmcGroupNameClick and follows the EditText's own touch handling.
        target.mDMCGroupNameTv = Utils.castView(view, R.id.fragment_intercom_screen_dmc_group_name, "field 'mDMCGroupNameTv'", EditText.class);
        view7f0802fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDmcGroupNameClick();
            }
        });
        target.mDMCGroupRidersCapacityTv = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_group_counter_text, "field 'mDMCGroupRidersCapacityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_edit_group_btn, "field 'mEditGroupNameBtn' and method 'onEditGroupNameBtnClick'");
        target.mEditGroupNameBtn = Utils.castView(view, R.id.fragment_intercom_screen_dmc_edit_group_btn, "field 'mEditGroupNameBtn'", ImageView.class);
        view7f0802fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameBtnClick();
            }
        });
        // The field name and the handler name differ from the layout ID
        // (fragment_intercom_screen_dmc_delete_btn). Any rename has to keep all three in step.
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_delete_btn, "field 'mClearGroupNameFieldBtn' and method 'onEditGroupNameClearGroupNameFieldBtnClick'");
        target.mClearGroupNameFieldBtn = Utils.castView(view, R.id.fragment_intercom_screen_dmc_delete_btn, "field 'mClearGroupNameFieldBtn'", ImageView.class);
        view7f0802fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameClearGroupNameFieldBtnClick();
            }
        });
        // The dividers are bound as plain View with no cast, so any view class at these IDs is
        // accepted.
        target.mEditGroupNameFieldDivider = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_change_group_name_divider, "field 'mEditGroupNameFieldDivider'");
        view = Utils.findRequiredView(source, R.id.fragment_intercom_save_button, "field 'mEditGroupNameSaveBtn' and method 'onEditGroupNameSaveBtnClick'");
        target.mEditGroupNameSaveBtn = Utils.castView(view, R.id.fragment_intercom_save_button, "field 'mEditGroupNameSaveBtn'", Button.class);
        view7f080306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameSaveBtnClick();
            }
        });
        // The cancel button is stored in view7f0802ff. Storage order here does not follow the
        // declaration order of the fields, so check the matching name before editing.
        view = Utils.findRequiredView(source, R.id.fragment_intercom_cancel_button, "field 'mEditGroupNameCancelBtn' and method 'onEditGroupNameCancelBtnClick'");
        target.mEditGroupNameCancelBtn = Utils.castView(view, R.id.fragment_intercom_cancel_button, "field 'mEditGroupNameCancelBtn'", Button.class);
        view7f0802ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditGroupNameCancelBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_back_arrow, "field 'mBackArrowBtn' and method 'onBackArrowPressed'");
        target.mBackArrowBtn = Utils.castView(view, R.id.fragment_intercom_screen_dmc_back_arrow, "field 'mBackArrowBtn'", ImageView.class);
        view7f0802f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackArrowPressed();
            }
        });
        target.mBackArrowGroupNameDivider = Utils.findRequiredView(source, R.id.fragment_intercom_screen_dmc_group_name_header_divider, "field 'mBackArrowGroupNameDivider'");
        target.mGroupCapacityDecreasedText = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_screen_dmc_group_capacity_text, "field 'mGroupCapacityDecreasedText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DMCCurrentGroupFragment target = this.target;
        // A repeated unbind fails loudly here instead of trying to reach the views again. The
        // later listener calls rely on the saved views being non-null, which holds only on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference to the fragment before touching any view.
        this.target = null;

        // Nulling the fragment's fields stops the fragment from holding views of a layout that may
        // already be discarded. After this, code in the fragment must check these fields for null.
        target.mRidersRecyclerView = null;
        target.mPrivateChatBtnLayout = null;
        target.mPrivateChatBtnIcon = null;
        target.mPrivateChatBtnText = null;
        target.mBridgeBtnLayout = null;
        target.mBridgeBtnIcon = null;
        target.mBridgeBtnText = null;
        target.mMuteBtnLayout = null;
        target.mMuteBtnIcon = null;
        target.mMuteBtnText = null;
        target.mDMCUserFunctionTv = null;
        target.mDMCUserFunctionStaticTv = null;
        target.mDMCGroupNameTv = null;
        target.mDMCGroupRidersCapacityTv = null;
        target.mEditGroupNameBtn = null;
        target.mClearGroupNameFieldBtn = null;
        target.mEditGroupNameFieldDivider = null;
        target.mEditGroupNameSaveBtn = null;
        target.mEditGroupNameCancelBtn = null;
        target.mBackArrowBtn = null;
        target.mBackArrowGroupNameDivider = null;
        target.mGroupCapacityDecreasedText = null;

        // Removing each listener breaks the view-to-fragment link created by the captured target.
        // This prevents a late tap from calling a handler on a fragment whose fields are now null.
        // Each view reference is then dropped as well.
        view7f080300.setOnClickListener(null);
        view7f080300 = null;
        view7f0802fd.setOnClickListener(null);
        view7f0802fd = null;
        view7f080304.setOnClickListener(null);
        view7f080304 = null;
        view7f0802fa.setOnClickListener(null);
        view7f0802fa = null;
        view7f0802fc.setOnClickListener(null);
        view7f0802fc = null;
        view7f0802fb.setOnClickListener(null);
        view7f0802fb = null;
        view7f080306.setOnClickListener(null);
        view7f080306 = null;
        view7f0802ff.setOnClickListener(null);
        view7f0802ff = null;
        view7f0802f7.setOnClickListener(null);
        view7f0802f7 = null;
    }
}
