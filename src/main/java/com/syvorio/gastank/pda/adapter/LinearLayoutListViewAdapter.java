/*
 * Supplies LinearLayoutListView with the data list and the row layout id. The view calls onBind
 * with a holder and position, and onBind fetches the item and passes holder, item and position to
 * the subclass. Holding the list by reference means the view sees changes after an update.
 */
package com.syvorio.gastank.pda.adapter;

import java.util.List;

/**
 * LinearLayoutListView 的适配器：提供数据列表和行布局，子类在 onBind 中绑定一行。
 * 列表按引用持有，数据变化后调用 LinearLayoutListView.updateUI 刷新。
 */
public abstract class LinearLayoutListViewAdapter<T> {
    private final List<T> mDatas;
    private final int mItemLayoutId;

    public LinearLayoutListViewAdapter(List<T> datas, int itemLayoutId) {
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public int getItemLayoutId() {
        return mItemLayoutId;
    }

    /**
     * 由 LinearLayoutListView 调用，取出 position 处的数据交给子类绑定。
     */
    public void onBind(LinearLayoutViewHolder holder, int position) {
        // mDatas.get throws for a position outside the list, so the view must only pass positions
        // below the current size.
        onBind(holder, mDatas.get(position), position);
    }

    public abstract void onBind(LinearLayoutViewHolder holder, T data, int position);
}
