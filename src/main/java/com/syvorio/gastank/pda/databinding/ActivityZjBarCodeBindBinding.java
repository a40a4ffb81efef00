/*
 * Inflates or wraps the activity_zj_bar_code_bind layout and holds its LinearLayout root and
 * twelve child views, including three buttons, two edit fields, a radio group with two radio
 * buttons, a toggle button and a nested LinearLayout. The inflate methods build the hierarchy and
 * pass it to bind. bind looks up each id in a fixed order and either returns a fully populated
 * holder or throws for the first id it cannot find. The fields never change after construction,
 * and none of them is null.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityZjBarCodeBindBinding implements ViewBinding {
  /**
   * Kept private and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RadioGroup codeTypeRb;

  @NonNull
  public final EditText etBh;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final RadioButton gpbmRb;

  @NonNull
  public final ToggleButton tbInput;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final RadioButton xpbmRb;

  @NonNull
  public final LinearLayout zjCodeLl;

  /**
   * Only bind calls this, after every argument has passed its null check, so none is null.
   */
  private ActivityZjBarCodeBindBinding(@NonNull LinearLayout rootView, @NonNull Button btnGpcheck,
      @NonNull Button btnScan, @NonNull Button btnSubmit, @NonNull RadioGroup codeTypeRb,
      @NonNull EditText etBh, @NonNull EditText etGpbh, @NonNull RadioButton gpbmRb,
      @NonNull ToggleButton tbInput, @NonNull TextView tvHintContent, @NonNull TextView tvMsg,
      @NonNull RadioButton xpbmRb, @NonNull LinearLayout zjCodeLl) {
    this.rootView = rootView;
    this.btnGpcheck = btnGpcheck;
    this.btnScan = btnScan;
    this.btnSubmit = btnSubmit;
    this.codeTypeRb = codeTypeRb;
    this.etBh = etBh;
    this.etGpbh = etGpbh;
    this.gpbmRb = gpbmRb;
    this.tbInput = tbInput;
    this.tvHintContent = tvHintContent;
    this.tvMsg = tvMsg;
    this.xpbmRb = xpbmRb;
    this.zjCodeLl = zjCodeLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZjBarCodeBindBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZjBarCodeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout root and bind can bind it
    // directly. A true attachToParent needs a non-null parent, since addView is called on it
    // below.
    View root = inflater.inflate(R.layout.activity_zj_bar_code_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZjBarCodeBindBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // Each lookup searches below the root, and the root itself also matches; the order here
      // decides which missing id gets reported.
      id = R.id.btn_gpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.codeTypeRb;
      RadioGroup codeTypeRb = rootView.findViewById(id);
      if (codeTypeRb == null) {
        break missingId;
      }

      id = R.id.et_bh;
      EditText etBh = rootView.findViewById(id);
      if (etBh == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.gpbmRb;
      RadioButton gpbmRb = rootView.findViewById(id);
      if (gpbmRb == null) {
        break missingId;
      }

      id = R.id.tb_input;
      // The assignment casts to ToggleButton, so a view with this id of another class raises
      // ClassCastException instead of the missing-view error.
      ToggleButton tbInput = rootView.findViewById(id);
      if (tbInput == null) {
        break missingId;
      }

      id = R.id.tv_hint_content;
      TextView tvHintContent = rootView.findViewById(id);
      if (tvHintContent == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.xpbmRb;
      RadioButton xpbmRb = rootView.findViewById(id);
      if (xpbmRb == null) {
        break missingId;
      }

      id = R.id.zj_code_ll;
      // A child LinearLayout found by id, separate from the root, which is cast rather than looked
      // up.
      LinearLayout zjCodeLl = rootView.findViewById(id);
      if (zjCodeLl == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces as ClassCastException only after all
      // twelve lookups succeed.
      return new ActivityZjBarCodeBindBinding((LinearLayout) rootView, btnGpcheck, btnScan,
          btnSubmit, codeTypeRb, etBh, etGpbh, gpbmRb, tbInput, tvHintContent, tvMsg, xpbmRb,
          zjCodeLl);
    }
    // Reached only through a break, with id holding the failed lookup. If tv_hint_content were
    // missing, the eight earlier views would be found, and the message would end with that id's
    // package:id/tv_hint_content name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
