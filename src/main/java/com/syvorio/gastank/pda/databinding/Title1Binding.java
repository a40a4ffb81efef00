/*
 * Binds the title1 layout: a LinearLayout root holding one TextView. The inflate methods create
 * the root and hand it to bind. bind finds the TextView by id and builds the binding, or throws a
 * NullPointerException naming the id if the view is absent.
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

public final class Title1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleContent;

  private Title1Binding(@NonNull LinearLayout rootView, @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Title1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Title1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Title1Binding bind(@NonNull View rootView) {
    // A single lookup, so a miss throws at once without a labeled block.
    int id = R.id.title_content;
    TextView titleContent = (TextView) rootView.findViewById(id);
    if (titleContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout or this cast throws a ClassCastException.
    return new Title1Binding((LinearLayout) rootView, titleContent);
  }
}
