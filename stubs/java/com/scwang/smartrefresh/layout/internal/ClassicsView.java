/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: the shared body of ClassicsHeader and
 * ClassicsFooter, a small progress circle beside a state text.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshComponent;

/**
 * 经典样式：进度圈 + 状态文字
 */
public abstract class ClassicsView extends LinearLayout implements RefreshComponent {

    protected final ProgressBar progressView;
    protected final TextView titleView;
    protected final LinearLayout textLayout;
    protected int finishDuration = 500;

    private final String pullText;
    private final String releaseText;
    private final String workingText;
    private final String finishText;

    protected ClassicsView(Context context, int minHeightDp, String pullText, String releaseText,
                           String workingText, String finishText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.workingText = workingText;
        this.finishText = finishText;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(minHeightDp));

        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(20), dp(20));
        progressParams.rightMargin = dp(10);
        addView(progressView, progressParams);

        textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(textLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(pullText);
        textLayout.addView(titleView);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 进度圈大小（dp）
     */
    protected void setProgressSize(float sizeDp) {
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        params.width = dp(sizeDp);
        params.height = dp(sizeDp);
        progressView.setLayoutParams(params);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleView.setTextColor(colors[1]);
        }
    }

    /**
     * Pulling only swaps the text; there is no arrow here, while the library's classic header and
     * footer show an arrow that flips when releasing will start.
     */
    @Override
    public void onPulling(boolean releaseToStart) {
        progressView.setVisibility(GONE);
        titleView.setText(releaseToStart ? releaseText : pullText);
    }

    @Override
    public void onStart() {
        progressView.setVisibility(VISIBLE);
        titleView.setText(workingText);
    }

    /**
     * The success text always shows, as this onFinish takes no success flag; the library's takes
     * one and shows a failure text when it is false.
     */
    @Override
    public int onFinish() {
        progressView.setVisibility(GONE);
        titleView.setText(finishText);
        return finishDuration;
    }

    @Override
    public void onReset() {
        progressView.setVisibility(GONE);
        titleView.setText(pullText);
    }
}
