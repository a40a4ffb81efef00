/*
 * Stand-in for the unserved HighLight guide-overlay library: places the tip above the
 * highlighted view, its left edge on the view's left edge.
 */
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

import zhy.com.highlight.HighLight;

/**
 * 提示布局放在高亮区域上方，底边与高亮区域顶边相距offset像素
 */
public class OnTopPosCallback implements HighLight.OnPosCallback {

    private final float offset;

    public OnTopPosCallback(float offset) {
        this.offset = offset;
    }

    @Override
    public void getPosition(RectF target, int parentWidth, int parentHeight, FrameLayout.LayoutParams tipParams) {
        tipParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        tipParams.leftMargin = (int) target.left;
        tipParams.bottomMargin = (int) (parentHeight - target.top + offset);
    }
}
