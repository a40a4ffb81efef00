/*
 * Connects the activity's views and clicks. The constructor looks up each required view by id,
 * stores it in the matching activity field, and attaches debounced listeners on bt_scan, btn_clear
 * and btn_gpcheck that all call onViewClicked. unbind reverses this: it nulls the fields and
 * detaches the three listeners. Because target is set to null, a second call to unbind throws
 * IllegalStateException.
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

public class X1ReplaceChipPDAActivity_ViewBinding implements Unbinder {
  private X1ReplaceChipPDAActivity target;

  private View btScanView;
  private View btnClearView;
  private View btnGpcheckView;

  public X1ReplaceChipPDAActivity_ViewBinding(X1ReplaceChipPDAActivity target) {
    // The one-argument form searches from the window's decor view, so the layout must already be
    // set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public X1ReplaceChipPDAActivity_ViewBinding(final X1ReplaceChipPDAActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has a different type.
    target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tvQrCode'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTvMsg'", TextView.class);
    target.totalTxt = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'totalTxt'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bt_scan, "field 'btScan' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.bt_scan, "field 'btScan'", Button.class);
    // The raw View is kept so unbind can remove its listener; DebouncingOnClickListener ignores
    // rapid repeat clicks.
    btScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
    target.cbQrcode = Utils.findRequiredViewAsType(source, R.id.cb_qrcode, "field 'cbQrcode'", CheckBox.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    // btn_clear and btn_gpcheck have no activity field; only the View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    btnGpcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X1ReplaceChipPDAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGpbh = null;
    target.tvQrCode = null;
    target.mTvMsg = null;
    target.totalTxt = null;
    target.btScan = null;
    target.titleView = null;
    target.cbQrcode = null;
    target.llScan = null;

    // Detaching the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    btScanView.setOnClickListener(null);
    btScanView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnGpcheckView.setOnClickListener(null);
    btnGpcheckView = null;
  }
}
