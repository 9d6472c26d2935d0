/*
 * Binds a DMCFragment's layout into its fields and wires the mute-group, bridge and private
 * buttons to the fragment's click handlers. The constructor looks up each required view by id,
 * casts it and stores it in the target, keeping the three clickable views here so unbind can
 * detach their listeners. unbind then nulls every bound field and listener, and it may run only
 * once.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the bindings as cleared, which unbind checks.
   */
  private DMCFragment target;

  /**
   * Same view as target.mMuteGroupBtn, kept here because unbind nulls the fragment field before
   * removing the listener.
   */
  private View muteGroupBtnView;

  private View bridgeBtnView;

  private View privateBtnView;

  @UiThread
  public DMCFragment_ViewBinding(final DMCFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // is what appears in that error.
    view = Utils.findRequiredView(source, R.id.mute_group_btn, "field 'mMuteGroupBtn' and method 'onMuteGroupBtnClickListener'");
    target.mMuteGroupBtn = Utils.castView(view, R.id.mute_group_btn, "field 'mMuteGroupBtn'", LinearLayout.class);
    muteGroupBtnView = view;
    // The debouncing listener filters out rapid repeat clicks, so the fragment handler runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteGroupBtnClickListener();
      }
    });
    target.mMuteIcon = Utils.findRequiredViewAsType(source, R.id.mute_icon, "field 'mMuteIcon'", ImageView.class);
    target.mMuteGroupText = Utils.findRequiredViewAsType(source, R.id.mute_group_text, "field 'mMuteGroupText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bridge_btn, "field 'mBridgeBtn' and method 'onBridgeBtnClickListener'");
    target.mBridgeBtn = Utils.castView(view, R.id.bridge_btn, "field 'mBridgeBtn'", LinearLayout.class);
    bridgeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBridgeBtnClickListener();
      }
    });
    target.mBridgeIcon = Utils.findRequiredViewAsType(source, R.id.bridge_icon, "field 'mBridgeIcon'", ImageView.class);
    target.mBridgeText = Utils.findRequiredViewAsType(source, R.id.bridge_txt, "field 'mBridgeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_btn, "field 'mPrivateBtn' and method 'onPrivateChatBtnClickListener'");
    target.mPrivateBtn = Utils.castView(view, R.id.private_btn, "field 'mPrivateBtn'", LinearLayout.class);
    privateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivateChatBtnClickListener();
      }
    });
    target.mPrivateIcon = Utils.findRequiredViewAsType(source, R.id.private_icon, "field 'mPrivateIcon'", ImageView.class);
    target.mPrivateText = Utils.findRequiredViewAsType(source, R.id.private_txt, "field 'mPrivateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled first, so a second unbind hits the null check and
    // throws.
    DMCFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMuteGroupBtn = null;
    target.mMuteIcon = null;
    target.mMuteGroupText = null;
    target.mBridgeBtn = null;
    target.mBridgeIcon = null;
    target.mBridgeText = null;
    target.mPrivateBtn = null;
    target.mPrivateIcon = null;
    target.mPrivateText = null;

    // Listeners are removed through the stored views because the fragment's own references are
    // already null at this point.
    muteGroupBtnView.setOnClickListener(null);
    muteGroupBtnView = null;
    bridgeBtnView.setOnClickListener(null);
    bridgeBtnView = null;
    privateBtnView.setOnClickListener(null);
    privateBtnView = null;
  }
}
