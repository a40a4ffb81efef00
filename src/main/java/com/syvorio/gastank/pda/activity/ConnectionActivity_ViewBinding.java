/*
 * Binds ConnectionActivity's connection-class TextView and progress bar by id and clears both
 * fields on unbind. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ConnectionActivity_ViewBinding implements Unbinder {
  private ConnectionActivity target;

  public ConnectionActivity_ViewBinding(ConnectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is not of the stated type.
   */
  public ConnectionActivity_ViewBinding(ConnectionActivity target, View source) {
    this.target = target;

    target.mTvConnectionClass = Utils.findRequiredViewAsType(source, R.id.connection_class, "field 'mTvConnectionClass'", TextView.class);
    target.mRunningBar = Utils.findRequiredViewAsType(source, R.id.runningBar, "field 'mRunningBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvConnectionClass = null;
    target.mRunningBar = null;
  }
}
