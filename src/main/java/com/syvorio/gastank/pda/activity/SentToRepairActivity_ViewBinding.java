/*
 * Connects SentToRepairActivity's annotated view fields and its three click targets. The
 * constructor looks up each view by id and assigns it to the activity field. query_chip,
 * btn_send_repair and btn_clear each get a debouncing listener that forwards to onViewClicked.
 * unbind may run only once: it nulls the fields and removes the listeners.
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

public class SentToRepairActivity_ViewBinding implements Unbinder {
  private SentToRepairActivity target;

  /**
   * Kept only so unbind can remove the listener on each clickable view.
   */
  private View queryChipView;

  private View btnSendRepairView;

  private View btnClearView;

  public SentToRepairActivity_ViewBinding(SentToRepairActivity target) {
    // The decor view is the lookup root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SentToRepairActivity_ViewBinding(final SentToRepairActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
    target.etGpbhSx = Utils.findRequiredViewAsType(source, R.id.et_sx_gpbh, "field 'etGpbhSx'", EditText.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.sxPrompt = Utils.findRequiredViewAsType(source, R.id.sx_prompt, "field 'sxPrompt'", TextView.class);
    // query_chip is both a field and a click target, so the view is found once, cast into the
    // field, then given the listener.
    view = Utils.findRequiredView(source, R.id.query_chip, "field 'queryChip' and method 'onViewClicked'");
    target.queryChip = Utils.castView(view, R.id.query_chip, "field 'queryChip'", Button.class);
    queryChipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'inputLl'", LinearLayout.class);
    target.queryChipLl = Utils.findRequiredViewAsType(source, R.id.query_chip_ll, "field 'queryChipLl'", LinearLayout.class);
    target.cbHollowCode = Utils.findRequiredViewAsType(source, R.id.cb_hollow_code, "field 'cbHollowCode'", CheckBox.class);
    // The send and clear buttons are bound only for clicks and have no activity fields; together
    // with query_chip they match the activity's @OnClick ids.
    view = Utils.findRequiredView(source, R.id.btn_send_repair, "method 'onViewClicked'");
    btnSendRepairView = view;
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
  }

  @Override
  public void unbind() {
    SentToRepairActivity target = this.target;
    // Calling unbind again throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etGpbhSx = null;
    target.tvMsg = null;
    target.tvTotal = null;
    target.sxPrompt = null;
    target.queryChip = null;
    target.inputLl = null;
    target.queryChipLl = null;
    target.cbHollowCode = null;

    // Removing the listeners drops their references to the activity, so views kept elsewhere do
    // not keep it alive.
    queryChipView.setOnClickListener(null);
    queryChipView = null;
    btnSendRepairView.setOnClickListener(null);
    btnSendRepairView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
