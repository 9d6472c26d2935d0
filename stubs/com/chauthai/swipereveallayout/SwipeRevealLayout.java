// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout): a row whose main view (the
// second child) slides left by touch to reveal the secondary view (the first child) lying under it
// at the right edge. Built on the support ViewDragHelper.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        /**
         * @param slideOffset 0 when closed, 1 when fully open
         */
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /**
     * Lets ViewBinderHelper follow the layout's settled state.
     */
    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private final ViewDragHelper mDragHelper;
    private final int mMinFlingVelocity;
    private SwipeListener mSwipeListener;
    private OnStateChangeListener mStateChangeListener;
    private boolean mOpened;
    private boolean mLockDrag;
    private int mMainViewLeft;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stub hands attrs only to ViewGroup and reads none of its own, unlike the library, which
     * takes its drag edge, mode and fling velocity from layout attributes; here the main view
     * always slides left to reveal the right edge, and the fling threshold is always the system's
     * minimum fling velocity.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * A locked layout ignores drags; open and close still work.
     */
    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
        if (lock && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            mDragHelper.abort();
        }
    }

    /**
     * Package-private in this stub, unlike the library, whose open is public, so app code outside
     * this package cannot open a row directly; ViewBinderHelper in this package can.
     */
    void open(boolean animated) {
        moveTo(true, animated);
    }

    public void close(boolean animated) {
        moveTo(false, animated);
    }

    private void moveTo(boolean open, boolean animated) {
        View mainView = getMainView();
        if (mainView == null) {
            return;
        }
        int left = open ? -getRevealWidth() : 0;
        if (animated && ViewCompat.isLaidOut(this)) {
            if (mDragHelper.smoothSlideViewTo(mainView, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        } else {
            mDragHelper.abort();
            mainView.offsetLeftAndRight(left - mainView.getLeft());
            mMainViewLeft = left;
        }
        setState(open);
    }

    private void setState(boolean opened) {
        if (mOpened == opened) {
            return;
        }
        mOpened = opened;
        if (mSwipeListener != null) {
            if (opened) {
                mSwipeListener.onOpened(this);
            } else {
                mSwipeListener.onClosed(this);
            }
        }
        if (mStateChangeListener != null) {
            mStateChangeListener.onStateChanged(this, opened);
        }
    }

    private View getSecondaryView() {
        return getChildAt(0);
    }

    private View getMainView() {
        return getChildAt(1);
    }

    private int getRevealWidth() {
        View secondaryView = getSecondaryView();
        return secondaryView == null ? 0 : secondaryView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Children that match the parent take the row's final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            if (params.width == LayoutParams.MATCH_PARENT || params.height == LayoutParams.MATCH_PARENT) {
                int childWidthSpec = params.width == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                int childHeightSpec = params.height == LayoutParams.MATCH_PARENT
                        ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View secondaryView = getSecondaryView();
        View mainView = getMainView();
        int width = r - l;
        if (secondaryView != null) {
            secondaryView.layout(width - secondaryView.getMeasuredWidth(), 0, width, secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            // While idle the main view rests where the state says; a drag keeps its position.
            if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                mMainViewLeft = mOpened ? -getRevealWidth() : 0;
            }
            mainView.layout(mMainViewLeft, 0, mMainViewLeft + mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mLockDrag && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLockDrag) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !mLockDrag && child == getMainView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getRevealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-getRevealWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mMainViewLeft = left;
            int revealWidth = getRevealWidth();
            if (mSwipeListener != null && revealWidth > 0) {
                mSwipeListener.onSlide(SwipeRevealLayout.this, -left / (float) revealWidth);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (xvel <= -mMinFlingVelocity) {
                open = true;
            } else if (xvel >= mMinFlingVelocity) {
                open = false;
            } else {
                open = releasedChild.getLeft() < -getRevealWidth() / 2;
            }
            mDragHelper.settleCapturedViewAt(open ? -getRevealWidth() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                // Keeps a scrolling parent from taking the gesture over.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (state == ViewDragHelper.STATE_IDLE && getMainView() != null) {
                int left = getMainView().getLeft();
                if (left == 0) {
                    setState(false);
                } else if (left == -getRevealWidth()) {
                    setState(true);
                }
            }
        }
    }
}
