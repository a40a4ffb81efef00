/*
 * Binds the activity_barcode layout to its LinearLayout root and eight children: four buttons, two
 * text fields and two text views. bind looks them up in the order the fields are declared and
 * builds an instance only when all are present. Otherwise it throws NullPointerException with the
 * resource name of the first missing id. Both inflate methods end in bind, so instances made
 * either way keep the same rule.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBarcode;

  @NonNull
  public final Button btnBinding;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final EditText etBarcode;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  private ActivityBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnBarcode,
      @NonNull Button btnBinding, @NonNull Button btnClear, @NonNull Button btnGpcheck,
      @NonNull EditText etBarcode, @NonNull EditText etGpbh, @NonNull TextView tvMsg,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBarcode = btnBarcode;
    this.btnBinding = btnBinding;
    this.btnClear = btnClear;
    this.btnGpcheck = btnGpcheck;
    this.etBarcode = etBarcode;
    this.etGpbh = etGpbh;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no LayoutParams from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent is, so inflate returns the layout root;
    // attaching, when asked for, is a separate addView below.
    View root = inflater.inflate(R.layout.activity_barcode, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run top to bottom. For example, with et_barcode and tv_msg both absent, the block
    // exits at et_barcode and the message names only that id.
    missingId: {
      id = R.id.btn_barcode;
      Button btnBarcode = rootView.findViewById(id);
      if (btnBarcode == null) {
        break missingId;
      }

      id = R.id.btn_binding;
      Button btnBinding = rootView.findViewById(id);
      if (btnBinding == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_gpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.et_barcode;
      EditText etBarcode = rootView.findViewById(id);
      if (etBarcode == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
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

      return new ActivityBarcodeBinding((LinearLayout) rootView, btnBarcode, btnBinding, btnClear,
          btnGpcheck, etBarcode, etGpbh, tvMsg, tvTotal);
    }
    // getResourceName gives the id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
