/*
 * Connects CZ_Activity's view fields to views in its layout, and sends clicks on six buttons to
 * the activity's onViewClicked. unbind reverses both: it clears the fields, removes the listeners
 * and drops the activity reference, and it may be called only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public class CZ_Activity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null as the marker that bindings were already cleared.
   */
  private CZ_Activity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, even for buttons that have
   * no field on the activity.
   */
  private View btnDeleteView;
  private View btnGpcheckView;
  private View btnClearView;
  private View btnPresetView;
  private View btnOkView;
  private View btnScanView;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content view, or the lookups fail.
   */
  public CZ_Activity_ViewBinding(CZ_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CZ_Activity_ViewBinding(final CZ_Activity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.etBh = Utils.findRequiredViewAsType(source, R.id.et_bh, "field 'etBh'", EditText.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.btnZdbh = Utils.findRequiredViewAsType(source, R.id.btn_zdbh, "field 'btnZdbh'", JDropList.class);
    target.btnGpgg = Utils.findRequiredViewAsType(source, R.id.btn_gpgg, "field 'btnGpgg'", JDropList.class);
    target.tvZdbh = Utils.findRequiredViewAsType(source, R.id.tv_zdbh, "field 'tvZdbh'", TextView.class);
    target.tvGpgg = Utils.findRequiredViewAsType(source, R.id.tv_gpgg, "field 'tvGpgg'", TextView.class);
    target.gwBtn = Utils.findRequiredViewAsType(source, R.id.btn_gw, "field 'gwBtn'", JDropList.class);
    target.etGw = Utils.findRequiredViewAsType(source, R.id.et_gw, "field 'etGw'", EditText.class);
    // btn_delete is both stored as a field and wired for clicks, so it is looked up once as a View
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to the activity's
    // single click handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.vf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'vf'", ViewFlipper.class);
    target.llTemperature = Utils.findRequiredViewAsType(source, R.id.ll_temperature, "field 'llTemperature'", LinearLayout.class);
    target.llPressure = Utils.findRequiredViewAsType(source, R.id.ll_pressure, "field 'llPressure'", LinearLayout.class);
    target.etTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'etTemperature'", EditText.class);
    target.etPressure = Utils.findRequiredViewAsType(source, R.id.et_pressure, "field 'etPressure'", EditText.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field 'tvSpecification'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.etNetWeight = Utils.findRequiredViewAsType(source, R.id.et_net_weight, "field 'etNetWeight'", EditText.class);
    target.tvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'tvJz'", TextView.class);
    target.netWeightBtn = Utils.findRequiredViewAsType(source, R.id.btn_net_weight, "field 'netWeightBtn'", JDropList.class);
    target.cbGunControl = Utils.findRequiredViewAsType(source, R.id.cb_gun_control, "field 'cbGunControl'", CheckBox.class);
    target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", TextView.class);
    target.btCheckUser = Utils.findRequiredViewAsType(source, R.id.btn_check_user, "field 'btCheckUser'", JDropList.class);
    // These five buttons have no field on the activity; they are looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    btnGpcheckView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_preset, "method 'onViewClicked'");
    btnPresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CZ_Activity target = this.target;
    // A second unbind throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops pointing at the activity.
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views after unbinding.
    target.tvTitle = null;
    target.etBh = null;
    target.tvTotal = null;
    target.btnZdbh = null;
    target.btnGpgg = null;
    target.tvZdbh = null;
    target.tvGpgg = null;
    target.gwBtn = null;
    target.etGw = null;
    target.btnDelete = null;
    target.tvMessage = null;
    target.vf = null;
    target.llTemperature = null;
    target.llPressure = null;
    target.etTemperature = null;
    target.etPressure = null;
    target.tvSpecification = null;
    target.tvStation = null;
    target.etNetWeight = null;
    target.tvJz = null;
    target.netWeightBtn = null;
    target.cbGunControl = null;
    target.tvCheckUser = null;
    target.btCheckUser = null;

    // Removing the listeners breaks the view-to-activity link that each anonymous listener holds
    // through target.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnGpcheckView.setOnClickListener(null);
    btnGpcheckView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnPresetView.setOnClickListener(null);
    btnPresetView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
