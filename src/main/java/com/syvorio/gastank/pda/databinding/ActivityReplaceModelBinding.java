/*
 * Wraps the activity_replace_model layout in typed references: a LinearLayout root and two
 * RelativeLayout children found by id. inflate builds the tree and delegates to bind. bind returns
 * a binding only when both children exist, and otherwise throws a NullPointerException naming the
 * missing id.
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

public final class ActivityReplaceModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlNormal;

  @NonNull
  public final RelativeLayout rlY62;

  private ActivityReplaceModelBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlNormal, @NonNull RelativeLayout rlY62) {
    this.rootView = rootView;
    this.rlNormal = rlNormal;
    this.rlY62 = rlY62;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplaceModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplaceModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a true attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_replace_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplaceModelBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rl_normal;
      RelativeLayout rlNormal = rootView.findViewById(id);
      if (rlNormal == null) {
        break missingId;
      }

      id = R.id.rl_y62;
      RelativeLayout rlY62 = rootView.findViewById(id);
      if (rlY62 == null) {
        break missingId;
      }

      // rl_normal is checked before rl_y62, so if both are missing only rl_normal is reported.
      return new ActivityReplaceModelBinding((LinearLayout) rootView, rlNormal, rlY62);
    }
    // When only the second lookup failed, getResourceName gives a name of the form
    // package:id/rl_y62.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
