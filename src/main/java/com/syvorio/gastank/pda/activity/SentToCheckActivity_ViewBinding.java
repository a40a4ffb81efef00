/*
 * Wires SentToCheckActivity's views and click handlers to its fields, then releases them again.
 * The constructor finds each view by id under the source view and casts it into the matching
 * activity field. For four clickable views it keeps the view and installs a listener that forwards
 * to onViewClicked. unbind may run only once: it nulls the activity fields and removes those
 * listeners.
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

/**
 * Holds the activity until unbind; a null target means the bindings were already cleared.
 */
public class SentToCheckActivity_ViewBinding implements Unbinder {
  private SentToCheckActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View etGpbhView;

  private View btnSubmissionView;

  private View btnInspectView;

  private View btnClearView;

  public SentToCheckActivity_ViewBinding(SentToCheckActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SentToCheckActivity_ViewBinding(final SentToCheckActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string only appears in that
    // error message.
    view = Utils.findRequiredView(source, R.id.et_gpbh, "field 'etGpbh' and method 'onViewClicked'");
    target.etGpbh = Utils.castView(view, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    etGpbhView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.cbWjd = Utils.findRequiredViewAsType(source, R.id.cb_wjd, "field 'cbWjd'", CheckBox.class);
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
    // btn_clear is bound only for its click; the activity has no field for it.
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
    SentToCheckActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGpbh = null;
    target.tvMsg = null;
    target.cbWjd = null;
    target.tvTotal = null;
    target.btnSubmission = null;
    target.titleView = null;
    target.btnInspect = null;
    target.llStation = null;
    target.btnCheck = null;
    target.tvStation = null;
    target.ll_cb_wjd = null;
    target.hollowCode = null;

    // Removing each listener drops the anonymous class's reference to the activity, so a view that
    // outlives the screen does not keep it alive.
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
