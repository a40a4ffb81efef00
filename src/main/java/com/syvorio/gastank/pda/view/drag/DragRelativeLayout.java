/*
 * Acts as the main content inside DragLayout, which is handed over with setDragLayout. Until then
 * it behaves like a plain RelativeLayout. While the menu is open or being dragged, it intercepts
 * every touch, and a gesture that ends with ACTION_UP here closes the menu.
 */
package com.syvorio.gastank.pda.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * DragLayout 中的主界面：菜单没有关闭时拦截所有触摸，子控件不响应点击，点一下主界面关闭菜单。
 */
public class DragRelativeLayout extends RelativeLayout {
    private DragLayout mDragLayout;

    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragLayout(DragLayout dragLayout) {
        this.mDragLayout = dragLayout;
    }

    private boolean isMenuShown() {
        // Drag also counts as shown, so touches are taken over even while the view is moving.
        return mDragLayout != null && mDragLayout.getStatus() != DragLayout.Status.Close;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isMenuShown()) {
            // Intercepting sends this event and the rest of the gesture to onTouchEvent below, and
            // the children receive ACTION_CANCEL.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isMenuShown()) {
            // A drag is taken over by DragLayout, which cancels this stream; a tap ends here.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                mDragLayout.close();
            }
            // Consuming every event, ACTION_DOWN included, keeps the stream coming to this view
            // until the gesture ends.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
