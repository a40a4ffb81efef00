/*
 * Binds the waybilltrace_list_item layout and exposes its three text views: itemActionUser,
 * itemDesc and itemTime. inflate builds the view tree and passes its root to bind, and bind can
 * also be called directly on an existing root. Every lookup must succeed, otherwise bind throws
 * instead of returning a partial binding.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class WaybilltraceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemActionUser;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final TextView itemTime;

  private WaybilltraceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemActionUser, @NonNull TextView itemDesc, @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemActionUser = itemActionUser;
    this.itemDesc = itemDesc;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaybilltraceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaybilltraceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added afterwards, so the returned root is always this
    // layout's root and never the parent. A null parent is allowed only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.waybilltrace_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaybilltraceListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first one that fails ends the block. For example, if
    // itemDesc is absent, id is still R.id.itemDesc, and getResourceName turns it into the
    // "package:type/name" form used in the message.
    missingId: {
      id = R.id.itemActionUser;
      TextView itemActionUser = rootView.findViewById(id);
      if (itemActionUser == null) {
        break missingId;
      }

      id = R.id.itemDesc;
      TextView itemDesc = rootView.findViewById(id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.itemTime;
      TextView itemTime = rootView.findViewById(id);
      if (itemTime == null) {
        break missingId;
      }

      // The root is cast without a type check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new WaybilltraceListItemBinding((LinearLayout) rootView, itemActionUser, itemDesc,
          itemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
