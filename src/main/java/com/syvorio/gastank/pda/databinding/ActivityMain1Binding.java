/*
 * Binds the activity_main1 layout, whose root is itself a DragLayout. bind does no child lookup
 * and exposes the root twice, through getRoot and through the public dsl field.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.drag.DragLayout;

public final class ActivityMain1Binding implements ViewBinding {
  @NonNull
  private final DragLayout rootView;

  @NonNull
  public final DragLayout dsl;

  private ActivityMain1Binding(@NonNull DragLayout rootView, @NonNull DragLayout dsl) {
    this.rootView = rootView;
    this.dsl = dsl;
  }

  @Override
  @NonNull
  public DragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain1Binding bind(@NonNull View rootView) {
    // Guards the only use of the view, since a null would otherwise pass both casts and produce a
    // binding of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // dsl is the root view itself, not a child found by ID, so dsl and getRoot() return the same
    // object. A root of another type throws ClassCastException.
    DragLayout dsl = (DragLayout) rootView;

    return new ActivityMain1Binding((DragLayout) rootView, dsl);
  }
}
