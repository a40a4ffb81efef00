/*
 * Connects the activity's annotated fields and its click method to the layout. The constructor
 * looks up each view by id, stores it in the matching field and routes four buttons to
 * onViewClicked, and unbind undoes all of this. The clicked views are kept here so that unbind can
 * detach their listeners; unbind may run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ReplaceChipPDAActivity_ViewBinding implements Unbinder {
  private ReplaceChipPDAActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewBtScan;

  private View viewReplaceBt;

  private View viewBtnClear;

  private View viewBtnGpcheck;

  /**
   * Binds against the window's decor view, so the content view must already be set; onCreate binds
   * after setContentView.
   */
  @UiThread
  public ReplaceChipPDAActivity_ViewBinding(ReplaceChipPDAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceChipPDAActivity_ViewBinding(final ReplaceChipPDAActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tvQrCode'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTvMsg'", TextView.class);
    target.totalTxt = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'totalTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_scan, "field 'btScan' and method 'onViewClicked'");
    target.btScan = Utils.castView(view, R.id.bt_scan, "field 'btScan'", Button.class);
    viewBtScan = view;
    // The debouncing listener ignores clicks that follow too quickly after one already accepted,
    // so a double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
    target.cbQrcode = Utils.findRequiredViewAsType(source, R.id.cb_qrcode, "field 'cbQrcode'", CheckBox.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.replaceLl = Utils.findRequiredViewAsType(source, R.id.replace_ll, "field 'replaceLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.replace_bt, "field 'replaceBt' and method 'onViewClicked'");
    target.replaceBt = Utils.castView(view, R.id.replace_bt, "field 'replaceBt'", Button.class);
    viewReplaceBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_clear and btn_gpcheck have no field in the activity, so only their views are kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    viewBtnGpcheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceChipPDAActivity target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.etGpbh = null;
    target.tvQrCode = null;
    target.mTvMsg = null;
    target.totalTxt = null;
    target.btScan = null;
    target.titleView = null;
    target.cbQrcode = null;
    target.llScan = null;
    target.replaceLl = null;
    target.replaceBt = null;

    // Listeners are removed from the stored views so they stop calling back into the activity.
    viewBtScan.setOnClickListener(null);
    viewBtScan = null;
    viewReplaceBt.setOnClickListener(null);
    viewReplaceBt = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnGpcheck.setOnClickListener(null);
    viewBtnGpcheck = null;
  }
}
