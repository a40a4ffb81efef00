/*
 * Connects the views of the after-filling fragment layout to AfterFillingFragment's fields, and
 * sends clicks on four buttons to its onViewClicked. The constructor takes the fragment's inflated
 * root as source and looks up each view by id. It also attaches debouncing click listeners and
 * keeps each clickable view in a field of its own. unbind reverses this once, clearing the
 * fragment's fields and detaching the listeners.
 */
package com.syvorio.gastank.pda.activity.v52013;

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
  private View viewbtn_all_check;
  private View viewbtn_gpcheck;
  private View viewqueryChip;
  private View viewbtn_submit;

  /**
   * Each lookup is required; an absent id or a view of the wrong type ends in an exception that
   * names the field.
   */
  public AfterFillingFragment_ViewBinding(final AfterFillingFragment target, View source) {
    this.target = target;

    target.lvCzh = Utils.findRequiredViewAsType(source, R.id.lv_czh, "field 'lvCzh'", ListView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.bmTv = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'bmTv'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // btn_all_check is both the fragment's btnAllCheck field and a click source; viewbtn_all_check
    // keeps it for unbind.
    View view = Utils.findRequiredView(source, R.id.btn_all_check, "field 'btnAllCheck' and method 'onViewClicked'");
    target.btnAllCheck = Utils.castView(view, R.id.btn_all_check, "field 'btnAllCheck'", Button.class);
    viewbtn_all_check = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qualifiedTb = Utils.findRequiredViewAsType(source, R.id.qualified_tb, "field 'qualifiedTb'", ToggleButton.class);
    target.etBh = Utils.findRequiredViewAsType(source, R.id.et_bh, "field 'etBh'", EditText.class);
    // The field is named btnCheck while the id is btn_gpcheck; onViewClicked matches on the id,
    // not the field name.
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_gpcheck, "field 'btnCheck'", Button.class);
    viewbtn_gpcheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chipPrompt = Utils.findRequiredViewAsType(source, R.id.chip_prompt, "field 'chipPrompt'", TextView.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    // The queryChip button is bound whatever the file model is; the fragment only changes its
    // visibility.
    view = Utils.findRequiredView(source, R.id.queryChip, "field 'queryChip' and method 'onViewClicked'");
    target.queryChip = Utils.castView(view, R.id.queryChip, "field 'queryChip'", Button.class);
    viewqueryChip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_submit has no field on the fragment, so viewbtn_submit is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewbtn_submit = view;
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
    // Clearing target before the fields are cleared makes a repeated unbind throw rather than run
    // twice.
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

    // Removing the listeners drops the fragment references captured by the anonymous listener
    // classes.
    viewbtn_all_check.setOnClickListener(null);
    viewbtn_all_check = null;
    viewbtn_gpcheck.setOnClickListener(null);
    viewbtn_gpcheck = null;
    viewqueryChip.setOnClickListener(null);
    viewqueryChip = null;
    viewbtn_submit.setOnClickListener(null);
    viewbtn_submit = null;
  }
}
