/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: called when a refresh starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新监听
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
