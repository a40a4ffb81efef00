/*
 * Wraps item_query_choose_view, whose LinearLayout root holds the text view displayTv. Both
 * inflate variants go through bind. bind resolves displayTv and stores it with the root, or throws
 * NullPointerException with the id's resource name when the view is absent.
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

public final class ItemQueryChooseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayTv;

  /**
   * Private, so instances come only from bind.
   */
  private ItemQueryChooseViewBinding(@NonNull LinearLayout rootView, @NonNull TextView displayTv) {
    this.rootView = rootView;
    this.displayTv = displayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQueryChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQueryChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_query_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQueryChooseViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.displayTv;
      TextView displayTv = rootView.findViewById(id);
      if (displayTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even though
      // displayTv was found.
      return new ItemQueryChooseViewBinding((LinearLayout) rootView, displayTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
