/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: builds the footer of every layout
 * that has none of its own.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * 默认底部构建器
 */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
