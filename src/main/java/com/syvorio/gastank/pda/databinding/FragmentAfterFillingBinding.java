/*
 * Gives typed access to the views of the fragment_after_filling layout through final public
 * fields. There are two ways in: inflate builds the view tree from that layout and passes it to
 * bind, or a caller can hand an existing tree straight to bind. bind looks up fifteen child views
 * in a fixed order. It either builds the instance from them or throws, naming the first view it
 * could not find. After construction, the fields always point at the same view objects.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class FragmentAfterFillingBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind requires it to be a LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllCheck;

  /**
   * Typed as the project's JDropList control. The view carrying btn_check_user must be that
   * control or a subclass, or the assignment inside bind throws ClassCastException.
   */
  @NonNull
  public final JDropList btnCheckUser;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView chipPrompt;

  @NonNull
  public final EditText etBh;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final ListView lvCzh;

  @NonNull
  public final ToggleButton qualifiedTb;

  @NonNull
  public final Button queryChip;

  @NonNull
  public final ScrollView scrollViewLater;

  @NonNull
  public final TextView tvBm;

  @NonNull
  public final TextView tvCheckUser;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected any
   * null view before calling this.
   */
  private FragmentAfterFillingBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllCheck,
      @NonNull JDropList btnCheckUser, @NonNull Button btnGpcheck, @NonNull Button btnSubmit,
      @NonNull TextView chipPrompt, @NonNull EditText etBh, @NonNull LinearLayout llScan,
      @NonNull ListView lvCzh, @NonNull ToggleButton qualifiedTb, @NonNull Button queryChip,
      @NonNull ScrollView scrollViewLater, @NonNull TextView tvBm, @NonNull TextView tvCheckUser,
      @NonNull TextView tvNum, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnAllCheck = btnAllCheck;
    this.btnCheckUser = btnCheckUser;
    this.btnGpcheck = btnGpcheck;
    this.btnSubmit = btnSubmit;
    this.chipPrompt = chipPrompt;
    this.etBh = etBh;
    this.llScan = llScan;
    this.lvCzh = lvCzh;
    this.qualifiedTb = qualifiedTb;
    this.queryChip = queryChip;
    this.scrollViewLater = scrollViewLater;
    this.tvBm = tvBm;
    this.tvCheckUser = tvCheckUser;
    this.tvNum = tvNum;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentAfterFillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAfterFillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root. Attaching happens below, so that bind receives the layout's own root rather than the
    // parent that inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_after_filling, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAfterFillingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so an early exit from the labeled block still knows which id
    // was not found.
    int id;
    // Each failed lookup breaks out of this block. Success returns from inside it, so reaching the
    // code after the block always means a view was missing.
    missingId: {
      id = R.id.btn_all_check;
      // findViewById searches rootView itself and all of its descendants.
      Button btnAllCheck = rootView.findViewById(id);
      if (btnAllCheck == null) {
        break missingId;
      }

      id = R.id.btn_check_user;
      JDropList btnCheckUser = rootView.findViewById(id);
      if (btnCheckUser == null) {
        break missingId;
      }

      id = R.id.btn_gpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chip_prompt;
      TextView chipPrompt = rootView.findViewById(id);
      if (chipPrompt == null) {
        break missingId;
      }

      id = R.id.et_bh;
      EditText etBh = rootView.findViewById(id);
      if (etBh == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.lv_czh;
      ListView lvCzh = rootView.findViewById(id);
      if (lvCzh == null) {
        break missingId;
      }

      id = R.id.qualified_tb;
      ToggleButton qualifiedTb = rootView.findViewById(id);
      if (qualifiedTb == null) {
        break missingId;
      }

      id = R.id.queryChip;
      Button queryChip = rootView.findViewById(id);
      if (queryChip == null) {
        break missingId;
      }

      id = R.id.scrollView_later;
      ScrollView scrollViewLater = rootView.findViewById(id);
      if (scrollViewLater == null) {
        break missingId;
      }

      id = R.id.tv_bm;
      TextView tvBm = rootView.findViewById(id);
      if (tvBm == null) {
        break missingId;
      }

      id = R.id.tv_check_user;
      TextView tvCheckUser = rootView.findViewById(id);
      if (tvCheckUser == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root throws ClassCastException
      // here, even though all fifteen lookups succeeded.
      return new FragmentAfterFillingBinding((LinearLayout) rootView, btnAllCheck, btnCheckUser,
          btnGpcheck, btnSubmit, chipPrompt, etBh, llScan, lvCzh, qualifiedTb, queryChip,
          scrollViewLater, tvBm, tvCheckUser, tvNum, tvTotal);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If
    // both btn_all_check and tv_total are absent, only btn_all_check is reported, because the
    // lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
