/*
 * Binds the orglist_item layout and exposes its four text views under a LinearLayout root. inflate
 * creates the item and passes its root to bind, which resolves every text view by id and throws
 * naming the first missing one.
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

public final class OrglistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemCrop;

  @NonNull
  public final TextView itemOrgName;

  @NonNull
  public final TextView itemOrgTel;

  private OrglistItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAddress,
      @NonNull TextView itemCrop, @NonNull TextView itemOrgName, @NonNull TextView itemOrgTel) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemCrop = itemCrop;
    this.itemOrgName = itemOrgName;
    this.itemOrgTel = itemOrgTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrglistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrglistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result. When attachToParent is true, addView is called on
    // parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.orglist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up itemAddress, itemCrop, itemOrgName and itemOrgTel in that order. If itemCrop is
   * missing, itemAddress is found first, id is left at R.id.itemCrop, and that is the name
   * reported.
   */
  @NonNull
  public static OrglistItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.itemAddress;
      TextView itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.itemCrop;
      TextView itemCrop = rootView.findViewById(id);
      if (itemCrop == null) {
        break missingId;
      }

      id = R.id.itemOrgName;
      TextView itemOrgName = rootView.findViewById(id);
      if (itemOrgName == null) {
        break missingId;
      }

      id = R.id.itemOrgTel;
      TextView itemOrgTel = rootView.findViewById(id);
      if (itemOrgTel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new OrglistItemBinding((LinearLayout) rootView, itemAddress, itemCrop, itemOrgName,
          itemOrgTel);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
