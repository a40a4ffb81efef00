/*
 * Binds the activity_filling_inspection layout: a LinearLayout root holding an id_bar view, two
 * page TextViews and a ViewPager. inflate builds the view tree and passes it to bind. bind checks
 * each child in the order bar, page1, page2, viewpager and builds the binding only when all four
 * are present; otherwise it throws a NullPointerException naming the first one missing.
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
import androidx.viewpager.widget.ViewPager;

import com.syvorio.gastank.pda.R;

public final class ActivityFillingInspectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under id_bar satisfies bind, and callers see only View
   * methods on it.
   */
  @NonNull
  public final View idBar;

  @NonNull
  public final TextView idPage1;

  @NonNull
  public final TextView idPage2;

  @NonNull
  public final ViewPager idViewpager;

  private ActivityFillingInspectionBinding(@NonNull LinearLayout rootView, @NonNull View idBar,
      @NonNull TextView idPage1, @NonNull TextView idPage2, @NonNull ViewPager idViewpager) {
    this.rootView = rootView;
    this.idBar = idBar;
    this.idPage1 = idPage1;
    this.idPage2 = idPage2;
    this.idViewpager = idViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillingInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillingInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so parent only shapes the root's LayoutParams. A
    // null parent with attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.activity_filling_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillingInspectionBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds whichever lookup failed first. For example, with id_page2 absent,
    // the message carries the resource name of R.id.id_page2.
    missingId: {
      id = R.id.id_bar;
      View idBar = rootView.findViewById(id);
      if (idBar == null) {
        break missingId;
      }

      id = R.id.id_page1;
      TextView idPage1 = rootView.findViewById(id);
      if (idPage1 == null) {
        break missingId;
      }

      id = R.id.id_page2;
      TextView idPage2 = rootView.findViewById(id);
      if (idPage2 == null) {
        break missingId;
      }

      id = R.id.id_viewpager;
      ViewPager idViewpager = rootView.findViewById(id);
      if (idViewpager == null) {
        break missingId;
      }

      // All four children are non-null at this point. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityFillingInspectionBinding((LinearLayout) rootView, idBar, idPage1, idPage2,
          idViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
