/*
 * Shows ShowItemInfo entries in a list. Title entries appear as larger coloured headings without a
 * checkbox. Other entries appear as black text with a checkbox mirroring checkHelper. Tapping a
 * checkbox flips the entry's checkHelper, reports the change through CheckBoxCallback as add or
 * subtract, then redraws the list.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.interfacepack.CheckBoxCallback;
import com.syvorio.gastank.pda.models.ShowItemInfo;
import com.syvorio.gastank.pda.view.SmoothCheckBox;

import java.util.List;

public class CheckBoxAdapter extends BaseAdapter {

    private Context context;
    private List<ShowItemInfo> list;
    private CheckBoxCallback checkBoxCallback;

    public CheckBoxAdapter(Context mContext, List<ShowItemInfo> list, CheckBoxCallback checkBoxCallback) {
        this.context = mContext;
        this.checkBoxCallback = checkBoxCallback;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A recycled row reuses the holder stored in its tag; only new rows are inflated and
        // bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_item2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShowItemInfo showItemInfo = list.get(position);
        final String name = showItemInfo.getItem();
        holder.mTvItem.setText(name);
        // Text size, colour and checkbox visibility are reset on every bind, so a recycled title
        // row does not carry its heading style into a normal row.
        holder.mTvItem.setTextSize(16);
        holder.mTvItem.setTextColor(convertView.getResources().getColor(R.color.pure_black));
        holder.scb.setVisibility(View.VISIBLE);
        if (showItemInfo.isTitle()) {
            holder.mTvItem.setTextSize(20);
            holder.mTvItem.setTextColor(convertView.getResources().getColor(R.color.lp2));
            holder.scb.setVisibility(View.GONE);
        } else if (showItemInfo.isCheckHelper()) {
            holder.scb.setChecked(true);
        } else {
            holder.scb.setChecked(false);
        }
        holder.scb.setOnClickListener(view -> {
            // Branches on the checkbox's displayed state: a checked box unchecks the entry and
            // calls subtract, otherwise the entry is checked and add is called. The refresh then
            // redraws the box from checkHelper.
            if (holder.scb.isChecked()) {
                list.get(position).setCheckHelper(false);
                checkBoxCallback.subtract();
            } else {
                list.get(position).setCheckHelper(true);
                checkBoxCallback.add();
            }
            notifyDataSetChanged();
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_check_item)
        TextView mTvItem;
        @BindView(R.id.scb)
        SmoothCheckBox scb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
