/*
 * Builds a tab label as a horizontal row with an icon followed by a title, centered in the view.
 * Setters change the title, icon, text color and icon tint from resources. Every constructor runs
 * initView, so the child views exist before any setter is called.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetro.smartset.R;

public class TabLayoutView extends LinearLayout {

  private Context context;
  private TextView mTextView;
  private ImageView mIconView;

  public TabLayoutView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public TabLayoutView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  public TabLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView(){
    mIconView = new ImageView(getContext());
    // The inflated layout's root must be a TextView, or this cast throws.
    mTextView = (TextView) inflate(getContext(), R.layout.activity_intercom_tab_layout, null);

    LinearLayout.LayoutParams linearLayoutParams =
        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Margins are in pixels, so the 20 px gap between icon and title doesn't scale with screen
    // density.
    linearLayoutParams.setMargins(0,0,20,0);


    mIconView.setLayoutParams(linearLayoutParams);
    // The icon is added first so it sits to the left of the title.
    addView(mIconView);
    addView(mTextView);
    this.setGravity(Gravity.CENTER);
  }

  public void setTitleText(String pTitle){
    mTextView.setText(pTitle);
  }

  public void setTitleText(int pTitleRes) {mTextView.setText(pTitleRes);
  }

  public void setImageResource(int pImageRes){
    mIconView.setImageResource(pImageRes);
  }

  public void setTextColor(int pColorResourceId){
    // Takes a color resource id, not a color value, and resolves it through the stored context.
    mTextView.setTextColor(ContextCompat.getColor(context, pColorResourceId));
  }

  /**
   * setColorFilter with a color int tints the icon using SRC_ATOP.
   */
  public void setImageResourceColor(int pColorResourceId) {mIconView.setColorFilter(ContextCompat.getColor(context, pColorResourceId));
  }

}
