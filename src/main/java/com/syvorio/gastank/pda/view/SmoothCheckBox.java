/*
 * Draws a round checkbox in onDraw and keeps its own checked flag, so it needs no drawable
 * resources. A tap reaches performClick, which toggles through setChecked. setChecked is the one
 * place that changes state, redraws and notifies the listener, whether the change comes from a tap
 * or from code. When the layout leaves the size open, the box falls back to 25 dp.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * 圆形复选框：未选中画灰色圆圈，选中画实心圆和白色对勾。点击切换选中状态，
 * 变化通过 OnCheckedChangeListener 通知。
 */
public class SmoothCheckBox extends View implements Checkable {
    /**
     * Size used when the layout gives wrap_content, in dp.
     */
    private static final int DEFAULT_SIZE_DP = 25;
    private static final int COLOR_CHECKED = Color.parseColor("#3EAFB8");
    private static final int COLOR_UNCHECKED = Color.parseColor("#DFDFDF");
    private static final int COLOR_TICK = Color.WHITE;

    /**
     * One Paint serves every shape; onDraw sets style, colour and width before each one because
     * these settings carry over between draws.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private boolean mChecked = false;
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A plain View ignores taps unless clickable, and performClick, which does the toggling,
        // would then never run.
        setClickable(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again returns here, so the listener fires only on a real
        // change.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * Click listeners run first and still read the state from before the click; the box toggles
     * after them.
     */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        toggle();
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts dp to pixels with rounding: at density 1.5, 25 × 1.5 + 0.5 = 38. resolveSize
        // then takes an exact spec size, or the smaller of 38 and an AT_MOST limit.
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller side sets the circle size, so a non-square view still draws a round box
        // centred in its padded area.
        float size = Math.min(width, height);
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float strokeWidth = size / 10f;
        // A stroke straddles its path, so insetting by half its width keeps the ring inside: size
        // 50 gives stroke 5 and radius 22.5, outer edge at 25.
        float radius = size / 2f - strokeWidth / 2f;

        mPaint.setStrokeWidth(strokeWidth);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            // A filled circle has no stroke, so radius size/2 lines up with the unchecked ring's
            // outer edge.
            canvas.drawCircle(cx, cy, size / 2f, mPaint);

            // The tick runs from the left middle, down to the lower centre, then up to the right.
            mTickPath.reset();
            mTickPath.moveTo(cx - size * 0.25f, cy);
            mTickPath.lineTo(cx - size * 0.06f, cy + size * 0.18f);
            mTickPath.lineTo(cx + size * 0.26f, cy - size * 0.16f);
            // Switching to STROKE is needed because the circle just above left the paint in FILL,
            // which would fill the tick's path into a wedge.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(COLOR_TICK);
            canvas.drawPath(mTickPath, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(COLOR_UNCHECKED);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
