/*
 * Wraps the view tree of the activity_replace_chip layout in typed references: a LinearLayout root
 * with three buttons, one text field, one toggle button and three text views. Both inflate methods
 * build the tree and pass it to bind, which looks each child up by id in a fixed order. bind
 * either returns an instance whose fields are all set or throws a NullPointerException naming the
 * first id it could not find. Code holding a binding can therefore use every field without null
 * checks.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityReplaceChipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etBm;

  @NonNull
  public final ToggleButton tbFtGp;

  @NonNull
  public final TextView tvCylinderNumber;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so bind is the only caller, and bind calls it only once all eight lookups have
   * succeeded.
   */
  private ActivityReplaceChipBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnGpcheck, @NonNull Button btnScan, @NonNull EditText etBm,
      @NonNull ToggleButton tbFtGp, @NonNull TextView tvCylinderNumber, @NonNull TextView tvMsg,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnGpcheck = btnGpcheck;
    this.btnScan = btnScan;
    this.etBm = etBm;
    this.tbFtGp = tbFtGp;
    this.tvCylinderNumber = tvCylinderNumber;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplaceChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached and added by hand afterwards, while parent still
    // lends its layout parameters. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_replace_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplaceChipBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_clear;
      // The assignment casts the found view to Button, so a view of another class under this id
      // throws ClassCastException instead of leaving the block.
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_gpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.et_bm;
      EditText etBm = rootView.findViewById(id);
      if (etBm == null) {
        break missingId;
      }

      id = R.id.tb_ft_gp;
      ToggleButton tbFtGp = rootView.findViewById(id);
      if (tbFtGp == null) {
        break missingId;
      }

      id = R.id.tv_cylinder_number;
      TextView tvCylinderNumber = rootView.findViewById(id);
      if (tvCylinderNumber == null) {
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

      // Throws ClassCastException if rootView is not a LinearLayout, even after all children were
      // found.
      return new ActivityReplaceChipBinding((LinearLayout) rootView, btnClear, btnGpcheck, btnScan,
          etBm, tbFtGp, tvCylinderNumber, tvMsg, tvTotal);
    }
    // Example: with btn_scan absent, btn_clear and btn_gpcheck are found, the break leaves id
    // holding btn_scan's value, and the message ends with a name such as package:id/btn_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
