/*
 * Binds dialog_hint: a message text and yes and no text views under a LinearLayout root. Both
 * inflate forms end in bind, which checks all three children by ID and throws on the first missing
 * one. A returned binding therefore never holds a null field.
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

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogNo;

  @NonNull
  public final TextView dialogYes;

  private DialogHintBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage,
      @NonNull TextView dialogNo, @NonNull TextView dialogYes) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogNo = dialogNo;
    this.dialogYes = dialogYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params. The root is attached below only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // id is assigned before every lookup, so on a miss it identifies that view. Example: a layout
    // with dialog_message but no dialog_no reports package:id/dialog_no.
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_no;
      TextView dialogNo = rootView.findViewById(id);
      if (dialogNo == null) {
        break missingId;
      }

      id = R.id.dialog_yes;
      TextView dialogYes = rootView.findViewById(id);
      if (dialogYes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new DialogHintBinding((LinearLayout) rootView, dialogMessage, dialogNo, dialogYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
