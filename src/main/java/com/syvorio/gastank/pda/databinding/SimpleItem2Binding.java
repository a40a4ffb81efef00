/*
 * Binds the simple_item2 layout: a LinearLayout root holding a SmoothCheckBox and a TextView. The
 * inflate methods produce the root and pass it to bind. bind looks up both views by id and builds
 * the object through the private constructor, or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.SmoothCheckBox;

public final class SimpleItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmoothCheckBox scb;

  @NonNull
  public final TextView tvCheckItem;

  private SimpleItem2Binding(@NonNull LinearLayout rootView, @NonNull SmoothCheckBox scb,
      @NonNull TextView tvCheckItem) {
    this.rootView = rootView;
    this.scb = scb;
    this.tvCheckItem = tvCheckItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens separately below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // scb is searched first, so if both ids are missing the message names scb.
      id = R.id.scb;
      SmoothCheckBox scb = (SmoothCheckBox) rootView.findViewById(id);
      if (scb == null) {
        break missingId;
      }

      id = R.id.tv_check_item;
      TextView tvCheckItem = (TextView) rootView.findViewById(id);
      if (tvCheckItem == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new SimpleItem2Binding((LinearLayout) rootView, scb, tvCheckItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
