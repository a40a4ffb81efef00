/*
 * Holds typed references to the views of the activity_advanced_function_52013 layout, including an
 * included block bound through QrcodeItemBinding. Both inflate overloads create the layout and
 * pass its root to bind. bind looks up ten children in a fixed order, wraps the included scan_bt
 * view in its own binding, and builds the instance only when every lookup succeeds. The first
 * missing view ends the lookups with a NullPointerException that names its resource.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAdvancedFunction52013Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPz;

  @NonNull
  public final CheckBox cbClear;

  @NonNull
  public final CheckBox cbClearbm;

  @NonNull
  public final CheckBox cbHollowCode;

  @NonNull
  public final CheckBox cbKp;

  @NonNull
  public final LinearLayout llCbKp;

  @NonNull
  public final Button queryChip;

  @NonNull
  public final QrcodeItemBinding scanBt;

  @NonNull
  public final Button testBtn;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private, so every instance comes from bind with all views, and the nested scanBt binding,
   * already resolved.
   */
  private ActivityAdvancedFunction52013Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnPz, @NonNull CheckBox cbClear, @NonNull CheckBox cbClearbm,
      @NonNull CheckBox cbHollowCode, @NonNull CheckBox cbKp, @NonNull LinearLayout llCbKp,
      @NonNull Button queryChip, @NonNull QrcodeItemBinding scanBt, @NonNull Button testBtn,
      @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnPz = btnPz;
    this.cbClear = cbClear;
    this.cbClearbm = cbClearbm;
    this.cbHollowCode = cbHollowCode;
    this.cbKp = cbKp;
    this.llCbKp = llCbKp;
    this.queryChip = queryChip;
    this.scanBt = scanBt;
    this.testBtn = testBtn;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedFunction52013Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedFunction52013Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when asked, the root is attached afterwards, so the value passed
    // to bind is the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_advanced_function_52013, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedFunction52013Binding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btn_pz;
      // Lookups go in a fixed order from btn_pz to tv_msg, so if cb_kp and query_chip are both
      // absent, only cb_kp is reported.
      Button btnPz = (Button) rootView.findViewById(id);
      if (btnPz == null) {
        break missingId;
      }

      id = R.id.cb_clear;
      CheckBox cbClear = (CheckBox) rootView.findViewById(id);
      if (cbClear == null) {
        break missingId;
      }

      id = R.id.cb_clearbm;
      CheckBox cbClearbm = (CheckBox) rootView.findViewById(id);
      if (cbClearbm == null) {
        break missingId;
      }

      id = R.id.cb_hollow_code;
      CheckBox cbHollowCode = (CheckBox) rootView.findViewById(id);
      if (cbHollowCode == null) {
        break missingId;
      }

      id = R.id.cb_kp;
      CheckBox cbKp = (CheckBox) rootView.findViewById(id);
      if (cbKp == null) {
        break missingId;
      }

      id = R.id.ll_cb_kp;
      LinearLayout llCbKp = (LinearLayout) rootView.findViewById(id);
      if (llCbKp == null) {
        break missingId;
      }

      id = R.id.query_chip;
      Button queryChip = (Button) rootView.findViewById(id);
      if (queryChip == null) {
        break missingId;
      }

      id = R.id.scan_bt;
      // Fetched as a plain View, because the field stores a QrcodeItemBinding made from it rather
      // than the view itself.
      View scanBt = rootView.findViewById(id);
      if (scanBt == null) {
        break missingId;
      }
      // The nested binding is created right after the null check, so QrcodeItemBinding.bind never
      // receives null here, and it runs before testBtn and tv_msg are looked up.
      QrcodeItemBinding binding_scanBt = QrcodeItemBinding.bind(scanBt);

      id = R.id.testBtn;
      Button testBtn = (Button) rootView.findViewById(id);
      if (testBtn == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = (TextView) rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found; a root of any other
      // type throws a ClassCastException at this point.
      return new ActivityAdvancedFunction52013Binding((LinearLayout) rootView, btnPz, cbClear,
          cbClearbm, cbHollowCode, cbKp, llCbKp, queryChip, binding_scanBt, testBtn, tvMsg);
    }
    // The ID of the failed lookup, which may be scan_bt, is resolved to its full package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
