/*
 * Holds the views of the activity_filling_inspection_52013 layout: a LinearLayout root, the
 * afterBtn and beforBtn buttons, and a title TextView. inflate creates the view tree and passes it
 * to bind. bind looks up each child by id and either returns a binding with every field set or
 * throws naming the first absent view.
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

public final class ActivityFillingInspection52013Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button afterBtn;

  @NonNull
  public final Button beforBtn;

  @NonNull
  public final TextView titleTv;

  private ActivityFillingInspection52013Binding(@NonNull LinearLayout rootView,
      @NonNull Button afterBtn, @NonNull Button beforBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.afterBtn = afterBtn;
    this.beforBtn = beforBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillingInspection52013Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillingInspection52013Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; only the addView call below attaches it. A
    // true attachToParent with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.activity_filling_inspection_52013, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillingInspection52013Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so if beforBtn is missing, the break leaves id equal to
    // R.id.beforBtn and the exception names it.
    missingId: {
      id = R.id.afterBtn;
      Button afterBtn = rootView.findViewById(id);
      if (afterBtn == null) {
        break missingId;
      }

      id = R.id.beforBtn;
      Button beforBtn = rootView.findViewById(id);
      if (beforBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must actually be a LinearLayout or
      // the cast throws.
      return new ActivityFillingInspection52013Binding((LinearLayout) rootView, afterBtn, beforBtn,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
