/*
 * Wires MainActivity's widgets to views looked up by resource ID under a root view, and sends
 * clicks on sixteen of those views to the activity's single onViewClicked(View) handler. The
 * constructor runs once per binding. It stores each looked-up view in a field of the target
 * activity, and for clickable views it also keeps its own reference so the listener can be removed
 * later. unbind() reverses this by nulling every activity field it set and removing every listener
 * it attached, so it may run at most once, and only after construction succeeded.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.drag.DragLayout;
import com.syvorio.gastank.pda.view.drag.DragRelativeLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bindings with one unbind() call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private MainActivity target;

  /**
   * Each of these sixteen fields holds a clickable view, whether or not the activity also stores
   * it, only so unbind() can clear that view's click listener.
   */
  private View btLpView;
  private View uploadImageView;
  private View btFpView;
  private View btSxView;
  private View btXhView;
  private View btLzView;
  private View btBfView;
  private View archiveSyncLlView;
  private View btExitAccountView;
  private View llTopView;
  private View btCdView;
  private View btJdView;
  private View btGjView;
  private View btJcView;
  private View btSjView;
  private View btJhView;

  /**
   * Uses the activity's window decor view as the search root, so each ID below is looked up across
   * the whole window content.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and stop at the first failure. A missing ID or a view of the wrong class
   * makes ButterKnife throw, naming the field or method from the description string, and any
   * fields already assigned stay set.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mTvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_orgname, "field 'mTvOrgName'", TextView.class);
    target.lvLeft = Utils.findRequiredViewAsType(source, R.id.lv_left, "field 'lvLeft'", ListView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMainView'", DragRelativeLayout.class);
    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.dsl, "field 'mDragLayout'", DragLayout.class);
    target.bdOrczTv = Utils.findRequiredViewAsType(source, R.id.bdOrcz_tv, "field 'bdOrczTv'", TextView.class);
    // Reused for each clickable view: it is cast into a target field where one exists and then
    // saved into the matching listener field.
    View view;
    // The description names both the field and the onViewClicked method, so an error message
    // points at whichever binding needs this ID.
    view = Utils.findRequiredView(source, R.id.bt_lp, "field 'btLp' and method 'onViewClicked'");
    target.btLp = Utils.castView(view, R.id.bt_lp, "field 'btLp'", LinearLayout.class);
    btLpView = view;
    // Every listener forwards the clicked view itself, so onViewClicked must tell buttons apart by
    // the view's ID. DebouncingOnClickListener drops further clicks from any debounced listener
    // until its posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mainLogo has no listener, so it gets no field in this class, and unbind() only nulls it on
    // the activity.
    target.mainLogo = Utils.findRequiredViewAsType(source, R.id.mainLogo, "field 'mainLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.uploadImage, "field 'uploadImage' and method 'onViewClicked'");
    target.uploadImage = Utils.castView(view, R.id.uploadImage, "field 'uploadImage'", TextView.class);
    uploadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    target.tvLp = Utils.findRequiredViewAsType(source, R.id.tv_lp, "field 'tvLp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_fp, "field 'btFp' and method 'onViewClicked'");
    target.btFp = Utils.castView(view, R.id.bt_fp, "field 'btFp'", LinearLayout.class);
    btFpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sx, "field 'btSx' and method 'onViewClicked'");
    target.btSx = Utils.castView(view, R.id.bt_sx, "field 'btSx'", LinearLayout.class);
    btSxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_xh, "field 'btXh' and method 'onViewClicked'");
    target.btXh = Utils.castView(view, R.id.bt_xh, "field 'btXh'", LinearLayout.class);
    btXhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_lz, "field 'btLz' and method 'onViewClicked'");
    target.btLz = Utils.castView(view, R.id.bt_lz, "field 'btLz'", LinearLayout.class);
    btLzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bf, "field 'btBf' and method 'onViewClicked'");
    target.btBf = Utils.castView(view, R.id.bt_bf, "field 'btBf'", LinearLayout.class);
    btBfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.archiveSyncLl, "field 'archiveSyncLl' and method 'onViewClicked'");
    target.archiveSyncLl = Utils.castView(view, R.id.archiveSyncLl, "field 'archiveSyncLl'", LinearLayout.class);
    archiveSyncLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the IDs are bound for clicks only: the activity gets no field for them, and the
    // view is kept only in this class's own field.
    view = Utils.findRequiredView(source, R.id.bt_exit_account, "method 'onViewClicked'");
    btExitAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top, "method 'onViewClicked'");
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cd, "method 'onViewClicked'");
    btCdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jd, "method 'onViewClicked'");
    btJdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gj, "method 'onViewClicked'");
    btGjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_jc, "method 'onViewClicked'");
    btJcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sj, "method 'onViewClicked'");
    btSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last listener. Any new clickable ID needs a field above, a block here and a matching removal
    // in unbind(); otherwise its listener and the captured target outlive unbinding.
    view = Utils.findRequiredView(source, R.id.bt_jh, "method 'onViewClicked'");
    btJhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local so the activity fields can still be cleared after this.target
    // is nulled.
    MainActivity target = this.target;
    // A second call finds target null and throws IllegalStateException instead of calling
    // setOnClickListener on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the sixteen activity fields the constructor assigned; the click-only views
    // have no activity field to clear.
    target.mTvOrgName = null;
    target.lvLeft = null;
    target.mMainView = null;
    target.mDragLayout = null;
    target.bdOrczTv = null;
    target.btLp = null;
    target.mainLogo = null;
    target.uploadImage = null;
    target.tvModel = null;
    target.tvLp = null;
    target.btFp = null;
    target.btSx = null;
    target.btXh = null;
    target.btLz = null;
    target.btBf = null;
    target.archiveSyncLl = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable; the view field is nulled right after.
    btLpView.setOnClickListener(null);
    btLpView = null;
    uploadImageView.setOnClickListener(null);
    uploadImageView = null;
    btFpView.setOnClickListener(null);
    btFpView = null;
    btSxView.setOnClickListener(null);
    btSxView = null;
    btXhView.setOnClickListener(null);
    btXhView = null;
    btLzView.setOnClickListener(null);
    btLzView = null;
    btBfView.setOnClickListener(null);
    btBfView = null;
    archiveSyncLlView.setOnClickListener(null);
    archiveSyncLlView = null;
    btExitAccountView.setOnClickListener(null);
    btExitAccountView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
    btCdView.setOnClickListener(null);
    btCdView = null;
    btJdView.setOnClickListener(null);
    btJdView = null;
    btGjView.setOnClickListener(null);
    btGjView = null;
    btJcView.setOnClickListener(null);
    btJcView = null;
    btSjView.setOnClickListener(null);
    btSjView = null;
    btJhView.setOnClickListener(null);
    btJhView = null;
  }
}
