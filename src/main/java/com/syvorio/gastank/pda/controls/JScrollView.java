package com.syvorio.gastank.pda.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView 把收到的触摸事件同时交给外部的 GestureDetector（建档页用它识别左右滑动切换页面），
 * 自身照常滚动。
 */
public class JScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    public JScrollView(Context context) {
        super(context);
    }

    public JScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is seen here, even those a child (such as an EditText) consumes, so a fling
        // that starts on a child is still detected. The detector's result does not stop scrolling.
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
