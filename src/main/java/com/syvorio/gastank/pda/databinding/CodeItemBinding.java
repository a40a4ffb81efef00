/*
 * Binds the code_item layout: a root LinearLayout containing two Buttons (btn_delete, btn_scan)
 * and an EditText (et_bh). inflate creates the tree and bind resolves the three ids in that order.
 * A binding is built only if all three are found; otherwise bind throws, naming the first id that
 * was missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class CodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etBh;

  private CodeItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnScan, @NonNull EditText etBh) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnScan = btnScan;
    this.etBh = etBh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind. The optional
    // attach below calls addView on parent, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view and fails fast on the first absence. For example, a tree missing
   * btn_scan and et_bh reports btn_scan, because btn_delete is looked up first and btn_scan
   * second.
   */
  @NonNull
  public static CodeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break here skips the constructor and leaves id holding the lookup that failed, for use in
    // the message below.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.et_bh;
      EditText etBh = rootView.findViewById(id);
      if (etBh == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new CodeItemBinding((LinearLayout) rootView, btnDelete, btnScan, etBh);
    }
    // The resource name replaces the numeric id in the exception message, so the missing view is
    // identified by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
