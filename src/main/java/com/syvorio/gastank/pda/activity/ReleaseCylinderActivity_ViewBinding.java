/*
 * Binds ReleaseCylinderActivity's annotated view fields to views found by id under a root view,
 * and routes btn_clear clicks to onViewClicked through a debouncing listener. unbind releases all
 * of them and may run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public class ReleaseCylinderActivity_ViewBinding implements Unbinder {
  private ReleaseCylinderActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewBtnClear;

  public ReleaseCylinderActivity_ViewBinding(
    ReleaseCylinderActivity target
  ) {
    // With no root given, the activity window's decor view is used, so every id is looked up
    // across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseCylinderActivity_ViewBinding(
    final ReleaseCylinderActivity target,
    View source
  ) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error message.
    target.titleView =
      Utils.findRequiredViewAsType (
        source,R.id.title_content,
        "field 'titleView'",
        TextView.class);
    target.tvWdbh =
      Utils.findRequiredViewAsType (
        source,R.id.tv_wdbh,
        "field 'tvWdbh'",
        TextView.class);
    target.btnWd =
      Utils.findRequiredViewAsType (
        source,R.id.btn_wdbh,
        "field 'btnWd'",
        JDropList.class);
    target.tvMsg =
      Utils.findRequiredViewAsType (
        source,R.id.tv_msg,
        "field 'tvMsg'",
        TextView.class);
    target.tvTotal =
      Utils.findRequiredViewAsType (
        source,R.id.tv_total,
        "field 'tvTotal'",
        TextView.class);

    View view =
      Utils.findRequiredView (
        source, R.id.btn_clear,
        "method 'onViewClicked'");
    viewBtnClear = view;
    view.setOnClickListener (
      new DebouncingOnClickListener () {
        @Override
        public void doClick(View p0) {
          target.onViewClicked ();
        }
      }
    );
  }

  @Override
  public void unbind() {
    ReleaseCylinderActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null)
      throw new IllegalStateException ("Bindings already cleared.");

    this.target = null;

    target.titleView = null;
    target.tvWdbh = null;
    target.btnWd = null;
    target.tvMsg = null;
    target.tvTotal = null;

    // Removing the listener stops a late click from calling into the released activity.
    viewBtnClear.setOnClickListener (null);
    viewBtnClear = null;
  }
}
