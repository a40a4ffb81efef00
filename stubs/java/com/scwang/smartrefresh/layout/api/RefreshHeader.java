/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: the view shown above the content
 * while pulling down to refresh.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * 刷新头部
 */
public interface RefreshHeader extends RefreshComponent {
}
