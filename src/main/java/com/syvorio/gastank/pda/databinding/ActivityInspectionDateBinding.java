/*
 * Wraps the activity_inspection_date layout and exposes as final fields its root LinearLayout, the
 * bt_next button, five radio buttons and the rg_date group. The inflate overloads inflate the
 * layout and delegate to bind. bind finds each view by id in a fixed order, then either builds the
 * instance or throws naming the first id not found.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityInspectionDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final RadioButton rbAfterTomorrow;

  @NonNull
  public final RadioButton rbDayBefore;

  @NonNull
  public final RadioButton rbToday;

  @NonNull
  public final RadioButton rbTomorrow;

  @NonNull
  public final RadioButton rbYesterday;

  /**
   * Held separately from the five radio buttons; this class does not link them to the group or
   * read any checked state, which is left to callers.
   */
  @NonNull
  public final RadioGroup rgDate;

  private ActivityInspectionDateBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull RadioButton rbAfterTomorrow, @NonNull RadioButton rbDayBefore,
      @NonNull RadioButton rbToday, @NonNull RadioButton rbTomorrow,
      @NonNull RadioButton rbYesterday, @NonNull RadioGroup rgDate) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.rbAfterTomorrow = rbAfterTomorrow;
    this.rbDayBefore = rbDayBefore;
    this.rbToday = rbToday;
    this.rbTomorrow = rbTomorrow;
    this.rbYesterday = rbYesterday;
    this.rgDate = rgDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectionDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent is used only for layout params and
    // the add happens below. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.activity_inspection_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionDateBinding bind(@NonNull View rootView) {
    int id;
    // bt_next is also looked up by the station binding. findViewById only searches this root, so
    // the shared id causes no clash between the two layouts.
    missingId: {
      id = R.id.bt_next;
      Button btNext = rootView.findViewById(id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.rb_after_tomorrow;
      RadioButton rbAfterTomorrow = rootView.findViewById(id);
      if (rbAfterTomorrow == null) {
        break missingId;
      }

      id = R.id.rb_day_before;
      RadioButton rbDayBefore = rootView.findViewById(id);
      if (rbDayBefore == null) {
        break missingId;
      }

      id = R.id.rb_today;
      RadioButton rbToday = rootView.findViewById(id);
      if (rbToday == null) {
        break missingId;
      }

      id = R.id.rb_tomorrow;
      RadioButton rbTomorrow = rootView.findViewById(id);
      if (rbTomorrow == null) {
        break missingId;
      }

      id = R.id.rb_yesterday;
      RadioButton rbYesterday = rootView.findViewById(id);
      if (rbYesterday == null) {
        break missingId;
      }

      id = R.id.rg_date;
      RadioGroup rgDate = rootView.findViewById(id);
      if (rgDate == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; otherwise
      // ClassCastException is thrown after all lookups succeed.
      return new ActivityInspectionDateBinding((LinearLayout) rootView, btNext, rbAfterTomorrow,
          rbDayBefore, rbToday, rbTomorrow, rbYesterday, rgDate);
    }
    // id still holds the last id assigned before the break. For example, if rb_today is absent,
    // the message names rb_today, and rb_tomorrow, rb_yesterday and rg_date are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
