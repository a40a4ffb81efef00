/*
 * Wraps the dialog_x1 layout, which has the same four child types and ids as the privacy-rights
 * binding: title, content text, and consent and refuse buttons under a LinearLayout root. inflate
 * produces the view tree and bind validates it. bind walks the four ids in order and throws on the
 * first one missing, so a caller gets either all four views or an exception.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class DialogX1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button consentBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final Button refuseBtn;

  @NonNull
  public final TextView title;

  /**
   * Reached only through bind, with four verified views.
   */
  private DialogX1Binding(@NonNull LinearLayout rootView, @NonNull Button consentBtn,
      @NonNull TextView contentTv, @NonNull Button refuseBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.consentBtn = consentBtn;
    this.contentTv = contentTv;
    this.refuseBtn = refuseBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogX1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogX1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching. The explicit addView then attaches, so
    // parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogX1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.consentBtn;
      Button consentBtn = rootView.findViewById(id);
      if (consentBtn == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.refuseBtn;
      Button refuseBtn = rootView.findViewById(id);
      if (refuseBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root fails with ClassCastException even
      // when all four children exist.
      return new DialogX1Binding((LinearLayout) rootView, consentBtn, contentTv, refuseBtn, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
