package com.syvorio.gastank.pda.view.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示一列文字，中间一行为选中项。上下拖动切换，松手后停在最近的一项并回调
 * OnSelectListener。setIsLoop(true) 时首尾相接循环滚动。
 */
public class DatePickerView extends View {
    /**
     * Rows drawn above and below the selected row.
     */
    private static final int VISIBLE_SIDE_COUNT = 2;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private final List<String> mDataList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentSelected = 0;
    private float mItemHeight;
    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * How far the rows are dragged from their resting place, in px; positive is downwards.
     */
    private float mMoveLen = 0;
    private float mLastDownY;
    private boolean mIsLoop = true;
    private boolean mCanScroll = true;
    private OnSelectListener mSelectListener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mSelectListener = listener;
    }

    /**
     * 设置数据，选中第一项
     */
    public void setData(List<String> data) {
        mDataList.clear();
        mDataList.addAll(data);
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第 index 项（不回调监听器）
     */
    public void setSelected(int index) {
        if (index < 0 || index >= mDataList.size()) {
            return;
        }
        mCurrentSelected = index;
        mMoveLen = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return mCurrentSelected;
    }

    public String getSelectedText() {
        return mDataList.isEmpty() ? null : mDataList.get(mCurrentSelected);
    }

    /**
     * 是否循环滚动，默认 true
     */
    public void setIsLoop(boolean isLoop) {
        this.mIsLoop = isLoop;
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }

    /**
     * A list no longer than the visible rows would show the same item twice, so it never loops.
     */
    private boolean isLooping() {
        return mIsLoop && mDataList.size() > VISIBLE_SIDE_COUNT * 2 + 1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemHeight = h / (float) (VISIBLE_SIDE_COUNT * 2 + 1);
        mMaxTextSize = mItemHeight * 0.5f;
        mMinTextSize = mMaxTextSize * 0.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0 || mItemHeight == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // One extra row on each side, so a row sliding in during a drag is already drawn.
        for (int i = -VISIBLE_SIDE_COUNT - 1; i <= VISIBLE_SIDE_COUNT + 1; i++) {
            int index = mCurrentSelected + i;
            if (isLooping()) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float offset = i * mItemHeight + mMoveLen;
            // 1 on the centre line, falling to 0 one row beyond the last visible row.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (mItemHeight * (VISIBLE_SIDE_COUNT + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(Math.abs(offset) < mItemHeight / 2 ? COLOR_SELECTED : COLOR_NORMAL);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = centerY + offset - (fm.descent + fm.ascent) / 2f;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCanScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                // Keeps a surrounding scroll container from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                moveSelection();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rests on the row nearest the centre, which moveSelection already made current.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Keeps the current row the one nearest the centre while dragging. Dragging down brings the
     * previous rows in. Without looping the first and last rows cannot be dragged past the centre
     * by more than half a row.
     */
    private void moveSelection() {
        int size = mDataList.size();
        while (mMoveLen > mItemHeight / 2) {
            if (!isLooping() && mCurrentSelected == 0) {
                mMoveLen = mItemHeight / 2;
                break;
            }
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= mItemHeight;
        }
        while (mMoveLen < -mItemHeight / 2) {
            if (!isLooping() && mCurrentSelected == size - 1) {
                mMoveLen = -mItemHeight / 2;
                break;
            }
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += mItemHeight;
        }
    }
}
