/*
 * Maps each list position to an element of mDatas and leaves row creation and reuse to
 * ViewHolder.get. getView then calls the subclass's convert to fill the row. Count and items are
 * read from the held list on every call, so changes show up after notifyDataSetChanged without
 * building a new adapter.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用 ListView / GridView / Spinner 适配器：每行用 itemLayoutId 布局，子类在 convert 中绑定数据。
 * 列表按引用持有，调用方修改后需 notifyDataSetChanged。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView, the layout id and the position go to ViewHolder.get, which
        // returns the holder whose view is filled and returned.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(viewHolder, position, getItem(position));
        return viewHolder.getConvertView();
    }

    /**
     * 绑定一行数据。行会被复用，所有会变的状态每次都要重新设置。
     */
    public abstract void convert(ViewHolder helper, int position, T item);
}
