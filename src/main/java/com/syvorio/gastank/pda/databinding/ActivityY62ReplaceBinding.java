/*
 * Inflates or wraps the activity_y62_replace layout and holds its LinearLayout root and seven
 * child views: two buttons, an edit field, two radio buttons, a radio group and a text view.
 * inflate creates the hierarchy and hands it to bind, and bind fills the fields from id lookups
 * under the root. Construction succeeds only when every id resolves.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityY62ReplaceBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText etBm;

  @NonNull
  public final RadioButton radio0;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView tvMsg;

  private ActivityY62ReplaceBinding(@NonNull LinearLayout rootView, @NonNull Button btnGpcheck,
      @NonNull Button btnScan, @NonNull EditText etBm, @NonNull RadioButton radio0,
      @NonNull RadioButton radio1, @NonNull RadioGroup radioGroup, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnGpcheck = btnGpcheck;
    this.btnScan = btnScan;
    this.etBm = etBm;
    this.radio0 = radio0;
    this.radio1 = radio1;
    this.radioGroup = radioGroup;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityY62ReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root receives no container layout params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityY62ReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which bind needs; attaching
    // happens afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_y62_replace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityY62ReplaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // Ids are checked in field order, so the first missing one in this sequence is the one
      // reported.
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

      id = R.id.et_bm;
      EditText etBm = rootView.findViewById(id);
      if (etBm == null) {
        break missingId;
      }

      id = R.id.radio0;
      RadioButton radio0 = rootView.findViewById(id);
      if (radio0 == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = rootView.findViewById(id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, after every
      // lookup has succeeded.
      return new ActivityY62ReplaceBinding((LinearLayout) rootView, btnGpcheck, btnScan, etBm,
          radio0, radio1, radioGroup, tvMsg);
    }
    // If radioGroup were missing, the five earlier lookups would pass, id would be
    // R.id.radioGroup, and the message would end with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
