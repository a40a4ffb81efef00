/*
 * Binds the activity_model layout. inflate creates the tree, and bind looks up a Button, a
 * GridView and a TextView by ID before building the binding around the LinearLayout root.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView tvStation;

  private ActivityModelBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull GridView gridView, @NonNull TextView tvStation) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.gridView = gridView;
    this.tvStation = tvStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false. The addView below attaches instead and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bt_next, gridView, tv_station. The first null breaks out, and id
    // then names that view for the error below.
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.tv_station;
      TextView tvStation = rootView.findViewById(id);
      if (tvStation == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityModelBinding((LinearLayout) rootView, btNext, gridView, tvStation);
    }
    // Reached only by a break. A missing gridView, for example, gives a message ending in its
    // package:id/gridView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
