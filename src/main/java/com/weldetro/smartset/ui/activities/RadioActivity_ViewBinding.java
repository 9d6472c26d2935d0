/*
 * Binds RadioActivity's view fields to views looked up by id under a source view, and wires the
 * sharing, play/stop, previous and next frames to the activity's click handlers. The two
 * constructors do all the binding at once, so the activity's fields are usable as soon as
 * construction returns, and any missing or wrongly typed view makes construction fail. unbind
 * undoes this: it drops the target, nulls every bound field, and detaches the four click
 * listeners. It may run only once per binding; a second call throws IllegalStateException.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.MaterialToolbarView;

public class RadioActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private RadioActivity target;

  /**
   * Each of these four clickable views is kept only so unbind can remove the listener that was
   * attached to it.
   */
  private View view7f080065;

  private View view7f080068;

  private View view7f080064;

  private View view7f080060;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(final RadioActivity target, View source) {
    this.target = target;

    // Temporary reused for each view that is both a field and a click target.
    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.activity_radio_content_view, "field 'mContentView'", RelativeLayout.class);
    target.mMovableView = Utils.findRequiredViewAsType(source, R.id.activity_radio_movable_view, "field 'mMovableView'", RelativeLayout.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.activity_radio_material_toolbar_view, "field 'mToolbarView'", MaterialToolbarView.class);
    target.mPresetsRv = Utils.findRequiredViewAsType(source, R.id.activity_radio_presets_rv, "field 'mPresetsRv'", RecyclerView.class);
    target.mCurrentFrequencyTv = Utils.findRequiredViewAsType(source, R.id.activity_radio_current_frequency_tv, "field 'mCurrentFrequencyTv'", TextView.class);
    target.mMhzStaticText = Utils.findRequiredViewAsType(source, R.id.activity_radio_current_frequency_tv_mzh_static_text, "field 'mMhzStaticText'", TextView.class);
    // Looked up untyped first because the same view is needed twice: castView then checks it is a
    // FrameLayout for the field, and the plain reference gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_radio_sharing_button, "field 'mRadioSharingButton' and method 'onShareBtnClick'");
    target.mRadioSharingButton = Utils.castView(view, R.id.activity_radio_sharing_button, "field 'mRadioSharingButton'", FrameLayout.class);
    view7f080065 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap calls onShareBtnClick
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBtnClick();
      }
    });
    target.mRadioSharingParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_radio_sharing_preset_layout, "field 'mRadioSharingParentLayout'", FrameLayout.class);
    target.mRadioSharingIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_sharing_icon, "field 'mRadioSharingIcon'", ImageView.class);
    // Same field-plus-listener pattern as the sharing button, here calling onStartStopBtnClick.
    view = Utils.findRequiredView(source, R.id.activity_radio_start_stop_radio_btn, "field 'mPlayStopBtn' and method 'onStartStopBtnClick'");
    target.mPlayStopBtn = Utils.castView(view, R.id.activity_radio_start_stop_radio_btn, "field 'mPlayStopBtn'", FrameLayout.class);
    view7f080068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartStopBtnClick();
      }
    });
    target.mPlayStopIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_play_icon, "field 'mPlayStopIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_radio_previous_station_btn, "field 'mPreviousBtn' and method 'onPreviousBtnClick'");
    target.mPreviousBtn = Utils.castView(view, R.id.activity_radio_previous_station_btn, "field 'mPreviousBtn'", FrameLayout.class);
    view7f080064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousBtnClick();
      }
    });
    target.mPreviousBtnIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_previous_icon, "field 'mPreviousBtnIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_radio_next_station_btn, "field 'mNextBtn' and method 'onNextBtnClick'");
    target.mNextBtn = Utils.castView(view, R.id.activity_radio_next_station_btn, "field 'mNextBtn'", FrameLayout.class);
    view7f080060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClick();
      }
    });
    target.mNextBtnIcon = Utils.findRequiredViewAsType(source, R.id.activity_radio_next_icon, "field 'mNextBtnIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity.
    this.target = null;

    // Nulls every view field so the activity keeps no references to its views after unbinding.
    target.mContentView = null;
    target.mMovableView = null;
    target.mToolbarView = null;
    target.mPresetsRv = null;
    target.mCurrentFrequencyTv = null;
    target.mMhzStaticText = null;
    target.mRadioSharingButton = null;
    target.mRadioSharingParentLayout = null;
    target.mRadioSharingIcon = null;
    target.mPlayStopBtn = null;
    target.mPlayStopIcon = null;
    target.mPreviousBtn = null;
    target.mPreviousBtnIcon = null;
    target.mNextBtn = null;
    target.mNextBtnIcon = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // activity reachable.
    view7f080065.setOnClickListener(null);
    view7f080065 = null;
    view7f080068.setOnClickListener(null);
    view7f080068 = null;
    view7f080064.setOnClickListener(null);
    view7f080064 = null;
    view7f080060.setOnClickListener(null);
    view7f080060 = null;
  }
}
