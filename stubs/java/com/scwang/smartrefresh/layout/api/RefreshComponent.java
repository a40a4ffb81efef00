/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: what the layout asks of its header
 * and footer views.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 头部/底部共用的状态回调
 */
public interface RefreshComponent {

    View getView();

    /**
     * colors[0] 背景色，colors[1] 文字颜色（已解析的颜色值）
     */
    void setPrimaryColors(int... colors);

    /**
     * 拖动中；releaseToStart 为 true 表示松手即开始刷新/加载
     */
    void onPulling(boolean releaseToStart);

    /**
     * 开始刷新/加载
     */
    void onStart();

    /**
     * 刷新/加载结束，返回完成状态保持的毫秒数
     */
    int onFinish();

    /**
     * 回到初始状态
     */
    void onReset();
}
