/*
 * Binds the item_bottle_code layout, a LinearLayout root holding a delete button and two text
 * views, each found by id. inflate creates the tree under an optional parent and passes it to
 * bind. bind looks up each child in turn and stops at the first one that is absent, throwing an
 * exception with that id's resource name. Otherwise the private constructor stores all of them.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ItemBottleCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delImg;

  @NonNull
  public final TextView gpbmTv;

  @NonNull
  public final TextView xpbmTv;

  private ItemBottleCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton delImg,
      @NonNull TextView gpbmTv, @NonNull TextView xpbmTv) {
    this.rootView = rootView;
    this.delImg = delImg;
    this.gpbmTv = gpbmTv;
    this.xpbmTv = xpbmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottleCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottleCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottle_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottleCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      // These ids are the camel-case resources delImg, gpbmTv and xpbmTv. They are separate
      // constants from del_img and gpbm_tv used by other item layouts, so the layout file must
      // declare exactly these names.
      id = R.id.delImg;
      ImageButton delImg = rootView.findViewById(id);
      if (delImg == null) {
        break missingId;
      }

      id = R.id.gpbmTv;
      TextView gpbmTv = rootView.findViewById(id);
      if (gpbmTv == null) {
        break missingId;
      }

      id = R.id.xpbmTv;
      TextView xpbmTv = rootView.findViewById(id);
      if (xpbmTv == null) {
        break missingId;
      }

      return new ItemBottleCodeBinding((LinearLayout) rootView, delImg, gpbmTv, xpbmTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // xpbmTv is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
