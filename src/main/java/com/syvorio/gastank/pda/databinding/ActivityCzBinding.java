/*
 * Binds the activity_cz layout, handing callers its Button, JDropList, CheckBox, EditText,
 * LinearLayout and TextView children, a ViewFlipper and a nested binding for the included
 * scan_input view. The inflate overloads inflate the layout and pass the root to bind, which looks
 * up 26 required children in a fixed order. bind stops at the first one missing and throws with
 * that id's resource name. For scan_input, the found view is passed to CodeItemBinding.bind, and
 * the resulting binding, not the view, is stored.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivityCzBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the root it receives to LinearLayout, so
   * a layout with another root type fails there.
   */
  private final LinearLayout rootView;

  /**
   * Fields prefixed btn are split between JDropList and Button; each bind cast must match the
   * class used in the layout, or ClassCastException is thrown.
   */
  public final JDropList btnCheckUser;

  public final Button btnClear;

  public final Button btnGpcheck;

  public final JDropList btnGpgg;

  public final JDropList btnGw;

  public final JDropList btnNetWeight;

  public final Button btnOk;

  public final Button btnPreset;

  public final JDropList btnZdbh;

  public final CheckBox cbGunControl;

  public final EditText etGw;

  public final EditText etNetWeight;

  public final EditText etPressure;

  public final EditText etTemperature;

  public final LinearLayout llPressure;

  public final LinearLayout llTemperature;

  /**
   * Holds the binding built from the view found under R.id.scan_input rather than that view, so
   * its children are reached through this nested object.
   */
  public final CodeItemBinding scanInput;

  public final TextView tvCheckUser;

  public final TextView tvGpgg;

  public final TextView tvJz;

  public final TextView tvMessage;

  public final TextView tvSpecification;

  public final TextView tvStation;

  public final TextView tvTotal;

  public final TextView tvZdbh;

  public final ViewFlipper vf;

  /**
   * Private, so instances come only from bind, where every view argument has been null-checked
   * before this call.
   */
  private ActivityCzBinding(LinearLayout rootView, JDropList btnCheckUser,
      Button btnClear, Button btnGpcheck, JDropList btnGpgg,
      JDropList btnGw, JDropList btnNetWeight, Button btnOk,
      Button btnPreset, JDropList btnZdbh, CheckBox cbGunControl,
      EditText etGw, EditText etNetWeight, EditText etPressure,
      EditText etTemperature, LinearLayout llPressure,
      LinearLayout llTemperature, CodeItemBinding scanInput,
      TextView tvCheckUser, TextView tvGpgg, TextView tvJz,
      TextView tvMessage, TextView tvSpecification, TextView tvStation,
      TextView tvTotal, TextView tvZdbh, ViewFlipper vf) {
    this.rootView = rootView;
    this.btnCheckUser = btnCheckUser;
    this.btnClear = btnClear;
    this.btnGpcheck = btnGpcheck;
    this.btnGpgg = btnGpgg;
    this.btnGw = btnGw;
    this.btnNetWeight = btnNetWeight;
    this.btnOk = btnOk;
    this.btnPreset = btnPreset;
    this.btnZdbh = btnZdbh;
    this.cbGunControl = cbGunControl;
    this.etGw = etGw;
    this.etNetWeight = etNetWeight;
    this.etPressure = etPressure;
    this.etTemperature = etTemperature;
    this.llPressure = llPressure;
    this.llTemperature = llTemperature;
    this.scanInput = scanInput;
    this.tvCheckUser = tvCheckUser;
    this.tvGpgg = tvGpgg;
    this.tvJz = tvJz;
    this.tvMessage = tvMessage;
    this.tvSpecification = tvSpecification;
    this.tvStation = tvStation;
    this.tvTotal = tvTotal;
    this.tvZdbh = tvZdbh;
    this.vf = vf;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the type bind cast the root to.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither given container layout params nor
   * attached.
   */
  public static ActivityCzBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is then called on it.
   */
  public static ActivityCzBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater returns the layout root itself; attachment is done only
    // by the addView call below.
    View root = inflater.inflate(R.layout.activity_cz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The int id is overwritten before every lookup, so after a break it names the view that was not
   * found. Lookups after the failing one are never run.
   */
  public static ActivityCzBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_check_user;
      JDropList btnCheckUser = (JDropList) rootView.findViewById(id);
      if (btnCheckUser == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = (Button) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_gpcheck;
      Button btnGpcheck = (Button) rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.btn_gpgg;
      JDropList btnGpgg = (JDropList) rootView.findViewById(id);
      if (btnGpgg == null) {
        break missingId;
      }

      id = R.id.btn_gw;
      JDropList btnGw = (JDropList) rootView.findViewById(id);
      if (btnGw == null) {
        break missingId;
      }

      id = R.id.btn_net_weight;
      JDropList btnNetWeight = (JDropList) rootView.findViewById(id);
      if (btnNetWeight == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_preset;
      Button btnPreset = (Button) rootView.findViewById(id);
      if (btnPreset == null) {
        break missingId;
      }

      id = R.id.btn_zdbh;
      JDropList btnZdbh = (JDropList) rootView.findViewById(id);
      if (btnZdbh == null) {
        break missingId;
      }

      id = R.id.cb_gun_control;
      CheckBox cbGunControl = (CheckBox) rootView.findViewById(id);
      if (cbGunControl == null) {
        break missingId;
      }

      id = R.id.et_gw;
      EditText etGw = (EditText) rootView.findViewById(id);
      if (etGw == null) {
        break missingId;
      }

      id = R.id.et_net_weight;
      EditText etNetWeight = (EditText) rootView.findViewById(id);
      if (etNetWeight == null) {
        break missingId;
      }

      id = R.id.et_pressure;
      EditText etPressure = (EditText) rootView.findViewById(id);
      if (etPressure == null) {
        break missingId;
      }

      id = R.id.et_temperature;
      EditText etTemperature = (EditText) rootView.findViewById(id);
      if (etTemperature == null) {
        break missingId;
      }

      id = R.id.ll_pressure;
      LinearLayout llPressure = (LinearLayout) rootView.findViewById(id);
      if (llPressure == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = (LinearLayout) rootView.findViewById(id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.scan_input;
      // Looked up as a plain View with no cast, because only its presence is checked here and its
      // contents are handed to CodeItemBinding.bind.
      View scanInput = rootView.findViewById(id);
      if (scanInput == null) {
        break missingId;
      }
      // Runs only after the null check above, so CodeItemBinding.bind is never given null. id
      // still holds R.id.scan_input here and is overwritten by the next lookup.
      CodeItemBinding binding_scanInput = CodeItemBinding.bind(scanInput);

      id = R.id.tv_check_user;
      TextView tvCheckUser = (TextView) rootView.findViewById(id);
      if (tvCheckUser == null) {
        break missingId;
      }

      id = R.id.tv_gpgg;
      TextView tvGpgg = (TextView) rootView.findViewById(id);
      if (tvGpgg == null) {
        break missingId;
      }

      id = R.id.tv_jz;
      TextView tvJz = (TextView) rootView.findViewById(id);
      if (tvJz == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_specification;
      TextView tvSpecification = (TextView) rootView.findViewById(id);
      if (tvSpecification == null) {
        break missingId;
      }

      id = R.id.tv_station;
      TextView tvStation = (TextView) rootView.findViewById(id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = (TextView) rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_zdbh;
      TextView tvZdbh = (TextView) rootView.findViewById(id);
      if (tvZdbh == null) {
        break missingId;
      }

      id = R.id.vf;
      // Final check; reaching the return below means all 26 lookups succeeded.
      ViewFlipper vf = (ViewFlipper) rootView.findViewById(id);
      if (vf == null) {
        break missingId;
      }

      // binding_scanInput goes in the scanInput position. Many parameters share a type (ten
      // TextView, five JDropList), so a swapped argument would still compile; the order must match
      // the constructor.
      return new ActivityCzBinding((LinearLayout) rootView, btnCheckUser, btnClear, btnGpcheck,
          btnGpgg, btnGw, btnNetWeight, btnOk, btnPreset, btnZdbh, cbGunControl, etGw, etNetWeight,
          etPressure, etTemperature, llPressure, llTemperature, binding_scanInput, tvCheckUser,
          tvGpgg, tvJz, tvMessage, tvSpecification, tvStation, tvTotal, tvZdbh, vf);
    }
    // Example: if tv_message is missing, the lookups through tv_jz succeed, id ends as
    // R.id.tv_message, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown here, before any binding exists, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
