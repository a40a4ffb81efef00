/*
 * Connects ZJBarCodeBindActivity's annotated fields to views found by id in a given root view and
 * sends clicks from the scan, submit and check buttons to onViewClicked. unbind reverses this,
 * clearing the fields and removing the listeners, and it may be called only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ZJBarCodeBindActivity_ViewBinding implements Unbinder {
  private ZJBarCodeBindActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners.
   */
  private View view7f0900bc;

  private View view7f0900c4;

  private View view7f0900ae;

  public ZJBarCodeBindActivity_ViewBinding(ZJBarCodeBindActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set,
    // as onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ZJBarCodeBindActivity_ViewBinding(final ZJBarCodeBindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view has another type.
    target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.tvHintContent = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'tvHintContent'", TextView.class);
    target.tbInput = Utils.findRequiredViewAsType(source, R.id.tb_input, "field 'tbInput'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    view7f0900bc = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zjCodeLl = Utils.findRequiredViewAsType(source, R.id.zj_code_ll, "field 'zjCodeLl'", LinearLayout.class);
    target.etQrcode = Utils.findRequiredViewAsType(source, R.id.et_bh, "field 'etQrcode'", EditText.class);
    target.codeTypeRb = Utils.findRequiredViewAsType(source, R.id.codeTypeRb, "field 'codeTypeRb'", RadioGroup.class);
    target.gpbmRb = Utils.findRequiredViewAsType(source, R.id.gpbmRb, "field 'gpbmRb'", RadioButton.class);
    target.xpbmRb = Utils.findRequiredViewAsType(source, R.id.xpbmRb, "field 'xpbmRb'", RadioButton.class);
    // The check button gets a listener but no field, since the activity never refers to it
    // directly.
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZJBarCodeBindActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGpbh = null;
    target.tvMsg = null;
    target.tvTitle = null;
    target.tvHintContent = null;
    target.tbInput = null;
    target.btnScan = null;
    target.btnSubmit = null;
    target.zjCodeLl = null;
    target.etQrcode = null;
    target.codeTypeRb = null;
    target.gpbmRb = null;
    target.xpbmRb = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
