/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: builds the header of every layout
 * that has none of its own.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/**
 * 默认头部构建器
 */
public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
