/*
 * Draws the whole indicator in onDraw from two values, the step count and the last completed
 * index. Each setter stores its value and calls invalidate so the next frame redraws. All sizes
 * come from the height inside the padding, so the dots scale with the view's height and spread
 * evenly across its width.
 */
package com.syvorio.gastank.pda.view.steps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 步骤进度条（布局 widget_steps_view）：一行等距排列的圆点，用横线相连。已完成的步骤
 * （序号不大于 completedPosition）及其之间的连线用进度色，其余用灰色。
 */
public class StepsViewIndicator extends View {
    private static final int COLOR_BAR = Color.parseColor("#DDDDDD");
    private static final int COLOR_PROGRESS = Color.parseColor("#3EAFB8");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A value of 0 or less draws nothing.
     */
    private int mStepSize = 2;
    /**
     * Index of the last completed step; -1 when none is completed.
     */
    private int mCompletedPosition = 0;

    public StepsViewIndicator(Context context) {
        this(context, null);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 步骤总数
     */
    public void setStepSize(int stepSize) {
        this.mStepSize = stepSize;
        invalidate();
    }

    /**
     * 已完成到第几步（从 0 开始），-1 表示都未完成
     */
    public void setCompletedPosition(int completedPosition) {
        this.mCompletedPosition = completedPosition;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStepSize <= 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + height / 2f;
        // Example: a content height of 40 gives radius 10 and a bar about 3.3 px thick, centred 20
        // below the top padding.
        float radius = height / 4f;
        float barHeight = radius / 3f;
        // Inset by one radius on each side so the first and last dots stay inside the padding.
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;

        float[] centers = new float[mStepSize];
        // A single step is centred, which also avoids dividing by zero in the gap below.
        if (mStepSize == 1) {
            centers[0] = (left + right) / 2f;
        } else {
            // Example: left 10, right 310 and 4 steps give a gap of 100 and centres at 10, 110,
            // 210 and 310.
            float gap = (right - left) / (mStepSize - 1);
            for (int i = 0; i < mStepSize; i++) {
                centers[i] = left + gap * i;
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        // Line i joins step i and step i + 1; it is done when step i + 1 is.
        for (int i = 0; i < mStepSize - 1; i++) {
            mPaint.setColor(i + 1 <= mCompletedPosition ? COLOR_PROGRESS : COLOR_BAR);
            canvas.drawRect(centers[i], centerY - barHeight / 2f, centers[i + 1], centerY + barHeight / 2f, mPaint);
        }
        // Dots are drawn after the lines so they cover the line ends.
        for (int i = 0; i < mStepSize; i++) {
            mPaint.setColor(i <= mCompletedPosition ? COLOR_PROGRESS : COLOR_BAR);
            canvas.drawCircle(centers[i], centerY, radius, mPaint);
        }
    }
}
