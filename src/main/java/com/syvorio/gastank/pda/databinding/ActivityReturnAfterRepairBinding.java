/*
 * Binds the six views of the activity_return_after_repair layout, under a LinearLayout root, to
 * final public fields so that a screen can use them without repeated lookups. Both inflate
 * overloads inflate that layout and pass its root to bind. bind either returns a fully populated
 * instance or throws, so there is never a partly filled result.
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
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityReturnAfterRepairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final EditText etXhGpbh;

  @NonNull
  public final Button queryChip;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private; bind is the only caller, and it passes views that it has already checked for null.
   */
  private ActivityReturnAfterRepairBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClear, @NonNull EditText etXhGpbh, @NonNull Button queryChip,
      @NonNull TextView steps, @NonNull TextView tvMsg, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.etXhGpbh = etXhGpbh;
    this.queryChip = queryChip;
    this.steps = steps;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReturnAfterRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller places the returned getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnAfterRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which is what
    // bind must search. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_return_after_repair, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReturnAfterRepairBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // Checks run top to bottom and stop at the first null. If et_xh_gpbh and query_chip are both
    // missing, the break at et_xh_gpbh comes first, so that is the id reported.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.et_xh_gpbh;
      EditText etXhGpbh = rootView.findViewById(id);
      if (etXhGpbh == null) {
        break missingId;
      }

      id = R.id.query_chip;
      Button queryChip = rootView.findViewById(id);
      if (queryChip == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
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

      // Fails with ClassCastException if the layout root is not a LinearLayout, even though all
      // six children were found.
      return new ActivityReturnAfterRepairBinding((LinearLayout) rootView, btnClear, etXhGpbh,
          queryChip, steps, tvMsg, tvTotal);
    }
    // The id still holds the failed lookup, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
