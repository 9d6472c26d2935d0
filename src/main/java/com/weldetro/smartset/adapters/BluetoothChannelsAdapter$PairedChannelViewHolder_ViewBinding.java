/*
 * Looks up each view of a paired-channel row by resource id and stores it in the matching field of
 * a BluetoothChannelsAdapter.PairedChannelViewHolder, then sets those fields back to null on
 * unbind. The constructor does every lookup at once on the UI thread and keeps the holder as its
 * target. unbind() may run only once, because a second call finds no target and throws.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class BluetoothChannelsAdapter$PairedChannelViewHolder_ViewBinding implements Unbinder {
  private BluetoothChannelsAdapter.PairedChannelViewHolder target;

  @UiThread
  public BluetoothChannelsAdapter$PairedChannelViewHolder_ViewBinding(BluetoothChannelsAdapter.PairedChannelViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception naming the quoted field when
    // the id is absent from the row layout or the view is not of the given class, so a layout
    // change surfaces here at bind time rather than as a later null.
    target.mChannelName = Utils.findRequiredViewAsType(source, R.id.paired_channel_name, "field 'mChannelName'", EditText.class);
    target.mChannelIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_icon, "field 'mChannelIcon'", ImageView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.paired_channel_layout, "field 'mParentLayout'", RelativeLayout.class);
    // Both dividers are stored as plain View, so only their presence is checked, not their class.
    target.mChannelDivider = Utils.findRequiredView(source, R.id.paired_channel_divider, "field 'mChannelDivider'");
    target.mMoreIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_kebap_icon, "field 'mMoreIcon'", ImageView.class);
    target.mActiveCallIcon = Utils.findRequiredViewAsType(source, R.id.paired_channel_active_call_icon, "field 'mActiveCallIcon'", ImageView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.paired_channel_rename_save_button, "field 'mSaveButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.paired_channel_rename_cancel_button, "field 'mCancelButton'", Button.class);
    target.mDivider = Utils.findRequiredView(source, R.id.paired_channel_rename_divider, "field 'mDivider'");
    target.mClearButton = Utils.findRequiredViewAsType(source, R.id.paired_channel_delete_button, "field 'mClearButton'", ImageView.class);
    target.mChannelNameStaticText = Utils.findRequiredViewAsType(source, R.id.paired_channel_name_static_tv, "field 'mChannelNameStaticText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BluetoothChannelsAdapter.PairedChannelViewHolder target = this.target;
    // A null target means unbind already ran once, and the repeat call fails loudly instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field resets makes this call the only one that reaches them.
    this.target = null;

    target.mChannelName = null;
    target.mChannelIcon = null;
    target.mParentLayout = null;
    target.mChannelDivider = null;
    target.mMoreIcon = null;
    target.mActiveCallIcon = null;
    target.mSaveButton = null;
    target.mCancelButton = null;
    target.mDivider = null;
    target.mClearButton = null;
    target.mChannelNameStaticText = null;
  }
}
