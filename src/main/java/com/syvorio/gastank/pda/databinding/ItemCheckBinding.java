/*
 * Gives typed access to the item_check layout, whose LinearLayout root holds a title text view and
 * a ListScrollView of entries. Both inflate variants end in bind, so a layout that lacks either id
 * fails the same way whether it was inflated here or bound elsewhere.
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
import com.syvorio.gastank.pda.view.ListScrollView;

public final class ItemCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListScrollView itemLsv;

  @NonNull
  public final TextView titleTv;

  private ItemCheckBinding(@NonNull LinearLayout rootView, @NonNull ListScrollView itemLsv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.itemLsv = itemLsv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      // The list view is looked up first, so if both ids are missing the error names itemLsv.
      id = R.id.itemLsv;
      ListScrollView itemLsv = rootView.findViewById(id);
      if (itemLsv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the root cast still requires a
      // LinearLayout.
      return new ItemCheckBinding((LinearLayout) rootView, itemLsv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
