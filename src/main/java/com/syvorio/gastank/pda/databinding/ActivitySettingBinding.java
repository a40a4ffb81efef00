/*
 * Gives typed, non-null references to the views of the activity_setting layout so a screen can use
 * them without repeated lookups. Either inflate overload builds the tree from that layout and
 * passes its root to bind. bind finds each required child by id and either returns a filled
 * binding or throws, naming the first absent id. All fields are final and set once through the
 * private constructor, which only bind calls.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so a layout whose top view is another type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final LinearLayout linearLayoutSettingPara;

  @NonNull
  public final Spinner spinnerBuadrate;

  @NonNull
  public final Spinner spinnerPower;

  @NonNull
  public final Spinner spinnerSerialport;

  @NonNull
  public final TextView textSettingTips;

  private ActivitySettingBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonOpen,
      @NonNull LinearLayout linearLayoutSettingPara, @NonNull Spinner spinnerBuadrate,
      @NonNull Spinner spinnerPower, @NonNull Spinner spinnerSerialport,
      @NonNull TextView textSettingTips) {
    this.rootView = rootView;
    this.buttonOpen = buttonOpen;
    this.linearLayoutSettingPara = linearLayoutSettingPara;
    this.spinnerBuadrate = spinnerBuadrate;
    this.spinnerPower = spinnerPower;
    this.spinnerSerialport = spinnerSerialport;
    this.textSettingTips = textSettingTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without parent layout params; the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params and inflate returns the layout's own root rather than the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labelled block leaves id
    // naming the first view not found; with buttonOpen present and linearLayoutSettingPara absent,
    // id is R.id.linearLayoutSettingPara when the throw below runs.
    missingId: {
      id = R.id.buttonOpen;
      Button buttonOpen = rootView.findViewById(id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.linearLayoutSettingPara;
      LinearLayout linearLayoutSettingPara = rootView.findViewById(id);
      if (linearLayoutSettingPara == null) {
        break missingId;
      }

      id = R.id.spinnerBuadrate;
      Spinner spinnerBuadrate = rootView.findViewById(id);
      if (spinnerBuadrate == null) {
        break missingId;
      }

      id = R.id.spinnerPower;
      Spinner spinnerPower = rootView.findViewById(id);
      if (spinnerPower == null) {
        break missingId;
      }

      id = R.id.spinnerSerialport;
      Spinner spinnerSerialport = rootView.findViewById(id);
      if (spinnerSerialport == null) {
        break missingId;
      }

      id = R.id.textSettingTips;
      TextView textSettingTips = rootView.findViewById(id);
      if (textSettingTips == null) {
        break missingId;
      }

      return new ActivitySettingBinding((RelativeLayout) rootView, buttonOpen,
          linearLayoutSettingPara, spinnerBuadrate, spinnerPower, spinnerSerialport,
          textSettingTips);
    }
    // getResourceName expands the failed int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
