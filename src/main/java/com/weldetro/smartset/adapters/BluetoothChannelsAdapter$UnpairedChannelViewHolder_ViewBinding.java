/*
 * Looks up the six views of a free (unpaired) channel row by id, assigns them to a
 * BluetoothChannelsAdapter.UnpairedChannelViewHolder, and sets them back to null on unbind. It
 * keeps the same once-only order: the constructor stores the holder as target, and unbind() throws
 * if that target is already cleared.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class BluetoothChannelsAdapter$UnpairedChannelViewHolder_ViewBinding implements Unbinder {
  private BluetoothChannelsAdapter.UnpairedChannelViewHolder target;

  @UiThread
  public BluetoothChannelsAdapter$UnpairedChannelViewHolder_ViewBinding(BluetoothChannelsAdapter.UnpairedChannelViewHolder target,
      View source) {
    this.target = target;

    target.mPairRiderLayout = Utils.findRequiredViewAsType(source, R.id.unpaired_bluetooth_channel_pair_btn, "field 'mPairRiderLayout'", LinearLayout.class);
    target.mRiderIcon = Utils.findRequiredViewAsType(source, R.id.unpaired_bluetooth_channel_icon, "field 'mRiderIcon'", ImageView.class);
    target.mPairTv = Utils.findRequiredViewAsType(source, R.id.unpaired_channel_pair_text, "field 'mPairTv'", TextView.class);
    target.mPairIcon = Utils.findRequiredViewAsType(source, R.id.unpaired_channel_pair_icon, "field 'mPairIcon'", ImageView.class);
    target.mFreeTv = Utils.findRequiredViewAsType(source, R.id.unpaired_bluetooth_channel_free_text, "field 'mFreeTv'", TextView.class);
    // mDividerView is bound to the row's item_unpaired_bluetooth_channel id as an untyped View;
    // the adapter only recolours its background.
    target.mDividerView = Utils.findRequiredView(source, R.id.item_unpaired_bluetooth_channel, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothChannelsAdapter.UnpairedChannelViewHolder target = this.target;
    // The first unbind nulls the target, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPairRiderLayout = null;
    target.mRiderIcon = null;
    target.mPairTv = null;
    target.mPairIcon = null;
    target.mFreeTv = null;
    target.mDividerView = null;
  }
}
