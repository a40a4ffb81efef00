/*
 * Connects ReplaceModelActivity's fields and its click handler to the views in its layout, and
 * undoes that in unbind. Both rows get a debouncing listener that forwards to onViewClicked, which
 * then chooses the action by view id. unbind can run once; a second call throws.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ReplaceModelActivity_ViewBinding implements Unbinder {
  private ReplaceModelActivity target;

  private View rlNormalView;
  private View rlY62View;

  public ReplaceModelActivity_ViewBinding(ReplaceModelActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent, and the description string names the field in that
   * error. The row views are also kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  public ReplaceModelActivity_ViewBinding(final ReplaceModelActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_normal, "field 'rl_normal' and method 'onViewClicked'");
    target.rl_normal = Utils.castView(view, R.id.rl_normal, "field 'rl_normal'", RelativeLayout.class);
    rlNormalView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_y62, "field 'rl_y62' and method 'onViewClicked'");
    target.rl_y62 = Utils.castView(view, R.id.rl_y62, "field 'rl_y62'", RelativeLayout.class);
    rlY62View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException. Detaching the
   * listeners drops the anonymous classes that hold the activity.
   */
  @Override
  public void unbind() {
    ReplaceModelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rl_normal = null;
    target.rl_y62 = null;

    rlNormalView.setOnClickListener(null);
    rlNormalView = null;
    rlY62View.setOnClickListener(null);
    rlY62View = null;
  }
}
