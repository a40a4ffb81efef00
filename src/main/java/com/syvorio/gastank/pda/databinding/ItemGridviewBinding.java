/*
 * Binds item_gridview, a LinearLayout containing a RelativeLayout base with a picture image and a
 * delete button. Creation runs inflate, then bind, then the private constructor. bind checks
 * base_rl, delete_img and picture_img in that order and throws on the first one that is absent, so
 * a returned binding has all three fields set.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ItemGridviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout baseRl;

  @NonNull
  public final ImageButton deleteImg;

  @NonNull
  public final ImageView pictureImg;

  private ItemGridviewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout baseRl,
      @NonNull ImageButton deleteImg, @NonNull ImageView pictureImg) {
    this.rootView = rootView;
    this.baseRl = baseRl;
    this.deleteImg = deleteImg;
    this.pictureImg = pictureImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens below through addView, which
    // places the item as the parent's last child.
    View root = inflater.inflate(R.layout.item_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.base_rl;
      RelativeLayout baseRl = rootView.findViewById(id);
      if (baseRl == null) {
        break missingId;
      }

      id = R.id.delete_img;
      ImageButton deleteImg = rootView.findViewById(id);
      if (deleteImg == null) {
        break missingId;
      }

      // picture_img is also used by item_image_progress. The lookup is limited to this rootView,
      // so views from the other layout are never matched.
      id = R.id.picture_img;
      ImageView pictureImg = rootView.findViewById(id);
      if (pictureImg == null) {
        break missingId;
      }

      // All three children were found, so only a non-LinearLayout root can still fail, with
      // ClassCastException from the cast.
      return new ItemGridviewBinding((LinearLayout) rootView, baseRl, deleteImg, pictureImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
