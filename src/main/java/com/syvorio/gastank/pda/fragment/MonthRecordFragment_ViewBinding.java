/*
 * Binds MonthRecordFragment's lvMonth list view from an inflated layout by id and clears it again
 * on unbind.
 */
package com.syvorio.gastank.pda.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class MonthRecordFragment_ViewBinding implements Unbinder {
  private MonthRecordFragment target;

  @UiThread
  public MonthRecordFragment_ViewBinding(MonthRecordFragment target, View source) {
    this.target = target;

    target.lvMonth = Utils.findRequiredViewAsType(source, R.id.lv_month, "field 'lvMonth'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before clearing, so a second unbind throws IllegalStateException.
    MonthRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMonth = null;
  }
}
