/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: the classic pull-up footer, a
 * progress circle and the state text.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/**
 * 经典上拉加载底部
 */
public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context, 50, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
        finishDuration = 0;
    }

    /**
     * 进度圈大小（dp）
     */
    public ClassicsFooter setDrawableSize(float size) {
        setProgressSize(size);
        return this;
    }

    /**
     * 加载完成状态保持的毫秒数
     */
    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }
}
