/*
 * Connects ScrapActivity's view fields to the views in its layout and routes clicks on three
 * buttons to onViewClicked. The constructor fills each field by id and keeps the clickable views
 * so unbind can later detach their listeners. unbind clears every field and listener, and it can
 * run only once per binding. The ids and field types here must stay in step with the activity's
 * @BindView and @OnClick declarations.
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

public class ScrapActivity_ViewBinding implements Unbinder {
  private ScrapActivity target;

  private View btnDeleteView;

  private View queryChipView;

  private View gpcheckView;

  /**
   * Searches from the window's decor view, so the activity's layout must be set before binding.
   */
  public ScrapActivity_ViewBinding(ScrapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScrapActivity_ViewBinding(final ScrapActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.llFunctionDescription = Utils.findRequiredViewAsType(source, R.id.ll_function_description, "field 'llFunctionDescription'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.queryChipLl = Utils.findRequiredViewAsType(source, R.id.query_chip_ll, "field 'queryChipLl'", LinearLayout.class);
    target.steps = Utils.findRequiredViewAsType(source, R.id.steps, "field 'steps'", TextView.class);
    target.cylinderInformation = Utils.findRequiredViewAsType(source, R.id.cylinder_information, "field 'cylinderInformation'", LinearLayout.class);
    target.etBh = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etBh'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // Clicks that come too soon after another click are ignored before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_chip, "field 'queryChip' and method 'onViewClicked'");
    target.queryChip = Utils.castView(view, R.id.query_chip, "field 'queryChip'", Button.class);
    queryChipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.cbHollowCode = Utils.findRequiredViewAsType(source, R.id.cb_hollow_code, "field 'cbHollowCode'", CheckBox.class);
    // This button has no field in the activity; the view is kept only so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    gpcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScrapActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStep = null;
    target.llFunctionDescription = null;
    target.llScan = null;
    target.queryChipLl = null;
    target.steps = null;
    target.cylinderInformation = null;
    target.etBh = null;
    target.btnDelete = null;
    target.queryChip = null;
    target.tvMsg = null;
    target.cbHollowCode = null;

    // Detaching listeners stops the views from keeping a reference to the activity after
    // unbinding.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    queryChipView.setOnClickListener(null);
    queryChipView = null;
    gpcheckView.setOnClickListener(null);
    gpcheckView = null;
  }
}
