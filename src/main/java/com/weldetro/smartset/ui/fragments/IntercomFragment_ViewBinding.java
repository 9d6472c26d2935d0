/*
 * Connects an IntercomFragment to the views of its layout and sends clicks on its three channel
 * buttons back to the fragment. The constructor finds each required view in source by id and
 * stores it in a fragment field. For each channel button it also attaches a click listener and a
 * long-click listener, and keeps the button view here. unbind undoes all of this and may run only
 * once per binding.
 */
package com.weldetro.smartset.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class IntercomFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; unbind treats null as already cleared and throws.
   */
  private IntercomFragment target;

  /**
   * Kept only so unbind can detach the listeners after the fragment's own field has been set to
   * null.
   */
  private View channelAButtonView;

  private View channelBButtonView;

  private View channelCButtonView;

  @UiThread
  public IntercomFragment_ViewBinding(final IntercomFragment target, View source) {
    this.target = target;

    // The ButterKnife lookup fails if the id is missing or the view has another type; the quoted
    // text goes into that error message.
    target.mChannelAButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_a_parent_layout, "field 'mChannelAButtonParentLayout'", FrameLayout.class);
    target.mChannelBButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_channel_b_parent_layout, "field 'mChannelBButtonParentLayout'", FrameLayout.class);
    View view;
    // One lookup serves the field and both listeners, so the error text names all three uses.
    view = Utils.findRequiredView(source, R.id.channel_A_btn, "field 'channelAButton', method 'channelAButtonClicked', and method 'channelAButtonLongClicked'");
    target.channelAButton = Utils.castView(view, R.id.channel_A_btn, "field 'channelAButton'", LinearLayout.class);
    channelAButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.channelAButtonClicked();
      }
    });
    // The fragment's return value decides whether the long press is consumed; true stops the
    // normal click from firing after it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.channelAButtonLongClicked();
      }
    });
    // Channel B follows the same steps as channel A.
    view = Utils.findRequiredView(source, R.id.channel_B_btn, "field 'channelBButton', method 'channelBButtonClicked', and method 'channelBButtonLongClicked'");
    target.channelBButton = Utils.castView(view, R.id.channel_B_btn, "field 'channelBButton'", LinearLayout.class);
    channelBButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.channelBButtonClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.channelBButtonLongClicked();
      }
    });
    // Channel C follows the same steps as A and B.
    view = Utils.findRequiredView(source, R.id.channel_C_btn, "field 'channelCButton', method 'channelCButtonClicked', and method 'channelCButtonLongClicked'");
    target.channelCButton = Utils.castView(view, R.id.channel_C_btn, "field 'channelCButton'", LinearLayout.class);
    channelCButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.channelCButtonClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.channelCButtonLongClicked();
      }
    });
    // Text, icon and container views get no listeners, so only their fragment fields are tracked
    // for unbinding.
    target.channelAText = Utils.findRequiredViewAsType(source, R.id.channel_A_text, "field 'channelAText'", TextView.class);
    target.channelAIcon = Utils.findRequiredViewAsType(source, R.id.channel_A_icon, "field 'channelAIcon'", ImageView.class);
    target.channelBText = Utils.findRequiredViewAsType(source, R.id.channel_B_text, "field 'channelBText'", TextView.class);
    target.channelBIcon = Utils.findRequiredViewAsType(source, R.id.channel_B_icon, "field 'channelBIcon'", ImageView.class);
    target.channelCText = Utils.findRequiredViewAsType(source, R.id.channel_C_text, "field 'channelCText'", TextView.class);
    target.channelCIcon = Utils.findRequiredViewAsType(source, R.id.channel_C_icon, "field 'channelCIcon'", ImageView.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'buttonsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the fragment, even while the rest of this
    // method runs.
    this.target = null;

    target.mChannelAButtonParentLayout = null;
    target.mChannelBButtonParentLayout = null;
    target.channelAButton = null;
    target.channelBButton = null;
    target.channelCButton = null;
    target.channelAText = null;
    target.channelAIcon = null;
    target.channelBText = null;
    target.channelBIcon = null;
    target.channelCText = null;
    target.channelCIcon = null;
    target.buttonsContainer = null;

    // The listeners hold the fragment, so removing them stops the views from calling into it after
    // unbinding.
    channelAButtonView.setOnClickListener(null);
    channelAButtonView.setOnLongClickListener(null);
    channelAButtonView = null;
    channelBButtonView.setOnClickListener(null);
    channelBButtonView.setOnLongClickListener(null);
    channelBButtonView = null;
    channelCButtonView.setOnClickListener(null);
    channelCButtonView.setOnLongClickListener(null);
    channelCButtonView = null;
  }
}
