/*
 * Connects SettingsHelpActivity's annotated fields and click handlers to views in a source view,
 * and undoes this on unbind. The constructor looks up each required id, assigns the fields and
 * attaches debouncing listeners that call the matching activity method. Every view that gets a
 * listener is also kept in its own field so unbind can detach the listener. unbind clears
 * everything once and throws if it is called again.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class SettingsHelpActivity_ViewBinding implements Unbinder {
  private SettingsHelpActivity target;

  /**
   * One field for each view that gets a click listener, kept only so unbind can remove that
   * listener.
   */
  private View view2131231107;

  private View view2131230988;

  private View view2131230903;

  private View view2131231255;

  @UiThread
  public SettingsHelpActivity_ViewBinding(SettingsHelpActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsHelpActivity_ViewBinding(final SettingsHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field or
    // method in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mUserQuidesContainer = Utils.findRequiredView(source, R.id.user_quides, "field 'mUserQuidesContainer'");
    target.mUserGuidesDivider = Utils.findRequiredView(source, R.id.user_quides_divider, "field 'mUserGuidesDivider'");
    // One lookup serves both the field and the click handler, since the same id is declared for
    // each.
    view = Utils.findRequiredView(source, R.id.list_of_commands, "field 'mListOfCommandsContainer' and method 'onListOfCommandsClick'");
    target.mListOfCommandsContainer = view;
    view2131231107 = view;
    // The debouncing listener drops a click that follows another one too closely, so a double tap
    // does not start the voice-commands screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListOfCommandsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_btn, "method 'onFAQBTNClick'");
    view2131230988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQBTNClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_support, "method 'onSupportBtnClick'");
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.quick_quide, "method 'onQuickQuideClick'");
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickQuideClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsHelpActivity target = this.target;
    // Clearing this.target first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mUserQuidesContainer = null;
    target.mUserGuidesDivider = null;
    target.mListOfCommandsContainer = null;

    // Removing each listener drops the reference that the anonymous listener holds to the
    // activity.
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131230988.setOnClickListener(null);
    view2131230988 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
  }
}
