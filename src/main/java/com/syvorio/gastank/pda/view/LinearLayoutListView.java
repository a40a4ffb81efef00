/*
 * LinearLayout that renders every adapter item as a direct child view, without scrolling or
 * recycling. It keeps a holder list parallel to its children, so child i and cached holder i
 * belong together. updateUI reuses cached holders by index, inflates new ones only for extra
 * items, drops surplus ones from the end, and rebinds every item on each call.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvorio.gastank.pda.adapter.LinearLayoutListViewAdapter;
import com.syvorio.gastank.pda.adapter.LinearLayoutViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutListView extends LinearLayout {

    private LayoutInflater mInflater;
    private LinearLayoutListViewAdapter mAdapter;
    private List<LinearLayoutViewHolder> mVHCaches;

    public LinearLayoutListView(Context context) {
        this(context, null);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mVHCaches = new ArrayList<>();
    }

    /**
     * Setting the adapter rebuilds the children immediately; passing null clears them.
     */
    public void setAdapter(LinearLayoutListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    public void updateUI() {
        // Clearing the children leaves mVHCaches intact; those holders' views then have no parent
        // and are added back by the loop on the next non-empty update.
        if (mAdapter == null) {
            removeAllViews();
            return;
        }
        if (mAdapter.getDatas() == null || mAdapter.getDatas().isEmpty()) {
            removeAllViews();
            return;
        }

        // 如果减少了数据源，需要移除多余的View
        if (mAdapter.getDatas().size() <= getChildCount()) {
            // With 5 children and 3 items, children 3 and 4 are removed and the cache is trimmed
            // to 3, keeping child and holder indices aligned.
            if (mAdapter.getDatas().size() < getChildCount()) {
                removeViews(mAdapter.getDatas().size(), getChildCount() - mAdapter.getDatas().size());

                while (mVHCaches.size() > mAdapter.getDatas().size()) {
                    mVHCaches.remove(mVHCaches.size() - 1);
                }
            }
        }

        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            LinearLayoutViewHolder holder;
            if (mVHCaches.size() - 1 >= i) {
                holder = mVHCaches.get(i);
            } else {
                // 重新创建
                View itemView = mInflater.inflate(mAdapter.getItemLayoutId(), this, false);
                holder = new LinearLayoutViewHolder(getContext(), itemView);
                mVHCaches.add(holder);
            }

            mAdapter.onBind(holder, i);
            // 当前IteView已存在界面上，则不重复添加
            if (holder.getConvertView().getParent() == null) {
                addView(holder.getConvertView());
            }
        }
    }
}
