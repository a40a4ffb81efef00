/*
 * Binds the fragment_before_filling layout to typed fields. It mirrors the after-filling binding,
 * but with the list lv_czq and the scroll view scrollView_front. inflate creates the tree and
 * delegates to bind. bind resolves fifteen child views one after another, and either returns an
 * instance holding them or throws for the first id it cannot resolve. Callers reach the root
 * through getRoot and the children through the public fields.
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

public final class FragmentBeforeFillingBinding implements ViewBinding {
  /**
   * The root view, which bind casts to LinearLayout. It is private, and getRoot is the only way to
   * read it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllCheck;

  /**
   * Declared as JDropList, so the view with id btn_check_user has to be that control or a
   * subclass. Otherwise bind fails with ClassCastException when it assigns the lookup result.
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
  public final ListView lvCzq;

  @NonNull
  public final ToggleButton qualifiedTb;

  @NonNull
  public final Button queryChip;

  @NonNull
  public final ScrollView scrollViewFront;

  @NonNull
  public final TextView tvBm;

  @NonNull
  public final TextView tvCheckUser;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private FragmentBeforeFillingBinding(@NonNull LinearLayout rootView, @NonNull Button btnAllCheck,
      @NonNull JDropList btnCheckUser, @NonNull Button btnGpcheck, @NonNull Button btnSubmit,
      @NonNull TextView chipPrompt, @NonNull EditText etBh, @NonNull LinearLayout llScan,
      @NonNull ListView lvCzq, @NonNull ToggleButton qualifiedTb, @NonNull Button queryChip,
      @NonNull ScrollView scrollViewFront, @NonNull TextView tvBm, @NonNull TextView tvCheckUser,
      @NonNull TextView tvNum, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnAllCheck = btnAllCheck;
    this.btnCheckUser = btnCheckUser;
    this.btnGpcheck = btnGpcheck;
    this.btnSubmit = btnSubmit;
    this.chipPrompt = chipPrompt;
    this.etBh = etBh;
    this.llScan = llScan;
    this.lvCzq = lvCzq;
    this.qualifiedTb = qualifiedTb;
    this.queryChip = queryChip;
    this.scrollViewFront = scrollViewFront;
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
   * The no-parent variant: the root is neither given container layout params nor attached.
   */
  @NonNull
  public static FragmentBeforeFillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeforeFillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. A non-null
    // parent still supplies layout params, and the separate addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_before_filling, parent, false);
    // addView is called on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeforeFillingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it identifies the missing
    // view.
    int id;
    // Every null lookup jumps out of this labeled block to the throw below. Only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.btn_all_check;
      // Searches rootView and its whole subtree for the id.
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

      id = R.id.lv_czq;
      ListView lvCzq = rootView.findViewById(id);
      if (lvCzq == null) {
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

      id = R.id.scrollView_front;
      ScrollView scrollViewFront = rootView.findViewById(id);
      if (scrollViewFront == null) {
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

      // rootView must be a LinearLayout. Otherwise this cast throws ClassCastException after all
      // the lookups have passed.
      return new FragmentBeforeFillingBinding((LinearLayout) rootView, btnAllCheck, btnCheckUser,
          btnGpcheck, btnSubmit, chipPrompt, etBh, llScan, lvCzq, qualifiedTb, queryChip,
          scrollViewFront, tvBm, tvCheckUser, tvNum, tvTotal);
    }
    // Builds a readable package:type/entry name from the numeric id. Because the lookups run in a
    // fixed order, only the first absent view is named. For example, with both tv_bm and tv_num
    // missing, the message names tv_bm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
