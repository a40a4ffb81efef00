/*
 * SmartRefreshLayout that also tracks paging state: page index from 1, page size 20 and a total
 * count. Pull-to-refresh resets to page 1 and calls the update callback; load-more advances the
 * page only while pages remain and calls the load-more callback, otherwise it stops the animation
 * and shows a no-more-data toast. Callers must supply the total with setTotal after each response
 * and call complete() to end the animations.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvorio.gastank.pda.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class RefreshLayout extends SmartRefreshLayout {

    private Context context;
    private int total = 0;
    private int pageIndex = 1;
    private int pageSize = 20;


    public RefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Content ignores touches while a refresh or load is running, and the rebound animation lasts
     * 300 ms.
     */
    private void init(Context context) {
        this.context = context;
        // 刷新时，不可点击
        setDisableContentWhenRefresh(true);
        setDisableContentWhenLoading(true);
        setReboundDuration(300);
    }

    /**
     * 操作数据回调
     */
    public interface OnUpdateDataCallback {
        void onUpdateData();
    }

    private OnUpdateDataCallback _callback;

    /**
     * Load-more is turned off here, so it is available only if setOnLoadMoreDataCallback is called
     * afterwards.
     */
    public void setOnUpdateDataCallback(OnUpdateDataCallback callback) {
        setEnableLoadMore(false);
        _callback = callback;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Total is zeroed with the page, so load-more reports no more data until the caller sets
        // the new total.
        pageIndex = 1;
        total = 0;
        if (_callback != null) {
            _callback.onUpdateData();
        }
            }
        });
    }

    /**
     * 加载更多数据
     */
    public interface OnLoadMoreDataCallback {
        void onLoadMoreData();
    }

    private OnLoadMoreDataCallback _loadMoreCallback;

    public void setOnLoadMoreDataCallback(OnLoadMoreDataCallback loadMoreCallback) {
        setEnableLoadMore(true);
        _loadMoreCallback = loadMoreCallback;
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
// 如果数据全部加载完成，不可拉载
                if (_loadMoreCallback != null) {
                    // pageIndex is raised before the callback runs, so getPageIndex() inside it
                    // already returns the page to request.
                    if (isLoadMore(pageSize, pageIndex, total)) {
                        pageIndex += 1;
                        _loadMoreCallback.onLoadMoreData();
                    } else {
                        complete();
                        ToastUtils.showShortToast("没有更多的数据");
                    }
                }
            }
        });
    }

    /**
     * 刷新完成，结束刷新和加载
     */
    public void complete() {
        finishRefresh();
        finishLoadMore();
    }

    public void refresh(){
        autoRefresh();
    }

    /**
     * 设置加载模式
     */
    public void setRefreshMode(int pageSize, int pageIndex, int total) {
        if (isLoadMore(pageSize, pageIndex, total)) {
            setEnableLoadMore(true);
        } else {
            setEnableLoadMore(false);
        }
    }

    public void checkRefreshMode() {
        setRefreshMode(pageSize, pageIndex, total);
    }

    /**
     * 判断是否需要继续加载更多
     */
    private boolean isLoadMore(int pageSize, int pageIndex, int total) {
        // 计算总页面
        int totalPage = (int) Math.ceil(total * 1.0 / pageSize);
        return totalPage > pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
