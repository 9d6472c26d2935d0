/*
 * Connects a non-empty preset row to its view holder. The constructor finds each required child of
 * the item view, casts it into the matching holder field and attaches listeners. The parent layout
 * forwards clicks and long presses. The frequency field forwards editor actions, focus changes and
 * text changes. The large delete area forwards clicks. unbind detaches every listener and nulls
 * every field, and throws if it is called a second time.
 */
package com.weldetro.smartset.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.FrequencyEditText;

public class RadioPresetsViewAdapter$NonEmptyPresetViewHolder_ViewBinding implements Unbinder {
  private RadioPresetsViewAdapter.NonEmptyPresetViewHolder target;

  /**
   * view2131231090, view2131231262 and view2131231260 keep the views that carry listeners. unbind
   * detaches the listeners from these stored views rather than through the holder fields, which it
   * nulls first.
   */
  private View view2131231090;

  private View view2131231262;

  /**
   * Kept as a field because removeTextChangedListener needs the same watcher instance that was
   * added.
   */
  private TextWatcher frequencyTextWatcher;

  private View view2131231260;

  @UiThread
  public RadioPresetsViewAdapter$NonEmptyPresetViewHolder_ViewBinding(final RadioPresetsViewAdapter.NonEmptyPresetViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_radio_non_empty_preset_parent_layout, "field 'mParentLayout', method 'onPresetClick', and method 'onPresetLongClick'");
    target.mParentLayout = Utils.castView(view, R.id.item_radio_non_empty_preset_parent_layout, "field 'mParentLayout'", RelativeLayout.class);
    view2131231090 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onPresetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a RelativeLayout before handing it to the
        // holder, and otherwise fails with the quoted method names.
        target.onPresetClick(Utils.castParam(p0, "doClick", 0, "onPresetClick", 0, RelativeLayout.class));
      }
    });
    // Click and long-click share this view. Because onPresetLongClick returns true, a long press
    // does not also count as a click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onPresetLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_preset_item_frequency, "field 'mPresetFrequencyEt', method 'onEditorActionFrequencyEditTextClick', method 'onFocusChange', and method 'onTextChanged'");
    target.mPresetFrequencyEt = Utils.castView(view, R.id.radio_preset_item_frequency, "field 'mPresetFrequencyEt'", FrequencyEditText.class);
    view2131231262 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The holder's return value decides whether the editor action is consumed.
        return target.onEditorActionFrequencyEditTextClick(Utils.castParam(p0, "onEditorAction", 0, "onEditorActionFrequencyEditTextClick", 0, EditText.class), p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(Utils.castParam(p0, "onFocusChange", 0, "onFocusChange", 0, EditText.class), p1);
      }
    });
    // Only onTextChanged is forwarded, and the holder receives just the new text without the start
    // and count arguments.
    frequencyTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(frequencyTextWatcher);
    // These three views carry no listeners, so they are only looked up and cast. A missing one
    // throws with the quoted field name.
    target.mFrequencyTv = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_frequency_tv, "field 'mFrequencyTv'", TextView.class);
    target.mMhzTv = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_mhz_txt, "field 'mMhzTv'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_delete_btn, "field 'mDeleteBtn'", ImageView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.radio_preset_item_layout_edit_frequency_btn, "field 'mEditButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.radio_preset_delete_btn_big_touch_area, "field 'mDeletePresetBigTouchAreaView' and method 'onDeleteBtnClicked'");
    target.mDeletePresetBigTouchAreaView = Utils.castView(view, R.id.radio_preset_delete_btn_big_touch_area, "field 'mDeletePresetBigTouchAreaView'", FrameLayout.class);
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteBtnClicked(Utils.castParam(p0, "doClick", 0, "onDeleteBtnClicked", 0, FrameLayout.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPresetsViewAdapter.NonEmptyPresetViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Holder fields are cleared first. The listeners are reached afterwards through the stored
    // view fields, not through target.
    target.mParentLayout = null;
    target.mPresetFrequencyEt = null;
    target.mFrequencyTv = null;
    target.mMhzTv = null;
    target.mDeleteBtn = null;
    target.mEditButton = null;
    target.mDeletePresetBigTouchAreaView = null;

    view2131231090.setOnClickListener(null);
    view2131231090.setOnLongClickListener(null);
    view2131231090 = null;
    ((TextView) view2131231262).setOnEditorActionListener(null);
    view2131231262.setOnFocusChangeListener(null);
    ((TextView) view2131231262).removeTextChangedListener(frequencyTextWatcher);
    frequencyTextWatcher = null;
    view2131231262 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
  }
}
