/*
 * Binds the clear_cylinders_item layout: a root LinearLayout with an ImageView (iv_del) and a
 * TextView (tv_xp_code). inflate produces the tree, optionally adds it to a parent, and passes the
 * tree to bind. bind looks up both ids in turn and throws on the first one not found, so a
 * returned binding always has both references.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ClearCylindersItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvXpCode;

  private ClearCylindersItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull TextView tvXpCode) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.tvXpCode = tvXpCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearCylindersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClearCylindersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is this layout's root, which bind needs
    // to cast. The parent still lets the inflater build fitting layout params.
    View root = inflater.inflate(R.layout.clear_cylinders_item, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClearCylindersItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // iv_del is checked before tv_xp_code. If both are missing, the message names only iv_del.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tv_xp_code;
      TextView tvXpCode = rootView.findViewById(id);
      if (tvXpCode == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise ClassCastException is thrown here after
      // both lookups have passed.
      return new ClearCylindersItemBinding((LinearLayout) rootView, ivDel, tvXpCode);
    }
    // Looks up the name of the failing id so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
