/*
 * Wraps one row view of LinearLayoutListView and caches child views by id in a SparseArray, so
 * repeated setters on the same row search the view tree only once per id. The setters return the
 * holder, so calls can be chained.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * LinearLayoutListView 的行 ViewHolder，缓存行内按 id 找到的控件。
 */
public class LinearLayoutViewHolder {
    private final Context mContext;
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public LinearLayoutViewHolder(Context context, View itemView) {
        this.mContext = context;
        this.mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is not found is stored as null, and a null reads as not cached, so the search
        // is repeated on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException where the
        // result is used.
        return (T) view;
    }

    public LinearLayoutViewHolder setText(int viewId, CharSequence text) {
        // The id must belong to a TextView or a subclass of it, otherwise the cast fails.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * @param colorRes 颜色资源 id（R.color.xxx）
     */
    public LinearLayoutViewHolder setBackgroundColor(int viewId, int colorRes) {
        // The resource id is resolved through ContextCompat. A raw color value passed here instead
        // is not a valid resource and fails to resolve.
        getView(viewId).setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }
}
