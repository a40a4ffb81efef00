/*
 * Stand-in for the unserved HighLight guide-overlay library: a rectangular hole exactly around
 * the highlighted view.
 */
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

/**
 * 矩形高亮区域
 */
public class RectLightShape implements HighLight.LightShape {

    @Override
    public void shape(Canvas canvas, Paint clearPaint, RectF target) {
        canvas.drawRect(target, clearPaint);
    }
}
