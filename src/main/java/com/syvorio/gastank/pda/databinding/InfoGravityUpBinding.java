/*
 * Binds the info_gravity_up layout. It has the same shape as the gravity-down binding: a
 * RelativeLayout root and one required ImageView, id_iv_tip. inflate creates the view tree and
 * calls bind, which returns the binding or throws naming the absent id.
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

public final class InfoGravityUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idIvTip;

  private InfoGravityUpBinding(@NonNull RelativeLayout rootView, @NonNull ImageView idIvTip) {
    this.rootView = rootView;
    this.idIvTip = idIvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoGravityUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoGravityUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not the parent, is what bind receives. Any
    // parent given only supplies layout params.
    View root = inflater.inflate(R.layout.info_gravity_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoGravityUpBinding bind(@NonNull View rootView) {
    int id;
    // A null from the lookup exits this block and falls through to the throw. Success returns from
    // within the block.
    missingId: {
      id = R.id.id_iv_tip;
      ImageView idIvTip = rootView.findViewById(id);
      if (idIvTip == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new InfoGravityUpBinding((RelativeLayout) rootView, idIvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
