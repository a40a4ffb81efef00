/*
 * Wraps the dropdown_list_item layout, a LinearLayout root holding one TextView. inflate builds
 * the tree, and bind checks that the text view exists before returning the pair.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class DropdownListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autodropItem;

  private DropdownListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView autodropItem) {
    this.rootView = rootView;
    this.autodropItem = autodropItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching gives the root layout params for that parent.
    // addView below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.dropdown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownListItemBinding bind(@NonNull View rootView) {
    int id = R.id.autodropItem;
    TextView autodropItem = rootView.findViewById(id);
    if (autodropItem == null) {
      // The exception names the missing id as a resource name, such as package:id/autodropItem,
      // instead of the raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new DropdownListItemBinding((LinearLayout) rootView, autodropItem);
  }
}
