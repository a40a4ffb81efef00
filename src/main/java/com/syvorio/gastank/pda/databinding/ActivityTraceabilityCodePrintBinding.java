/*
 * Binds the twelve required views of the activity_traceability_code_print layout, under a
 * LinearLayout root, to typed fields: a check box, four buttons, two containers, a RecyclerView,
 * two edit texts, an ImageView and a ChoiceTextView. inflate builds the tree from that layout and
 * hands the root to bind, which resolves each id in field order and throws at the first one not
 * found. Fields are final and only assigned in the private constructor, so a binding never holds a
 * partial set of views.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.dropchoose.ChoiceTextView;

public final class ActivityTraceabilityCodePrintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox autoPrintCb;

  @NonNull
  public final Button btnPrint2dbarcode;

  @NonNull
  public final LinearLayout companyAbbreviationLl;

  @NonNull
  public final Button connectPrinterBtn;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final EditText etQyjc;

  @NonNull
  public final EditText gpbhEt;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final ChoiceTextView printerPaperCtv;

  @NonNull
  public final Button queryBtn;

  @NonNull
  public final Button saveBtn;

  private ActivityTraceabilityCodePrintBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox autoPrintCb, @NonNull Button btnPrint2dbarcode,
      @NonNull LinearLayout companyAbbreviationLl, @NonNull Button connectPrinterBtn,
      @NonNull RecyclerView deviceRv, @NonNull EditText etQyjc, @NonNull EditText gpbhEt,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout llCode,
      @NonNull ChoiceTextView printerPaperCtv, @NonNull Button queryBtn, @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.autoPrintCb = autoPrintCb;
    this.btnPrint2dbarcode = btnPrint2dbarcode;
    this.companyAbbreviationLl = companyAbbreviationLl;
    this.connectPrinterBtn = connectPrinterBtn;
    this.deviceRv = deviceRv;
    this.etQyjc = etQyjc;
    this.gpbhEt = gpbhEt;
    this.ivQrCode = ivQrCode;
    this.llCode = llCode;
    this.printerPaperCtv = printerPaperCtv;
    this.queryBtn = queryBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTraceabilityCodePrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTraceabilityCodePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching and from returning the parent; the parent, if any, only
    // sets layout params.
    View root = inflater.inflate(R.layout.activity_traceability_code_print, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTraceabilityCodePrintBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it naming the view that was not
    // found; the twelve checks run in field order, so only the first absent id is reported.
    missingId: {
      id = R.id.autoPrintCb;
      CheckBox autoPrintCb = rootView.findViewById(id);
      if (autoPrintCb == null) {
        break missingId;
      }

      id = R.id.btn_print2dbarcode;
      Button btnPrint2dbarcode = rootView.findViewById(id);
      if (btnPrint2dbarcode == null) {
        break missingId;
      }

      id = R.id.companyAbbreviationLl;
      LinearLayout companyAbbreviationLl = rootView.findViewById(id);
      if (companyAbbreviationLl == null) {
        break missingId;
      }

      id = R.id.connectPrinterBtn;
      Button connectPrinterBtn = rootView.findViewById(id);
      if (connectPrinterBtn == null) {
        break missingId;
      }

      id = R.id.deviceRv;
      // The view under deviceRv must be an androidx RecyclerView or a subclass, or the cast on
      // assignment fails.
      RecyclerView deviceRv = rootView.findViewById(id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.et_qyjc;
      EditText etQyjc = rootView.findViewById(id);
      if (etQyjc == null) {
        break missingId;
      }

      id = R.id.gpbhEt;
      EditText gpbhEt = rootView.findViewById(id);
      if (gpbhEt == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.printerPaperCtv;
      // The view under printerPaperCtv is cast to ChoiceTextView on assignment, so a view of
      // another type throws ClassCastException instead of the missing-view error.
      ChoiceTextView printerPaperCtv = rootView.findViewById(id);
      if (printerPaperCtv == null) {
        break missingId;
      }

      id = R.id.queryBtn;
      Button queryBtn = rootView.findViewById(id);
      if (queryBtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded; the root cast demands a LinearLayout.
      return new ActivityTraceabilityCodePrintBinding((LinearLayout) rootView, autoPrintCb,
          btnPrint2dbarcode, companyAbbreviationLl, connectPrinterBtn, deviceRv, etQyjc, gpbhEt,
          ivQrCode, llCode, printerPaperCtv, queryBtn, saveBtn);
    }
    // Example: a layout lacking saveBtn passes the first eleven checks and reaches here with id
    // equal to R.id.saveBtn, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
