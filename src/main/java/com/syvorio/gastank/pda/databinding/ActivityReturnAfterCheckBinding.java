/*
 * Wraps the activity_return_after_check layout in typed references under a LinearLayout root: six
 * buttons, a checkbox, a text field, five nested LinearLayouts, a MarqueeTextView and two text
 * views. Its sixteen fields and the order bind checks them in are the same as in
 * ActivityReturnAfterCheck44011Binding, which binds the activity_return_after_check_44011 layout
 * instead. Callers get an instance from inflate, which builds the tree, or from bind on an
 * existing tree. Either way they get all views or a NullPointerException naming the first one
 * missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.MarqueeTextView;

public final class ActivityReturnAfterCheckBinding implements ViewBinding {
  /**
   * getRoot returns this; the cast in bind makes it a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnDate;

  @NonNull
  public final CheckBox cbBj;

  @NonNull
  public final Button checkBack;

  @NonNull
  public final EditText etJhGpbh;

  @NonNull
  public final LinearLayout llCbBj;

  @NonNull
  public final LinearLayout llGpbh;

  @NonNull
  public final LinearLayout llTestDate;

  @NonNull
  public final Button nextInspectDateBtn;

  @NonNull
  public final LinearLayout nextInspectDateLl;

  @NonNull
  public final Button queryArchiveBtn;

  @NonNull
  public final Button scrapDateBtn;

  @NonNull
  public final LinearLayout scrapDateLl;

  /**
   * Must be a MarqueeTextView in the layout, not just any TextView, since the lookup result is
   * cast to that class.
   */
  @NonNull
  public final MarqueeTextView steps;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  /**
   * Called only by bind once all sixteen views were found, so none of the public fields is ever
   * null.
   */
  private ActivityReturnAfterCheckBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnDate, @NonNull CheckBox cbBj, @NonNull Button checkBack,
      @NonNull EditText etJhGpbh, @NonNull LinearLayout llCbBj, @NonNull LinearLayout llGpbh,
      @NonNull LinearLayout llTestDate, @NonNull Button nextInspectDateBtn,
      @NonNull LinearLayout nextInspectDateLl, @NonNull Button queryArchiveBtn,
      @NonNull Button scrapDateBtn, @NonNull LinearLayout scrapDateLl,
      @NonNull MarqueeTextView steps, @NonNull TextView tvMsg, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnDate = btnDate;
    this.cbBj = cbBj;
    this.checkBack = checkBack;
    this.etJhGpbh = etJhGpbh;
    this.llCbBj = llCbBj;
    this.llGpbh = llGpbh;
    this.llTestDate = llTestDate;
    this.nextInspectDateBtn = nextInspectDateBtn;
    this.nextInspectDateLl = nextInspectDateLl;
    this.queryArchiveBtn = queryArchiveBtn;
    this.scrapDateBtn = scrapDateBtn;
    this.scrapDateLl = scrapDateLl;
    this.steps = steps;
    this.tvMsg = tvMsg;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReturnAfterCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnAfterCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A true attachToParent adds the view afterwards and needs a
    // non-null parent, while a false one returns the view unattached.
    View root = inflater.inflate(R.layout.activity_return_after_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReturnAfterCheckBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Each step sets id first, then looks up and casts; a null result jumps past the constructor
      // call with id naming the failed view.
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_date;
      Button btnDate = rootView.findViewById(id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.cb_bj;
      CheckBox cbBj = rootView.findViewById(id);
      if (cbBj == null) {
        break missingId;
      }

      id = R.id.checkBack;
      Button checkBack = rootView.findViewById(id);
      if (checkBack == null) {
        break missingId;
      }

      id = R.id.et_jh_gpbh;
      EditText etJhGpbh = rootView.findViewById(id);
      if (etJhGpbh == null) {
        break missingId;
      }

      // Containers are required like widgets: a missing ll_cb_bj fails the whole bind.
      id = R.id.ll_cb_bj;
      LinearLayout llCbBj = rootView.findViewById(id);
      if (llCbBj == null) {
        break missingId;
      }

      id = R.id.ll_gpbh;
      LinearLayout llGpbh = rootView.findViewById(id);
      if (llGpbh == null) {
        break missingId;
      }

      id = R.id.ll_test_date;
      LinearLayout llTestDate = rootView.findViewById(id);
      if (llTestDate == null) {
        break missingId;
      }

      id = R.id.nextInspectDateBtn;
      Button nextInspectDateBtn = rootView.findViewById(id);
      if (nextInspectDateBtn == null) {
        break missingId;
      }

      id = R.id.nextInspectDateLl;
      LinearLayout nextInspectDateLl = rootView.findViewById(id);
      if (nextInspectDateLl == null) {
        break missingId;
      }

      id = R.id.queryArchiveBtn;
      Button queryArchiveBtn = rootView.findViewById(id);
      if (queryArchiveBtn == null) {
        break missingId;
      }

      id = R.id.scrapDateBtn;
      Button scrapDateBtn = rootView.findViewById(id);
      if (scrapDateBtn == null) {
        break missingId;
      }

      id = R.id.scrapDateLl;
      LinearLayout scrapDateLl = rootView.findViewById(id);
      if (scrapDateLl == null) {
        break missingId;
      }

      id = R.id.steps;
      MarqueeTextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top element is not a
      // LinearLayout.
      return new ActivityReturnAfterCheckBinding((LinearLayout) rootView, btnClear, btnDate, cbBj,
          checkBack, etJhGpbh, llCbBj, llGpbh, llTestDate, nextInspectDateBtn, nextInspectDateLl,
          queryArchiveBtn, scrapDateBtn, scrapDateLl, steps, tvMsg, tvTotal);
    }
    // Example: with steps absent, thirteen lookups succeed and the fourteenth breaks out.
    // getResourceName then yields a name of the form package:id/steps for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
