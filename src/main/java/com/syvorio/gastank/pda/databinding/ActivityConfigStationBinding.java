/*
 * Binds the activity_config_station layout to a Button, an EditText and a ListView held as final
 * fields. inflate builds the tree, and bind resolves and checks each view before construction.
 * btn_check also appears in another layout, but each lookup searches only the given root's
 * subtree, so the two do not collide.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityConfigStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final EditText etStation;

  @NonNull
  public final ListView lvStation;

  /**
   * Reached only from bind once every view is confirmed present, which is why the fields can be
   * marked NonNull.
   */
  private ActivityConfigStationBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
      @NonNull EditText etStation, @NonNull ListView lvStation) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.etStation = etStation;
    this.lvStation = lvStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated without attaching and is added with addView only when
   * attachToParent is true. In that case a null parent fails at addView.
   */
  @NonNull
  public static ActivityConfigStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_config_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigStationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. For example, a missing et_station
    // leaves id equal to R.id.et_station, and lv_station is never searched.
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = (Button) rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.et_station;
      EditText etStation = (EditText) rootView.findViewById(id);
      if (etStation == null) {
        break missingId;
      }

      id = R.id.lv_station;
      ListView lvStation = (ListView) rootView.findViewById(id);
      if (lvStation == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout, since the root is cast to one
      // here.
      return new ActivityConfigStationBinding((LinearLayout) rootView, btnCheck, etStation,
          lvStation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException names the missing view's resource, so a caller never
    // receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
