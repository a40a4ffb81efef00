/*
 * Lists cylinders as numbered rows showing each chip code, with a delete icon per row that reports
 * the row position to an optional ItemClickListener. The adapter keeps the caller's list reference
 * and removes nothing itself. Any removal and the matching notify call happen wherever the
 * listener is set.
 */
package com.syvorio.gastank.pda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.models.CylindersBean;

import java.util.List;

public class ClearCylindersAdapter extends RecyclerView.Adapter<ClearCylindersAdapter.ViewHolder> {
    private List<CylindersBean> mCylindersList;

    public void setOnItemClickListener(ClearCylindersAdapter.ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    ClearCylindersAdapter.ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ClearCylindersAdapter(List<CylindersBean> cylinder_list) {
        mCylindersList = cylinder_list;
    }

    @Override
    public ClearCylindersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.clear_cylinders_item, parent, false);
        return new ClearCylindersAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ClearCylindersAdapter.ViewHolder holder, final int position) {
        CylindersBean cylinder = mCylindersList.get(position);
        // Numbering is one-based, so position 0 is labelled 1, followed by the chip code from
        // getXpbm.
        holder.tvXpCode.setText((position+1)+"---芯片号："+cylinder.getXpbm());

        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the delete icon does nothing.
                if (mItemClickListener!=null){
                    mItemClickListener.onItemClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty, so the view shows no rows instead of failing.
        return mCylindersList != null ? mCylindersList.size() : 0;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvXpCode;
        ImageView ivDel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvXpCode = itemView.findViewById(R.id.tv_xp_code);
            ivDel= itemView.findViewById(R.id.iv_del);
        }
    }
}
