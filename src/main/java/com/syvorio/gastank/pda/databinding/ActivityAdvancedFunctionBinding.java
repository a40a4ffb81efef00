/*
 * Holds typed references to the views of the activity_advanced_function layout, with the same set
 * of fields as the 52013 binding but tied to a different layout resource. The inflate overloads
 * produce the root and pass it to bind. bind resolves ten children by ID in a fixed order, turns
 * the included scan_bt view into a QrcodeItemBinding, and returns a complete instance. If any view
 * is absent, it throws a NullPointerException that names the first missing ID.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAdvancedFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPz;

  @NonNull
  public final CheckBox cbClear;

  @NonNull
  public final CheckBox cbClearbm;

  @NonNull
  public final CheckBox cbHollowCode;

  @NonNull
  public final CheckBox cbKp;

  @NonNull
  public final LinearLayout llCbKp;

  @NonNull
  public final Button queryChip;

  @NonNull
  public final QrcodeItemBinding scanBt;

  @NonNull
  public final Button testBtn;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private, so instances come only from bind, and only after every view has passed its null
   * check.
   */
  private ActivityAdvancedFunctionBinding(@NonNull LinearLayout rootView, @NonNull Button btnPz,
      @NonNull CheckBox cbClear, @NonNull CheckBox cbClearbm, @NonNull CheckBox cbHollowCode,
      @NonNull CheckBox cbKp, @NonNull LinearLayout llCbKp, @NonNull Button queryChip,
      @NonNull QrcodeItemBinding scanBt, @NonNull Button testBtn, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnPz = btnPz;
    this.cbClear = cbClear;
    this.cbClearbm = cbClearbm;
    this.cbHollowCode = cbHollowCode;
    this.cbKp = cbKp;
    this.llCbKp = llCbKp;
    this.queryChip = queryChip;
    this.scanBt = scanBt;
    this.testBtn = testBtn;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives back the layout's own root. With true, the parent
    // would be returned instead, and the LinearLayout cast in bind could fail.
    View root = inflater.inflate(R.layout.activity_advanced_function, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btn_pz;
      // Each lookup searches the whole tree under the root. The first ID that is not found stops
      // the block, so any later views are never looked up.
      Button btnPz = (Button) rootView.findViewById(id);
      if (btnPz == null) {
        break missingId;
      }

      id = R.id.cb_clear;
      CheckBox cbClear = (CheckBox) rootView.findViewById(id);
      if (cbClear == null) {
        break missingId;
      }

      id = R.id.cb_clearbm;
      CheckBox cbClearbm = (CheckBox) rootView.findViewById(id);
      if (cbClearbm == null) {
        break missingId;
      }

      id = R.id.cb_hollow_code;
      CheckBox cbHollowCode = (CheckBox) rootView.findViewById(id);
      if (cbHollowCode == null) {
        break missingId;
      }

      id = R.id.cb_kp;
      CheckBox cbKp = (CheckBox) rootView.findViewById(id);
      if (cbKp == null) {
        break missingId;
      }

      id = R.id.ll_cb_kp;
      LinearLayout llCbKp = (LinearLayout) rootView.findViewById(id);
      if (llCbKp == null) {
        break missingId;
      }

      id = R.id.query_chip;
      Button queryChip = (Button) rootView.findViewById(id);
      if (queryChip == null) {
        break missingId;
      }

      id = R.id.scan_bt;
      // The included layout is found as a plain View and then wrapped in its own binding, so
      // callers reach its children through scanBt.
      View scanBt = rootView.findViewById(id);
      if (scanBt == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always gets a real view. It runs
      // before the testBtn lookup.
      QrcodeItemBinding binding_scanBt = QrcodeItemBinding.bind(scanBt);

      id = R.id.testBtn;
      Button testBtn = (Button) rootView.findViewById(id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // A top-level view that is not a LinearLayout throws a ClassCastException here, even though
      // every child was found.
      return new ActivityAdvancedFunctionBinding((LinearLayout) rootView, btnPz, cbClear, cbClearbm,
          cbHollowCode, cbKp, llCbKp, queryChip, binding_scanBt, testBtn, tvMsg);
    }
    // The integer ID is mapped to its resource name, so a missing testBtn is reported by a name
    // ending in id/testBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
