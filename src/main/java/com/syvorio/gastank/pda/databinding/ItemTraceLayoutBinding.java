/*
 * Binds the item_trace_layout layout, whose single required child is a text view. The inflate
 * overloads build the tree and pass its root to bind. bind finds that text view by id and throws
 * with the id's resource name if it is absent.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ItemTraceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView traceTv;

  private ItemTraceLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView traceTv) {
    this.rootView = rootView;
    this.traceTv = traceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTraceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTraceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.item_trace_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTraceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is named trace_tv while the field is traceTv; the error message below
      // reports the resource form.
      id = R.id.trace_tv;
      TextView traceTv = rootView.findViewById(id);
      if (traceTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemTraceLayoutBinding((LinearLayout) rootView, traceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
