/*
 * Connects XHClearArchiveActivity to its layout. The constructor finds each required view by id in
 * a source view, by default the window's decor view, and stores it in the activity's fields.
 * Clicks on readChipBtn, btn and btn_gpcheck are routed to onViewClicked through debouncing
 * listeners. unbind undoes this by nulling the fields and removing the listeners, and it may be
 * called only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class XHClearArchiveActivity_ViewBinding implements Unbinder {
  private XHClearArchiveActivity target;

  /**
   * These view references are kept only so unbind can detach the click listeners. btn_gpcheck has
   * no activity field, so this is its only reference.
   */
  private View readChipBtnView;
  private View btnView;
  private View btnGpcheckView;

  public XHClearArchiveActivity_ViewBinding(XHClearArchiveActivity target) {
    // With the decor view as the source, the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public XHClearArchiveActivity_ViewBinding(final XHClearArchiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted text
    // names the field in that error.
    target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.codeTypeRb = Utils.findRequiredViewAsType(source, R.id.codeTypeRb, "field 'codeTypeRb'", RadioGroup.class);
    target.gpbmRb = Utils.findRequiredViewAsType(source, R.id.gpbmRb, "field 'gpbmRb'", RadioButton.class);
    target.xpbmRb = Utils.findRequiredViewAsType(source, R.id.xpbmRb, "field 'xpbmRb'", RadioButton.class);
    target.readChipLl = Utils.findRequiredViewAsType(source, R.id.readChipLl, "field 'readChipLl'", LinearLayout.class);
    target.hollowCodeCb = Utils.findRequiredViewAsType(source, R.id.hollowCodeCb, "field 'hollowCodeCb'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.readChipBtn, "field 'readChipBtn' and method 'onViewClicked'");
    target.readChipBtn = Utils.castView(view, R.id.readChipBtn, "field 'readChipBtn'", Button.class);
    readChipBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // reads, lookups or submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cylindersRv = Utils.findRequiredViewAsType(source, R.id.cylindersRv, "field 'cylindersRv'", RecyclerView.class);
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
    XHClearArchiveActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etGpbh = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.codeTypeRb = null;
    target.gpbmRb = null;
    target.xpbmRb = null;
    target.readChipLl = null;
    target.hollowCodeCb = null;
    target.readChipBtn = null;
    target.btn = null;
    target.cylindersRv = null;

    // Removing the listeners stops the views from holding the activity through them.
    readChipBtnView.setOnClickListener(null);
    readChipBtnView = null;
    btnView.setOnClickListener(null);
    btnView = null;
    btnGpcheckView.setOnClickListener(null);
    btnGpcheckView = null;
  }
}
