// Stand-in for ViewAnimator (com.github.florent37.viewanimator): a fluent builder of
// ObjectAnimators that start() plays together in one AnimatorSet. animate/andAnimate pick the
// views the following property calls move; duration and the interpolator apply to the whole set.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {

    private static final long DEFAULT_DURATION = 300;

    private final List<ObjectAnimator> mAnimators = new ArrayList<>();
    private final List<ObjectAnimator> mGroupAnimators = new ArrayList<>();
    private View[] mViews;
    private boolean mDp;
    private long mDuration = DEFAULT_DURATION;
    private Interpolator mInterpolator;
    private AnimationListener.Start mStartListener;
    private AnimationListener.Stop mStopListener;
    private AnimatorSet mAnimatorSet;

    private ViewAnimator() {
    }

    public static ViewAnimator animate(View... views) {
        return new ViewAnimator().andAnimate(views);
    }

    /**
     * The property calls that follow move these views.
     */
    public ViewAnimator andAnimate(View... views) {
        mViews = views;
        mDp = false;
        mGroupAnimators.clear();
        return this;
    }

    /**
     * Translation values that follow for the current views are in dp, not pixels.
     */
    public ViewAnimator dp() {
        mDp = true;
        return this;
    }

    public ViewAnimator scale(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    public ViewAnimator alpha(float... values) {
        return property("alpha", values);
    }

    public ViewAnimator translationX(float... values) {
        return property("translationX", values);
    }

    /**
     * For the current views' animations; -1 repeats until cancel.
     */
    public ViewAnimator repeatCount(int repeatCount) {
        for (ObjectAnimator animator : mGroupAnimators) {
            animator.setRepeatCount(repeatCount);
        }
        return this;
    }

    public ViewAnimator duration(long duration) {
        mDuration = duration;
        return this;
    }

    public ViewAnimator accelerate() {
        mInterpolator = new AccelerateInterpolator();
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start listener) {
        mStartListener = listener;
        return this;
    }

    /**
     * Called when the animation ends by itself, not after cancel.
     */
    public ViewAnimator onStop(AnimationListener.Stop listener) {
        mStopListener = listener;
        return this;
    }

    /**
     * Plays every animation built so far from the start; a run still going is cancelled first.
     */
    public ViewAnimator start() {
        cancel();
        List<Animator> animators = new ArrayList<>();
        for (ObjectAnimator animator : mAnimators) {
            animators.add(animator.clone());
        }
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(mDuration);
        if (mInterpolator != null) {
            animatorSet.setInterpolator(mInterpolator);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (mStartListener != null) {
                    mStartListener.onStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimatorSet == animatorSet) {
                    mAnimatorSet = null;
                }
                if (!mCancelled && mStopListener != null) {
                    mStopListener.onStop();
                }
            }
        });
        mAnimatorSet = animatorSet;
        animatorSet.start();
        return this;
    }

    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    private ViewAnimator property(String propertyName, float... values) {
        for (View view : mViews) {
            float[] viewValues = values;
            if (mDp && propertyName.startsWith("translation")) {
                float density = view.getResources().getDisplayMetrics().density;
                viewValues = new float[values.length];
                for (int i = 0; i < values.length; i++) {
                    viewValues[i] = values[i] * density;
                }
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, viewValues);
            mAnimators.add(animator);
            mGroupAnimators.add(animator);
        }
        return this;
    }
}
