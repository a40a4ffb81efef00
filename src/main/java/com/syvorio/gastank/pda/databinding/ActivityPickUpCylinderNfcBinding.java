/*
 * Binds the activity_pick_up_cylinder_nfc layout. inflate creates the tree from the layout
 * resource, and bind fetches ten required children by ID: seven TextViews, one Button and two
 * RelativeLayouts. bind then passes them with the LinearLayout root to the private constructor.
 * Fields are final and set once, so an instance stays tied to the one tree it was built from.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityPickUpCylinderNfcBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottle;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView codeNum;

  @NonNull
  public final TextView get;

  @NonNull
  public final TextView getNum;

  @NonNull
  public final RelativeLayout getRel;

  @NonNull
  public final TextView txtStep;

  @NonNull
  public final TextView writed;

  @NonNull
  public final TextView writedNum;

  @NonNull
  public final RelativeLayout writedRel;

  /**
   * Private, so instances come only from bind, after each of the ten lookups returned a view.
   */
  private ActivityPickUpCylinderNfcBinding(@NonNull LinearLayout rootView, @NonNull TextView bottle,
      @NonNull Button btnStart, @NonNull TextView codeNum, @NonNull TextView get,
      @NonNull TextView getNum, @NonNull RelativeLayout getRel, @NonNull TextView txtStep,
      @NonNull TextView writed, @NonNull TextView writedNum, @NonNull RelativeLayout writedRel) {
    this.rootView = rootView;
    this.bottle = bottle;
    this.btnStart = btnStart;
    this.codeNum = codeNum;
    this.get = get;
    this.getNum = getNum;
    this.getRel = getRel;
    this.txtStep = txtStep;
    this.writed = writed;
    this.writedNum = writedNum;
    this.writedRel = writedRel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickUpCylinderNfcBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickUpCylinderNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attaching, so the parent only shapes layout params and addView
    // below does the attaching. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_pick_up_cylinder_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickUpCylinderNfcBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
    int id;
    // The first null lookup leaves this labelled block, skipping the remaining lookups and the
    // constructor call.
    missingId: {
      id = R.id.bottle;
      TextView bottle = rootView.findViewById(id);
      if (bottle == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.code_num;
      TextView codeNum = rootView.findViewById(id);
      if (codeNum == null) {
        break missingId;
      }

      id = R.id.get;
      TextView get = rootView.findViewById(id);
      if (get == null) {
        break missingId;
      }

      id = R.id.get_num;
      TextView getNum = rootView.findViewById(id);
      if (getNum == null) {
        break missingId;
      }

      id = R.id.get_rel;
      RelativeLayout getRel = rootView.findViewById(id);
      if (getRel == null) {
        break missingId;
      }

      id = R.id.txt_step;
      TextView txtStep = rootView.findViewById(id);
      if (txtStep == null) {
        break missingId;
      }

      id = R.id.writed;
      TextView writed = rootView.findViewById(id);
      if (writed == null) {
        break missingId;
      }

      id = R.id.writed_num;
      TextView writedNum = rootView.findViewById(id);
      if (writedNum == null) {
        break missingId;
      }

      id = R.id.writed_rel;
      RelativeLayout writedRel = rootView.findViewById(id);
      if (writedRel == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another type throws ClassCastException here.
      return new ActivityPickUpCylinderNfcBinding((LinearLayout) rootView, bottle, btnStart,
          codeNum, get, getNum, getRel, txtStep, writed, writedNum, writedRel);
    }
    // Reached only by a break. A missing writed_rel, for example, yields a message ending in its
    // package:id/writed_rel resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
