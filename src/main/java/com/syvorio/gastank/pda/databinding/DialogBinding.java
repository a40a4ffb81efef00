/*
 * Binds the dialog layout under a FrameLayout root: a title, a message, an EditText for a user
 * number, negative and positive buttons, and a LinearLayout content container. The inflate
 * overloads create the view tree and pass it to bind. bind looks up all six children and throws on
 * the first missing one.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EditText editUserNum;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView title;

  private DialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull EditText editUserNum, @NonNull TextView message, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.editUserNum = editUserNum;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns FrameLayout rather than View, because this layout's root is a FrameLayout, unlike
    // the LinearLayout roots of the other dialogs here.
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if given, only shapes the root's layout params and is not attached here.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Checks run in the order content, edit_userNum, message, negativeButton, positiveButton,
    // title. If several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_userNum;
      EditText editUserNum = rootView.findViewById(id);
      if (editUserNum == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException when the root view is another type, such
      // as a LinearLayout.
      return new DialogBinding((FrameLayout) rootView, content, editUserNum, message, negativeButton,
          positiveButton, title);
    }
    // Example: a layout without positiveButton leaves id at R.id.positiveButton, and the message
    // ends with package:id/positiveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
