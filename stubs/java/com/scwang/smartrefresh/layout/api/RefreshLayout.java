/*
 * Stand-in for the unserved SmartRefreshLayout 1.x library: the layout interface handed to the
 * header/footer creators and to the refresh/load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/**
 * 刷新布局
 */
public interface RefreshLayout {

    /**
     * 设置主题颜色：第一个为头部/底部背景色，第二个为文字颜色
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
