/*
 * Gives typed access to the three text views of the order_list_item layout under a LinearLayout
 * root. inflate creates the item and bind resolves each text view by id, throwing with the
 * resource name of the first one not found.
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

public final class OrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOrderNo;

  @NonNull
  public final TextView itemOrderStatus;

  @NonNull
  public final TextView itemOrderTime;

  private OrderListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemOrderNo,
      @NonNull TextView itemOrderStatus, @NonNull TextView itemOrderTime) {
    this.rootView = rootView;
    this.itemOrderNo = itemOrderNo;
    this.itemOrderStatus = itemOrderStatus;
    this.itemOrderTime = itemOrderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only affects layout parameters. When attachToParent is true
    // the root is added to it afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up itemOrderNo, itemOrderStatus and itemOrderTime in order. If only itemOrderTime is
   * absent, the first two succeed, id stays at R.id.itemOrderTime, and the NullPointerException
   * names it. A non-LinearLayout root fails at the cast.
   */
  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.itemOrderNo;
      TextView itemOrderNo = rootView.findViewById(id);
      if (itemOrderNo == null) {
        break missingId;
      }

      id = R.id.itemOrderStatus;
      TextView itemOrderStatus = rootView.findViewById(id);
      if (itemOrderStatus == null) {
        break missingId;
      }

      id = R.id.itemOrderTime;
      TextView itemOrderTime = rootView.findViewById(id);
      if (itemOrderTime == null) {
        break missingId;
      }

      return new OrderListItemBinding((LinearLayout) rootView, itemOrderNo, itemOrderStatus,
          itemOrderTime);
    }
    // Executed only after a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
