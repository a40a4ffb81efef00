/*
 * Wraps the edittext_gas_station layout, exposing a delete button, a text field and a list under a
 * LinearLayout root. inflate reads the XML and passes the root to bind. bind resolves the three
 * children by id in order and throws if any is absent, so the returned object always holds all
 * three views.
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

public final class EdittextGasStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final EditText etStation;

  @NonNull
  public final ListView lvStation;

  /**
   * Only bind calls this, after every lookup succeeds.
   */
  private EdittextGasStationBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull EditText etStation, @NonNull ListView lvStation) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etStation = etStation;
    this.lvStation = lvStation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittextGasStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextGasStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching waits for the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.edittext_gas_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextGasStationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_station;
      EditText etStation = rootView.findViewById(id);
      if (etStation == null) {
        break missingId;
      }

      id = R.id.lv_station;
      ListView lvStation = rootView.findViewById(id);
      if (lvStation == null) {
        break missingId;
      }

      return new EdittextGasStationBinding((LinearLayout) rootView, btnDelete, etStation, lvStation
          );
    }
    // id is the first missing view in the order btn_delete, et_station, lv_station. If et_station
    // and lv_station are both absent, the message names et_station.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
