/*
 * Wraps the activity_cylinder_info layout, whose RelativeLayout root must contain a WebView with
 * the id web_view, and exposes that WebView through a final field. Both inflate overloads inflate
 * the layout and delegate to bind, which throws, naming web_view, if that view is absent.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityCylinderInfoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final WebView webView;

  private ActivityCylinderInfoBinding(RelativeLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityCylinderInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCylinderInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cylinder_info, parent, false);
    // Requires a non-null parent when true; the inflation above used attachToRoot false, so root
    // is the layout's own root view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCylinderInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityCylinderInfoBinding((RelativeLayout) rootView, webView);
    }
    // Only one lookup exists, so when this line is reached the reported name is always that of
    // web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
