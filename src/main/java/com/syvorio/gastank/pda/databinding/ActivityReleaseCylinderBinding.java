/*
 * Binds the activity_release_cylinder layout: a LinearLayout root, the btnClear button, the
 * btnWdbh JDropList and the tvMsg, tvTotal and tvWdbh text views. Both inflate overloads hand the
 * new tree to bind. bind looks up the five ids in order and throws for the first one absent, so
 * every returned instance has all fields set.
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
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivityReleaseCylinderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final JDropList btnWdbh;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWdbh;

  /**
   * Private, so the only instances are the ones bind builds after all five lookups succeed.
   */
  private ActivityReleaseCylinderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClear, @NonNull JDropList btnWdbh, @NonNull TextView tvMsg,
      @NonNull TextView tvTotal, @NonNull TextView tvWdbh) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnWdbh = btnWdbh;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
    this.tvWdbh = tvWdbh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseCylinderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReleaseCylinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only supplies layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_release_cylinder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseCylinderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its search, so a break reports exactly the view that failed.
    // Example: if tv_total is absent, btn_clear, btn_wdbh and tv_msg are found, tv_total breaks,
    // and tv_wdbh is never searched for.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_wdbh;
      // btnWdbh is a JDropList, so a view with this id of another class throws ClassCastException
      // instead of breaking out.
      JDropList btnWdbh = rootView.findViewById(id);
      if (btnWdbh == null) {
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

      id = R.id.tv_wdbh;
      TextView tvWdbh = rootView.findViewById(id);
      if (tvWdbh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityReleaseCylinderBinding((LinearLayout) rootView, btnClear, btnWdbh, tvMsg,
          tvTotal, tvWdbh);
    }
    // Only a break gets here; the failing id is shown by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
