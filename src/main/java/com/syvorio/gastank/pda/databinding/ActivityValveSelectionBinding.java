/*
 * Inflates or wraps the activity_valve_selection layout and holds its root plus eight child views
 * as typed, non-null fields. Both inflate methods end in bind, which is also the entry point for a
 * view that was inflated elsewhere. bind looks up the ids in a fixed order and either builds the
 * holder or throws on the first id it cannot find. getRoot hands back the same view that bind
 * received.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityValveSelectionBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbQualified;

  @NonNull
  public final RadioButton rbRepair;

  @NonNull
  public final EditText remarkEt;

  @NonNull
  public final RadioGroup rgSelect;

  @NonNull
  public final EditText tenantcodeEt;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvRepair;

  private ActivityValveSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbQualified, @NonNull RadioButton rbRepair,
      @NonNull EditText remarkEt, @NonNull RadioGroup rgSelect, @NonNull EditText tenantcodeEt,
      @NonNull TextView tvMsg, @NonNull TextView tvQualified, @NonNull TextView tvRepair) {
    this.rootView = rootView;
    this.rbQualified = rbQualified;
    this.rbRepair = rbRepair;
    this.remarkEt = remarkEt;
    this.rgSelect = rgSelect;
    this.tenantcodeEt = tenantcodeEt;
    this.tvMsg = tvMsg;
    this.tvQualified = tvQualified;
    this.tvRepair = tvRepair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValveSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the root, so the
    // root's own layout attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValveSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root rather than the
    // parent; parent only supplies layout params. The attach is done by hand below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_valve_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValveSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = R.id.rb_qualified;
      RadioButton rbQualified = rootView.findViewById(id);
      if (rbQualified == null) {
        break missingId;
      }

      id = R.id.rb_repair;
      RadioButton rbRepair = rootView.findViewById(id);
      if (rbRepair == null) {
        break missingId;
      }

      id = R.id.remarkEt;
      EditText remarkEt = rootView.findViewById(id);
      if (remarkEt == null) {
        break missingId;
      }

      id = R.id.rg_select;
      RadioGroup rgSelect = rootView.findViewById(id);
      if (rgSelect == null) {
        break missingId;
      }

      id = R.id.tenantcodeEt;
      EditText tenantcodeEt = rootView.findViewById(id);
      if (tenantcodeEt == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_qualified;
      TextView tvQualified = rootView.findViewById(id);
      if (tvQualified == null) {
        break missingId;
      }

      id = R.id.tv_repair;
      TextView tvRepair = rootView.findViewById(id);
      if (tvRepair == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException rather than the missing-view error.
      return new ActivityValveSelectionBinding((LinearLayout) rootView, rbQualified, rbRepair,
          remarkEt, rgSelect, tenantcodeEt, tvMsg, tvQualified, tvRepair);
    }
    // Reached only through a break. For example, if rb_repair were absent, rb_qualified would be
    // found, id would be set to R.id.rb_repair, and the message would end with the full name of
    // that id, in package:id/rb_repair form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
