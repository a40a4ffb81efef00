/*
 * Gives non-null, typed handles to the thirteen views of the activity_return_after_check_bjxn
 * layout, whose root must be a LinearLayout. Callers either inflate the layout through one of the
 * two inflate overloads, which both end in bind, or pass an already inflated tree straight to
 * bind. bind looks up each view by id in a fixed order and builds the object only when every one
 * is found; otherwise it throws an exception naming the first absent id. Once built, the object
 * keeps the views in final fields, and getRoot returns the same root view on every call.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityReturnAfterCheckBjxnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final Button btnNextDate;

  @NonNull
  public final CheckBox cbBj;

  @NonNull
  public final Button checkBack;

  @NonNull
  public final EditText etJhGpbh;

  @NonNull
  public final LinearLayout llCbBj;

  @NonNull
  public final LinearLayout llGpbh;

  @NonNull
  public final LinearLayout llNextTestDate;

  @NonNull
  public final LinearLayout llTestDate;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityReturnAfterCheckBjxnBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClear, @NonNull Button btnDate, @NonNull Button btnNextDate,
      @NonNull CheckBox cbBj, @NonNull Button checkBack, @NonNull EditText etJhGpbh,
      @NonNull LinearLayout llCbBj, @NonNull LinearLayout llGpbh,
      @NonNull LinearLayout llNextTestDate, @NonNull LinearLayout llTestDate,
      @NonNull TextView steps, @NonNull TextView tvMsg, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDate = btnDate;
    this.btnNextDate = btnNextDate;
    this.cbBj = cbBj;
    this.checkBack = checkBack;
    this.etJhGpbh = etJhGpbh;
    this.llCbBj = llCbBj;
    this.llGpbh = llGpbh;
    this.llNextTestDate = llNextTestDate;
    this.llTestDate = llTestDate;
    this.steps = steps;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReturnAfterCheckBjxnBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnAfterCheckBjxnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root; with true it
    // would return the parent, and bind would search from the wrong view. The parent, when
    // present, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_return_after_check_bjxn, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReturnAfterCheckBjxnBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // Lookups run in this order, so when several views are absent the error names the earliest
    // one. For example, with both btn_date and tv_total gone, the block breaks at btn_date and the
    // message names btn_date.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_date;
      Button btnDate = rootView.findViewById(id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_next_date;
      Button btnNextDate = rootView.findViewById(id);
      if (btnNextDate == null) {
        break missingId;
      }

      id = R.id.cb_bj;
      CheckBox cbBj = rootView.findViewById(id);
      if (cbBj == null) {
        break missingId;
      }

      id = R.id.checkBack;
      Button checkBack = rootView.findViewById(id);
      if (checkBack == null) {
        break missingId;
      }

      id = R.id.et_jh_gpbh;
      EditText etJhGpbh = rootView.findViewById(id);
      if (etJhGpbh == null) {
        break missingId;
      }

      id = R.id.ll_cb_bj;
      LinearLayout llCbBj = rootView.findViewById(id);
      if (llCbBj == null) {
        break missingId;
      }

      id = R.id.ll_gpbh;
      LinearLayout llGpbh = rootView.findViewById(id);
      if (llGpbh == null) {
        break missingId;
      }

      id = R.id.ll_next_test_date;
      LinearLayout llNextTestDate = rootView.findViewById(id);
      if (llNextTestDate == null) {
        break missingId;
      }

      id = R.id.ll_test_date;
      LinearLayout llTestDate = rootView.findViewById(id);
      if (llTestDate == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityReturnAfterCheckBjxnBinding((LinearLayout) rootView, btnClear, btnDate,
          btnNextDate, cbBj, checkBack, etJhGpbh, llCbBj, llGpbh, llNextTestDate, llTestDate,
          steps, tvMsg, tvTotal);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name, so a missing tv_msg gives a message ending in id/tv_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
