/*
 * Binds the title_item layout, whose only bound view is its LinearLayout root. inflate creates the
 * root and passes it to bind. bind casts it to LinearLayout and wraps it, so getRoot is the
 * binding's only accessor.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class TitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TitleItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleItemBinding bind(@NonNull View rootView) {
    // No child is looked up here, so this null check is the only validation before the cast. It
    // throws a NullPointerException with the message "rootView", and a non-LinearLayout root still
    // fails the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TitleItemBinding((LinearLayout) rootView);
  }
}
