/*
 * Binds the activity_auto_fill layout, whose root is a ConstraintLayout, to a parse button, a scan
 * button, a title text and a WebView. The inflate methods build the tree and pass its root to
 * bind. bind looks up the four children by id and throws NullPointerException naming the first one
 * that is missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAutoFillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button parseBtn;

  @NonNull
  public final Button scanBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  private ActivityAutoFillBinding(@NonNull ConstraintLayout rootView, @NonNull Button parseBtn,
      @NonNull Button scanBtn, @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.parseBtn = parseBtn;
    this.scanBtn = scanBtn;
    this.title = title;
    this.webView = webView;
  }

  /**
   * Returns the root typed as ConstraintLayout, matching the cast done in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout root and not the parent. When a
    // parent is given, it still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_auto_fill, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoFillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.parseBtn;
      Button parseBtn = rootView.findViewById(id);
      if (parseBtn == null) {
        break missingId;
      }

      id = R.id.scanBtn;
      Button scanBtn = rootView.findViewById(id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Looked up last, so if both title and webView are missing the exception names title only.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so bind fails with ClassCastException on a root of another
      // type.
      return new ActivityAutoFillBinding((ConstraintLayout) rootView, parseBtn, scanBtn, title,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
