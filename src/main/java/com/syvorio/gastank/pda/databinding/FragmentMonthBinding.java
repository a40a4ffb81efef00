/*
 * Binds the fragment_month layout, whose LinearLayout root must contain a ListView with id
 * lv_month. inflate builds the tree and passes it to bind, which looks up that single view and
 * throws if it is absent.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class FragmentMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMonth;

  private FragmentMonthBinding(@NonNull LinearLayout rootView, @NonNull ListView lvMonth) {
    this.rootView = rootView;
    this.lvMonth = lvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, inflate only borrows its layout params. Attaching is done by the
   * addView below, and requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthBinding bind(@NonNull View rootView) {
    int id;
    // The lookup breaks out of this block when lv_month is not found, so the code after the block
    // runs only for a missing view.
    missingId: {
      id = R.id.lv_month;
      ListView lvMonth = rootView.findViewById(id);
      if (lvMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentMonthBinding((LinearLayout) rootView, lvMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
