/*
 * Wraps one inflated item_abnormal_scan_bottle layout and keeps typed references to its four child
 * views, so callers avoid repeated lookups. You get an instance either from inflate, which builds
 * the view tree and then hands it to bind, or from bind directly on a view that already exists.
 * Both paths end in the private constructor. The root must be a LinearLayout, and binding succeeds
 * only when all four ids are found under it.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.MenuGridView;

public final class ItemAbnormalScanBottleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton delImg;

  @NonNull
  public final TextView gpbmTv;

  @NonNull
  public final MenuGridView picGrid;

  @NonNull
  public final TextView xpbmTv;

  private ItemAbnormalScanBottleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton delImg, @NonNull TextView gpbmTv, @NonNull MenuGridView picGrid,
      @NonNull TextView xpbmTv) {
    this.rootView = rootView;
    this.delImg = delImg;
    this.gpbmTv = gpbmTv;
    this.picGrid = picGrid;
    this.xpbmTv = xpbmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbnormalScanBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbnormalScanBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent without adding the view yet. The view is added below only when asked.
    View root = inflater.inflate(R.layout.item_abnormal_scan_bottle, parent, false);
    // With attachToParent true the parent must not be null, because addView is then called on it
    // and would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbnormalScanBottleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.del_img;
      // findViewById returns the first match in the root or its descendants, so a duplicated id
      // binds whichever view the search reaches first.
      ImageButton delImg = rootView.findViewById(id);
      if (delImg == null) {
        break missingId;
      }

      id = R.id.gpbm_tv;
      TextView gpbmTv = rootView.findViewById(id);
      if (gpbmTv == null) {
        break missingId;
      }

      id = R.id.picGrid;
      MenuGridView picGrid = rootView.findViewById(id);
      if (picGrid == null) {
        break missingId;
      }

      id = R.id.xpbm_tv;
      TextView xpbmTv = rootView.findViewById(id);
      if (xpbmTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a LinearLayout, even
      // after all four children were found.
      return new ItemAbnormalScanBottleBinding((LinearLayout) rootView, delImg, gpbmTv, picGrid,
          xpbmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
