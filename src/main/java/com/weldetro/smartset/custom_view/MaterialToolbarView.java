/*
 * Provides a toolbar made of one inflated layout, with a left icon, title, right icon and label,
 * right text, a timed hint line and a shadow. Callers configure it only through setters after
 * construction. The color setters take color resource ids, which ContextCompat resolves.
 * setRightTitleTextColor records the enabled text color that setRightTitleEnable(true) later
 * reapplies, so it has to be called first. A shown hint hides itself after five seconds.
 */
package com.weldetro.smartset.custom_view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldetro.smartset.R;

public class MaterialToolbarView extends RelativeLayout {

    /**
     * Delay in milliseconds before a shown hint is hidden.
     */
    private final long DISMISS_HINT_TIME = 5000;
    private ImageView mLeftIcon;
    private TextView mToolbarTitle;
    private TextView mHintTv;
    private TextView mRightText;
    private ImageView mRightIcon;
    private TextView mRightIconLabel;
    private View mShadowView;
    private View mLeftIconContainer;
    /**
     * Color resource id for enabled right text. It stays 0, which is not a valid resource id,
     * until setRightTitleTextColor is called.
     */
    private int mRightTextColorResourse;

    public MaterialToolbarView(Context context) {
        super(context);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaterialToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MaterialToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // The cast requires the root of material_design_toolbar to be a RelativeLayout.
        RelativeLayout toolbar = (RelativeLayout) inflate(getContext(), R.layout.material_design_toolbar, null);
        mLeftIcon = toolbar.findViewById(R.id.material_design_toolbar_left_icon);
        mToolbarTitle = toolbar.findViewById(R.id.material_design_toolbar_title);
        mRightIcon = toolbar.findViewById(R.id.material_design_toolbar_right_icon);
        mRightIconLabel = toolbar.findViewById(R.id.material_design_toolbar_right_icon_label);
        mLeftIconContainer = toolbar.findViewById(R.id.material_design_toolbar_left_icon_container);
        mHintTv = toolbar.findViewById(R.id.material_design_toolbar_hint);
        mShadowView = toolbar.findViewById(R.id.material_design_shadow_view);
        mRightText = toolbar.findViewById(R.id.material_design_toolbar_right_text);
        addView(toolbar);
    }

    /**
     * Expects a color resource id, not a color int.
     */
    public void setLeftIconColorFilter (int colorRes) {
        mLeftIcon.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftIconImageRes(int resource) {
        mLeftIcon.setImageResource(resource);
    }

    /**
     * The listener and visibility go on the container rather than the icon itself, so the whole
     * container area responds.
     */
    public void setLeftIconClickListener(OnClickListener onClickListener) {
        mLeftIconContainer.setOnClickListener(onClickListener);
    }

    public void setLeftIconInvisible() {
        mLeftIconContainer.setVisibility(INVISIBLE);
    }

    public void setLeftIconVisible() {
        mLeftIconContainer.setVisibility(VISIBLE);
    }

    public void setRightIconImageRes(int resource) {
        mRightIcon.setImageResource(resource);
    }

    public void setRightIconColorFilter (int colorRes) {
        mRightIcon.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightIconClickListener(OnClickListener onClickListener) {
        mRightIcon.setOnClickListener(onClickListener);
    }

    public void setRightTextClickListener(OnClickListener onClickListener) {
        mRightText.setOnClickListener(onClickListener);
    }

    /**
     * Setting the text also makes the right text visible.
     */
    public void setRightTitleText(int stringResource) {
        mRightText.setVisibility(VISIBLE);
        mRightText.setText(stringResource);
    }

    public void setRightTitleVisible() {
        mRightText.setVisibility(VISIBLE);
    }

    public void setRightTitleInvisible() {
        mRightText.setVisibility(INVISIBLE);
    }

    /**
     * Enabling also makes the text clickable and restores the color saved by
     * setRightTitleTextColor. Disabling grays it with dividersAndBordersColor.
     */
    public void setRightTitleEnable(final boolean flag) {
        mRightText.setEnabled(flag);
        mRightText.setClickable(flag);
        if(flag) {
            mRightText.setTextColor(ContextCompat.getColor(getContext(),mRightTextColorResourse ));
        }
        else {
            mRightText.setTextColor(ContextCompat.getColor(getContext(),R.color.dividersAndBordersColor));
        }
    }

    public void setRightTitleTextColor(int colorResourse) {
        mRightTextColorResourse = colorResourse;
        mRightText.setTextColor(ContextCompat.getColor(getContext(), mRightTextColorResourse));
    }

    /**
     * The icon and its label are shown and hidden together, but setRightIconAvailability enables
     * only the icon.
     */
    public void setRightIconInvisible() {
        mRightIcon.setVisibility(INVISIBLE);
        mRightIconLabel.setVisibility(INVISIBLE);
    }

    public void setRightIconVisible() {
        mRightIcon.setVisibility(VISIBLE);
        mRightIconLabel.setVisibility(VISIBLE);
    }

    public void setRightIconAvailability(boolean isAvailable) {
        mRightIcon.setEnabled(isAvailable);
    }

    public void setToolbarTitleText(int stringResource) {
        mToolbarTitle.setText(stringResource);
    }

    public void setToolbarTitleText(String text) {
        mToolbarTitle.setText(text);
    }

    public void setHintTitleText(int stringResource) {
        mHintTv.setText(stringResource);
    }

    public void setHintTitleText(String text) {
        mHintTv.setText(text);
    }

    /**
     * Each call posts its own hide and earlier posts are not cancelled. A hint shown at 0 s and
     * again at 3 s is hidden at 5 s, only two seconds after the second call.
     */
    public void showHintText() {
        mHintTv.setVisibility(VISIBLE);
        hideHintTextAfterFiveSeconds();
    }

    public void setHintTextColor(int colorResourse) {
        mHintTv.setTextColor(ContextCompat.getColor(getContext(), colorResourse));
    }

    public void hideHintText() {
        // GONE also frees the hint's layout space.
        mHintTv.setVisibility(GONE);
    }

    private void hideHintTextAfterFiveSeconds() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideHintText();
            }
        }, DISMISS_HINT_TIME);
    }

    public void hideShadowView() {
        mShadowView.setVisibility(GONE);
    }

    private int getPxValueFromDp(int paddingValue) {
        // Converts dp to px with round-half-up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
        // px.
        return (int) (paddingValue * getResources().getDisplayMetrics().density + 0.5f);
    }
}
