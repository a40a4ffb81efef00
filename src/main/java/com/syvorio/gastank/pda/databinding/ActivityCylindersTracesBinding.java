/*
 * Binds the activity_cylinders_traces layout. The inflate overloads inflate it and call bind,
 * which fetches eight required child views by id and stores them in final fields of a new binding.
 * Lookups run in a fixed order and stop at the first missing id, which is then reported by
 * resource name in a NullPointerException. The root view must be a LinearLayout, and only bind
 * calls the private constructor, so no field of a returned binding is null.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.RefreshLayout;

public final class ActivityCylindersTracesBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnGpcheck;

  public final EditText etGpbh;

  public final TextView exceptionRecordTv;

  public final TextView kechTv;

  public final ListView lv;

  public final TextView refillableStatusTv;

  public final RefreshLayout refreshLayout;

  public final TextView suyuanTv;

  private ActivityCylindersTracesBinding(LinearLayout rootView,
      Button btnGpcheck, EditText etGpbh, TextView exceptionRecordTv,
      TextView kechTv, ListView lv, TextView refillableStatusTv,
      RefreshLayout refreshLayout, TextView suyuanTv) {
    this.rootView = rootView;
    this.btnGpcheck = btnGpcheck;
    this.etGpbh = etGpbh;
    this.exceptionRecordTv = exceptionRecordTv;
    this.kechTv = kechTv;
    this.lv = lv;
    this.refillableStatusTv = refillableStatusTv;
    this.refreshLayout = refreshLayout;
    this.suyuanTv = suyuanTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must place getRoot() in a view
   * hierarchy.
   */
  public static ActivityCylindersTracesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent may be null or may only supply layout params; with true, a
   * null parent fails at addView.
   */
  public static ActivityCylindersTracesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_cylinders_traces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Field names are the ids in camel case, for example et_gpbh becomes etGpbh, and the lookup
   * order matches the constructor's parameter order.
   */
  public static ActivityCylindersTracesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_gpcheck;
      Button btnGpcheck = (Button) rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = (EditText) rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.exceptionRecordTv;
      TextView exceptionRecordTv = (TextView) rootView.findViewById(id);
      if (exceptionRecordTv == null) {
        break missingId;
      }

      id = R.id.kechTv;
      TextView kechTv = (TextView) rootView.findViewById(id);
      if (kechTv == null) {
        break missingId;
      }

      id = R.id.lv;
      ListView lv = (ListView) rootView.findViewById(id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.refillableStatusTv;
      TextView refillableStatusTv = (TextView) rootView.findViewById(id);
      if (refillableStatusTv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // If the view under this id is of a class other than RefreshLayout, this cast throws
      // ClassCastException instead of reaching the missing-view path.
      RefreshLayout refreshLayout = (RefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.suyuanTv;
      TextView suyuanTv = (TextView) rootView.findViewById(id);
      if (suyuanTv == null) {
        break missingId;
      }

      return new ActivityCylindersTracesBinding((LinearLayout) rootView, btnGpcheck, etGpbh,
          exceptionRecordTv, kechTv, lv, refillableStatusTv, refreshLayout, suyuanTv);
    }
    // Example: if lv is absent, id was last set to R.id.lv before the break, so the message names
    // lv, and refillableStatusTv, refreshLayout and suyuanTv were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
