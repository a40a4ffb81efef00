/*
 * Wraps the item_image_progress layout, where an image, a progress bar and two text views for a
 * name and a size sit under a LinearLayout root. inflate inflates and then binds. bind finds
 * name_tv, picture_img, progress_pb and size_tv in that order and throws with the first missing
 * id's resource name. Otherwise the constructor stores all four with the root. The fields are
 * final, so each binding stays tied to the view tree it was built from.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ItemImageProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView pictureImg;

  @NonNull
  public final ProgressBar progressPb;

  @NonNull
  public final TextView sizeTv;

  private ItemImageProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv,
      @NonNull ImageView pictureImg, @NonNull ProgressBar progressPb, @NonNull TextView sizeTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.pictureImg = pictureImg;
    this.progressPb = progressPb;
    this.sizeTv = sizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_progress, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException, after
      // inflation has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageProgressBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.picture_img;
      ImageView pictureImg = rootView.findViewById(id);
      if (pictureImg == null) {
        break missingId;
      }

      // A view with this id that is not a ProgressBar throws ClassCastException at this
      // assignment, not the missing-view error.
      id = R.id.progress_pb;
      ProgressBar progressPb = rootView.findViewById(id);
      if (progressPb == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      return new ItemImageProgressBinding((LinearLayout) rootView, nameTv, pictureImg, progressPb,
          sizeTv);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
