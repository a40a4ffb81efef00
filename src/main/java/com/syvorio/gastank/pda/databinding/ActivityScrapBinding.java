/*
 * Binds the eight views of the activity_scrap layout, under a LinearLayout root, into final public
 * fields: a CheckBox, a Button, three LinearLayouts and three TextViews. Both inflate overloads
 * inflate that layout and hand the result to bind. bind resolves every view by id in a set order;
 * if one is absent, it stops at once and throws, naming that id, so callers get either every field
 * filled or no instance at all.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityScrapBinding implements ViewBinding {
  /**
   * Holds the view given to bind, after the cast, and is returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbHollowCode;

  @NonNull
  public final LinearLayout cylinderInformation;

  @NonNull
  public final LinearLayout llFunctionDescription;

  @NonNull
  public final Button queryChip;

  @NonNull
  public final LinearLayout queryChipLl;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvStep;

  private ActivityScrapBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbHollowCode,
      @NonNull LinearLayout cylinderInformation, @NonNull LinearLayout llFunctionDescription,
      @NonNull Button queryChip, @NonNull LinearLayout queryChipLl, @NonNull TextView steps,
      @NonNull TextView tvMsg, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.cbHollowCode = cbHollowCode;
    this.cylinderInformation = cylinderInformation;
    this.llFunctionDescription = llFunctionDescription;
    this.queryChip = queryChip;
    this.queryChipLl = queryChipLl;
    this.steps = steps;
    this.tvMsg = tvMsg;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrapBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, because with true inflate would return the parent, and bind
    // would search the parent's whole tree instead of this layout's.
    View root = inflater.inflate(R.layout.activity_scrap, parent, false);
    // A true flag with a null parent throws a NullPointerException here; attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrapBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // The first null stops the block, so only one missing view is reported per call. For example,
    // with tv_step and cb_hollow_code both absent, the message names cb_hollow_code because it is
    // checked first.
    missingId: {
      id = R.id.cb_hollow_code;
      CheckBox cbHollowCode = rootView.findViewById(id);
      if (cbHollowCode == null) {
        break missingId;
      }

      id = R.id.cylinder_information;
      LinearLayout cylinderInformation = rootView.findViewById(id);
      if (cylinderInformation == null) {
        break missingId;
      }

      id = R.id.ll_function_description;
      LinearLayout llFunctionDescription = rootView.findViewById(id);
      if (llFunctionDescription == null) {
        break missingId;
      }

      id = R.id.query_chip;
      Button queryChip = rootView.findViewById(id);
      if (queryChip == null) {
        break missingId;
      }

      id = R.id.query_chip_ll;
      LinearLayout queryChipLl = rootView.findViewById(id);
      if (queryChipLl == null) {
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

      id = R.id.tv_step;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; another root type throws ClassCastException
      // after all eight lookups succeed.
      return new ActivityScrapBinding((LinearLayout) rootView, cbHollowCode, cylinderInformation,
          llFunctionDescription, queryChip, queryChipLl, steps, tvMsg, tvStep);
    }
    // Turns the int id left by the break into its full resource name, so the message reads as an
    // id name such as id/tv_step rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
