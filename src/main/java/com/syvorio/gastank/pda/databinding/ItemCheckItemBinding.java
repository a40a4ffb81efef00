/*
 * Holds the views of one item_check_item row: a check box, two text views for an item name and its
 * data, and the LinearLayout that groups the input. The static inflate methods build the row and
 * pass its root to bind. bind resolves the four ids in declaration order, and the first id that
 * returns null decides the exception message. Only a complete set reaches the private constructor.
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

public final class ItemCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkCb;

  /**
   * Typed as TextView, so code using this field sees only TextView methods. Any TextView subclass
   * placed under inputDataEt in the layout still binds.
   */
  @NonNull
  public final TextView inputDataEt;

  @NonNull
  public final TextView inputItemNameTv;

  @NonNull
  public final LinearLayout inputLl;

  private ItemCheckItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkCb,
      @NonNull TextView inputDataEt, @NonNull TextView inputItemNameTv,
      @NonNull LinearLayout inputLl) {
    this.rootView = rootView;
    this.checkCb = checkCb;
    this.inputDataEt = inputDataEt;
    this.inputItemNameTv = inputItemNameTv;
    this.inputLl = inputLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.checkCb;
      CheckBox checkCb = rootView.findViewById(id);
      if (checkCb == null) {
        break missingId;
      }

      id = R.id.inputDataEt;
      TextView inputDataEt = rootView.findViewById(id);
      if (inputDataEt == null) {
        break missingId;
      }

      id = R.id.inputItemNameTv;
      TextView inputItemNameTv = rootView.findViewById(id);
      if (inputItemNameTv == null) {
        break missingId;
      }

      id = R.id.inputLl;
      // findViewById also checks the root itself, so an inputLl id on the root view would satisfy
      // this lookup too.
      LinearLayout inputLl = rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      return new ItemCheckItemBinding((LinearLayout) rootView, checkCb, inputDataEt,
          inputItemNameTv, inputLl);
    }
    // Reached only through a break, so id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
