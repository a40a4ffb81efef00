/*
 * Binds the activity_bd layout: a LinearLayout root with two buttons, a text field, a RecyclerView
 * and a message text. Inflation goes through bind, which finds the five children by id in field
 * order. It either returns a fully filled instance or throws NullPointerException for the first id
 * not found.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityBdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrinter;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final EditText etGpbh;

  /**
   * Declared as RecyclerView, so the view under R.id.rl_device must be one. A view of another type
   * there makes bind throw ClassCastException at the assignment, not the missing-view exception.
   */
  @NonNull
  public final RecyclerView rlDevice;

  @NonNull
  public final TextView tvMsg;

  private ActivityBdBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrinter,
      @NonNull Button btnQuery, @NonNull EditText etGpbh, @NonNull RecyclerView rlDevice,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnPrinter = btnPrinter;
    this.btnQuery = btnQuery;
    this.etGpbh = etGpbh;
    this.rlDevice = rlDevice;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View the layout root; a non-null parent still supplies
    // its LayoutParams.
    View root = inflater.inflate(R.layout.activity_bd, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_printer;
      Button btnPrinter = rootView.findViewById(id);
      if (btnPrinter == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = rootView.findViewById(id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.rl_device;
      RecyclerView rlDevice = rootView.findViewById(id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for any other root type.
      return new ActivityBdBinding((LinearLayout) rootView, btnPrinter, btnQuery, etGpbh, rlDevice,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
