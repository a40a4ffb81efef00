/*
 * Holds typed references to the views of the activity_abnormal_bill_list layout, so callers need
 * no lookups of their own. Either inflate overload ends in bind, or a caller passes an already
 * inflated root to bind directly. bind resolves all six required children by ID and builds the
 * instance only when every one is found; otherwise it throws with the name of the missing ID.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.RefreshLayout;

public final class ActivityAbnormalBillListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button newBiilBtn;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final TextView titleContent;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAbnormalBillListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGpcheck, @NonNull EditText etGpbh, @NonNull ListView listview,
      @NonNull Button newBiilBtn, @NonNull RefreshLayout refreshLayout,
      @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.btnGpcheck = btnGpcheck;
    this.etGpbh = etGpbh;
    this.listview = listview;
    this.newBiilBtn = newBiilBtn;
    this.refreshLayout = refreshLayout;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbnormalBillListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbnormalBillListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards, so root is the inflated layout itself rather
    // than the parent, which bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.activity_abnormal_bill_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbnormalBillListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btn_gpcheck;
      // The lookups run in a fixed order, so when several views are absent only the first one is
      // reported. For example, if et_gpbh and listview are both missing, only et_gpbh is named.
      Button btnGpcheck = (Button) rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = (EditText) rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = (ListView) rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.newBiilBtn;
      Button newBiilBtn = (Button) rootView.findViewById(id);
      if (newBiilBtn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = (RefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = (TextView) rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type fails this cast with a
      // ClassCastException, after all the children were found.
      return new ActivityAbnormalBillListBinding((LinearLayout) rootView, btnGpcheck, etGpbh,
          listview, newBiilBtn, refreshLayout, titleContent);
    }
    // getResourceName returns the name in package:type/entry form, so a missing et_gpbh is
    // reported as a name ending in id/et_gpbh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
