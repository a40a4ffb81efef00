/*
 * Wraps the activity_inspection_station layout with final references to its root LinearLayout, the
 * bt_next button, the rg_station group and the tv_station text view. The inflate overloads inflate
 * the layout and delegate to bind, which looks up the three views in order and throws naming the
 * first missing one.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityInspectionStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final RadioGroup rgStation;

  @NonNull
  public final TextView tvStation;

  private ActivityInspectionStationBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull RadioGroup rgStation, @NonNull TextView tvStation) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.rgStation = rgStation;
    this.tvStation = tvStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectionStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inspection_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionStationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception below reports the view that was missing; for
    // example, rg_station if only bt_next is found.
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.rg_station;
      RadioGroup rgStation = rootView.findViewById(id);
      if (rgStation == null) {
        break missingId;
      }

      id = R.id.tv_station;
      TextView tvStation = rootView.findViewById(id);
      if (tvStation == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityInspectionStationBinding((LinearLayout) rootView, btNext, rgStation,
          tvStation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
