/*
 * Builds the dialog_date view tree through inflate, optionally adds it to a parent, and hands it
 * to bind. bind resolves the three children by ID and throws a NullPointerException naming the
 * first absent one, so every public field of a returned binding is set.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.date.DatePicker;

/**
 * Binding for dialog_date: decide and cancel buttons around a DatePicker. The picker is
 * com.syvorio.gastank.pda.view.date.DatePicker, not the platform android.widget.DatePicker, and the
 * layout must declare that class.
 */
public final class DialogDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogDateCancel;

  @NonNull
  public final Button btnDialogDateDecide;

  @NonNull
  public final DatePicker dayPickerDialog;

  private DialogDateBinding(@NonNull LinearLayout rootView, @NonNull Button btnDialogDateCancel,
      @NonNull Button btnDialogDateDecide, @NonNull DatePicker dayPickerDialog) {
    this.rootView = rootView;
    this.btnDialogDateCancel = btnDialogDateCancel;
    this.btnDialogDateDecide = btnDialogDateDecide;
    this.dayPickerDialog = dayPickerDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it has no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date, parent, false);
    // Adding the root happens only on request and requires a non-null parent; a null parent throws
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // id holds each view's ID before that view is searched for. After a miss, the error path
    // reports exactly that view, checking cancel, then decide, then the picker.
    missingId: {
      id = R.id.btn_dialog_date_cancel;
      Button btnDialogDateCancel = rootView.findViewById(id);
      if (btnDialogDateCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_date_decide;
      Button btnDialogDateDecide = rootView.findViewById(id);
      if (btnDialogDateDecide == null) {
        break missingId;
      }

      id = R.id.dayPicker_dialog;
      // The found view is cast to this DatePicker type on assignment. A different class under this
      // ID fails with ClassCastException rather than the missing-view NullPointerException.
      DatePicker dayPickerDialog = rootView.findViewById(id);
      if (dayPickerDialog == null) {
        break missingId;
      }

      return new DialogDateBinding((LinearLayout) rootView, btnDialogDateCancel, btnDialogDateDecide,
          dayPickerDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
