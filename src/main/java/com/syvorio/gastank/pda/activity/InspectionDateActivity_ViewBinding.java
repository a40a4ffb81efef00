/*
 * Wires InspectionDateActivity's date radio group, its five day radio buttons and its title text
 * to views found by id. It also routes debounced clicks on the next button to the activity's
 * no-argument onViewClicked. The one-argument constructor searches the window's decor view. unbind
 * may run only once, and it clears the fields and the click listener.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class InspectionDateActivity_ViewBinding implements Unbinder {
  private InspectionDateActivity target;

  /**
   * Kept so that unbind can detach the click listener from the next button.
   */
  private View view7f0a0045;

  public InspectionDateActivity_ViewBinding(InspectionDateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspectionDateActivity_ViewBinding(final InspectionDateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name in its message if the id is absent or has
    // another view type, so the layout must contain all of these views.
    target.rgDate = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'rgDate'", RadioGroup.class);
    target.rbDayBefore = Utils.findRequiredViewAsType(source, R.id.rb_day_before, "field 'rbDayBefore'", RadioButton.class);
    target.rbYesterday = Utils.findRequiredViewAsType(source, R.id.rb_yesterday, "field 'rbYesterday'", RadioButton.class);
    target.rbToday = Utils.findRequiredViewAsType(source, R.id.rb_today, "field 'rbToday'", RadioButton.class);
    target.rbTomorrow = Utils.findRequiredViewAsType(source, R.id.rb_tomorrow, "field 'rbTomorrow'", RadioButton.class);
    target.rbAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.rb_after_tomorrow, "field 'rbAfterTomorrow'", RadioButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    view7f0a0045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InspectionDateActivity target = this.target;
    // A second unbind call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgDate = null;
    target.rbDayBefore = null;
    target.rbYesterday = null;
    target.rbToday = null;
    target.rbTomorrow = null;
    target.rbAfterTomorrow = null;
    target.mTvTitle = null;

    // Removing the listener drops the anonymous class that still holds the activity through the
    // captured target.
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
  }
}
