/*
 * Connects AfterFillingFragment's annotated fields to views in the inflated layout and routes
 * clicks from four views to onViewClicked. The constructor does required lookups by id and casts
 * each view to the field's type. unbind reverses this by nulling the fields and detaching the
 * click listeners. A second unbind call throws IllegalStateException because the target has
 * already been cleared.
 */
package com.syvorio.gastank.pda.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class AfterFillingFragment_ViewBinding implements Unbinder {
  private AfterFillingFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener. btn_submit has no fragment
   * field and is held only in view7f0900c4.
   */
  private View view7f0900a1;

  private View view7f0900ae;

  private View view7f0902da;

  private View view7f0900c4;

  public AfterFillingFragment_ViewBinding(final AfterFillingFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error raised when the id is missing from the layout or
    // the view has the wrong type.
    target.lvCzh = Utils.findRequiredViewAsType(source, R.id.lv_czh, "field 'lvCzh'", ListView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.bmTv = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'bmTv'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // The view is fetched once, then cast into the field and given a listener, so both the field
    // and the click handler point at the same view.
    view = Utils.findRequiredView(source, R.id.btn_all_check, "field 'btnAllCheck' and method 'onViewClicked'");
    target.btnAllCheck = Utils.castView(view, R.id.btn_all_check, "field 'btnAllCheck'", Button.class);
    view7f0900a1 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qualifiedTb = Utils.findRequiredViewAsType(source, R.id.qualified_tb, "field 'qualifiedTb'", ToggleButton.class);
    target.etBh = Utils.findRequiredViewAsType(source, R.id.et_bh, "field 'etBh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_gpcheck, "field 'btnCheck'", Button.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chipPrompt = Utils.findRequiredViewAsType(source, R.id.chip_prompt, "field 'chipPrompt'", TextView.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.queryChip, "field 'queryChip' and method 'onViewClicked'");
    target.queryChip = Utils.castView(view, R.id.queryChip, "field 'queryChip'", Button.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_submit is bound only for its click, so nothing is assigned to the fragment here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AfterFillingFragment target = this.target;
    // The target reference is taken and cleared first, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCzh = null;
    target.tvNum = null;
    target.bmTv = null;
    target.tvTotal = null;
    target.btnAllCheck = null;
    target.qualifiedTb = null;
    target.etBh = null;
    target.btnCheck = null;
    target.chipPrompt = null;
    target.llScan = null;
    target.queryChip = null;

    // Removing the listeners drops the views' references to the fragment after its view is
    // destroyed.
    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
  }
}
