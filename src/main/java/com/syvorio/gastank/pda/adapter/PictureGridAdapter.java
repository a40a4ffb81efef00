/*
 * Backs a grid of photo thumbnails given as path strings, in either a read-only mode or an edit
 * mode that adds an "add photo" cell after the photos until maxCount is reached. getCount decides
 * how many cells exist, and getView reuses item views through a ViewHolder kept in the view tag.
 * getView then shows either the add icon or a photo, which showImg loads with Glide. showImg also
 * wires that photo's delete icon to the registered OnDeleteCallBack with the cell's position. The
 * path list is kept by reference, so changes to it show once notifyDataSetChanged runs;
 * setReadOnly calls that itself.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvorio.gastank.pda.R;

import java.util.List;

/**
 * 图片适配器
 */
public class PictureGridAdapter extends BaseAdapter {
    private static final String TAG = "PictureGridAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> photoPathList;
    private OnDeleteCallBack callBack;
    private int maxCount;//最大数量
    private int columnHigh = 0;//控件高度
    private boolean readOnly = false;

    public PictureGridAdapter(Context mContext, List<String> photoPathList, int maxCount) {
        // The cell height comes from the thumbnail height dimension, truncated to whole pixels by
        // the int cast.
        int horizontalSpacing = (int) mContext.getResources().getDimension(R.dimen.base_thumbnail_height);
        init(mContext, photoPathList, maxCount, horizontalSpacing);
    }

    public PictureGridAdapter(Context mContext, List<String> photoPathList, int maxCount, int columnHigh) {
        init(mContext, photoPathList, maxCount, columnHigh);
    }


    private void init(Context mContext, List<String> photoPathList, int maxCount, int columnHigh) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.photoPathList = photoPathList;
        this.maxCount = maxCount;
        this.columnHigh = columnHigh;
    }

    public void setOnDeleteCallBack(OnDeleteCallBack callBack) {
        this.callBack = callBack;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        //重新加载数据
        notifyDataSetChanged();
    }

    /**
     * In edit mode the add cell is counted only while there is room: with maxCount 9, three photos
     * give 4 cells (the fourth is the add cell), and nine photos give exactly 9 cells with no add
     * cell.
     */
    @Override
    public int getCount() {
        //只读模式
        if (readOnly) {
            return photoPathList.size();
        }
        //编辑模式
        if (photoPathList.size() == maxCount) {
            return maxCount;
        }
        return (photoPathList.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return photoPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PictureGridAdapter.ViewHolder holder = null;
        // A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a view is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            holder = new PictureGridAdapter.ViewHolder();
            holder.picture_img = convertView.findViewById(R.id.picture_img);
            holder.delete_img = convertView.findViewById(R.id.delete_img);
            holder.base_rl = convertView.findViewById(R.id.base_rl);
            convertView.setTag(holder);
        } else {
            holder = (PictureGridAdapter.ViewHolder) convertView.getTag();
        }
        //只读
        if (readOnly) {
            holder.picture_img.setScaleType(ImageView.ScaleType.FIT_XY);
            showImg(holder, position);
        } else {//编辑状态
            // Position equal to the list size is the cell after the last photo, which getCount
            // only includes in edit mode while the list is below maxCount.
            if (position == photoPathList.size()) {//显示添加按钮
                holder.delete_img.setVisibility(View.GONE);
                //初始化添加图标
                holder.picture_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(R.drawable.addphoto).into(holder.picture_img);
                if (position == maxCount) {
                    holder.picture_img.setVisibility(View.GONE);
                }
            } else {//展示照片
                holder.picture_img.setScaleType(ImageView.ScaleType.FIT_XY);
                showImg(holder, position);
            }
        }
        //设置控件大小
        if (columnHigh > 0) {
            ViewGroup.LayoutParams layoutParams = holder.base_rl.getLayoutParams();
            layoutParams.height = columnHigh;
            holder.base_rl.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    /**
     * Glide decodes the path at 200x200 pixels and caches the source data on disk. It shows the
     * loading drawable until the image arrives and the failure drawable if loading fails.
     */
    private void showImg(PictureGridAdapter.ViewHolder holder, final int position) {
        Log.i(TAG, "第" + position + "张图片");
        final String photoPath = photoPathList.get(position);
        Glide.with(mContext)
            .load(photoPath)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .override(200,200)
            .placeholder(R.drawable.image_load)//加载中显示
            .error(R.drawable.image_load_failed)//加载失败显示
            .into(holder.picture_img);
        if (readOnly) {
            holder.delete_img.setVisibility(View.GONE);
        } else {
            holder.delete_img.setVisibility(View.VISIBLE);
        }
        //删除事件
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onDeleteClick(position);
                }
            }
        });
    }

    /**
     * One holder per inflated view caches its photo, delete icon and sizing container.
     */
    public class ViewHolder {
        public ImageView picture_img;
        public ImageView delete_img;
        public RelativeLayout base_rl;
    }

    /**
     * The position passed is an index into the path list; the adapter does not remove anything
     * itself, so the receiver must update the list and refresh.
     */
    public interface OnDeleteCallBack {
        /**
         * 点击删除
         *
         * @param position
         */
        void onDeleteClick(int position);
    }
}
