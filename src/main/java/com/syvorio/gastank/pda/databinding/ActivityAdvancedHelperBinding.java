/*
 * Holds typed references to the views of the activity_advanced_helper layout: five radio buttons,
 * two text views, and the root exposed a second time as main. The inflate overloads create the
 * layout and pass its root to bind. bind looks up each child by ID in a fixed order and returns an
 * instance only when all of them are present. Otherwise it throws a NullPointerException naming
 * the first missing view.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAdvancedHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton clearTransferInfoRb;

  @NonNull
  public final RadioButton deleteRb;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RadioButton readRb;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final RadioButton writeTransferReceiveInfoRb;

  @NonNull
  public final RadioButton writeTransferUnbindInfoRb;

  /**
   * Only bind calls this, so rootView and main always refer to the same LinearLayout object.
   */
  private ActivityAdvancedHelperBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton clearTransferInfoRb, @NonNull RadioButton deleteRb,
      @NonNull LinearLayout main, @NonNull RadioButton readRb, @NonNull TextView titleContent,
      @NonNull TextView tvMsg, @NonNull RadioButton writeTransferReceiveInfoRb,
      @NonNull RadioButton writeTransferUnbindInfoRb) {
    this.rootView = rootView;
    this.clearTransferInfoRb = clearTransferInfoRb;
    this.deleteRb = deleteRb;
    this.main = main;
    this.readRb = readRb;
    this.titleContent = titleContent;
    this.tvMsg = tvMsg;
    this.writeTransferReceiveInfoRb = writeTransferReceiveInfoRb;
    this.writeTransferUnbindInfoRb = writeTransferUnbindInfoRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, so the root handed to bind is the layout's own top view and
    // not the parent.
    View root = inflater.inflate(R.layout.activity_advanced_helper, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedHelperBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.clearTransferInfoRb;
      // Because the checks are ordered, if clearTransferInfoRb and readRb are both missing, only
      // clearTransferInfoRb is reported.
      RadioButton clearTransferInfoRb = (RadioButton) rootView.findViewById(id);
      if (clearTransferInfoRb == null) {
        break missingId;
      }

      id = R.id.deleteRb;
      RadioButton deleteRb = (RadioButton) rootView.findViewById(id);
      if (deleteRb == null) {
        break missingId;
      }

      // main is the root itself, not a child, so it needs no lookup and no null check. If the root
      // is not a LinearLayout, this cast throws a ClassCastException before readRb is looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.readRb;
      RadioButton readRb = (RadioButton) rootView.findViewById(id);
      if (readRb == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = (TextView) rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.writeTransferReceiveInfoRb;
      RadioButton writeTransferReceiveInfoRb = (RadioButton) rootView.findViewById(id);
      if (writeTransferReceiveInfoRb == null) {
        break missingId;
      }

      id = R.id.writeTransferUnbindInfoRb;
      RadioButton writeTransferUnbindInfoRb = (RadioButton) rootView.findViewById(id);
      if (writeTransferUnbindInfoRb == null) {
        break missingId;
      }

      // The same cast is repeated on rootView; it cannot fail here, because the cast to main above
      // has already succeeded.
      return new ActivityAdvancedHelperBinding((LinearLayout) rootView, clearTransferInfoRb,
          deleteRb, main, readRb, titleContent, tvMsg, writeTransferReceiveInfoRb,
          writeTransferUnbindInfoRb);
    }
    // The message holds the resource name of the failed ID, for example one ending in
    // id/writeTransferUnbindInfoRb when only that last radio button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
