/*
 * Fills the out-of-range rider holder's name text and private chat icon from the row's views,
 * failing if either id is absent. unbind clears both fields and nulls target, so a second call
 * throws IllegalStateException.
 */
package com.weldetro.smartset.adapters.myspin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class MySpinDMCRidersRecyclerViewAdapter$DMCRiderViewHolderOutOfRange_ViewBinding implements Unbinder {
  private MySpinDMCRidersRecyclerViewAdapter.DMCRiderViewHolderOutOfRange target;

  @UiThread
  public MySpinDMCRidersRecyclerViewAdapter$DMCRiderViewHolderOutOfRange_ViewBinding(MySpinDMCRidersRecyclerViewAdapter.DMCRiderViewHolderOutOfRange target,
      View source) {
    this.target = target;

    // These are the same ids the on-range binding uses, so both row layouts must declare
    // rider_name and private_chat_icon even though the out-of-range holder never touches the icon.
    target.mRiderName = Utils.findRequiredViewAsType(source, R.id.rider_name, "field 'mRiderName'", TextView.class);
    target.mPrivateChat = Utils.findRequiredViewAsType(source, R.id.private_chat_icon, "field 'mPrivateChat'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySpinDMCRidersRecyclerViewAdapter.DMCRiderViewHolderOutOfRange target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRiderName = null;
    target.mPrivateChat = null;
  }
}
