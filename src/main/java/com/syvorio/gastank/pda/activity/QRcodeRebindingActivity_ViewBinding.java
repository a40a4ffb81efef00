/*
 * Finds each bound view in the activity's layout, stores it in the activity's fields and sends
 * clicks on five buttons to onViewClicked through debouncing listeners. The clickable views are
 * also kept here so that unbind can detach their listeners. Unbind clears fields and listeners
 * together and may run only once per binding.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class QRcodeRebindingActivity_ViewBinding implements Unbinder {
  private QRcodeRebindingActivity target;

  private View view7f0900a2;

  private View view7f0900fa;

  private View view7f0900ae;

  private View view7f0900a6;

  private View view7f0900a3;

  public QRcodeRebindingActivity_ViewBinding(QRcodeRebindingActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public QRcodeRebindingActivity_ViewBinding(final QRcodeRebindingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup names the field it fills, so a missing or wrongly typed view can be
    // reported against that field.
    target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.etQrCode = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etQrCode'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_barcode, "field 'btnBarcode' and method 'onViewClicked'");
    target.btnBarcode = Utils.castView(view, R.id.btn_barcode, "field 'btnBarcode'", Button.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chipQueryBtn, "field 'chipQueryBtn' and method 'onViewClicked'");
    target.chipQueryBtn = Utils.castView(view, R.id.chipQueryBtn, "field 'chipQueryBtn'", Button.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three buttons have no field in the activity; they are kept only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    view7f0900a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding, "method 'onViewClicked'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRcodeRebindingActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGpbh = null;
    target.tvMsg = null;
    target.tvTotal = null;
    target.etQrCode = null;
    target.tvTitle = null;
    target.btnBarcode = null;
    target.chipQueryBtn = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
