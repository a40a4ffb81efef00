/*
 * Wraps the activity_return_after_check_44011 layout in sixteen typed references under a
 * LinearLayout root: six buttons, a checkbox, a text field, five nested LinearLayouts, a
 * MarqueeTextView and two text views. Its fields, ids and lookup order match
 * ActivityReturnAfterCheckBinding exactly. Only the inflated layout differs, and each class checks
 * only its own list of ids. inflate delegates to bind, which either returns a fully populated
 * binding or throws a NullPointerException naming the first missing id.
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

public final class ActivityReturnAfterCheck44011Binding implements ViewBinding {
  /**
   * Exposed only through getRoot; the LinearLayout type comes from the cast in bind.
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
   * Typed as MarqueeTextView, so the layout element with id steps must be that class or a subclass
   * of it.
   */
  @NonNull
  public final MarqueeTextView steps;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private. bind calls it only after all sixteen lookups succeed, which is why every field can be
   * marked non-null.
   */
  private ActivityReturnAfterCheck44011Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnClear, @NonNull Button btnDate, @NonNull CheckBox cbBj,
      @NonNull Button checkBack, @NonNull EditText etJhGpbh, @NonNull LinearLayout llCbBj,
      @NonNull LinearLayout llGpbh, @NonNull LinearLayout llTestDate,
      @NonNull Button nextInspectDateBtn, @NonNull LinearLayout nextInspectDateLl,
      @NonNull Button queryArchiveBtn, @NonNull Button scrapDateBtn,
      @NonNull LinearLayout scrapDateLl, @NonNull MarqueeTextView steps, @NonNull TextView tvMsg,
      @NonNull TextView tvTotal) {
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
  public static ActivityReturnAfterCheck44011Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReturnAfterCheck44011Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the view is added
    // with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_return_after_check_44011, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReturnAfterCheck44011Binding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it naming the view that failed.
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

      // Nested containers such as this one are required just like the widgets; a missing one fails
      // the bind.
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
      // The assignment casts to MarqueeTextView, so a plain TextView under this id throws
      // ClassCastException rather than breaking out.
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

      // Throws ClassCastException if the top element of the layout is not a LinearLayout.
      return new ActivityReturnAfterCheck44011Binding((LinearLayout) rootView, btnClear, btnDate,
          cbBj, checkBack, etJhGpbh, llCbBj, llGpbh, llTestDate, nextInspectDateBtn,
          nextInspectDateLl, queryArchiveBtn, scrapDateBtn, scrapDateLl, steps, tvMsg, tvTotal);
    }
    // Example: if nextInspectDateLl is missing, the first nine lookups succeed and the tenth
    // breaks out with id set to its value. The message is then Missing required view with ID:
    // followed by a name of the form package:id/nextInspectDateLl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
