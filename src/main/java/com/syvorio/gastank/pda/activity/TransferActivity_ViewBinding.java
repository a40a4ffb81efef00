/*
 * Connects TransferActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id in the source view and casts it to the field's type. It
 * attaches a debouncing click listener to the delete, bottle-code check and query buttons, and
 * each listener forwards to onViewClicked. unbind reverses this: it clears the activity's view
 * fields and removes the three listeners, and it can run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class TransferActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks the binding as already released.
   */
  private TransferActivity target;

  /**
   * The three button views are kept so unbind can remove their listeners.
   */
  private View view7f0900ab;

  private View view7f0900ae;

  private View view7f090242;

  public TransferActivity_ViewBinding(TransferActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, raises an error whose message names the field
    // given here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_query_type, "field 'mRadioGroup'", RadioGroup.class);
    target.bhEdt = Utils.findRequiredViewAsType(source, R.id.lz_edt_bh, "field 'bhEdt'", EditText.class);
    target.lvMsg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lvMsg'", ListView.class);
    target.llEdtBh = Utils.findRequiredViewAsType(source, R.id.ll_edt_bh, "field 'llEdtBh'", LinearLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.etBh = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etBh'", EditText.class);
    // The delete button is both a bound field and a click source, so the same view is stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view7f0900ab = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lz_btn, "method 'onViewClicked'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TransferActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mRadioGroup = null;
    target.bhEdt = null;
    target.lvMsg = null;
    target.llEdtBh = null;
    target.llScan = null;
    target.etBh = null;
    target.btnDelete = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
  }
}
