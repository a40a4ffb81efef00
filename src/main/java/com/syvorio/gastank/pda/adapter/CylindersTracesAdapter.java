/*
 * Shows a list of cylinder trace entries, one row per TracesBean, with the text built by
 * TracesBean.getTraceStr. Rows are reused through a view binding stored in each row view's tag.
 * Count and items are read from the held list on every call.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvorio.gastank.pda.databinding.ItemTraceLayoutBinding;
import com.syvorio.gastank.pda.models.TracesBean;

import java.util.ArrayList;

/**
 * 钢瓶踪迹列表：每行一个流转节点，文字由 TracesBean.getTraceStr 生成。
 */
public class CylindersTracesAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<TracesBean> mTracesList;

    public CylindersTracesAdapter(Context context, ArrayList<TracesBean> tracesList) {
        this.mContext = context;
        // The list is held, not copied; the activity refills it and then notifies.
        this.mTracesList = tracesList;
    }

    @Override
    public int getCount() {
        return mTracesList.size();
    }

    @Override
    public TracesBean getItem(int position) {
        return mTracesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across refills of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemTraceLayoutBinding binding;
        // A fresh row inflates its binding and stores it in the tag. Without this, the recycled
        // branch below would have no binding to cast.
        if (convertView == null) {
            binding = ItemTraceLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemTraceLayoutBinding) convertView.getTag();
        }
        // The text is set on every call, because a recycled row still shows the previous item's
        // text.
        binding.traceTv.setText(TracesBean.getTraceStr(getItem(position)));
        return convertView;
    }
}
