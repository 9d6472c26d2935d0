/*
 * ButterKnife binding for SearchingGroupDialog: it fills the finish button, content and rider
 * count fields from the dialog's inflated view and routes finish clicks to onFinishButtonClicked.
 * unbind clears them and the listener, and can run only once.
 */
package com.weldetro.smartset.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;

public class SearchingGroupDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SearchingGroupDialog target;

  /**
   * Kept so unbind can remove the click listener from the finish button.
   */
  private View finishButtonView;

  @UiThread
  public SearchingGroupDialog_ViewBinding(final SearchingGroupDialog target, View source) {
    this.target = target;

    View view;
    // The finish button is both stored in mFinishBtn and wired to onFinishButtonClicked, so the
    // lookup text names both for error messages.
    view = Utils.findRequiredView(source, R.id.searching_for_group_dialog_finish_button, "field 'mFinishBtn' and method 'onFinishButtonClicked'");
    target.mFinishBtn = Utils.castView(view, R.id.searching_for_group_dialog_finish_button, "field 'mFinishBtn'", TextView.class);
    finishButtonView = view;
    // The debouncing listener drops an immediate second click, so one double tap sends only one
    // end-group packet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishButtonClicked();
      }
    });
    // These lookups throw if the layout lacks the ID or the view is not a TextView.
    target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.searching_for_group_dialog_content, "field 'mDialogContent'", TextView.class);
    target.mPairedRidersQuantity = Utils.findRequiredViewAsType(source, R.id.searching_for_group_dialog_connected_riders_quantity, "field 'mPairedRidersQuantity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchingGroupDialog target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishBtn = null;
    target.mDialogContent = null;
    target.mPairedRidersQuantity = null;

    // Dropping the listener releases the view's reference to the dialog.
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
