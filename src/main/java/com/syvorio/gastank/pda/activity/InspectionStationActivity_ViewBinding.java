/*
 * Connects InspectionStationActivity's station text, station radio group, title and extra text
 * fields to views found by id. It forwards debounced clicks on the next button, with the clicked
 * view, to onViewClicked, whose switch on the view id depends on that argument. unbind may run
 * only once, and it clears every bound field and the click listener.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class InspectionStationActivity_ViewBinding implements Unbinder {
  private InspectionStationActivity target;

  private View view7f0a0045;

  public InspectionStationActivity_ViewBinding(InspectionStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InspectionStationActivity_ViewBinding(final InspectionStationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.rgStation = Utils.findRequiredViewAsType(source, R.id.rg_station, "field 'rgStation'", RadioGroup.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_content2, "field 'mTvTitle'", TextView.class);
    target.mTvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'mTvExtra'", TextView.class);
    // The button is looked up without a type check because only its click listener is needed; the
    // reference is kept so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    view7f0a0045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the activity's switch match R.id.bt_next.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InspectionStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStation = null;
    target.rgStation = null;
    target.mTvTitle = null;
    target.mTvExtra = null;

    // Clearing the listener drops the anonymous class that captured the activity.
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
  }
}
