/*
 * Binds the activity_update_chip layout, a LinearLayout root holding a button and two text views,
 * to the typed fields getBackBtn, infoTv and titleTv. inflate builds the tree and passes its root
 * to bind, which resolves the three ids in order and throws, naming the first one missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityUpdateChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button getBackBtn;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final TextView titleTv;

  private ActivityUpdateChipBinding(@NonNull LinearLayout rootView, @NonNull Button getBackBtn,
      @NonNull TextView infoTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.getBackBtn = getBackBtn;
    this.infoTv = infoTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the parent, when present, just provides layout params,
    // and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateChipBinding bind(@NonNull View rootView) {
    int id;
    // id records the id being searched before each lookup, so a break leaves it naming the first
    // missing view.
    missingId: {
      id = R.id.getBackBtn;
      Button getBackBtn = rootView.findViewById(id);
      if (getBackBtn == null) {
        break missingId;
      }

      id = R.id.infoTv;
      TextView infoTv = rootView.findViewById(id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityUpdateChipBinding((LinearLayout) rootView, getBackBtn, infoTv, titleTv);
    }
    // Only reached through a break; the message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
