/*
 * Holds typed references to the views of the qrcode_item layout: a LinearLayout root with two
 * buttons and an InputEditText. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an existing tree to bind directly. bind looks up each
 * child by id and fails if any is absent. The fields are final, so a binding stays tied to the one
 * view tree it was made from.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.InputEditText;

public final class QrcodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final InputEditText etQrcode;

  @NonNull
  public final LinearLayout llScan;

  private QrcodeItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnGpcheck, @NonNull InputEditText etQrcode, @NonNull LinearLayout llScan) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnGpcheck = btnGpcheck;
    this.etQrcode = etQrcode;
    this.llScan = llScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the returned view is
    // the item itself. Passing true for attachToParent needs a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.qrcode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_gpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.et_qrcode;
      InputEditText etQrcode = rootView.findViewById(id);
      if (etQrcode == null) {
        break missingId;
      }

      // llScan is not looked up by id: it is the root itself, so llScan and getRoot() return the
      // same view. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llScan = (LinearLayout) rootView;

      return new QrcodeItemBinding((LinearLayout) rootView, btnDelete, btnGpcheck, etQrcode,
          llScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
