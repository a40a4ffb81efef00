/*
 * Wraps the dialog_start_debug layout: a LinearLayout root holding two text views and a password
 * field. inflate builds the tree from XML and hands its root to bind, and bind can also be called
 * directly on an existing root. Either way, every child must be found by id. Otherwise a
 * NullPointerException naming the first missing id is thrown instead of returning a partial
 * binding.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class DialogStartDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView determine;

  @NonNull
  public final EditText editPwd;

  private DialogStartDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView determine, @NonNull EditText editPwd) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.determine = determine;
    this.editPwd = editPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view comes back detached and without parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent.
    // Attaching is done by the addView below.
    View root = inflater.inflate(R.layout.dialog_start_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartDebugBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.determine;
      TextView determine = rootView.findViewById(id);
      if (determine == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = rootView.findViewById(id);
      if (editPwd == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id, so bind expects the dialog's top-level
      // LinearLayout itself. Passing any other kind of view fails with ClassCastException.
      return new DialogStartDebugBinding((LinearLayout) rootView, cancel, determine, editPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
