/*
 * Wraps the activity_inquire_archive layout and gives typed, non-null references to its root
 * LinearLayout and eighteen child views, so callers need no findViewById calls of their own.
 * Control enters through either inflate overload, which inflates the layout and hands the root to
 * bind. bind can also be called directly on a view already inflated from that layout. bind looks
 * up every child by id in a fixed order, then either builds the instance through the private
 * constructor or throws on the first id it cannot find. Instances hold nothing beyond these final
 * references.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.LinearLayoutListView;
import com.syvorio.gastank.pda.view.MenuGridView;

public final class ActivityInquireArchiveBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final. Only bind calls the private constructor, so no field is ever
   * null on a returned instance. Field names are camel-cased forms of the layout ids; for example,
   * btn_gpcheck becomes btnGpcheck and del_files becomes delFiles.
   */
  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final RadioGroup codeTypeRb;

  @NonNull
  public final TextView cylinderInfoTv;

  @NonNull
  public final Button delFiles;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final TextView exceptionRecordTv;

  @NonNull
  public final RadioButton gpbmRb;

  @NonNull
  public final CheckBox hollowCodeCb;

  @NonNull
  public final LinearLayoutListView msgLl;

  @NonNull
  public final MenuGridView picGrid;

  @NonNull
  public final RadioButton qpmRb;

  @NonNull
  public final Button readChipBtn;

  @NonNull
  public final LinearLayout readChipLl;

  @NonNull
  public final TextView refillableStatusTv;

  @NonNull
  public final TextView refluxBottleTv;

  @NonNull
  public final Button updateChipBtn;

  @NonNull
  public final RadioButton xpbmRb;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * arguments without checking them again.
   */
  private ActivityInquireArchiveBinding(@NonNull LinearLayout rootView, @NonNull Button btnGpcheck,
      @NonNull RadioGroup codeTypeRb, @NonNull TextView cylinderInfoTv, @NonNull Button delFiles,
      @NonNull Button editBtn, @NonNull EditText etGpbh, @NonNull TextView exceptionRecordTv,
      @NonNull RadioButton gpbmRb, @NonNull CheckBox hollowCodeCb,
      @NonNull LinearLayoutListView msgLl, @NonNull MenuGridView picGrid,
      @NonNull RadioButton qpmRb, @NonNull Button readChipBtn, @NonNull LinearLayout readChipLl,
      @NonNull TextView refillableStatusTv, @NonNull TextView refluxBottleTv,
      @NonNull Button updateChipBtn, @NonNull RadioButton xpbmRb) {
    this.rootView = rootView;
    this.btnGpcheck = btnGpcheck;
    this.codeTypeRb = codeTypeRb;
    this.cylinderInfoTv = cylinderInfoTv;
    this.delFiles = delFiles;
    this.editBtn = editBtn;
    this.etGpbh = etGpbh;
    this.exceptionRecordTv = exceptionRecordTv;
    this.gpbmRb = gpbmRb;
    this.hollowCodeCb = hollowCodeCb;
    this.msgLl = msgLl;
    this.picGrid = picGrid;
    this.qpmRb = qpmRb;
    this.readChipBtn = readChipBtn;
    this.readChipLl = readChipLl;
    this.refillableStatusTv = refillableStatusTv;
    this.refluxBottleTv = refluxBottleTv;
    this.updateChipBtn = updateChipBtn;
    this.xpbmRb = xpbmRb;
  }

  /**
   * Returns the root given to bind, which for the inflate overloads is the newly inflated layout
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; placing it is left to the caller.
   */
  @NonNull
  public static ActivityInquireArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquireArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root. Attaching happens separately below, which lets bind run on the same root in both
    // cases.
    View root = inflater.inflate(R.layout.activity_inquire_archive, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquireArchiveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures. Each lookup stores its id in id before
    // searching, so after any break id names exactly the view that was missing.
    missingId: {
      id = R.id.btn_gpcheck;
      // findViewById searches rootView and its descendants. Its result is cast to the declared
      // local type, so a view of another class under this id throws ClassCastException here
      // instead of taking the null path.
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.codeTypeRb;
      RadioGroup codeTypeRb = rootView.findViewById(id);
      if (codeTypeRb == null) {
        break missingId;
      }

      id = R.id.cylinder_info_tv;
      TextView cylinderInfoTv = rootView.findViewById(id);
      if (cylinderInfoTv == null) {
        break missingId;
      }

      id = R.id.del_files;
      Button delFiles = rootView.findViewById(id);
      if (delFiles == null) {
        break missingId;
      }

      id = R.id.editBtn;
      Button editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.exceptionRecordTv;
      TextView exceptionRecordTv = rootView.findViewById(id);
      if (exceptionRecordTv == null) {
        break missingId;
      }

      id = R.id.gpbmRb;
      RadioButton gpbmRb = rootView.findViewById(id);
      if (gpbmRb == null) {
        break missingId;
      }

      id = R.id.hollowCodeCb;
      CheckBox hollowCodeCb = rootView.findViewById(id);
      if (hollowCodeCb == null) {
        break missingId;
      }

      id = R.id.msgLl;
      LinearLayoutListView msgLl = rootView.findViewById(id);
      if (msgLl == null) {
        break missingId;
      }

      id = R.id.picGrid;
      MenuGridView picGrid = rootView.findViewById(id);
      if (picGrid == null) {
        break missingId;
      }

      id = R.id.qpmRb;
      RadioButton qpmRb = rootView.findViewById(id);
      if (qpmRb == null) {
        break missingId;
      }

      id = R.id.readChipBtn;
      Button readChipBtn = rootView.findViewById(id);
      if (readChipBtn == null) {
        break missingId;
      }

      id = R.id.readChipLl;
      LinearLayout readChipLl = rootView.findViewById(id);
      if (readChipLl == null) {
        break missingId;
      }

      id = R.id.refillableStatusTv;
      TextView refillableStatusTv = rootView.findViewById(id);
      if (refillableStatusTv == null) {
        break missingId;
      }

      id = R.id.reflux_bottle_tv;
      TextView refluxBottleTv = rootView.findViewById(id);
      if (refluxBottleTv == null) {
        break missingId;
      }

      id = R.id.updateChipBtn;
      Button updateChipBtn = rootView.findViewById(id);
      if (updateChipBtn == null) {
        break missingId;
      }

      id = R.id.xpbmRb;
      RadioButton xpbmRb = rootView.findViewById(id);
      if (xpbmRb == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root passed to bind throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityInquireArchiveBinding((LinearLayout) rootView, btnGpcheck, codeTypeRb,
          cylinderInfoTv, delFiles, editBtn, etGpbh, exceptionRecordTv, gpbmRb, hollowCodeCb, msgLl,
          picGrid, qpmRb, readChipBtn, readChipLl, refillableStatusTv, refluxBottleTv, updateChipBtn,
          xpbmRb);
    }
    // Reached only through a break. Example: if btn_gpcheck and codeTypeRb are found but
    // cylinder_info_tv is not, id still holds R.id.cylinder_info_tv. The message then ends with
    // that view's full name in package:id/cylinder_info_tv form, and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
