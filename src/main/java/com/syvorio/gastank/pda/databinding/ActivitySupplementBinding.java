/*
 * Gives typed, non-null references to the five required views of the activity_supplement layout,
 * which has a LinearLayout as root. inflate builds the tree and delegates to bind. bind looks up
 * btn_clear, btn_inspect, et_gpbh, tv_msg and tv_total in that order and throws at the first one
 * absent, so a binding only exists when all five were found.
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

public final class ActivitySupplementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnInspect;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  private ActivitySupplementBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnInspect, @NonNull EditText etGpbh, @NonNull TextView tvMsg,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnInspect = btnInspect;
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
  public static ActivitySupplementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching is left to the check
    // below, so the returned root is never the parent.
    View root = inflater.inflate(R.layout.activity_supplement, parent, false);
    // Callers that pass true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups use findViewById on the root, which searches the root and its whole subtree, so
    // these views can sit at any depth inside it.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_inspect;
      Button btnInspect = rootView.findViewById(id);
      if (btnInspect == null) {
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

      // The cast requires the root to be a LinearLayout; another root type ends in
      // ClassCastException rather than the missing-view error.
      return new ActivitySupplementBinding((LinearLayout) rootView, btnClear, btnInspect, etGpbh,
          tvMsg, tvTotal);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
