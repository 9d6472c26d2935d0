/*
 * Connects a PrivateChatActivity to its layout. The riders list and the set button go into the
 * activity's fields, and the set and cancel buttons forward debounced clicks to onSetBtnClick and
 * onCancelClick. The binder keeps both clicked views so that unbind can detach their listeners
 * after clearing the fields. A second unbind throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class PrivateChatActivity_ViewBinding implements Unbinder {
  private PrivateChatActivity target;

  private View view2131231324;

  private View view2131230872;

  @UiThread
  public PrivateChatActivity_ViewBinding(PrivateChatActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatActivity_ViewBinding(final PrivateChatActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.riders_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.set_btn, "field 'mSetBtn' and method 'onSetBtnClick'");
    target.mSetBtn = Utils.castView(view, R.id.set_btn, "field 'mSetBtn'", TextView.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSetBtn = null;

    // Removing each listener drops the anonymous class that captures the activity, so the button
    // no longer holds a path back to it.
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
  }
}
