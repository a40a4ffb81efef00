/*
 * Inflates or wraps the activity_x1_replace_chip_pda layout and holds its LinearLayout root and
 * nine child views, among them three buttons, a checkbox, an edit field and a nested LinearLayout.
 * The inflate overloads create the view hierarchy and pass it on to bind. bind resolves each id
 * beneath the root and only builds the holder once all nine are present. After that the fields
 * stay fixed for the life of the instance.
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

public final class ActivityX1ReplaceChipPdaBinding implements ViewBinding {
  /**
   * Held privately and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btScan;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final CheckBox cbQrcode;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final TextView tvQrcode;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTotal;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private ActivityX1ReplaceChipPdaBinding(@NonNull LinearLayout rootView, @NonNull Button btScan,
      @NonNull Button btnClear, @NonNull Button btnGpcheck, @NonNull CheckBox cbQrcode,
      @NonNull EditText etGpbh, @NonNull LinearLayout llScan, @NonNull TextView tvQrcode,
      @NonNull TextView txtMsg, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btScan = btScan;
    this.btnClear = btnClear;
    this.btnGpcheck = btnGpcheck;
    this.cbQrcode = cbQrcode;
    this.etGpbh = etGpbh;
    this.llScan = llScan;
    this.tvQrcode = tvQrcode;
    this.txtMsg = txtMsg;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX1ReplaceChipPdaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a view that the caller will attach itself; no parent means no layout
    // params for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX1ReplaceChipPdaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root and not the parent, so bind always
    // receives the inflated root. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_x1_replace_chip_pda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX1ReplaceChipPdaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // Lookups follow field order, so when several views are missing only the first one in this
      // sequence is reported.
      id = R.id.bt_scan;
      Button btScan = rootView.findViewById(id);
      if (btScan == null) {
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

      id = R.id.cb_qrcode;
      CheckBox cbQrcode = rootView.findViewById(id);
      if (cbQrcode == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      // This LinearLayout is a child found by id, separate from the root, which is cast rather
      // than looked up.
      LinearLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.tv_qrcode;
      TextView tvQrcode = rootView.findViewById(id);
      if (tvQrcode == null) {
        break missingId;
      }

      id = R.id.txt_msg;
      TextView txtMsg = rootView.findViewById(id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = rootView.findViewById(id);
      if (txtTotal == null) {
        break missingId;
      }

      // The root is cast here and not checked earlier, so a non-LinearLayout root surfaces as
      // ClassCastException after all lookups have passed.
      return new ActivityX1ReplaceChipPdaBinding((LinearLayout) rootView, btScan, btnClear,
          btnGpcheck, cbQrcode, etGpbh, llScan, tvQrcode, txtMsg, txtTotal);
    }
    // id still holds the last id assigned before the break. If txt_msg were missing, the eight
    // earlier lookups would pass, and the exception would name txt_msg by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
