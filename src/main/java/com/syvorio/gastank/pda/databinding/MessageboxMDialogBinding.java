/*
 * Wraps the messagebox_m_dialog layout, exposing a title text and icon, a content text and three
 * buttons as typed fields. inflate builds the tree and bind resolves each view by id, throwing on
 * the first one absent. The LinearLayout root is returned by getRoot and also serves as
 * mgboxPanel, so both refer to one object.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class MessageboxMDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mgboxContentTxt;

  @NonNull
  public final Button mgboxLbt;

  @NonNull
  public final Button mgboxNbt;

  @NonNull
  public final LinearLayout mgboxPanel;

  @NonNull
  public final Button mgboxPbt;

  @NonNull
  public final TextView mgboxTitleTxt;

  @NonNull
  public final ImageView mgboxTitleico;

  private MessageboxMDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mgboxContentTxt, @NonNull Button mgboxLbt, @NonNull Button mgboxNbt,
      @NonNull LinearLayout mgboxPanel, @NonNull Button mgboxPbt, @NonNull TextView mgboxTitleTxt,
      @NonNull ImageView mgboxTitleico) {
    this.rootView = rootView;
    this.mgboxContentTxt = mgboxContentTxt;
    this.mgboxLbt = mgboxLbt;
    this.mgboxNbt = mgboxNbt;
    this.mgboxPanel = mgboxPanel;
    this.mgboxPbt = mgboxPbt;
    this.mgboxTitleTxt = mgboxTitleTxt;
    this.mgboxTitleico = mgboxTitleico;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageboxMDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageboxMDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding the view happens below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.messagebox_m_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the content text, the three buttons, the title text and the icon in that order. If
   * mgbox_nbt were missing, id would stay at R.id.mgbox_nbt and the thrown message would carry its
   * resource name.
   */
  @NonNull
  public static MessageboxMDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.mgbox_content_txt;
      TextView mgboxContentTxt = rootView.findViewById(id);
      if (mgboxContentTxt == null) {
        break missingId;
      }

      id = R.id.mgbox_lbt;
      Button mgboxLbt = rootView.findViewById(id);
      if (mgboxLbt == null) {
        break missingId;
      }

      id = R.id.mgbox_nbt;
      Button mgboxNbt = rootView.findViewById(id);
      if (mgboxNbt == null) {
        break missingId;
      }

      // mgboxPanel is the root itself, so it needs no lookup and cannot be the missing id. The
      // cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout mgboxPanel = (LinearLayout) rootView;

      id = R.id.mgbox_pbt;
      Button mgboxPbt = rootView.findViewById(id);
      if (mgboxPbt == null) {
        break missingId;
      }

      id = R.id.mgbox_title_txt;
      TextView mgboxTitleTxt = rootView.findViewById(id);
      if (mgboxTitleTxt == null) {
        break missingId;
      }

      id = R.id.mgbox_titleico;
      ImageView mgboxTitleico = rootView.findViewById(id);
      if (mgboxTitleico == null) {
        break missingId;
      }

      // The root is cast once more for the getRoot field; it is the same object already held as
      // mgboxPanel.
      return new MessageboxMDialogBinding((LinearLayout) rootView, mgboxContentTxt, mgboxLbt,
          mgboxNbt, mgboxPanel, mgboxPbt, mgboxTitleTxt, mgboxTitleico);
    }
    // Reached only by a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
