/*
 * Connects a channel row's views to its holder. The constructor looks up the row layout, name
 * text, channel icon and active-call icon by id in the inflated row, stores them in the holder's
 * fields, and routes clicks on the row layout to the holder's onChannelClick. unbind reverses this
 * once, clearing the fields and the click listener.
 */
package com.weldetro.smartset.adapters.myspin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinBluetoothChannelsAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null on unbind, which is how a second unbind is detected and
   * rejected.
   */
  private MySpinBluetoothChannelsAdapter.ChannelViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View channelLayoutView;

  @UiThread
  public MySpinBluetoothChannelsAdapter$ChannelViewHolder_ViewBinding(MySpinBluetoothChannelsAdapter.ChannelViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the row; the description names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.paired_channel_layout, "field 'mChannelParentLayout' and method 'onChannelClick'");
    target.mChannelParentLayout = Utils.castView(view, R.id.paired_channel_layout, "field 'mChannelParentLayout'", RelativeLayout.class);
    channelLayoutView = view;
    // The debouncing listener drops a second click that arrives while an earlier one is still
    // settling, so a quick double tap reports the channel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChannelClick();
      }
    });
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.paired_channel_name, "field 'mChannelName'", TextView.class);
    target.mChannelIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_icon, "field 'mChannelIcon'", ImageView.class);
    target.mActiveCallIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_active_call_icon, "field 'mActiveCallIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpinBluetoothChannelsAdapter.ChannelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelParentLayout = null;
    target.mChannelName = null;
    target.mChannelIcon = null;
    target.mActiveCallIcon = null;

    channelLayoutView.setOnClickListener(null);
    channelLayoutView = null;
  }
}
