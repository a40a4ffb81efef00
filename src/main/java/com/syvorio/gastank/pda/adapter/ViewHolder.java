/*
 * Inflates an item layout once, stores the holder as that view's tag, and takes the holder back
 * from the tag when the view is recycled. Child views are looked up by id on first use and then
 * cached. Every setter goes through that cache and returns the holder, so calls can be chained.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * CommonAdapter 的通用 ViewHolder：一个 item 布局对应一个实例，存放在 convertView 的 tag 中，
 * 子 View 按 id 查找一次后缓存。
 */
public class ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;

    /**
     * The view is inflated with the parent for layout params but not attached (attachToRoot
     * false), so the caller adds it. The tag set below is what get() reads back when the view is
     * recycled.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mContext = context;
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 取得 convertView 上的 ViewHolder，没有可复用的 View 时按 layoutId 新建。
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The cast relies on the recycled view having been built by this class. Only the position
        // is updated and the cached children are kept, so a recycled view must come from the same
        // layoutId.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * 通过 viewId 获取控件，返回类型由调用处决定。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, which the next call treats as not cached and searches for
        // again. The unchecked cast fails at the caller if T is not the view's real type.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * @param colorRes 颜色资源 id（R.color.xxx），不是颜色值
     */
    public ViewHolder setTextColor(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
