/*
 * Binds the out-of-range rider row's name text and private chat icon by id within the row view,
 * and nulls both fields on unbind. Each binding can be released only once, because the cleared
 * target makes a repeated call throw IllegalStateException.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class DMCRidersBluetoothFragmentAdapter$DMCRiderOutOfRangeViewHolder_ViewBinding implements Unbinder {
  private DMCRidersBluetoothFragmentAdapter.DMCRiderOutOfRangeViewHolder target;

  @UiThread
  public DMCRidersBluetoothFragmentAdapter$DMCRiderOutOfRangeViewHolder_ViewBinding(DMCRidersBluetoothFragmentAdapter.DMCRiderOutOfRangeViewHolder target,
      View source) {
    this.target = target;

    // These ids differ from the in-range row's ids, so this binding only succeeds against the
    // out-of-range layout.
    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'mRiderName'", TextView.class);
    target.mPrivateChatIcon = Utils.findRequiredViewAsType(source, R.id.private_chat_icon, "field 'mPrivateChatIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DMCRidersBluetoothFragmentAdapter.DMCRiderOutOfRangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
    target.mPrivateChatIcon = null;
  }
}
