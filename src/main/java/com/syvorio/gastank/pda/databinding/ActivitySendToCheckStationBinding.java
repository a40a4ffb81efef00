/*
 * Binds the nine views of the activity_send_to_check_station layout, under a LinearLayout root, to
 * final public fields: a JDropList, three Buttons, a ListView, an EditText and three TextViews.
 * Both inflate overloads inflate that layout and then delegate to bind. bind resolves the views by
 * id in a fixed order and either builds a complete instance or throws, naming the first missing
 * id. Because the fields are final and set once, a binding always refers to the same views;
 * re-inflating gives a new binding and new views.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivitySendToCheckStationBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after the cast; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JDropList checkStationBtn;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final ListView dataLv;

  @NonNull
  public final EditText gpbhEt;

  @NonNull
  public final Button queryBtn;

  @NonNull
  public final TextView stationTv;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTv;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned non-null.
   */
  private ActivitySendToCheckStationBinding(@NonNull LinearLayout rootView,
      @NonNull JDropList checkStationBtn, @NonNull Button clearBtn, @NonNull ListView dataLv,
      @NonNull EditText gpbhEt, @NonNull Button queryBtn, @NonNull TextView stationTv,
      @NonNull Button submitBtn, @NonNull TextView titleTv, @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.checkStationBtn = checkStationBtn;
    this.clearBtn = clearBtn;
    this.dataLv = dataLv;
    this.gpbhEt = gpbhEt;
    this.queryBtn = queryBtn;
    this.stationTv = stationTv;
    this.submitBtn = submitBtn;
    this.titleTv = titleTv;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendToCheckStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendToCheckStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; with true it would return the
    // parent, and bind would look up ids across the parent's whole tree.
    View root = inflater.inflate(R.layout.activity_send_to_check_station, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendToCheckStationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // The first null ends the block, so the error lists one id only. For example, if gpbhEt and
    // totalTv are both missing, gpbhEt is reached first and is reported.
    missingId: {
      id = R.id.checkStationBtn;
      // A view found under this id that is not a JDropList throws ClassCastException here, not the
      // missing-view exception.
      JDropList checkStationBtn = rootView.findViewById(id);
      if (checkStationBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.dataLv;
      ListView dataLv = rootView.findViewById(id);
      if (dataLv == null) {
        break missingId;
      }

      id = R.id.gpbhEt;
      EditText gpbhEt = rootView.findViewById(id);
      if (gpbhEt == null) {
        break missingId;
      }

      id = R.id.queryBtn;
      Button queryBtn = rootView.findViewById(id);
      if (queryBtn == null) {
        break missingId;
      }

      id = R.id.stationTv;
      TextView stationTv = rootView.findViewById(id);
      if (stationTv == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = rootView.findViewById(id);
      if (totalTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, even after all nine
      // lookups succeed.
      return new ActivitySendToCheckStationBinding((LinearLayout) rootView, checkStationBtn,
          clearBtn, dataLv, gpbhEt, queryBtn, stationTv, submitBtn, titleTv, totalTv);
    }
    // Uses the id left by the failed lookup, so the message names the exact view, for example one
    // ending in id/queryBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
