/*
 * Binds the item_abnormal_bill layout, which has a ConstraintLayout root. It exposes four text
 * fields and two buttons among its seven child views. inflate builds the tree from the layout,
 * optionally adds it to a parent, and passes it to bind. bind resolves each of the seven ids in a
 * fixed order and, as soon as one is missing, throws with that id's resource name. When all are
 * present, a single instance holds the root and the seven views. Since every field is final,
 * re-binding a different tree needs a new call to bind.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ItemAbnormalBillBinding implements ViewBinding {
  /**
   * The item's root view. bind casts it to ConstraintLayout, and getRoot hands it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottleNumTv;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button disposeBtn;

  @NonNull
  public final TextView exceptionCodeTv;

  @NonNull
  public final TextView exceptionStatusTv;

  @NonNull
  public final TextView exceptionTv;

  @NonNull
  public final TextView happendTimeTv;

  /**
   * Reached only from bind, once all seven lookups have produced non-null views.
   */
  private ItemAbnormalBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottleNumTv, @NonNull Button cancelBtn, @NonNull Button disposeBtn,
      @NonNull TextView exceptionCodeTv, @NonNull TextView exceptionStatusTv,
      @NonNull TextView exceptionTv, @NonNull TextView happendTimeTv) {
    this.rootView = rootView;
    this.bottleNumTv = bottleNumTv;
    this.cancelBtn = cancelBtn;
    this.disposeBtn = disposeBtn;
    this.exceptionCodeTv = exceptionCodeTv;
    this.exceptionStatusTv = exceptionStatusTv;
    this.exceptionTv = exceptionTv;
    this.happendTimeTv = happendTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root receives no container layout params and stays detached.
   */
  @NonNull
  public static ItemAbnormalBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbnormalBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, not the parent. A non-null
    // parent only provides layout params here, and attaching happens below.
    View root = inflater.inflate(R.layout.item_abnormal_bill, parent, false);
    // addView is called on parent, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbnormalBillBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after an early break it holds the id of the view that was not
    // found.
    int id;
    // A null lookup breaks out of this labeled block. The return inside it is reached only when
    // all seven views exist.
    missingId: {
      id = R.id.bottleNumTv;
      // findViewById matches the id on rootView itself or on any of its descendants.
      TextView bottleNumTv = rootView.findViewById(id);
      if (bottleNumTv == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.disposeBtn;
      Button disposeBtn = rootView.findViewById(id);
      if (disposeBtn == null) {
        break missingId;
      }

      id = R.id.exceptionCodeTv;
      TextView exceptionCodeTv = rootView.findViewById(id);
      if (exceptionCodeTv == null) {
        break missingId;
      }

      id = R.id.exceptionStatusTv;
      TextView exceptionStatusTv = rootView.findViewById(id);
      if (exceptionStatusTv == null) {
        break missingId;
      }

      id = R.id.exceptionTv;
      TextView exceptionTv = rootView.findViewById(id);
      if (exceptionTv == null) {
        break missingId;
      }

      id = R.id.happendTimeTv;
      TextView happendTimeTv = rootView.findViewById(id);
      if (happendTimeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ItemAbnormalBillBinding((ConstraintLayout) rootView, bottleNumTv, cancelBtn,
          disposeBtn, exceptionCodeTv, exceptionStatusTv, exceptionTv, happendTimeTv);
    }
    // getResourceName converts the id into its package:type/entry name. Lookups stop at the first
    // null, so if cancelBtn and happendTimeTv are both absent, only cancelBtn appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
