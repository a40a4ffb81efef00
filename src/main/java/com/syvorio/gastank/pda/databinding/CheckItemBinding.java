/*
 * Wraps the check_item layout: a root LinearLayout, a LinearLayout found by the id check_root_ll,
 * and two CheckBox views. inflate creates the tree and bind fills the fields. bind throws before
 * any instance exists if one of the three ids is absent.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class CheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id rather than taken from the root. findViewById also checks the view it is called
   * on, so this may turn out to be the root itself or a descendant.
   */
  @NonNull
  public final LinearLayout checkRootLl;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  private CheckItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout checkRootLl,
      @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2) {
    this.rootView = rootView;
    this.checkRootLl = checkRootLl;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's root rather than the parent. Any
    // attaching is done below with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go check_root_ll, checkbox1, checkbox2, and the first absent id is the one reported.
   * For example, if only checkbox2 is missing, both earlier lookups succeed and the message names
   * checkbox2.
   */
  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_root_ll;
      LinearLayout checkRootLl = rootView.findViewById(id);
      if (checkRootLl == null) {
        break missingId;
      }

      id = R.id.checkbox1;
      CheckBox checkbox1 = rootView.findViewById(id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkbox2 = rootView.findViewById(id);
      if (checkbox2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all three views were found.
      return new CheckItemBinding((LinearLayout) rootView, checkRootLl, checkbox1, checkbox2);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
