/*
 * Binds the activity_tare_weight layout, rooted at a LinearLayout, to typed fields: a clear
 * button, the btn_pz JDropList, the et_pz edit text and a total text view. inflate builds the tree
 * and bind resolves the four ids in order, throwing at the first absent one, so every field of a
 * returned binding is non-null.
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
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivityTareWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final JDropList btnPz;

  @NonNull
  public final EditText etPz;

  @NonNull
  public final TextView tvTotal;

  private ActivityTareWeightBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull JDropList btnPz, @NonNull EditText etPz, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnPz = btnPz;
    this.etPz = etPz;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTareWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTareWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's root; a non-null parent is needed only
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_tare_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTareWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_pz;
      // findViewById is generic, so the view found under btn_pz is cast to JDropList on
      // assignment; a view of another class under that id throws ClassCastException here rather
      // than the missing-view error.
      JDropList btnPz = rootView.findViewById(id);
      if (btnPz == null) {
        break missingId;
      }

      id = R.id.et_pz;
      EditText etPz = rootView.findViewById(id);
      if (etPz == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ActivityTareWeightBinding((LinearLayout) rootView, btnClear, btnPz, etPz, tvTotal);
    }
    // getResourceName on the failed id yields the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
