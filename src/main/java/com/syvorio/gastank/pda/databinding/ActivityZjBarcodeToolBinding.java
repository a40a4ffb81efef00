/*
 * Inflates or wraps the activity_zj_barcode_tool layout and holds its LinearLayout root and two
 * RelativeLayout children, which bind looks up by id. The inflate methods create the hierarchy and
 * pass it to bind.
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

public final class ActivityZjBarcodeToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlBinding;

  @NonNull
  public final RelativeLayout rlUnBinding;

  /**
   * Private, so both children are checked for null before any instance exists.
   */
  private ActivityZjBarcodeToolBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlBinding, @NonNull RelativeLayout rlUnBinding) {
    this.rootView = rootView;
    this.rlBinding = rlBinding;
    this.rlUnBinding = rlUnBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZjBarcodeToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZjBarcodeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_zj_barcode_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZjBarcodeToolBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // If both ids are missing, only rl_binding is reported, because it is checked first.
      id = R.id.rl_binding;
      RelativeLayout rlBinding = rootView.findViewById(id);
      if (rlBinding == null) {
        break missingId;
      }

      id = R.id.rl_un_binding;
      RelativeLayout rlUnBinding = rootView.findViewById(id);
      if (rlUnBinding == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new ActivityZjBarcodeToolBinding((LinearLayout) rootView, rlBinding, rlUnBinding);
    }
    // If rl_un_binding were missing, id would hold R.id.rl_un_binding, and its full resource name
    // would complete the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
