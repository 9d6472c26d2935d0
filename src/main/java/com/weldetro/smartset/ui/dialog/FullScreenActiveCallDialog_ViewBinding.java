/*
 * ButterKnife binding for FullScreenActiveCallDialog: it fills the dialog's icon, message,
 * contact, fragment container and root view fields from a caller-supplied root, and routes clicks
 * on the end call button to OnEndClickListener. unbind clears those fields and the listener, and
 * can run only once.
 */
package com.weldetro.smartset.ui.dialog;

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

public class FullScreenActiveCallDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind fail.
   */
  private FullScreenActiveCallDialog target;

  /**
   * Kept only so unbind can remove the end call listener; the dialog has no field for this button.
   */
  private View endCallBtnView;

  @UiThread
  public FullScreenActiveCallDialog_ViewBinding(final FullScreenActiveCallDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its ID is missing or its view type differs, with the quoted field name
    // in the message.
    target.callIcon = Utils.findRequiredViewAsType(source, R.id.call_icon, "field 'callIcon'", ImageView.class);
    target.callMessage = Utils.findRequiredViewAsType(source, R.id.call_message, "field 'callMessage'", TextView.class);
    target.callContact = Utils.findRequiredViewAsType(source, R.id.call_contact, "field 'callContact'", TextView.class);
    target.mFragmentChangingFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragmentChangingFrameLayout'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    // Only the click handler is bound for end_call_btn, so the dialog holds no reference to the
    // button itself.
    view = Utils.findRequiredView(source, R.id.end_call_btn, "method 'OnEndClickListener'");
    endCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnEndClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenActiveCallDialog target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callIcon = null;
    target.callMessage = null;
    target.callContact = null;
    target.mFragmentChangingFrameLayout = null;
    target.rootView = null;

    // Removing the listener stops the button from keeping the dialog alive after unbinding.
    endCallBtnView.setOnClickListener(null);
    endCallBtnView = null;
  }
}
