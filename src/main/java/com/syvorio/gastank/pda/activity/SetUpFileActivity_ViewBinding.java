/*
 * Binds SetUpFileActivity's fields to views in its layout and routes clicks on twelve views to the
 * activity's single onViewClicked handler. The constructor looks up each view by resource id and
 * writes it straight into the activity's fields, so the layout must already be inflated. Every
 * lookup is required, and construction stops with an exception at the first id that is missing or
 * has the wrong class. For each clickable view the binder keeps its own reference so unbind can
 * later detach the listener. unbind clears all those fields and listeners and may run only once
 * per binder instance.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.controls.JScrollView;

public class SetUpFileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SetUpFileActivity target;

  /**
   * Views that got a click listener, kept so unbind can remove each listener, including the five
   * (btn_yz, btn_clear, bt_ok, ibtn_question, btn_unifiedcode) that have no field in the activity.
   */
  private View btnSjDateView;
  private View btnScDateView;
  private View sjDateCbView;
  private View btnDeleteView;
  private View btnScanView;
  private View btnSetUpView;
  private View btnPrinterView;
  private View btnYzView;
  private View btnClearView;
  private View btOkView;
  private View ibtnQuestionView;
  private View btnUnifiedcodeView;

  /**
   * Searches the whole window's decor view, so setContentView must have run before this
   * constructor, or the required lookups fail.
   */
  public SetUpFileActivity_ViewBinding(SetUpFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; passing a narrower view limits all lookups to that
   * subtree.
   */
  public SetUpFileActivity_ViewBinding(final SetUpFileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.ggTV = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'ggTV'", TextView.class);
    target.pzTV = Utils.findRequiredViewAsType(source, R.id.tv_pz, "field 'pzTV'", TextView.class);
    target.cjTV = Utils.findRequiredViewAsType(source, R.id.tv_cj, "field 'cjTV'", TextView.class);
    target.tvWdbh = Utils.findRequiredViewAsType(source, R.id.tv_wdbh, "field 'tvWdbh'", TextView.class);
    target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    target.etDwnbh = Utils.findRequiredViewAsType(source, R.id.edt_dwnbh, "field 'etDwnbh'", EditText.class);
    target.tvSynx = Utils.findRequiredViewAsType(source, R.id.tv_synx, "field 'tvSynx'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.contentScrollview = Utils.findRequiredViewAsType(source, R.id.contentscrollview, "field 'contentScrollview'", JScrollView.class);
    target.etGmqz = Utils.findRequiredViewAsType(source, R.id.et_gmqz, "field 'etGmqz'", EditText.class);
    target.etDwnqz = Utils.findRequiredViewAsType(source, R.id.et_dwnqz, "field 'etDwnqz'", EditText.class);
    target.tvGmcd = Utils.findRequiredViewAsType(source, R.id.tv_gmcd, "field 'tvGmcd'", TextView.class);
    target.tvGpgg = Utils.findRequiredViewAsType(source, R.id.tv_gpgg, "field 'tvGpgg'", TextView.class);
    target.tvCzjz = Utils.findRequiredViewAsType(source, R.id.tv_czjz, "field 'tvCzjz'", TextView.class);
    target.etPz = Utils.findRequiredViewAsType(source, R.id.et_pz, "field 'etPz'", EditText.class);
    target.tvSccj = Utils.findRequiredViewAsType(source, R.id.tv_sccj, "field 'tvSccj'", TextView.class);
    target.yzScrollview = Utils.findRequiredViewAsType(source, R.id.yzscrollview, "field 'yzScrollview'", JScrollView.class);
    target.vf = Utils.findRequiredViewAsType(source, R.id.ViewFlipper, "field 'vf'", ViewFlipper.class);
    View view;
    // For a view that is both a field and a click target, it is found once, cast to the field
    // type, remembered for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_sj_date, "field 'btnSjDate' and method 'onViewClicked'");
    target.btnSjDate = Utils.castView(view, R.id.btn_sj_date, "field 'btnSjDate'", Button.class);
    btnSjDateView = view;
    // DebouncingOnClickListener drops a second click that arrives while the first is still
    // pending, so a fast double tap calls onViewClicked once; every listener passes the clicked
    // view, so onViewClicked must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sc_date, "field 'btnScDate' and method 'onViewClicked'");
    target.btnScDate = Utils.castView(view, R.id.btn_sc_date, "field 'btnScDate'", Button.class);
    btnScDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check box gets a click listener, not a checked-change listener, so onViewClicked runs
    // after the box has already toggled its state.
    view = Utils.findRequiredView(source, R.id.cb_sj_date, "field 'sjDateCb' and method 'onViewClicked'");
    target.sjDateCb = Utils.castView(view, R.id.cb_sj_date, "field 'sjDateCb'", CheckBox.class);
    sjDateCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The JDropList controls are bound as fields only; any selection handling for them has to be
    // wired in the activity itself.
    target.btnSynx = Utils.findRequiredViewAsType(source, R.id.btn_synx, "field 'btnSynx'", JDropList.class);
    target.gmcdBtn = Utils.findRequiredViewAsType(source, R.id.btn_gmcd, "field 'gmcdBtn'", JDropList.class);
    target.gpggBtn = Utils.findRequiredViewAsType(source, R.id.btn_gpgg, "field 'gpggBtn'", JDropList.class);
    target.czjzBtn = Utils.findRequiredViewAsType(source, R.id.btn_czjz, "field 'czjzBtn'", JDropList.class);
    target.sccjBtn = Utils.findRequiredViewAsType(source, R.id.btn_sccj, "field 'sccjBtn'", JDropList.class);
    target.cjSccjBtn = Utils.findRequiredViewAsType(source, R.id.btn_cj_sccj, "field 'cjSccjBtn'", JDropList.class);
    target.wdbhBtn = Utils.findRequiredViewAsType(source, R.id.btn_wdbh, "field 'wdbhBtn'", JDropList.class);
    target.pzBtn = Utils.findRequiredViewAsType(source, R.id.btn_pz, "field 'pzBtn'", JDropList.class);
    // etQrcode is bound to the et_bh id, so renaming either the field or the layout id means
    // updating this line.
    target.etQrcode = Utils.findRequiredViewAsType(source, R.id.et_bh, "field 'etQrcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llScan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'llScan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGpbh = Utils.findRequiredViewAsType(source, R.id.ll_gpbh, "field 'llGpbh'", LinearLayout.class);
    target.llGmqz = Utils.findRequiredViewAsType(source, R.id.ll_gmqz, "field 'llGmqz'", LinearLayout.class);
    target.llGmcd = Utils.findRequiredViewAsType(source, R.id.ll_gmcd, "field 'llGmcd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_set_up, "field 'btnSetUp' and method 'onViewClicked'");
    target.btnSetUp = Utils.castView(view, R.id.btn_set_up, "field 'btnSetUp'", Button.class);
    btnSetUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCompanyAbbreviation = Utils.findRequiredViewAsType(source, R.id.ll_company_abbreviation, "field 'llCompanyAbbreviation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_printer, "field 'btnPrinter' and method 'onViewClicked'");
    target.btnPrinter = Utils.castView(view, R.id.btn_printer, "field 'btnPrinter'", Button.class);
    btnPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQyjc = Utils.findRequiredViewAsType(source, R.id.et_qyjc, "field 'etQyjc'", EditText.class);
    target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RecyclerView.class);
    target.picGrid = Utils.findRequiredViewAsType(source, R.id.picGrid, "field 'picGrid'", GridView.class);
    target.yzPicGrid = Utils.findRequiredViewAsType(source, R.id.yzPicGrid, "field 'yzPicGrid'", GridView.class);
    target.llInspectionStation = Utils.findRequiredViewAsType(source, R.id.ll_inspection_station, "field 'llInspectionStation'", LinearLayout.class);
    target.tvInspectionStation = Utils.findRequiredViewAsType(source, R.id.tv_inspection_station, "field 'tvInspectionStation'", TextView.class);
    target.yzTv = Utils.findRequiredViewAsType(source, R.id.yz_tv, "field 'yzTv'", TextView.class);
    target.btnInspectionStation = Utils.findRequiredViewAsType(source, R.id.btn_inspection_station, "field 'btnInspectionStation'", JDropList.class);
    // The two ids follow different naming styles (property_code and propertyCode2) and must match
    // the layout exactly.
    target.propertyCode = Utils.findRequiredViewAsType(source, R.id.property_code, "field 'propertyCode'", EditText.class);
    target.propertyCode2 = Utils.findRequiredViewAsType(source, R.id.propertyCode2, "field 'propertyCode2'", EditText.class);
    // These click targets have no field in the activity, so the held View reference is the only
    // handle on them; the description text therefore mentions just the method.
    view = Utils.findRequiredView(source, R.id.btn_yz, "method 'onViewClicked'");
    btnYzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_question, "method 'onViewClicked'");
    ibtnQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unifiedcode, "method 'onViewClicked'");
    btnUnifiedcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first call leaves target null.
   */
  @Override
  public void unbind() {
    SetUpFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets so any later call is rejected, while the local
    // copy is still used below.
    this.target = null;

    // Nulling each view field lets the activity drop its references to the view hierarchy;
    // activity code that runs after unbind sees these fields as null.
    target.tvTitle = null;
    target.ggTV = null;
    target.pzTV = null;
    target.cjTV = null;
    target.tvWdbh = null;
    target.etGpbh = null;
    target.etDwnbh = null;
    target.tvSynx = null;
    target.tvTotal = null;
    target.contentScrollview = null;
    target.etGmqz = null;
    target.etDwnqz = null;
    target.tvGmcd = null;
    target.tvGpgg = null;
    target.tvCzjz = null;
    target.etPz = null;
    target.tvSccj = null;
    target.yzScrollview = null;
    target.vf = null;
    target.btnSjDate = null;
    target.btnScDate = null;
    target.sjDateCb = null;
    target.btnSynx = null;
    target.gmcdBtn = null;
    target.gpggBtn = null;
    target.czjzBtn = null;
    target.sccjBtn = null;
    target.cjSccjBtn = null;
    target.wdbhBtn = null;
    target.pzBtn = null;
    target.etQrcode = null;
    target.btnDelete = null;
    target.llScan = null;
    target.btnScan = null;
    target.llGpbh = null;
    target.llGmqz = null;
    target.llGmcd = null;
    target.btnSetUp = null;
    target.llCompanyAbbreviation = null;
    target.btnPrinter = null;
    target.etQyjc = null;
    target.rlDevice = null;
    target.picGrid = null;
    target.yzPicGrid = null;
    target.llInspectionStation = null;
    target.tvInspectionStation = null;
    target.yzTv = null;
    target.btnInspectionStation = null;
    target.propertyCode = null;
    target.propertyCode2 = null;

    // Each listener is removed before its view reference is dropped, because the anonymous
    // listeners hold the activity through target and would otherwise keep it reachable from the
    // views.
    btnSjDateView.setOnClickListener(null);
    btnSjDateView = null;
    btnScDateView.setOnClickListener(null);
    btnScDateView = null;
    sjDateCbView.setOnClickListener(null);
    sjDateCbView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnSetUpView.setOnClickListener(null);
    btnSetUpView = null;
    btnPrinterView.setOnClickListener(null);
    btnPrinterView = null;
    btnYzView.setOnClickListener(null);
    btnYzView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
    ibtnQuestionView.setOnClickListener(null);
    ibtnQuestionView = null;
    // All twelve held views are non-null here, because the constructor assigns every one of them
    // before it returns a binder.
    btnUnifiedcodeView.setOnClickListener(null);
    btnUnifiedcodeView = null;
  }
}
