/*
 * Binds a QuickAccessActivity's battery gauge, media and call controls, mode layouts, and radio
 * and track detail views into the activity's fields, failing at construction if any required view
 * is missing or has the wrong type. Ten views also get debounced click listeners, each forwarding
 * to one handler on the activity. Six of those ten are also stored in activity fields, and the
 * other four are looked up only for their clicks. The binder keeps its own reference to each
 * clicked view so that unbind can clear every activity field and then detach all ten listeners.
 * Unbind works once after construction, and a second call throws.
 */
package com.weldetro.smartset.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetro.smartset.R;
import com.weldetro.smartset.custom_view.BatteryView;
import com.makeramen.roundedimageview.RoundedImageView;

public class QuickAccessActivity_ViewBinding implements Unbinder {
  private QuickAccessActivity target;

  /**
   * Each of the ten view fields holds one clicked view from construction until unbind, pairing one
   * to one with the setOnClickListener(null) calls there.
   */
  private View view2131231171;

  private View view2131231257;

  private View view2131231241;

  private View view2131231329;

  private View view2131231246;

  private View view2131231181;

  private View view2131231345;

  private View view2131231273;

  private View view2131231425;

  private View view2131230896;

  @UiThread
  public QuickAccessActivity_ViewBinding(QuickAccessActivity target) {
    // The one-argument form searches the window's decor view, so it only works after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickAccessActivity_ViewBinding(final QuickAccessActivity target, View source) {
    // Storing target first gives unbind the non-null marker it checks before clearing anything.
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // not under source or the view is not of the given class. A layout missing any of these ids
    // therefore fails here, not later as a null field.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'batteryView'", BatteryView.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_main_layout, "field 'mParentLayout'", RelativeLayout.class);
    // The description names both the field and the handler, so a failed lookup reports every use
    // of this view. The view is looked up once and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.music_btn, "field 'mMusicBtn' and method 'onClickMusicBtn'");
    target.mMusicBtn = Utils.castView(view, R.id.music_btn, "field 'mMusicBtn'", FrameLayout.class);
    view2131231171 = view;
    // ButterKnife's debouncing flag is shared by all such listeners. After one click is handled,
    // further clicks on any debounced view are ignored until a post on the main thread re-enables
    // them, so a fast double tap runs onClickMusicBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMusicBtn();
      }
    });
    // The icon views get no listener here. Clicks reach the activity only through the ten views
    // given listeners in this constructor.
    target.mMusicIcon = Utils.findRequiredViewAsType(source, R.id.music_icon, "field 'mMusicIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.radio_btn, "field 'radioBtnView' and method 'onClickRadioBtn'");
    target.radioBtnView = Utils.castView(view, R.id.radio_btn, "field 'radioBtnView'", FrameLayout.class);
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRadioBtn();
      }
    });
    target.radioIconView = Utils.findRequiredViewAsType(source, R.id.radio_icon, "field 'radioIconView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayPauseBtn' and method 'onPlayPauseClick'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.play_btn, "field 'mPlayPauseBtn'", FrameLayout.class);
    view2131231241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseClick();
      }
    });
    target.mPlayPauseIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayPauseIcon'", ImageView.class);
    target.previousIconView = Utils.findRequiredViewAsType(source, R.id.previous_icon, "field 'previousIconView'", ImageView.class);
    target.nextIconView = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIconView'", ImageView.class);
    // The share button follows the same pattern, and its view is kept in view2131231329 for
    // unbind.
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtnView' and method 'onShareMusicBtnClick'");
    target.shareBtnView = Utils.castView(view, R.id.share_btn, "field 'shareBtnView'", FrameLayout.class);
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareMusicBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_btn, "field 'mPrevBtn' and method 'onPreviousClick'");
    target.mPrevBtn = Utils.castView(view, R.id.previous_btn, "field 'mPrevBtn'", FrameLayout.class);
    view2131231246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.next_btn, "field 'mNextBtn'", FrameLayout.class);
    view2131231181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // From here to speed_dial_btn, lookups only fill fields and attach no listeners.
    target.shareIconView = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIconView'", ImageView.class);
    target.speedDialIcon = Utils.findRequiredViewAsType(source, R.id.speed_dial_icon, "field 'speedDialIcon'", ImageView.class);
    target.speedDialTextView = Utils.findRequiredViewAsType(source, R.id.speedDialTextView, "field 'speedDialTextView'", TextView.class);
    target.mIntercomLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_intercom_layout, "field 'mIntercomLayout'", LinearLayout.class);
    target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_audio_layout, "field 'mAudioLayout'", LinearLayout.class);
    target.mModeChangeLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_mode_change_layout, "field 'mModeChangeLayout'", LinearLayout.class);
    target.mSharingButtonParentLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_sharing_parent_layout, "field 'mSharingButtonParentLayout'", FrameLayout.class);
    // The Freecom views form three groups, which are bound together whatever the activity later
    // shows: FM info with frequency and MHz label, music info with album art, song and artist, and
    // a without-FM layout with larger art and text.
    target.mFreecomOneInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_info_layout, "field 'mFreecomOneInfoLayout'", RelativeLayout.class);
    target.mFreecomOneFMInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_radio_info_layout, "field 'mFreecomOneFMInfoLayout'", RelativeLayout.class);
    target.mFreecomOneFMInfoFrequency = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_radio_info_frequency, "field 'mFreecomOneFMInfoFrequency'", TextView.class);
    target.mFreecomOneFMMhzText = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_radio_info_mhz_text, "field 'mFreecomOneFMMhzText'", TextView.class);
    target.mFreecomOneMusicInfoLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_music_info_layout, "field 'mFreecomOneMusicInfoLayout'", RelativeLayout.class);
    // RoundedImageView comes from a separate library. If the layout puts a plain ImageView here,
    // the type check throws.
    target.mFreecomOneAlbumArt = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_album_art, "field 'mFreecomOneAlbumArt'", RoundedImageView.class);
    target.mFreecomOneSongName = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_song_name, "field 'mFreecomOneSongName'", TextView.class);
    target.mFreecomOneArtistName = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_artist_name, "field 'mFreecomOneArtistName'", TextView.class);
    target.mFreecomOneWithoutFmMusicLayout = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_freecom_1_without_fm_info_layout, "field 'mFreecomOneWithoutFmMusicLayout'", RelativeLayout.class);
    target.mFreecomOneWithoutFmBigAlbumArt = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_big_album_art, "field 'mFreecomOneWithoutFmBigAlbumArt'", RoundedImageView.class);
    target.mFreecomOneWithoutFmSongNameTv = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_big_song_name, "field 'mFreecomOneWithoutFmSongNameTv'", TextView.class);
    target.mFreecomOneWithoutFmAuthorName = Utils.findRequiredViewAsType(source, R.id.activity_quick_access_big_artist_name, "field 'mFreecomOneWithoutFmAuthorName'", TextView.class);
    // The next four buttons are found only for their clicks. No activity field holds them, so the
    // binder's own field is the only reference kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.speed_dial_btn, "method 'onClickSpeedDialBtn'");
    view2131231345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSpeedDialBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.redial_btn, "method 'onRedialButtonClick'");
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedialButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_btn, "method 'onVoiceButtonClick'");
    view2131231425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceButtonClick();
      }
    });
    // Lookups run in order. If any earlier one throws, none of the later listeners are attached,
    // and no binder is returned on which unbind could be called.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseBtnClick'");
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAccessActivity target = this.target;
    // Nulling this.target right after the check makes any later unbind call throw instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-two bound fields are cleared, including the six clicked views that are stored in
    // the activity. After this, activity code that reads any of them gets null.
    target.batteryView = null;
    target.mParentLayout = null;
    target.mMusicBtn = null;
    target.mMusicIcon = null;
    target.radioBtnView = null;
    target.radioIconView = null;
    target.mPlayPauseBtn = null;
    target.mPlayPauseIcon = null;
    target.previousIconView = null;
    target.nextIconView = null;
    target.shareBtnView = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.shareIconView = null;
    target.speedDialIcon = null;
    target.speedDialTextView = null;
    target.mIntercomLayout = null;
    target.mAudioLayout = null;
    target.mModeChangeLayout = null;
    target.mSharingButtonParentLayout = null;
    target.mFreecomOneInfoLayout = null;
    target.mFreecomOneFMInfoLayout = null;
    target.mFreecomOneFMInfoFrequency = null;
    target.mFreecomOneFMMhzText = null;
    target.mFreecomOneMusicInfoLayout = null;
    target.mFreecomOneAlbumArt = null;
    target.mFreecomOneSongName = null;
    target.mFreecomOneArtistName = null;
    target.mFreecomOneWithoutFmMusicLayout = null;
    target.mFreecomOneWithoutFmBigAlbumArt = null;
    target.mFreecomOneWithoutFmSongNameTv = null;
    target.mFreecomOneWithoutFmAuthorName = null;

    // Each anonymous listener captures the activity. Setting the listener to null before dropping
    // the binder's reference stops the views from keeping the activity reachable.
    view2131231171.setOnClickListener(null);
    view2131231171 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231241.setOnClickListener(null);
    view2131231241 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231246.setOnClickListener(null);
    view2131231246 = null;
    view2131231181.setOnClickListener(null);
    view2131231181 = null;
    view2131231345.setOnClickListener(null);
    view2131231345 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131231425.setOnClickListener(null);
    view2131231425 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
  }
}
