/*
 * Holds typed, non-null references to the views of the activity_pick_up_cylinder_pda layout: its
 * LinearLayout root, the btnClear button and the tvTotal and tvXpbh text views. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds every required view once and
 * throws if any is absent. The resulting instance keeps those references and does no further
 * lookups.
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

public final class ActivityPickUpCylinderPdaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvXpbh;

  private ActivityPickUpCylinderPdaBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClear, @NonNull TextView tvTotal, @NonNull TextView tvXpbh) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.tvTotal = tvTotal;
    this.tvXpbh = tvXpbh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickUpCylinderPdaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickUpCylinderPdaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach=false lets it apply the parent's layout params
    // without adding the view. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pick_up_cylinder_pda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickUpCylinderPdaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so breaking out leaves id set to the first view
    // not found; the views after it are not checked.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_xpbh;
      TextView tvXpbh = rootView.findViewById(id);
      if (tvXpbh == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityPickUpCylinderPdaBinding((LinearLayout) rootView, btnClear, tvTotal,
          tvXpbh);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
