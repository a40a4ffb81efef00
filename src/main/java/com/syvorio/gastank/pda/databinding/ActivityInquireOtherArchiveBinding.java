/*
 * Wraps the activity_inquire_other_archive layout. Either inflate overload inflates it and passes
 * the root to bind, which looks up nine child views by id and returns an instance holding final,
 * non-null references to them and to the root LinearLayout. Several ids here, such as codeTypeRb,
 * gpbmRb, xpbmRb, msgLl and picGrid, also appear in the archive inquiry binding. Lookups are
 * confined to the given root, so the same id constant resolves to this layout's own views.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.LinearLayoutListView;
import com.syvorio.gastank.pda.view.MenuGridView;

public final class ActivityInquireOtherArchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final RadioGroup codeTypeRb;

  @NonNull
  public final RadioButton gpbmRb;

  @NonNull
  public final Button jdBtn;

  @NonNull
  public final LinearLayoutListView msgLl;

  @NonNull
  public final MenuGridView picGrid;

  @NonNull
  public final Button queryBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RadioButton xpbmRb;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ActivityInquireOtherArchiveBinding(@NonNull LinearLayout rootView,
      @NonNull EditText codeEt, @NonNull RadioGroup codeTypeRb, @NonNull RadioButton gpbmRb,
      @NonNull Button jdBtn, @NonNull LinearLayoutListView msgLl, @NonNull MenuGridView picGrid,
      @NonNull Button queryBtn, @NonNull TextView titleTv, @NonNull RadioButton xpbmRb) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.codeTypeRb = codeTypeRb;
    this.gpbmRb = gpbmRb;
    this.jdBtn = jdBtn;
    this.msgLl = msgLl;
    this.picGrid = picGrid;
    this.queryBtn = queryBtn;
    this.titleTv = titleTv;
    this.xpbmRb = xpbmRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquireOtherArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquireOtherArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent's layout params on the
    // root and lets one code path reach bind. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_inquire_other_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquireOtherArchiveBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it set to the missing view's id. For
    // instance, a missing jdBtn makes the exception name jdBtn, even though codeEt, codeTypeRb and
    // gpbmRb were found.
    missingId: {
      id = R.id.codeEt;
      EditText codeEt = rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.codeTypeRb;
      RadioGroup codeTypeRb = rootView.findViewById(id);
      if (codeTypeRb == null) {
        break missingId;
      }

      id = R.id.gpbmRb;
      RadioButton gpbmRb = rootView.findViewById(id);
      if (gpbmRb == null) {
        break missingId;
      }

      id = R.id.jdBtn;
      Button jdBtn = rootView.findViewById(id);
      if (jdBtn == null) {
        break missingId;
      }

      id = R.id.msgLl;
      LinearLayoutListView msgLl = rootView.findViewById(id);
      if (msgLl == null) {
        break missingId;
      }

      id = R.id.picGrid;
      MenuGridView picGrid = rootView.findViewById(id);
      if (picGrid == null) {
        break missingId;
      }

      id = R.id.queryBtn;
      Button queryBtn = rootView.findViewById(id);
      if (queryBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.xpbmRb;
      RadioButton xpbmRb = rootView.findViewById(id);
      if (xpbmRb == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast needs the root to be a LinearLayout.
      return new ActivityInquireOtherArchiveBinding((LinearLayout) rootView, codeEt, codeTypeRb,
          gpbmRb, jdBtn, msgLl, picGrid, queryBtn, titleTv, xpbmRb);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message,
    // which is then thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
