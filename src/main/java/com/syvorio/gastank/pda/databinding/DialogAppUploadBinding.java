/*
 * Holds the dialog_app_upload views under a LinearLayout root: version and content labels, a
 * progress bar, and a LinearLayout holding immediate and not-now text buttons. inflate creates the
 * layout and bind resolves the six children by ID in a fixed order. bind throws on the first
 * missing child, so callers can use every public field without null checks.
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

public final class DialogAppUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView immediatelyUpload;

  /**
   * llUploadBt is a LinearLayout child, a separate view from the root even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout llUploadBt;

  @NonNull
  public final TextView notUpload;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView uploadContent;

  @NonNull
  public final TextView uploadVersion;

  private DialogAppUploadBinding(@NonNull LinearLayout rootView, @NonNull TextView immediatelyUpload,
      @NonNull LinearLayout llUploadBt, @NonNull TextView notUpload,
      @NonNull ProgressBar progressBar, @NonNull TextView uploadContent,
      @NonNull TextView uploadVersion) {
    this.rootView = rootView;
    this.immediatelyUpload = immediatelyUpload;
    this.llUploadBt = llUploadBt;
    this.notUpload = notUpload;
    this.progressBar = progressBar;
    this.uploadContent = uploadContent;
    this.uploadVersion = uploadVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The root is added by addView below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_app_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUploadBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Every step sets id before searching. Breaking out on a null result leaves the missing view's
    // ID for the message below.
    missingId: {
      id = R.id.immediately_upload;
      TextView immediatelyUpload = rootView.findViewById(id);
      if (immediatelyUpload == null) {
        break missingId;
      }

      id = R.id.ll_upload_bt;
      LinearLayout llUploadBt = rootView.findViewById(id);
      if (llUploadBt == null) {
        break missingId;
      }

      id = R.id.not_upload;
      TextView notUpload = rootView.findViewById(id);
      if (notUpload == null) {
        break missingId;
      }

      // This ID is camel-case progressBar, unlike the snake_case IDs around it. Renaming it in the
      // layout must be matched here.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.upload_content;
      TextView uploadContent = rootView.findViewById(id);
      if (uploadContent == null) {
        break missingId;
      }

      id = R.id.upload_version;
      TextView uploadVersion = rootView.findViewById(id);
      if (uploadVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new DialogAppUploadBinding((LinearLayout) rootView, immediatelyUpload, llUploadBt,
          notUpload, progressBar, uploadContent, uploadVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
