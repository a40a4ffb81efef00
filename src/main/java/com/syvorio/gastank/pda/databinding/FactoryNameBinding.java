/*
 * Wraps the factory_name layout, whose root is itself a TextView with no child views. bind
 * therefore has no ids to look up and only casts the root.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class FactoryNameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FactoryNameBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FactoryNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FactoryNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params here. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.factory_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FactoryNameBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation. A null root throws a
    // NullPointerException with the message rootView, and a root that is not a TextView fails the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FactoryNameBinding((TextView) rootView);
  }
}
