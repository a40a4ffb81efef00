/*
 * Binds the title2 layout. Unlike the other title layout, its root is a RelativeLayout, and it
 * holds two TextViews. inflate creates the root and passes it to bind. bind finds both TextViews
 * by id in order and builds the binding, or throws a NullPointerException naming the first id that
 * is missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class Title2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleContent2;

  @NonNull
  public final TextView tvExtra;

  private Title2Binding(@NonNull RelativeLayout rootView, @NonNull TextView titleContent2,
      @NonNull TextView tvExtra) {
    this.rootView = rootView;
    this.titleContent2 = titleContent2;
    this.tvExtra = tvExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout to match the cast in bind, so callers get the concrete root type
    // without casting.
    return rootView;
  }

  @NonNull
  public static Title2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Title2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached so that the new root is what gets returned. attachToParent true
    // then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.title2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Title2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // title_content2 is checked before tv_extra, so if both are missing the error names
      // title_content2.
      id = R.id.title_content2;
      TextView titleContent2 = (TextView) rootView.findViewById(id);
      if (titleContent2 == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = (TextView) rootView.findViewById(id);
      if (tvExtra == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout fails this cast with a ClassCastException.
      return new Title2Binding((RelativeLayout) rootView, titleContent2, tvExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
