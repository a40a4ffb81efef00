/*
 * Fills the recycler, upload button and empty-text fields of ImageUploadActivity from a view tree,
 * and nulls them later. The one-argument form searches the window's decor view, so the content
 * view must already be set. A missing or wrongly typed view throws an exception that names the
 * field. Calling unbind a second time throws IllegalStateException.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ImageUploadActivity_ViewBinding implements Unbinder {
    private ImageUploadActivity target;

    public ImageUploadActivity_ViewBinding(ImageUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageUploadActivity_ViewBinding(ImageUploadActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerImage, "field 'mRecycler'", RecyclerView.class);
        target.btUpload = Utils.findRequiredViewAsType(source, R.id.btUpload, "field 'btUpload'", Button.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.btUpload = null;
        target.emptyTv = null;
    }
}
