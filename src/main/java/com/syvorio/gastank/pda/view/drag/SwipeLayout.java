/*
 * Moves the second child left over the first with a ViewDragHelper. onLayout pins the back view to
 * the right edge and, on every pass, takes mRange from its measured width. The callback keeps
 * mFrontLeft between -mRange and 0, and updateStatus turns that value into Close, Swiping or Open.
 * open and close only start an animated slide, which computeScroll advances frame by frame, and
 * there is no instant path. The public open, close and getCurrentStatus methods implement
 * SwipeLayoutInterface.
 */
package com.syvorio.gastank.pda.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.syvorio.gastank.pda.interfacepack.SwipeLayoutInterface;

/**
 * 左滑露出操作按钮的条目布局：第一个子 View 是靠右的按钮区，第二个是前景内容。
 * 向左拖动前景露出按钮区，松手后停在打开或关闭状态。
 */
public class SwipeLayout extends FrameLayout implements SwipeLayoutInterface {

    public enum Status {
        Close, Open, Swiping
    }

    private final ViewDragHelper mDragHelper;
    private View mBackView;
    private View mFrontView;
    /**
     * Width of the button area, which is also how far the front view can move left.
     */
    private int mRange;
    /**
     * Current left edge of the front view, kept across layout passes (0 or negative).
     */
    private int mFrontLeft = 0;
    private Status mStatus = Status.Close;

    private final ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mFrontView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with a 200 px button area: a drag to -250 stops at -200, and a drag to 30
            // stops at 0.
            return Math.max(-mRange, Math.min(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mFrontLeft = left;
            updateStatus();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            if (xvel < 0 || (xvel == 0 && mFrontLeft < -mRange / 2)) {
                // A leftward fling opens. With no velocity, the row opens once it passes half the
                // range, e.g. -120 with range 200 is below -100, so it opens.
                open();
            } else {
                close();
            }
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, mCallback);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackView = getChildAt(0);
        mFrontView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Read on every layout, so the range follows any change in the button area's width.
        mRange = mBackView.getMeasuredWidth();
        // An open row stays fully open across relayouts, even if the range has changed.
        if (mStatus == Status.Open) {
            mFrontLeft = -mRange;
        }
        mBackView.layout(width - mRange, 0, width, height);
        // The front view gets the full width of this layout, so at 0 it covers the back view
        // completely.
        mFrontView.layout(mFrontLeft, 0, mFrontLeft + width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public Status getCurrentStatus() {
        return mStatus;
    }

    /**
     * 滑动关闭
     */
    @Override
    public void close() {
        slideTo(0);
    }

    /**
     * 滑动打开，露出按钮区
     */
    @Override
    public void open() {
        // mRange is 0 until the first layout, so calling open before then does not move anything.
        slideTo(-mRange);
    }

    private void slideTo(int left) {
        if (mDragHelper.smoothSlideViewTo(mFrontView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void updateStatus() {
        if (mFrontLeft == 0) {
            mStatus = Status.Close;
        } else if (mFrontLeft == -mRange) {
            mStatus = Status.Open;
        } else {
            mStatus = Status.Swiping;
        }
    }
}
