/*
 * Shows image upload rows, each with a name, size text, a progress bar and a thumbnail that Glide
 * loads from the entity's URL. Until setDataList supplies a list the item count is zero. The
 * adapter keeps the given list reference, so changed progress values appear only once the adapter
 * is notified.
 */
package com.syvorio.gastank.pda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.models.ImageEntity;

import java.util.ArrayList;
import java.util.Objects;

public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ViewHloder> {

    private Context mContext;
    private ArrayList<ImageEntity> imageEntities;

    public ImageUploadAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the reference only and does not notify; a notify call is needed afterwards for the
     * list to refresh.
     */
    public void setDataList(ArrayList<ImageEntity> imageEntities) {
        this.imageEntities = imageEntities;
    }

    @NonNull
    @Override
    public ViewHloder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_progress, null);
        return new ViewHloder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHloder holder, int position) {
        ImageEntity imageEntity = imageEntities.get(position);
        holder.nameTv.setText(imageEntity.getImageName());
        holder.sizeTv.setText(imageEntity.getImageSize());
        holder.progress.setProgress(imageEntity.getImageUploadProgress());
        // Glide is tied to the adapter's context and loads into the holder's image view, replacing
        // whatever a recycled row showed before.
        Glide.with(mContext)
                .load(imageEntity.getImageUrl())
                .into(holder.pictureImg);
    }

    @Override
    public int getItemCount() {
        // Stays zero until setDataList provides a non-null list.
        return Objects.isNull(imageEntities) ? 0 : imageEntities.size();
    }


    public class ViewHloder extends RecyclerView.ViewHolder {

        ProgressBar progress;
        ImageView pictureImg;
        TextView nameTv;
        TextView sizeTv;

        public ViewHloder(@NonNull View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.progress_pb);
            pictureImg = itemView.findViewById(R.id.picture_img);
            nameTv = itemView.findViewById(R.id.name_tv);
            sizeTv = itemView.findViewById(R.id.size_tv);
        }
    }
}
