/*
 * Connects the views of the AdvancedFunctionActivity_52013 layout to the activity's fields, and
 * routes clicks on four buttons to its onViewClicked. The constructor looks up each view by id,
 * stores it on the target, and attaches a debouncing click listener where a click handler is
 * declared. Button views are also kept in this object's own fields, so unbind can detach their
 * listeners later. unbind must be called at most once; it clears the activity's fields and the
 * stored views.
 */
package com.syvorio.gastank.pda.activity.v52013;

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

public class AdvancedFunctionActivity_52013_ViewBinding implements Unbinder {
  private AdvancedFunctionActivity_52013 target;
  private View viewbtn_pz;
  private View viewquery_chip;
  private View viewbtn_delete;
  private View viewbtn_gpcheck;

  /**
   * Searches the window's decor view, so any view in the activity's window can be found by id.
   */
  public AdvancedFunctionActivity_52013_ViewBinding(AdvancedFunctionActivity_52013 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is a required one and fails with an exception naming the field if the id is
   * missing from source.
   */
  public AdvancedFunctionActivity_52013_ViewBinding(final AdvancedFunctionActivity_52013 target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.cbClear = Utils.findRequiredViewAsType(source, R.id.cb_clear, "field 'cbClear'", CheckBox.class);
    target.cbClearbm = Utils.findRequiredViewAsType(source, R.id.cb_clearbm, "field 'cbClearbm'", CheckBox.class);
    target.cbKp = Utils.findRequiredViewAsType(source, R.id.cb_kp, "field 'cbKp'", CheckBox.class);
    target.scanBt = Utils.findRequiredViewAsType(source, R.id.scan_bt, "field 'scanBt'", LinearLayout.class);
    target.etQrcode = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etQrcode'", EditText.class);
    // The same view is cast into the target's btnPz field and also kept in viewbtn_pz; that second
    // reference is how unbind reaches the listener.
    View view = Utils.findRequiredView(source, R.id.btn_pz, "field 'btnPz' and method 'onViewClicked'");
    target.btnPz = Utils.castView(view, R.id.btn_pz, "field 'btnPz'", Button.class);
    viewbtn_pz = view;
    // All four listeners forward to the single onViewClicked, which must tell the buttons apart by
    // the view id it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbHollowCode = Utils.findRequiredViewAsType(source, R.id.cb_hollow_code, "field 'cbHollowCode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.query_chip, "field 'queryChip' and method 'onViewClicked'");
    target.queryChip = Utils.castView(view, R.id.query_chip, "field 'queryChip'", Button.class);
    viewquery_chip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_cb_kp = Utils.findRequiredViewAsType(source, R.id.ll_cb_kp, "field 'll_cb_kp'", LinearLayout.class);
    target.testBtn = Utils.findRequiredViewAsType(source, R.id.testBtn, "field 'testBtn'", Button.class);
    // btn_delete has no field on the activity, so viewbtn_delete is the only reference to it held
    // here.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
    viewbtn_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_gpcheck is also wired by click only; no field of the target receives it.
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    viewbtn_gpcheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdvancedFunctionActivity_52013 target = this.target;
    // target is read and cleared before anything else, so a second call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.cbClear = null;
    target.cbClearbm = null;
    target.cbKp = null;
    target.scanBt = null;
    target.etQrcode = null;
    target.btnPz = null;
    target.cbHollowCode = null;
    target.queryChip = null;
    target.ll_cb_kp = null;
    target.testBtn = null;

    // Detaching each listener drops its reference to the activity captured in the anonymous class.
    viewbtn_pz.setOnClickListener(null);
    viewbtn_pz = null;
    viewquery_chip.setOnClickListener(null);
    viewquery_chip = null;
    viewbtn_delete.setOnClickListener(null);
    viewbtn_delete = null;
    viewbtn_gpcheck.setOnClickListener(null);
    viewbtn_gpcheck = null;
  }
}
