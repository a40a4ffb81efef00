/*
 * Binds SentToCheckActivity44011's views to its fields by resource id and routes clicks on four
 * views through debouncing listeners to onViewClicked. unbind nulls those fields, detaches the
 * listeners and may run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public class SentToCheckActivity44011_ViewBinding implements Unbinder {
  private SentToCheckActivity44011 target;

  private View etGpbhView;

  private View btnSubmissionView;

  private View btnInspectView;

  private View btnClearView;

  public SentToCheckActivity44011_ViewBinding(SentToCheckActivity44011 target) {
    // The window's decor view is the root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SentToCheckActivity44011_ViewBinding(final SentToCheckActivity44011 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.et_gpbh, "field 'etGpbh' and method 'onViewClicked'");
    target.etGpbh = Utils.castView(view, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    etGpbhView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submission, "field 'btnSubmission' and method 'onViewClicked'");
    target.btnSubmission = Utils.castView(view, R.id.btn_submission, "field 'btnSubmission'", Button.class);
    btnSubmissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_inspect, "field 'btnInspect' and method 'onViewClicked'");
    target.btnInspect = Utils.castView(view, R.id.btn_inspect, "field 'btnInspect'", Button.class);
    btnInspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStation = Utils.findRequiredViewAsType(source, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", JDropList.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.ll_cb_wjd = Utils.findRequiredViewAsType(source, R.id.ll_cb_wjd, "field 'll_cb_wjd'", LinearLayout.class);
    target.hollowCode = Utils.findRequiredViewAsType(source, R.id.hollowCode, "field 'hollowCode'", CheckBox.class);
    // btn_clear has no field in the target. Its view is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SentToCheckActivity44011 target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGpbh = null;
    target.tvMsg = null;
    target.tvTotal = null;
    target.btnSubmission = null;
    target.titleView = null;
    target.btnInspect = null;
    target.llStation = null;
    target.btnCheck = null;
    target.tvStation = null;
    target.ll_cb_wjd = null;
    target.hollowCode = null;

    // Removing listeners and dropping view references stops these views from keeping the activity
    // reachable through the binding.
    etGpbhView.setOnClickListener(null);
    etGpbhView = null;
    btnSubmissionView.setOnClickListener(null);
    btnSubmissionView = null;
    btnInspectView.setOnClickListener(null);
    btnInspectView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
