/*
 * Wraps the root of the h_line_gray layout. There are no child views to look up, so bind only
 * checks for null and stores the view, and getRoot returns it unchanged. inflate builds the view
 * and hands it to bind.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class HLineGrayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HLineGrayBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HLineGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HLineGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.h_line_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HLineGrayBinding bind(@NonNull View rootView) {
    // This null check is the only validation, because there is no child id whose absence could be
    // reported.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HLineGrayBinding(rootView);
  }
}
