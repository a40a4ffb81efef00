/*
 * Binds the activity_config_dictionary layout to five typed view references. The inflate overloads
 * create the tree and pass its root to bind. bind looks up the views in a fixed order and builds
 * the object only if all are found, so every public field is non-null. getRoot returns the top
 * LinearLayout for display.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivityConfigDictionaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four of the bound views are JDropList instances and one is a plain Button. Their types here
   * must match the elements in the layout, or the casts in bind fail.
   */
  @NonNull
  public final JDropList btnCzjz;

  @NonNull
  public final JDropList btnGpgg;

  @NonNull
  public final JDropList btnJczd;

  @NonNull
  public final JDropList btnSccj;

  @NonNull
  public final Button btnSynchronous;

  private ActivityConfigDictionaryBinding(@NonNull LinearLayout rootView,
      @NonNull JDropList btnCzjz, @NonNull JDropList btnGpgg, @NonNull JDropList btnJczd,
      @NonNull JDropList btnSccj, @NonNull Button btnSynchronous) {
    this.rootView = rootView;
    this.btnCzjz = btnCzjz;
    this.btnGpgg = btnGpgg;
    this.btnJczd = btnJczd;
    this.btnSccj = btnSccj;
    this.btnSynchronous = btnSynchronous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and, if attachToParent is true, added with addView. That case
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityConfigDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_config_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches rootView's subtree. The first id not found stops the search, so later
   * views are never checked.
   */
  @NonNull
  public static ActivityConfigDictionaryBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps to the code after this block while id still holds the failing lookup. If
    // btn_jczd is absent, the two lookups after it are skipped.
    missingId: {
      id = R.id.btn_czjz;
      JDropList btnCzjz = (JDropList) rootView.findViewById(id);
      if (btnCzjz == null) {
        break missingId;
      }

      id = R.id.btn_gpgg;
      JDropList btnGpgg = (JDropList) rootView.findViewById(id);
      if (btnGpgg == null) {
        break missingId;
      }

      id = R.id.btn_jczd;
      JDropList btnJczd = (JDropList) rootView.findViewById(id);
      if (btnJczd == null) {
        break missingId;
      }

      id = R.id.btn_sccj;
      JDropList btnSccj = (JDropList) rootView.findViewById(id);
      if (btnSccj == null) {
        break missingId;
      }

      id = R.id.btn_synchronous;
      Button btnSynchronous = (Button) rootView.findViewById(id);
      if (btnSynchronous == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new ActivityConfigDictionaryBinding((LinearLayout) rootView, btnCzjz, btnGpgg, btnJczd,
          btnSccj, btnSynchronous);
    }
    // The message carries the full resource name of the first missing view, e.g.
    // "com.syvorio.gastank.pda:id/btn_czjz".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
