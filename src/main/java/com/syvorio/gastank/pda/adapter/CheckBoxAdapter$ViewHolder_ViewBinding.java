/*
 * Fills CheckBoxAdapter.ViewHolder's text view and smooth checkbox from a row view by id, failing
 * when either view is absent. unbind clears both fields and releases the holder.
 */
package com.syvorio.gastank.pda.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.SmoothCheckBox;

public class CheckBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckBoxAdapter.ViewHolder target;

  public CheckBoxAdapter$ViewHolder_ViewBinding(CheckBoxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_check_item, "field 'mTvItem'", TextView.class);
    target.scb = Utils.findRequiredViewAsType(source, R.id.scb, "field 'scb'", SmoothCheckBox.class);
  }

  @Override
  public void unbind() {
    CheckBoxAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItem = null;
    target.scb = null;
  }
}
