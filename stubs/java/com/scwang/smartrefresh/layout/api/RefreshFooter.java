/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: the view shown below the content
 * while pulling up to load more.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * 加载底部
 */
public interface RefreshFooter extends RefreshComponent {
}
