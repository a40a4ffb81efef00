/*
 * Binds the activity_qrcode layout, giving typed references to its LinearLayout root, five
 * buttons, the etGpbh and etQrcode text fields and the tvMsg and tvTotal text views. inflate
 * builds the view tree and always ends in bind. bind resolves the nine views in a fixed order and
 * either returns a complete instance or throws for the first id it cannot find.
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

public final class ActivityQrcodeBinding implements ViewBinding {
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

  /**
   * Private: instances come only from bind, which has already null-checked all nine views.
   */
  private ActivityQrcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnBarcode,
      @NonNull Button btnBinding, @NonNull Button btnClear, @NonNull Button btnGpcheck,
      @NonNull Button chipQueryBtn, @NonNull EditText etGpbh, @NonNull EditText etQrcode,
      @NonNull TextView tvMsg, @NonNull TextView tvTotal) {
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
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false borrows only its layout params. The addView below does the
    // attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break leaves the failing id behind. Example: if
    // chipQueryBtn is absent, the four buttons before it are found and the fifth lookup breaks.
    // The message then names chipQueryBtn, and et_gpbh onward are skipped.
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

      id = R.id.chipQueryBtn;
      Button chipQueryBtn = rootView.findViewById(id);
      if (chipQueryBtn == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      // A view with this id that is not an EditText fails the implied cast of the generic
      // findViewById with ClassCastException instead of breaking out.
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

      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ActivityQrcodeBinding((LinearLayout) rootView, btnBarcode, btnBinding, btnClear,
          btnGpcheck, chipQueryBtn, etGpbh, etQrcode, tvMsg, tvTotal);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
