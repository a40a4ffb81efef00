/*
 * Binds the three required views of the activity_unbind layout, a button and two text views under
 * a LinearLayout root, to typed fields. inflate builds the tree and delegates to bind, which
 * resolves btn_clear, tv_step and tv_total_unbind in order and throws at the first absent id.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityUnbindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTotalUnbind;

  private ActivityUnbindBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull TextView tvStep, @NonNull TextView tvTotalUnbind) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.tvStep = tvStep;
    this.tvTotalUnbind = tvTotalUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root; a given parent only supplies
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unbind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnbindBinding bind(@NonNull View rootView) {
    int id;
    // If btn_clear and tv_step are present but tv_total_unbind is not, id ends as
    // R.id.tv_total_unbind and the exception names that entry.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_total_unbind;
      TextView tvTotalUnbind = rootView.findViewById(id);
      if (tvTotalUnbind == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityUnbindBinding((LinearLayout) rootView, btnClear, tvStep, tvTotalUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
