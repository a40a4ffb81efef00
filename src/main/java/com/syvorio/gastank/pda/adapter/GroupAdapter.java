/*
 * Fills each row of a list of SXInfo items with the item's scrq text, using a
 * GroupItemNoterBinding that is inflated once per row view and kept in its tag for reuse. The list
 * is held as given, so changes to it show after the adapter is notified. The caller builds the
 * shown text into scrq before the list reaches this adapter.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvorio.gastank.pda.databinding.GroupItemNoterBinding;
import com.syvorio.gastank.pda.models.SXInfo;

import java.util.List;

/**
 * 重复钢瓶选择弹窗的列表：每行显示 SXInfo 的 scrq 文字（调用方已拼好“厂家：… 日期：…”）。
 */
public class GroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SXInfo> mList;

    public GroupAdapter(Context context, List<SXInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SXInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemNoterBinding binding;
        // Inflated rows keep their binding in the tag, and recycled rows read it back from there,
        // so each row is inflated once.
        if (convertView == null) {
            binding = GroupItemNoterBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (GroupItemNoterBinding) convertView.getTag();
        }
        // Set on every call, so a reused row never keeps the text of another item.
        binding.groupItem.setText(getItem(position).getScrq());
        return convertView;
    }
}
