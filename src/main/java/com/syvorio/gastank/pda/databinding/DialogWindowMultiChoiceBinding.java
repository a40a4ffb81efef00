/*
 * Wraps the dialog_window_multi_choice layout, exposing eight typed children of a RelativeLayout
 * root: a nested RelativeLayout, two LinearLayouts, a ListView, an EditText, two Buttons and a
 * TextView. bind checks all eight in a fixed order. It either returns a complete binding or
 * throws, naming the first absent id. inflate only puts the XML step in front of bind. Because
 * getRoot returns RelativeLayout, callers get that type without casting.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class DialogWindowMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clickToDismiss;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final ListView dataLv;

  @NonNull
  public final EditText filterEt;

  @NonNull
  public final LinearLayout filterLl;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final LinearLayout popupAnima;

  @NonNull
  public final TextView titleTv;

  /**
   * Private: only bind constructs an instance, after all eight lookups return views. This is what
   * makes every public field non-null.
   */
  private DialogWindowMultiChoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clickToDismiss, @NonNull Button closeBtn, @NonNull ListView dataLv,
      @NonNull EditText filterEt, @NonNull LinearLayout filterLl, @NonNull Button okBtn,
      @NonNull LinearLayout popupAnima, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clickToDismiss = clickToDismiss;
    this.closeBtn = closeBtn;
    this.dataLv = dataLv;
    this.filterEt = filterEt;
    this.filterLl = filterLl;
    this.okBtn = okBtn;
    this.popupAnima = popupAnima;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWindowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWindowMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params. The view is attached below, and only
    // when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_window_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWindowMultiChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.click_to_dismiss;
      // findViewById also checks the view it is called on, so this lookup matches the root itself
      // if the root carries the click_to_dismiss id.
      RelativeLayout clickToDismiss = rootView.findViewById(id);
      if (clickToDismiss == null) {
        break missingId;
      }

      id = R.id.close_btn;
      Button closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.data_lv;
      ListView dataLv = rootView.findViewById(id);
      if (dataLv == null) {
        break missingId;
      }

      // These two ids use camel case while the others use underscores. Each R constant must match
      // the id written in the layout exactly.
      id = R.id.filterEt;
      EditText filterEt = rootView.findViewById(id);
      if (filterEt == null) {
        break missingId;
      }

      id = R.id.filterLl;
      LinearLayout filterLl = rootView.findViewById(id);
      if (filterLl == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.popup_anima;
      LinearLayout popupAnima = rootView.findViewById(id);
      if (popupAnima == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogWindowMultiChoiceBinding((RelativeLayout) rootView, clickToDismiss, closeBtn,
          dataLv, filterEt, filterLl, okBtn, popupAnima, titleTv);
    }
    // Example: a layout lacking both data_lv and title_tv fails at the third check. The message
    // names data_lv, and title_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
