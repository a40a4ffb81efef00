/*
 * Wraps an inflated activity_debug layout, whose root must be a LinearLayout, and exposes its two
 * Switch views and title TextView as final fields. Both inflate overloads end in bind, which looks
 * up each child by id and then either builds the binding or throws, so a returned binding never
 * holds a null view.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch debugModelSwitch;

  @NonNull
  public final Switch debugSwitch;

  @NonNull
  public final TextView titleContent;

  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Switch debugModelSwitch,
      @NonNull Switch debugSwitch, @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.debugModelSwitch = debugModelSwitch;
    this.debugSwitch = debugSwitch;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches at this step; addView does it below, so parent only supplies layout
    // params here. A true attachToParent with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found. For
    // example, if debugSwitch is absent, the message ends with the resource name of
    // R.id.debugSwitch.
    missingId: {
      id = R.id.debugModelSwitch;
      Switch debugModelSwitch = rootView.findViewById(id);
      if (debugModelSwitch == null) {
        break missingId;
      }

      id = R.id.debugSwitch;
      Switch debugSwitch = rootView.findViewById(id);
      if (debugSwitch == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityDebugBinding((LinearLayout) rootView, debugModelSwitch, debugSwitch,
          titleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
