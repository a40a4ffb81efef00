/*
 * Binds the info_gravity_down layout. Its RelativeLayout root must contain an ImageView with id
 * id_iv_tip. inflate creates the tree and defers to bind, which resolves that one view, returns
 * the binding, or throws with the resource name of the missing id.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class InfoGravityDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIvTip;

  private InfoGravityDownBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIvTip) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoGravityDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoGravityDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The parent, when given, only
    // provides layout params until addView attaches the view below.
    View root = inflater.inflate(R.layout.info_gravity_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoGravityDownBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means id_iv_tip was not found, and id still holds its value for the
    // message.
    missingId: {
      id = R.id.id_iv_tip;
      ImageView idIvTip = rootView.findViewById(id);
      if (idIvTip == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new InfoGravityDownBinding((RelativeLayout) rootView, idIvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
