/*
 * Binds the views of the set_up_file_layout resource to typed final fields, so callers reach each
 * widget without doing their own id lookups. A caller either inflates the layout through one of
 * the two inflate methods or hands an already-inflated root to bind. Both paths end in bind, which
 * looks up all forty-one child views by id and only then builds the binding through the private
 * constructor. An instance never changes after construction. One binding therefore stays tied to
 * the single view hierarchy it was built from.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.controls.JScrollView;
import com.syvorio.gastank.pda.view.MarqueeTextView;
import com.syvorio.gastank.pda.view.MenuGridView;

public final class SetUpFileLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated hierarchy, kept private and exposed only through getRoot. bind casts
   * whatever view it receives to LinearLayout, so the layout's top-level element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button autoFillBtn;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnScDate;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSetUp;

  @NonNull
  public final Button btnSjDate;

  /**
   * cjTV is declared with the fully qualified MarqueeTextView name. That is the same type as the
   * imported MarqueeTextView used for inspectionStationTv, so both fields hold the same kind of
   * view.
   */
  @NonNull
  public final com.syvorio.gastank.pda.view.MarqueeTextView cjTV;

  @NonNull
  public final JScrollView contentScrollview;

  @NonNull
  public final Button deleteQrCodeBhBtn;

  @NonNull
  public final Button deleteTankQrcodeBtn;

  @NonNull
  public final EditText dwnbhEt;

  @NonNull
  public final TextView ggTV;

  @NonNull
  public final EditText gpbhEt;

  @NonNull
  public final LinearLayout gpbhLl;

  @NonNull
  public final ImageButton ibtnQuestion;

  @NonNull
  public final JDropList inspectionStationJbtn;

  @NonNull
  public final LinearLayout inspectionStationLl;

  @NonNull
  public final MarqueeTextView inspectionStationTv;

  @NonNull
  public final LinearLayout nextDateLl;

  @NonNull
  public final Button nextInspectDateBtn;

  @NonNull
  public final CheckBox oldCylinderCb;

  @NonNull
  public final MenuGridView picGrid;

  @NonNull
  public final EditText propertyCode2Et;

  @NonNull
  public final TextView pzTV;

  @NonNull
  public final EditText qrCodeBhEt;

  @NonNull
  public final LinearLayout scanLl;

  @NonNull
  public final Button scanTankQrcodeBtn;

  @NonNull
  public final JDropList sccj2Jbtn;

  @NonNull
  public final Button scrapDateBtn;

  @NonNull
  public final LinearLayout scrapDateLl;

  @NonNull
  public final CheckBox sjDateCb;

  @NonNull
  public final LinearLayout syncSiteNameLl;

  @NonNull
  public final TextView syncSiteNameTv;

  @NonNull
  public final JDropList synxJbtn;

  @NonNull
  public final TextView synxTv;

  @NonNull
  public final LinearLayout tankQrcodeLl;

  @NonNull
  public final TextView tankQrcodeTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final TextView txtScDate;

  @NonNull
  public final Button unifiedcodeBtn;

  @NonNull
  public final Button yzBtn;

  private SetUpFileLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button autoFillBtn,
      @NonNull Button btnClear, @NonNull Button btnScDate, @NonNull Button btnScan,
      @NonNull Button btnSetUp, @NonNull Button btnSjDate,
      @NonNull com.syvorio.gastank.pda.view.MarqueeTextView cjTV, @NonNull JScrollView contentScrollview,
      @NonNull Button deleteQrCodeBhBtn, @NonNull Button deleteTankQrcodeBtn,
      @NonNull EditText dwnbhEt, @NonNull TextView ggTV, @NonNull EditText gpbhEt,
      @NonNull LinearLayout gpbhLl, @NonNull ImageButton ibtnQuestion,
      @NonNull JDropList inspectionStationJbtn, @NonNull LinearLayout inspectionStationLl,
      @NonNull MarqueeTextView inspectionStationTv, @NonNull LinearLayout nextDateLl,
      @NonNull Button nextInspectDateBtn, @NonNull CheckBox oldCylinderCb,
      @NonNull MenuGridView picGrid, @NonNull EditText propertyCode2Et, @NonNull TextView pzTV,
      @NonNull EditText qrCodeBhEt, @NonNull LinearLayout scanLl,
      @NonNull Button scanTankQrcodeBtn, @NonNull JDropList sccj2Jbtn,
      @NonNull Button scrapDateBtn, @NonNull LinearLayout scrapDateLl, @NonNull CheckBox sjDateCb,
      @NonNull LinearLayout syncSiteNameLl, @NonNull TextView syncSiteNameTv,
      @NonNull JDropList synxJbtn, @NonNull TextView synxTv, @NonNull LinearLayout tankQrcodeLl,
      @NonNull TextView tankQrcodeTv, @NonNull TextView totalTv, @NonNull TextView txtScDate,
      @NonNull Button unifiedcodeBtn, @NonNull Button yzBtn) {
    this.rootView = rootView;
    this.autoFillBtn = autoFillBtn;
    this.btnClear = btnClear;
    this.btnScDate = btnScDate;
    this.btnScan = btnScan;
    this.btnSetUp = btnSetUp;
    this.btnSjDate = btnSjDate;
    this.cjTV = cjTV;
    this.contentScrollview = contentScrollview;
    this.deleteQrCodeBhBtn = deleteQrCodeBhBtn;
    this.deleteTankQrcodeBtn = deleteTankQrcodeBtn;
    this.dwnbhEt = dwnbhEt;
    this.ggTV = ggTV;
    this.gpbhEt = gpbhEt;
    this.gpbhLl = gpbhLl;
    this.ibtnQuestion = ibtnQuestion;
    this.inspectionStationJbtn = inspectionStationJbtn;
    this.inspectionStationLl = inspectionStationLl;
    this.inspectionStationTv = inspectionStationTv;
    this.nextDateLl = nextDateLl;
    this.nextInspectDateBtn = nextInspectDateBtn;
    this.oldCylinderCb = oldCylinderCb;
    this.picGrid = picGrid;
    this.propertyCode2Et = propertyCode2Et;
    this.pzTV = pzTV;
    this.qrCodeBhEt = qrCodeBhEt;
    this.scanLl = scanLl;
    this.scanTankQrcodeBtn = scanTankQrcodeBtn;
    this.sccj2Jbtn = sccj2Jbtn;
    this.scrapDateBtn = scrapDateBtn;
    this.scrapDateLl = scrapDateLl;
    this.sjDateCb = sjDateCb;
    this.syncSiteNameLl = syncSiteNameLl;
    this.syncSiteNameTv = syncSiteNameTv;
    this.synxJbtn = synxJbtn;
    this.synxTv = synxTv;
    this.tankQrcodeLl = tankQrcodeLl;
    this.tankQrcodeTv = tankQrcodeTv;
    this.totalTv = totalTv;
    this.txtScDate = txtScDate;
    this.unifiedcodeBtn = unifiedcodeBtn;
    this.yzBtn = yzBtn;
  }

  /**
   * Returns the same LinearLayout on every call. This is the view a caller hands to setContentView
   * or returns as a fragment's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a root with no container. It delegates with parent null and
   * attachToParent false, so no layout params are resolved against a parent and no addView is
   * attempted.
   */
  @NonNull
  public static SetUpFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it only to produce matching layout params for the
   * root; attaching happens separately below.
   */
  @NonNull
  public static SetUpFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attaching under this method's
    // control. With attachToRoot true, LayoutInflater returns the parent rather than the layout
    // root, and bind would then search and cast the parent.
    View root = inflater.inflate(R.layout.set_up_file_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView. The
    // single-argument overload avoids this by always passing false.
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the layout params the inflater
      // generated from that same parent.
      parent.addView(root);
    }
    // Binding happens after attaching. A missing view therefore throws with the root already added
    // to the parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only one produced by inflate above.
   * findViewById searches the given root and all its descendants, however deeply nested. If the
   * layout reuses an id, only the first view that search meets is bound. Either all forty-one
   * fields are found and a binding is returned, or an exception is thrown.
   */
  @NonNull
  public static SetUpFileLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id for the error message.
    int id;
    // The labelled block gives every failed lookup a single exit. Each break leaves the block,
    // skips the return and falls through to the throw. The label and the String of the same name
    // below live in separate namespaces, so they do not clash.
    missingId: {
      // id is assigned before each lookup so that, when a lookup fails, it still holds the id that
      // was not found. Example: if the layout lacks both btn_scan and yzBtn, the checks stop at
      // btn_scan, the fourth lookup, and the message names btn_scan. yzBtn is never looked up.
      id = R.id.autoFillBtn;
      // findViewById is generic, so the result is cast to the declared local type. A view under
      // this id of an unrelated class fails here with ClassCastException, not with the
      // missing-view message.
      Button autoFillBtn = rootView.findViewById(id);
      if (autoFillBtn == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnScDate;
      Button btnScDate = rootView.findViewById(id);
      if (btnScDate == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_set_up;
      Button btnSetUp = rootView.findViewById(id);
      if (btnSetUp == null) {
        break missingId;
      }

      id = R.id.btn_sj_date;
      Button btnSjDate = rootView.findViewById(id);
      if (btnSjDate == null) {
        break missingId;
      }

      id = R.id.cjTV;
      // The same pattern applies to custom view types. The cast succeeds only if the inflated view
      // is a MarqueeTextView or a subclass of it.
      MarqueeTextView cjTV = rootView.findViewById(id);
      if (cjTV == null) {
        break missingId;
      }

      id = R.id.contentScrollview;
      JScrollView contentScrollview = rootView.findViewById(id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.deleteQrCodeBhBtn;
      Button deleteQrCodeBhBtn = rootView.findViewById(id);
      if (deleteQrCodeBhBtn == null) {
        break missingId;
      }

      id = R.id.deleteTankQrcodeBtn;
      Button deleteTankQrcodeBtn = rootView.findViewById(id);
      if (deleteTankQrcodeBtn == null) {
        break missingId;
      }

      id = R.id.dwnbhEt;
      EditText dwnbhEt = rootView.findViewById(id);
      if (dwnbhEt == null) {
        break missingId;
      }

      id = R.id.ggTV;
      TextView ggTV = rootView.findViewById(id);
      if (ggTV == null) {
        break missingId;
      }

      id = R.id.gpbhEt;
      EditText gpbhEt = rootView.findViewById(id);
      if (gpbhEt == null) {
        break missingId;
      }

      id = R.id.gpbhLl;
      LinearLayout gpbhLl = rootView.findViewById(id);
      if (gpbhLl == null) {
        break missingId;
      }

      id = R.id.ibtn_question;
      ImageButton ibtnQuestion = rootView.findViewById(id);
      if (ibtnQuestion == null) {
        break missingId;
      }

      id = R.id.inspectionStationJbtn;
      JDropList inspectionStationJbtn = rootView.findViewById(id);
      if (inspectionStationJbtn == null) {
        break missingId;
      }

      id = R.id.inspectionStationLl;
      LinearLayout inspectionStationLl = rootView.findViewById(id);
      if (inspectionStationLl == null) {
        break missingId;
      }

      id = R.id.inspectionStationTv;
      MarqueeTextView inspectionStationTv = rootView.findViewById(id);
      if (inspectionStationTv == null) {
        break missingId;
      }

      id = R.id.nextDateLl;
      LinearLayout nextDateLl = rootView.findViewById(id);
      if (nextDateLl == null) {
        break missingId;
      }

      id = R.id.nextInspectDateBtn;
      Button nextInspectDateBtn = rootView.findViewById(id);
      if (nextInspectDateBtn == null) {
        break missingId;
      }

      id = R.id.oldCylinderCb;
      CheckBox oldCylinderCb = rootView.findViewById(id);
      if (oldCylinderCb == null) {
        break missingId;
      }

      id = R.id.picGrid;
      MenuGridView picGrid = rootView.findViewById(id);
      if (picGrid == null) {
        break missingId;
      }

      id = R.id.propertyCode2Et;
      EditText propertyCode2Et = rootView.findViewById(id);
      if (propertyCode2Et == null) {
        break missingId;
      }

      id = R.id.pzTV;
      TextView pzTV = rootView.findViewById(id);
      if (pzTV == null) {
        break missingId;
      }

      id = R.id.qrCodeBhEt;
      EditText qrCodeBhEt = rootView.findViewById(id);
      if (qrCodeBhEt == null) {
        break missingId;
      }

      id = R.id.scanLl;
      LinearLayout scanLl = rootView.findViewById(id);
      if (scanLl == null) {
        break missingId;
      }

      id = R.id.scanTankQrcodeBtn;
      Button scanTankQrcodeBtn = rootView.findViewById(id);
      if (scanTankQrcodeBtn == null) {
        break missingId;
      }

      id = R.id.sccj2Jbtn;
      JDropList sccj2Jbtn = rootView.findViewById(id);
      if (sccj2Jbtn == null) {
        break missingId;
      }

      id = R.id.scrapDateBtn;
      Button scrapDateBtn = rootView.findViewById(id);
      if (scrapDateBtn == null) {
        break missingId;
      }

      id = R.id.scrapDateLl;
      LinearLayout scrapDateLl = rootView.findViewById(id);
      if (scrapDateLl == null) {
        break missingId;
      }

      id = R.id.sjDateCb;
      CheckBox sjDateCb = rootView.findViewById(id);
      if (sjDateCb == null) {
        break missingId;
      }

      id = R.id.syncSiteNameLl;
      LinearLayout syncSiteNameLl = rootView.findViewById(id);
      if (syncSiteNameLl == null) {
        break missingId;
      }

      id = R.id.syncSiteNameTv;
      TextView syncSiteNameTv = rootView.findViewById(id);
      if (syncSiteNameTv == null) {
        break missingId;
      }

      id = R.id.synxJbtn;
      JDropList synxJbtn = rootView.findViewById(id);
      if (synxJbtn == null) {
        break missingId;
      }

      id = R.id.synxTv;
      TextView synxTv = rootView.findViewById(id);
      if (synxTv == null) {
        break missingId;
      }

      id = R.id.tankQrcodeLl;
      LinearLayout tankQrcodeLl = rootView.findViewById(id);
      if (tankQrcodeLl == null) {
        break missingId;
      }

      id = R.id.tankQrcodeTv;
      TextView tankQrcodeTv = rootView.findViewById(id);
      if (tankQrcodeTv == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = rootView.findViewById(id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.txt_sc_date;
      TextView txtScDate = rootView.findViewById(id);
      if (txtScDate == null) {
        break missingId;
      }

      id = R.id.unifiedcodeBtn;
      Button unifiedcodeBtn = rootView.findViewById(id);
      if (unifiedcodeBtn == null) {
        break missingId;
      }

      id = R.id.yzBtn;
      Button yzBtn = rootView.findViewById(id);
      if (yzBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast to LinearLayout only
      // here, so a root of another type throws ClassCastException after all children were already
      // found.
      return new SetUpFileLayoutBinding((LinearLayout) rootView, autoFillBtn, btnClear, btnScDate,
          btnScan, btnSetUp, btnSjDate, cjTV, contentScrollview, deleteQrCodeBhBtn,
          deleteTankQrcodeBtn, dwnbhEt, ggTV, gpbhEt, gpbhLl, ibtnQuestion, inspectionStationJbtn,
          inspectionStationLl, inspectionStationTv, nextDateLl, nextInspectDateBtn, oldCylinderCb,
          picGrid, propertyCode2Et, pzTV, qrCodeBhEt, scanLl, scanTankQrcodeBtn, sccj2Jbtn,
          scrapDateBtn, scrapDateLl, sjDateCb, syncSiteNameLl, syncSiteNameTv, synxJbtn, synxTv,
          tankQrcodeLl, tankQrcodeTv, totalTv, txtScDate, unifiedcodeBtn, yzBtn);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of a bare integer. Every value id can hold comes from this package's R.id,
    // so the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // Neither inflate overload catches this exception, so it reaches whoever asked for the
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
