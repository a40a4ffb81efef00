/*
 * Wraps the messagebox_s_dialog layout, a variant with a single button, exposing it along with a
 * content text, title text and title icon. inflate creates the tree and passes its root to bind,
 * which resolves each child by id and throws on the first one missing. The LinearLayout root is
 * both getRoot and mgboxPanel.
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

public final class MessageboxSDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mgboxBt;

  @NonNull
  public final TextView mgboxContentTxt;

  @NonNull
  public final LinearLayout mgboxPanel;

  @NonNull
  public final TextView mgboxTitleTxt;

  @NonNull
  public final ImageView mgboxTitleico;

  private MessageboxSDialogBinding(@NonNull LinearLayout rootView, @NonNull Button mgboxBt,
      @NonNull TextView mgboxContentTxt, @NonNull LinearLayout mgboxPanel,
      @NonNull TextView mgboxTitleTxt, @NonNull ImageView mgboxTitleico) {
    this.rootView = rootView;
    this.mgboxBt = mgboxBt;
    this.mgboxContentTxt = mgboxContentTxt;
    this.mgboxPanel = mgboxPanel;
    this.mgboxTitleTxt = mgboxTitleTxt;
    this.mgboxTitleico = mgboxTitleico;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageboxSDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageboxSDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result. When attachToParent is true the root is added to
    // parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.messagebox_s_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of checks: mgbox_bt, mgbox_content_txt, mgbox_title_txt, mgbox_titleico. For example, a
   * missing title text leaves id at R.id.mgbox_title_txt for the exception message.
   */
  @NonNull
  public static MessageboxSDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.mgbox_bt;
      Button mgboxBt = rootView.findViewById(id);
      if (mgboxBt == null) {
        break missingId;
      }

      id = R.id.mgbox_content_txt;
      TextView mgboxContentTxt = rootView.findViewById(id);
      if (mgboxContentTxt == null) {
        break missingId;
      }

      // Taken from the root instead of by id, so there is no null check. A non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout mgboxPanel = (LinearLayout) rootView;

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

      return new MessageboxSDialogBinding((LinearLayout) rootView, mgboxBt, mgboxContentTxt,
          mgboxPanel, mgboxTitleTxt, mgboxTitleico);
    }
    // Converts the id of the failed lookup into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
