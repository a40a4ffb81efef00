/*
 * Binds the activity_connection layout to a TextView and a ProgressBar under a LinearLayout root.
 * inflate creates the tree, then bind finds both views by id and constructs the object only when
 * both exist. A missing view makes bind throw with the view's resource name.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionClass;

  @NonNull
  public final ProgressBar runningBar;

  /**
   * Private, so bind is the only path to an instance and both views are guaranteed non-null.
   */
  private ActivityConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionClass, @NonNull ProgressBar runningBar) {
    this.rootView = rootView;
    this.connectionClass = connectionClass;
    this.runningBar = runningBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams during inflation, and attaching happens afterwards with addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view. If
    // connection_class is absent, runningBar is never looked up.
    missingId: {
      id = R.id.connection_class;
      TextView connectionClass = (TextView) rootView.findViewById(id);
      if (connectionClass == null) {
        break missingId;
      }

      id = R.id.runningBar;
      ProgressBar runningBar = (ProgressBar) rootView.findViewById(id);
      if (runningBar == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivityConnectionBinding((LinearLayout) rootView, connectionClass, runningBar);
    }
    // Message names the missing view in full, e.g. "com.syvorio.gastank.pda:id/runningBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
