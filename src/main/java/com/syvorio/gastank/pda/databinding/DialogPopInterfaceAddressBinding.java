/*
 * Wraps the dialog_pop_interface_address layout, exposing its LinearLayout root and the single
 * ListView it contains. Both inflate overloads funnel into bind, which checks that the list is
 * present before building the instance.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class DialogPopInterfaceAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView popList;

  private DialogPopInterfaceAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ListView popList) {
    this.rootView = rootView;
    this.popList = popList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopInterfaceAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopInterfaceAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pop_interface_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopInterfaceAddressBinding bind(@NonNull View rootView) {
    int id = R.id.pop_list;
    ListView popList = rootView.findViewById(id);
    if (popList == null) {
      // The resource name, in package:type/entry form, makes the failure point at the layout id
      // that is missing rather than a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new DialogPopInterfaceAddressBinding((LinearLayout) rootView, popList);
  }
}
