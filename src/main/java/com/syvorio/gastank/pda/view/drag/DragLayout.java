/*
 * Slides the second child horizontally over the first using a ViewDragHelper. The helper receives
 * touches through onInterceptTouchEvent and onTouchEvent and reports moves back through the
 * callback. The callback keeps mMainLeft between 0 and mRange, and updateStatus derives Close,
 * Drag or Open from that value. Settling after a release or a smooth open or close advances one
 * step per frame in computeScroll. The two children are looked up only in onFinishInflate, so the
 * layout must be inflated from XML with them inside.
 */
package com.syvorio.gastank.pda.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 侧滑菜单布局：第一个子 View 是左侧菜单，第二个是主界面。向右拖动主界面露出菜单，
 * 松手后按速度或位置停在打开或关闭状态；也可用 open/close 代码控制。
 */
public class DragLayout extends FrameLayout {
    /**
     * Part of the width the main view moves right when open, so this much of the menu shows.
     */
    private static final float RANGE_RATIO = 0.6f;

    public enum Status {
        Drag, Open, Close
    }

    private final ViewDragHelper mDragHelper;
    private View mLeftContent;
    private View mMainContent;
    /**
     * Set from the width in onSizeChanged. For example, a width of 1080 gives 648.
     */
    private int mRange;
    /**
     * Current left edge of the main view, kept across layout passes.
     */
    private int mMainLeft = 0;
    private Status mStatus = Status.Close;

    private final ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main view moves; the menu stays in place underneath.
            return child == mMainContent;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Must be non-zero for the helper to start a horizontal drag over clickable children.
            return mRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with mRange 648: a drag to -20 stays at 0, and a drag to 700 stops at 648.
            return Math.max(0, Math.min(left, mRange));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mMainLeft = left;
            updateStatus();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling decides by direction; a slow release by whether it passed half the range.
            if (xvel > 0 || (xvel == 0 && mMainLeft > mRange / 2)) {
                // Example with mRange 648 and no velocity: at 400 the view is past 324, so it
                // opens, while at 300 it closes. Any leftward fling closes.
                open(true);
            } else {
                close(true);
            }
        }
    };

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, mCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLeftContent = getChildAt(0);
        mMainContent = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRange = (int) (w * RANGE_RATIO);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places both children at the left edge, and the main view is then moved to
        // mMainLeft.
        super.onLayout(changed, left, top, right, bottom);
        // A relayout (for example after a text change) must not snap an open menu shut.
        if (mStatus == Status.Open) {
            mMainLeft = mRange;
        }
        mMainContent.layout(mMainLeft, 0, mMainLeft + mMainContent.getMeasuredWidth(), mMainContent.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper even when no child
        // handled the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each call moves the view one step, and invalidating again keeps computeScroll running
        // until settling ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * 打开菜单
     *
     * @param smooth true 时滑动过去，false 时直接到位
     */
    public void open(boolean smooth) {
        // mRange is 0 before the first size change, so opening before layout leaves the menu
        // closed.
        moveTo(mRange, smooth);
    }

    /**
     * 关闭菜单（滑动）
     */
    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    private void moveTo(int left, boolean smooth) {
        if (smooth) {
            // smoothSlideViewTo returns false when the view is already at the target, and then no
            // frame is scheduled.
            if (mDragHelper.smoothSlideViewTo(mMainContent, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // The instant path bypasses the helper, so the callback does not run and the status is
            // updated here instead.
            mMainLeft = left;
            mMainContent.layout(left, 0, left + mMainContent.getWidth(), mMainContent.getHeight());
            updateStatus();
        }
    }

    private void updateStatus() {
        if (mMainLeft == 0) {
            mStatus = Status.Close;
        } else if (mMainLeft == mRange) {
            mStatus = Status.Open;
        } else {
            mStatus = Status.Drag;
        }
    }
}
