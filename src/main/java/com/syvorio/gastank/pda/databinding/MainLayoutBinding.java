/*
 * Gives typed access to the views of the main_layout resource so callers need not look each one up
 * by id. Either inflate overload builds the view tree and hands its root to bind; bind can also be
 * called directly on a tree inflated elsewhere. bind looks up every required child by id and fails
 * on the first one it cannot find. The root must be a DragRelativeLayout, and that single object
 * is exposed both through getRoot and as rlMain.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.drag.DragRelativeLayout;

public final class MainLayoutBinding implements ViewBinding {
  /**
   * Set by bind to the same instance as rlMain, so both references always point at the root.
   */
  @NonNull
  private final DragRelativeLayout rootView;

  @NonNull
  public final LinearLayout archiveSyncLl;

  @NonNull
  public final TextView bdOrczTv;

  @NonNull
  public final LinearLayout btBf;

  @NonNull
  public final LinearLayout btCd;

  @NonNull
  public final LinearLayout btFp;

  @NonNull
  public final LinearLayout btGj;

  @NonNull
  public final LinearLayout btJc;

  @NonNull
  public final LinearLayout btJd;

  @NonNull
  public final LinearLayout btJh;

  @NonNull
  public final LinearLayout btLp;

  @NonNull
  public final LinearLayout btLz;

  @NonNull
  public final LinearLayout btSj;

  @NonNull
  public final LinearLayout btSx;

  @NonNull
  public final LinearLayout btXh;

  @NonNull
  public final FrameLayout llTop;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final DragRelativeLayout rlMain;

  @NonNull
  public final TextView tvLp;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView uploadImage;

  /**
   * Private, so instances only come from bind after every required view has been found; the
   * constructor just stores references and checks nothing itself.
   */
  private MainLayoutBinding(@NonNull DragRelativeLayout rootView,
      @NonNull LinearLayout archiveSyncLl, @NonNull TextView bdOrczTv,
      @NonNull LinearLayout btBf, @NonNull LinearLayout btCd, @NonNull LinearLayout btFp,
      @NonNull LinearLayout btGj, @NonNull LinearLayout btJc, @NonNull LinearLayout btJd,
      @NonNull LinearLayout btJh, @NonNull LinearLayout btLp, @NonNull LinearLayout btLz,
      @NonNull LinearLayout btSj, @NonNull LinearLayout btSx, @NonNull LinearLayout btXh,
      @NonNull FrameLayout llTop, @NonNull ImageView mainLogo, @NonNull DragRelativeLayout rlMain,
      @NonNull TextView tvLp, @NonNull TextView tvModel, @NonNull TextView uploadImage) {
    this.rootView = rootView;
    this.archiveSyncLl = archiveSyncLl;
    this.bdOrczTv = bdOrczTv;
    this.btBf = btBf;
    this.btCd = btCd;
    this.btFp = btFp;
    this.btGj = btGj;
    this.btJc = btJc;
    this.btJd = btJd;
    this.btJh = btJh;
    this.btLp = btLp;
    this.btLz = btLz;
    this.btSj = btSj;
    this.btSx = btSx;
    this.btXh = btXh;
    this.llTop = llTop;
    this.mainLogo = mainLogo;
    this.rlMain = rlMain;
    this.tvLp = tvLp;
    this.tvModel = tvModel;
    this.uploadImage = uploadImage;
  }

  @Override
  @NonNull
  public DragRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, root layout attributes that depend on
   * a container are not applied, and the new tree stays detached.
   */
  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve layout parameters. When attachToParent is true the root is
   * added afterwards, so in that case parent must be non-null because addView is called on it.
   */
  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result as the layout's own root; passing true would
    // return the parent instead, and bind would start its lookups from the wrong view.
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. For example, if bt_cd is absent, archiveSyncLl through bt_bf are
   * found, id stays at R.id.bt_cd, and a NullPointerException is thrown whose message ends with
   * that id's full resource name, of the form package:id/bt_cd.
   */
  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.archiveSyncLl;
      LinearLayout archiveSyncLl = rootView.findViewById(id);
      if (archiveSyncLl == null) {
        break missingId;
      }

      id = R.id.bdOrcz_tv;
      TextView bdOrczTv = rootView.findViewById(id);
      if (bdOrczTv == null) {
        break missingId;
      }

      id = R.id.bt_bf;
      LinearLayout btBf = rootView.findViewById(id);
      if (btBf == null) {
        break missingId;
      }

      id = R.id.bt_cd;
      LinearLayout btCd = rootView.findViewById(id);
      if (btCd == null) {
        break missingId;
      }

      id = R.id.bt_fp;
      LinearLayout btFp = rootView.findViewById(id);
      if (btFp == null) {
        break missingId;
      }

      id = R.id.bt_gj;
      LinearLayout btGj = rootView.findViewById(id);
      if (btGj == null) {
        break missingId;
      }

      id = R.id.bt_jc;
      LinearLayout btJc = rootView.findViewById(id);
      if (btJc == null) {
        break missingId;
      }

      id = R.id.bt_jd;
      LinearLayout btJd = rootView.findViewById(id);
      if (btJd == null) {
        break missingId;
      }

      id = R.id.bt_jh;
      LinearLayout btJh = rootView.findViewById(id);
      if (btJh == null) {
        break missingId;
      }

      id = R.id.bt_lp;
      LinearLayout btLp = rootView.findViewById(id);
      if (btLp == null) {
        break missingId;
      }

      id = R.id.bt_lz;
      LinearLayout btLz = rootView.findViewById(id);
      if (btLz == null) {
        break missingId;
      }

      id = R.id.bt_sj;
      LinearLayout btSj = rootView.findViewById(id);
      if (btSj == null) {
        break missingId;
      }

      id = R.id.bt_sx;
      LinearLayout btSx = rootView.findViewById(id);
      if (btSx == null) {
        break missingId;
      }

      id = R.id.bt_xh;
      LinearLayout btXh = rootView.findViewById(id);
      if (btXh == null) {
        break missingId;
      }

      id = R.id.ll_top;
      FrameLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mainLogo;
      ImageView mainLogo = rootView.findViewById(id);
      if (mainLogo == null) {
        break missingId;
      }

      // rlMain is the root itself rather than a child found by id, so it has no null check and is
      // never reported as missing. A root of another type throws ClassCastException here instead.
      DragRelativeLayout rlMain = (DragRelativeLayout) rootView;

      id = R.id.tv_lp;
      TextView tvLp = rootView.findViewById(id);
      if (tvLp == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.uploadImage;
      TextView uploadImage = rootView.findViewById(id);
      if (uploadImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no @NonNull field ends up null.
      return new MainLayoutBinding((DragRelativeLayout) rootView, archiveSyncLl, bdOrczTv, btBf,
          btCd, btFp, btGj, btJc, btJd, btJh, btLp, btLz, btSj, btSx, btXh, llTop, mainLogo,
          rlMain, tvLp, tvModel, uploadImage);
    }
    // Runs only after a break out of the labelled block and turns the numeric id left there into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
