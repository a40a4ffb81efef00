/*
 * Holds typed references to the senderlist_item layout: a LinearLayout root holding three
 * TextViews. inflate loads the layout and calls bind, which finds itemAddress, itemSenderName and
 * itemSenderTel by id in that order and stops at the first absent one. The finished binding keeps
 * these four views for its whole life, so filling a row means setting text on the three fields.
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

public final class SenderlistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemSenderName;

  @NonNull
  public final TextView itemSenderTel;

  private SenderlistItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAddress,
      @NonNull TextView itemSenderName, @NonNull TextView itemSenderTel) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemSenderName = itemSenderName;
    this.itemSenderTel = itemSenderTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SenderlistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SenderlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the item's LinearLayout, not the parent. With
    // attachToParent true, a parent must be given because addView is called on it.
    View root = inflater.inflate(R.layout.senderlist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SenderlistItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // If itemAddress is found but itemSenderName is not, the break leaves id at itemSenderName and
    // itemSenderTel is never looked up.
    missingId: {
      id = R.id.itemAddress;
      TextView itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.itemSenderName;
      TextView itemSenderName = rootView.findViewById(id);
      if (itemSenderName == null) {
        break missingId;
      }

      id = R.id.itemSenderTel;
      TextView itemSenderTel = rootView.findViewById(id);
      if (itemSenderTel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view of the tree is not a LinearLayout.
      return new SenderlistItemBinding((LinearLayout) rootView, itemAddress, itemSenderName,
          itemSenderTel);
    }
    // The message uses the resource name of the first missing id, such as
    // com.syvorio.gastank.pda:id/itemSenderTel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
