/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: the classic pull-down header, a
 * progress circle and the state text, optionally with the last update time.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.TypedValue;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 经典下拉刷新头部
 */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    private final TextView lastTimeView;
    private boolean enableLastTime = true;
    private Date lastTime;

    public ClassicsHeader(Context context) {
        super(context, 60, "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成");
        finishDuration = 500;
        lastTimeView = new TextView(context);
        lastTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastTimeView.setVisibility(GONE);
        textLayout.addView(lastTimeView);
    }

    /**
     * 是否显示上次更新时间
     */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        showLastTime();
        return this;
    }

    /**
     * 刷新完成状态保持的毫秒数
     */
    public ClassicsHeader setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        super.setPrimaryColors(colors);
        if (colors.length > 1) {
            lastTimeView.setTextColor(colors[1]);
        }
    }

    @Override
    public int onFinish() {
        // The time is stamped on every finish, whether or not the work succeeded, while the
        // library's header stamps it only on a successful finish.
        lastTime = new Date();
        showLastTime();
        return super.onFinish();
    }

    private void showLastTime() {
        if (enableLastTime && lastTime != null) {
            lastTimeView.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(lastTime));
            lastTimeView.setVisibility(VISIBLE);
        } else {
            lastTimeView.setVisibility(GONE);
        }
    }
}
