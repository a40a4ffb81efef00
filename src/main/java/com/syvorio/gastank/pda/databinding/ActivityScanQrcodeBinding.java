/*
 * Binds the activity_scan_qrcode layout, whose root is a FrameLayout, to four typed view fields:
 * two ImageViews, a TextView and a FrameLayout. The two inflate overloads both inflate that layout
 * and then call bind. bind looks up each view by id in a fixed order and either returns a complete
 * instance or throws a NullPointerException that names the first id it could not find.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityScanQrcodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView flushBtn;

  /**
   * Resolved through R.id.frameLayout; because findViewById checks the view it is called on first,
   * this is the root itself if the root carries that id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView promptromptTv;

  @NonNull
  public final ImageView scanAreaIm;

  /**
   * Private, so only bind builds instances, after checking each view for null.
   */
  private ActivityScanQrcodeBinding(@NonNull FrameLayout rootView, @NonNull ImageView flushBtn,
      @NonNull FrameLayout frameLayout, @NonNull TextView promptromptTv,
      @NonNull ImageView scanAreaIm) {
    this.rootView = rootView;
    this.flushBtn = flushBtn;
    this.frameLayout = frameLayout;
    this.promptromptTv = promptromptTv;
    this.scanAreaIm = scanAreaIm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, not the parent, which keeps bind
    // searching from the right view.
    View root = inflater.inflate(R.layout.activity_scan_qrcode, parent, false);
    // addView on a null parent throws, so passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrcodeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // Order matters only for the error: if both flushBtn and scanAreaIm are missing, flushBtn is
    // checked first and is the one reported.
    missingId: {
      id = R.id.flushBtn;
      ImageView flushBtn = rootView.findViewById(id);
      if (flushBtn == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.promptromptTv;
      TextView promptromptTv = rootView.findViewById(id);
      if (promptromptTv == null) {
        break missingId;
      }

      id = R.id.scanAreaIm;
      ImageView scanAreaIm = rootView.findViewById(id);
      if (scanAreaIm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityScanQrcodeBinding((FrameLayout) rootView, flushBtn, frameLayout,
          promptromptTv, scanAreaIm);
    }
    // Only reached by a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
