/*
 * Binds the activity_label_check_back layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each of sixteen required child
 * views by ID and passes them, with the root, to the private constructor. Every field is final and
 * set once, so an instance is a fixed set of references into one view tree. A caller may skip
 * inflate and call bind on a tree it already holds, as long as its root is a LinearLayout.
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

public final class ActivityLabelCheckBackBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, while the child views
   * are public fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final Button checkBack;

  @NonNull
  public final LinearLayout checkBackLl;

  @NonNull
  public final EditText etJhGpbh;

  @NonNull
  public final LinearLayout llGpbh;

  @NonNull
  public final LinearLayout llNextTestDate;

  @NonNull
  public final LinearLayout llTestDate;

  @NonNull
  public final Button nextInspectDateBtn;

  @NonNull
  public final Button queryArchiveBtn;

  @NonNull
  public final CheckBox replaceLabel;

  @NonNull
  public final Button scrapDateBtn;

  @NonNull
  public final LinearLayout scrapDateLl;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final CheckBox x1CheckBack;

  /**
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private ActivityLabelCheckBackBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnDate, @NonNull Button checkBack, @NonNull LinearLayout checkBackLl,
      @NonNull EditText etJhGpbh, @NonNull LinearLayout llGpbh,
      @NonNull LinearLayout llNextTestDate, @NonNull LinearLayout llTestDate,
      @NonNull Button nextInspectDateBtn, @NonNull Button queryArchiveBtn,
      @NonNull CheckBox replaceLabel, @NonNull Button scrapDateBtn, @NonNull LinearLayout scrapDateLl,
      @NonNull TextView tvMsg, @NonNull TextView tvTotal, @NonNull CheckBox x1CheckBack) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDate = btnDate;
    this.checkBack = checkBack;
    this.checkBackLl = checkBackLl;
    this.etJhGpbh = etJhGpbh;
    this.llGpbh = llGpbh;
    this.llNextTestDate = llNextTestDate;
    this.llTestDate = llTestDate;
    this.nextInspectDateBtn = nextInspectDateBtn;
    this.queryArchiveBtn = queryArchiveBtn;
    this.replaceLabel = replaceLabel;
    this.scrapDateBtn = scrapDateBtn;
    this.scrapDateLl = scrapDateLl;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
    this.x1CheckBack = x1CheckBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabelCheckBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent, so the root gets no layout params from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelCheckBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies layout
    // params here and the explicit addView below does the attaching. A true attachToParent with a
    // null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_label_check_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelCheckBackBinding bind(@NonNull View rootView) {
    // id holds the resource ID of the lookup in progress, so when the labelled block is left early
    // it names the view that was not found.
    int id;
    // Each lookup breaks out of this block on the first null result. The return is reached only
    // when all sixteen are found, and no later view is searched once one is missing.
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

      id = R.id.checkBack;
      Button checkBack = rootView.findViewById(id);
      if (checkBack == null) {
        break missingId;
      }

      id = R.id.checkBackLl;
      LinearLayout checkBackLl = rootView.findViewById(id);
      if (checkBackLl == null) {
        break missingId;
      }

      id = R.id.et_jh_gpbh;
      EditText etJhGpbh = rootView.findViewById(id);
      if (etJhGpbh == null) {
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

      id = R.id.nextInspectDateBtn;
      Button nextInspectDateBtn = rootView.findViewById(id);
      if (nextInspectDateBtn == null) {
        break missingId;
      }

      id = R.id.queryArchiveBtn;
      Button queryArchiveBtn = rootView.findViewById(id);
      if (queryArchiveBtn == null) {
        break missingId;
      }

      id = R.id.replace_label;
      CheckBox replaceLabel = rootView.findViewById(id);
      if (replaceLabel == null) {
        break missingId;
      }

      id = R.id.scrapDateBtn;
      Button scrapDateBtn = rootView.findViewById(id);
      if (scrapDateBtn == null) {
        break missingId;
      }

      id = R.id.scrapDateLl;
      LinearLayout scrapDateLl = rootView.findViewById(id);
      if (scrapDateLl == null) {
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

      id = R.id.x1CheckBack;
      CheckBox x1CheckBack = rootView.findViewById(id);
      if (x1CheckBack == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even if every child was found.
      return new ActivityLabelCheckBackBinding((LinearLayout) rootView, btnClear, btnDate,
          checkBack, checkBackLl, etJhGpbh, llGpbh, llNextTestDate, llTestDate, nextInspectDateBtn,
          queryArchiveBtn, replaceLabel, scrapDateBtn, scrapDateLl, tvMsg, tvTotal, x1CheckBack);
    }
    // Reached only through a break. It resolves the failing ID to its full resource name, so a
    // missing btn_date gives a message ending in a name of the form package:id/btn_date, and then
    // throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
