/*
 * Binds the sms_verification layout: a LinearLayout root holding a Button, two EditTexts, two
 * RelativeLayouts and a TextView. Callers inflate through either inflate method or pass an
 * existing root to bind. bind finds the six children by id in a fixed order and passes them to the
 * private constructor. The first absent id ends the search with a NullPointerException naming it,
 * so a returned binding always has every field set.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class SmsVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final RelativeLayout rlCaptcha;

  @NonNull
  public final RelativeLayout rlLoginPhone;

  @NonNull
  public final TextView tvSendCaptcha;

  private SmsVerificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etCaptcha, @NonNull EditText etLoginPhone,
      @NonNull RelativeLayout rlCaptcha, @NonNull RelativeLayout rlLoginPhone,
      @NonNull TextView tvSendCaptcha) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etCaptcha = etCaptcha;
    this.etLoginPhone = etLoginPhone;
    this.rlCaptcha = rlCaptcha;
    this.rlLoginPhone = rlLoginPhone;
    this.tvSendCaptcha = tvSendCaptcha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always given to the inflater here, so it returns the inflated root itself. The
    // optional attach is done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sms_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsVerificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. A break therefore leaves the id of the first missing
    // view for the error message after the block.
    missingId: {
      // The order here decides which id is reported when several are missing. btn_ok is checked
      // first and tv_send_captcha last.
      id = R.id.btn_ok;
      Button btnOk = (Button) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_captcha;
      EditText etCaptcha = (EditText) rootView.findViewById(id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = (EditText) rootView.findViewById(id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.rl_captcha;
      RelativeLayout rlCaptcha = (RelativeLayout) rootView.findViewById(id);
      if (rlCaptcha == null) {
        break missingId;
      }

      id = R.id.rl_login_phone;
      RelativeLayout rlLoginPhone = (RelativeLayout) rootView.findViewById(id);
      if (rlLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_send_captcha;
      TextView tvSendCaptcha = (TextView) rootView.findViewById(id);
      if (tvSendCaptcha == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If the layout's root is of another type, this throws a
      // ClassCastException even though all six children were found.
      return new SmsVerificationBinding((LinearLayout) rootView, btnOk, etCaptcha, etLoginPhone,
          rlCaptcha, rlLoginPhone, tvSendCaptcha);
    }
    // getResourceName gives the full package:type/entry name of the missing id. That name is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
