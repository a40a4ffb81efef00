/*
 * Binds the list_item_jc layout, which holds three check boxes and a title text view under a
 * LinearLayout root. bind finds the boxes in index order and then the title, failing on the first
 * absent view. The inflate overloads build the tree and delegate to bind.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ListItemJcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three boxes are separate fields with no grouping, so this class does not keep them
   * mutually exclusive; callers read and set checked state on each CheckBox directly.
   */
  @NonNull
  public final CheckBox cb0;

  @NonNull
  public final CheckBox cb1;

  @NonNull
  public final CheckBox cb2;

  @NonNull
  public final TextView tvTitle;

  private ListItemJcBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb0,
      @NonNull CheckBox cb1, @NonNull CheckBox cb2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cb0 = cb0;
    this.cb1 = cb1;
    this.cb2 = cb2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemJcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemJcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so bind gets the layout's own root; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_item_jc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemJcBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up last, so if a box and the title are both missing, only the box is
    // reported.
    missingId: {
      id = R.id.cb_0;
      CheckBox cb0 = rootView.findViewById(id);
      if (cb0 == null) {
        break missingId;
      }

      id = R.id.cb_1;
      CheckBox cb1 = rootView.findViewById(id);
      if (cb1 == null) {
        break missingId;
      }

      id = R.id.cb_2;
      CheckBox cb2 = rootView.findViewById(id);
      if (cb2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ListItemJcBinding((LinearLayout) rootView, cb0, cb1, cb2, tvTitle);
    }
    // The message uses the resource name of the last id tried, which is the first view found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
