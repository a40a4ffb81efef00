/*
 * Binds the activity_barcode_tool layout, a LinearLayout root holding five RelativeLayout
 * children, to final fields. inflate builds the tree and bind finds each child by id. A missing
 * child ends bind with NullPointerException naming that id.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityBarcodeToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bindGasCylinderQrcodeRl;

  @NonNull
  public final RelativeLayout printTraceabilityCodeRl;

  @NonNull
  public final RelativeLayout rlBinding;

  @NonNull
  public final RelativeLayout rlPrintValveQrCode;

  @NonNull
  public final RelativeLayout rlRebinding;

  private ActivityBarcodeToolBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bindGasCylinderQrcodeRl,
      @NonNull RelativeLayout printTraceabilityCodeRl, @NonNull RelativeLayout rlBinding,
      @NonNull RelativeLayout rlPrintValveQrCode, @NonNull RelativeLayout rlRebinding) {
    this.rootView = rootView;
    this.bindGasCylinderQrcodeRl = bindGasCylinderQrcodeRl;
    this.printTraceabilityCodeRl = printTraceabilityCodeRl;
    this.rlBinding = rlBinding;
    this.rlPrintValveQrCode = rlPrintValveQrCode;
    this.rlRebinding = rlRebinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root and not the parent comes back and can be
    // handed to bind.
    View root = inflater.inflate(R.layout.activity_barcode_tool, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The first two ids are camelCase and the last three use underscores; each field is mapped
      // to its id by hand here, so renaming an id in the layout means changing the matching R.id
      // reference in bind.
      id = R.id.bindGasCylinderQrcodeRl;
      RelativeLayout bindGasCylinderQrcodeRl = rootView.findViewById(id);
      if (bindGasCylinderQrcodeRl == null) {
        break missingId;
      }

      id = R.id.printTraceabilityCodeRl;
      RelativeLayout printTraceabilityCodeRl = rootView.findViewById(id);
      if (printTraceabilityCodeRl == null) {
        break missingId;
      }

      id = R.id.rl_binding;
      RelativeLayout rlBinding = rootView.findViewById(id);
      if (rlBinding == null) {
        break missingId;
      }

      // The field rlPrintValveQrCode is found under rl_print_valve_qr_code; renaming the field
      // does not change the id that bind looks up.
      id = R.id.rl_print_valve_qr_code;
      RelativeLayout rlPrintValveQrCode = rootView.findViewById(id);
      if (rlPrintValveQrCode == null) {
        break missingId;
      }

      id = R.id.rl_rebinding;
      RelativeLayout rlRebinding = rootView.findViewById(id);
      if (rlRebinding == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs a LinearLayout root.
      return new ActivityBarcodeToolBinding((LinearLayout) rootView, bindGasCylinderQrcodeRl,
          printTraceabilityCodeRl, rlBinding, rlPrintValveQrCode, rlRebinding);
    }
    // The full resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
