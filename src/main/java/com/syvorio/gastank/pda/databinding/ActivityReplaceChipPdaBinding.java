/*
 * Wraps the view tree of the activity_replace_chip_pda layout in typed references: a LinearLayout
 * root holding four buttons, a checkbox, a text field, two nested LinearLayouts and three text
 * views. inflate builds the tree and hands it to bind. bind looks up all eleven children by id in
 * field order and either returns a binding with every field set or throws a NullPointerException
 * naming the first id that was not found.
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

public final class ActivityReplaceChipPdaBinding implements ViewBinding {
  /**
   * The outermost view, distinct from the nested llScan and replaceLl containers, which are looked
   * up as children like any other view.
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
  public final Button replaceBt;

  @NonNull
  public final LinearLayout replaceLl;

  @NonNull
  public final TextView tvQrcode;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTotal;

  /**
   * Reached only from bind, after every one of the eleven lookups returned non-null.
   */
  private ActivityReplaceChipPdaBinding(@NonNull LinearLayout rootView, @NonNull Button btScan,
      @NonNull Button btnClear, @NonNull Button btnGpcheck, @NonNull CheckBox cbQrcode,
      @NonNull EditText etGpbh, @NonNull LinearLayout llScan, @NonNull Button replaceBt,
      @NonNull LinearLayout replaceLl, @NonNull TextView tvQrcode, @NonNull TextView txtMsg,
      @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btScan = btScan;
    this.btnClear = btnClear;
    this.btnGpcheck = btnGpcheck;
    this.cbQrcode = cbQrcode;
    this.etGpbh = etGpbh;
    this.llScan = llScan;
    this.replaceBt = replaceBt;
    this.replaceLl = replaceLl;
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
  public static ActivityReplaceChipPdaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and the returned tree is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceChipPdaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the view is added by
    // hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_replace_chip_pda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplaceChipPdaBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the break report the right view. The assignment
      // also casts, so a view of the wrong class under this id throws ClassCastException.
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
      // A container with this id is required just like a widget; a missing one fails the whole
      // bind.
      LinearLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.replace_bt;
      Button replaceBt = rootView.findViewById(id);
      if (replaceBt == null) {
        break missingId;
      }

      id = R.id.replace_ll;
      LinearLayout replaceLl = rootView.findViewById(id);
      if (replaceLl == null) {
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

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityReplaceChipPdaBinding((LinearLayout) rootView, btScan, btnClear,
          btnGpcheck, cbQrcode, etGpbh, llScan, replaceBt, replaceLl, tvQrcode, txtMsg, txtTotal);
    }
    // Example: if cb_qrcode is missing, the first three lookups succeed and the fourth breaks out
    // with id set to cb_qrcode's value. getResourceName then turns that value into a name of the
    // form package:id/cb_qrcode for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
