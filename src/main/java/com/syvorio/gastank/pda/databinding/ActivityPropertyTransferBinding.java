/*
 * Binds the activity_property_transfer layout to its LinearLayout root and the two RelativeLayouts
 * rlBinding and rlRebinding. inflate builds the tree, and bind resolves both children or throws,
 * so every returned instance carries non-null references.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityPropertyTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBinding;

  @NonNull
  public final RelativeLayout rlRebinding;

  private ActivityPropertyTransferBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlBinding, @NonNull RelativeLayout rlRebinding) {
    this.rootView = rootView;
    this.rlBinding = rlBinding;
    this.rlRebinding = rlRebinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_property_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyTransferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // rl_binding is checked before rl_rebinding, so if both are missing the exception names
    // rl_binding.
    missingId: {
      id = R.id.rl_binding;
      RelativeLayout rlBinding = rootView.findViewById(id);
      if (rlBinding == null) {
        break missingId;
      }

      id = R.id.rl_rebinding;
      RelativeLayout rlRebinding = rootView.findViewById(id);
      if (rlRebinding == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityPropertyTransferBinding((LinearLayout) rootView, rlBinding, rlRebinding);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
