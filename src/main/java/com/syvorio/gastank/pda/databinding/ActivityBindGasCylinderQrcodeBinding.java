/*
 * Binds the activity_bind_gas_cylinder_qrcode layout to its LinearLayout root and nine children:
 * five buttons, two text fields and two text views. The inflate methods build the tree and pass
 * its root to bind. bind checks each child in declaration order and throws NullPointerException
 * naming the first missing id, so a returned instance always has every field set.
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

public final class ActivityBindGasCylinderQrcodeBinding implements ViewBinding {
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
  public final Button chipQueryBtn;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final EditText etQrcode;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  private ActivityBindGasCylinderQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBarcode, @NonNull Button btnBinding, @NonNull Button btnClear,
      @NonNull Button btnGpcheck, @NonNull Button chipQueryBtn, @NonNull EditText etGpbh,
      @NonNull EditText etQrcode, @NonNull TextView tvMsg, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBarcode = btnBarcode;
    this.btnBinding = btnBinding;
    this.btnClear = btnClear;
    this.btnGpcheck = btnGpcheck;
    this.chipQueryBtn = chipQueryBtn;
    this.etGpbh = etGpbh;
    this.etQrcode = etQrcode;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindGasCylinderQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindGasCylinderQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, which bind
    // needs; attaching happens below when asked for.
    View root = inflater.inflate(R.layout.activity_bind_gas_cylinder_qrcode, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindGasCylinderQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_barcode;
      Button btnBarcode = rootView.findViewById(id);
      if (btnBarcode == null) {
        break missingId;
      }

      // bind finds this button under R.id.btnBinding, while ActivityBarcodeBinding finds its field
      // of the same name under R.id.btn_binding, so this layout must carry the camelCase id.
      id = R.id.btnBinding;
      Button btnBinding = rootView.findViewById(id);
      if (btnBinding == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      // Likewise R.id.btnGpcheck here, against R.id.btn_gpcheck in ActivityBarcodeBinding.
      id = R.id.btnGpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.chipQueryBtn;
      Button chipQueryBtn = rootView.findViewById(id);
      if (chipQueryBtn == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.et_qrcode;
      EditText etQrcode = rootView.findViewById(id);
      if (etQrcode == null) {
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

      // Reached only after all nine lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new ActivityBindGasCylinderQrcodeBinding((LinearLayout) rootView, btnBarcode,
          btnBinding, btnClear, btnGpcheck, chipQueryBtn, etGpbh, etQrcode, tvMsg, tvTotal);
    }
    // Example: a layout that lacks chipQueryBtn but has the views checked before it ends here with
    // id set to R.id.chipQueryBtn, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
