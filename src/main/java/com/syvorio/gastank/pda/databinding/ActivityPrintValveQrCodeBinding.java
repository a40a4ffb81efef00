/*
 * Resolves the views of the activity_print_valve_qr_code layout into twelve typed, non-null fields
 * beside its LinearLayout root. Among them are the autoPrintCb check box, several buttons, the
 * etQyjc text field, the ivQrCode image, the printerPaperCtv ChoiceTextView and the rlDevice
 * RecyclerView. inflate builds the tree and delegates to bind, which is also the entry point when
 * the tree already exists. bind checks the ids in a fixed order and throws on the first one
 * missing. Instances are made only by bind, so a caller holding one can use every field without
 * null checks.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.dropchoose.ChoiceTextView;

public final class ActivityPrintValveQrCodeBinding implements ViewBinding {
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
  public final EditText etQyjc;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final ChoiceTextView printerPaperCtv;

  @NonNull
  public final RecyclerView rlDevice;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final TextView tvValueNo;

  private ActivityPrintValveQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox autoPrintCb, @NonNull Button btnPrint2dbarcode,
      @NonNull LinearLayout companyAbbreviationLl, @NonNull Button connectPrinterBtn,
      @NonNull EditText etQyjc, @NonNull ImageView ivQrCode, @NonNull LinearLayout llCode,
      @NonNull ChoiceTextView printerPaperCtv, @NonNull RecyclerView rlDevice,
      @NonNull Button saveBtn, @NonNull TextView titleContent, @NonNull TextView tvValueNo) {
    this.rootView = rootView;
    this.autoPrintCb = autoPrintCb;
    this.btnPrint2dbarcode = btnPrint2dbarcode;
    this.companyAbbreviationLl = companyAbbreviationLl;
    this.connectPrinterBtn = connectPrinterBtn;
    this.etQyjc = etQyjc;
    this.ivQrCode = ivQrCode;
    this.llCode = llCode;
    this.printerPaperCtv = printerPaperCtv;
    this.rlDevice = rlDevice;
    this.saveBtn = saveBtn;
    this.titleContent = titleContent;
    this.tvValueNo = tvValueNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintValveQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintValveQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens in the branch below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_print_valve_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintValveQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup so that, after a break, it holds the id that failed.
    // Example: if et_qyjc is absent, the four lookups before it succeed, the fifth breaks, and the
    // message names et_qyjc.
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

      id = R.id.et_qyjc;
      EditText etQyjc = rootView.findViewById(id);
      if (etQyjc == null) {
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
      // findViewById is generic, so the assignment checks the found view's class. A view with this
      // id that is not a ChoiceTextView throws ClassCastException rather than breaking out.
      ChoiceTextView printerPaperCtv = rootView.findViewById(id);
      if (printerPaperCtv == null) {
        break missingId;
      }

      id = R.id.rl_device;
      RecyclerView rlDevice = rootView.findViewById(id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_value_no;
      TextView tvValueNo = rootView.findViewById(id);
      if (tvValueNo == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPrintValveQrCodeBinding((LinearLayout) rootView, autoPrintCb,
          btnPrint2dbarcode, companyAbbreviationLl, connectPrinterBtn, etQyjc, ivQrCode, llCode,
          printerPaperCtv, rlDevice, saveBtn, titleContent, tvValueNo);
    }
    // Reached only by a break; the numeric id becomes its full resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
