/*
 * Connects IntercomFragmentActiveCall to its inflated layout. The constructor looks up each
 * annotated view id in the source view, assigns the view to the fragment's field and routes the
 * three channel-button clicks to the fragment's handlers. unbind reverses this by nulling every
 * field and removing the click listeners, and it may be called only once.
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

public class IntercomFragmentActiveCall_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which marks the bindings as cleared.
   */
  private IntercomFragmentActiveCall target;

  /**
   * Button views are kept here so unbind can still remove their click listeners after the
   * fragment's fields are cleared.
   */
  private View channelAButtonView;
  private View channelBButtonView;
  private View channelCButtonView;

  @UiThread
  public IntercomFragmentActiveCall_ViewBinding(final IntercomFragmentActiveCall target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout or the view is not of the expected
    // type, and the error message names the field.
    target.mButtonsParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_active_call_buttons_parent_layout, "field 'mButtonsParentLayout'", LinearLayout.class);
    target.mChannelAParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_active_call_channel_a_parent_layout, "field 'mChannelAParentLayout'", FrameLayout.class);
    target.mChannelBParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_active_call_channel_b_parent_layout, "field 'mChannelBParentLayout'", FrameLayout.class);
    target.mChannelCParentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_intercom_active_call_channel_c_parent_layout, "field 'mChannelCParentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.channel_A_btn, "field 'channelAButton' and method 'channelAButtonClicked'");
    target.channelAButton = Utils.castView(view, R.id.channel_A_btn, "field 'channelAButton'", LinearLayout.class);
    channelAButtonView = view;
    // The debouncing listener ignores a tap that comes too soon after the previous one, so a rapid
    // double tap calls channelAButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelAButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_B_btn, "field 'channelBButton' and method 'channelBButtonClicked'");
    target.channelBButton = Utils.castView(view, R.id.channel_B_btn, "field 'channelBButton'", LinearLayout.class);
    channelBButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelBButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_C_btn, "field 'channelCButton' and method 'channelCButtonClicked'");
    target.channelCButton = Utils.castView(view, R.id.channel_C_btn, "field 'channelCButton'", LinearLayout.class);
    channelCButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.channelCButtonClicked();
      }
    });
    target.channelAText = Utils.findRequiredViewAsType(source, R.id.channel_A_text, "field 'channelAText'", TextView.class);
    target.channelAIcon = Utils.findRequiredViewAsType(source, R.id.channel_A_icon, "field 'channelAIcon'", ImageView.class);
    target.channelBText = Utils.findRequiredViewAsType(source, R.id.channel_B_text, "field 'channelBText'", TextView.class);
    target.channelBIcon = Utils.findRequiredViewAsType(source, R.id.channel_B_icon, "field 'channelBIcon'", ImageView.class);
    target.channelCText = Utils.findRequiredViewAsType(source, R.id.channel_C_text, "field 'channelCText'", TextView.class);
    target.channelCIcon = Utils.findRequiredViewAsType(source, R.id.channel_C_icon, "field 'channelCIcon'", ImageView.class);
    target.titleIc = Utils.findRequiredViewAsType(source, R.id.message_ic, "field 'titleIc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomFragmentActiveCall target = this.target;
    // A second call to unbind throws here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonsParentLayout = null;
    target.mChannelAParentLayout = null;
    target.mChannelBParentLayout = null;
    target.mChannelCParentLayout = null;
    target.channelAButton = null;
    target.channelBButton = null;
    target.channelCButton = null;
    target.channelAText = null;
    target.channelAIcon = null;
    target.channelBText = null;
    target.channelBIcon = null;
    target.channelCText = null;
    target.channelCIcon = null;
    target.titleIc = null;

    // The listeners are removed so that taps after unbind no longer reach the fragment.
    channelAButtonView.setOnClickListener(null);
    channelAButtonView = null;
    channelBButtonView.setOnClickListener(null);
    channelBButtonView = null;
    channelCButtonView.setOnClickListener(null);
    channelCButtonView = null;
  }
}
