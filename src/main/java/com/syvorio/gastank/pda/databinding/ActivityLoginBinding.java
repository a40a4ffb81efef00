/*
 * Binds the activity_login layout. inflate turns the layout resource into a view tree and passes
 * its root to bind. bind finds thirteen required children by ID (edit texts, buttons, a toggle, an
 * image and their container layouts) and hands them to the private constructor. The fields are
 * final, so one instance mirrors one view tree for its whole life. bind can also be used on an
 * already inflated tree whose root is a LinearLayout.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageButton btnSet;

  @NonNull
  public final LinearLayout flAddress;

  @NonNull
  public final ToggleButton isShowPasswordTb;

  @NonNull
  public final EditText loginname;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final RelativeLayout rlLoginname;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView versionTime;

  /**
   * Private, so every instance comes from bind after all thirteen lookups have returned non-null
   * views.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bottomRl,
      @NonNull Button btnLogin, @NonNull ImageButton btnSet, @NonNull LinearLayout flAddress,
      @NonNull ToggleButton isShowPasswordTb, @NonNull EditText loginname,
      @NonNull ImageView logoImg, @NonNull EditText password, @NonNull TextView privacyPolicyTv,
      @NonNull RelativeLayout rlLoginname, @NonNull RelativeLayout rlPassword,
      @NonNull TextView versionName, @NonNull TextView versionTime) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.btnLogin = btnLogin;
    this.btnSet = btnSet;
    this.flAddress = flAddress;
    this.isShowPasswordTb = isShowPasswordTb;
    this.loginname = loginname;
    this.logoImg = logoImg;
    this.password = password;
    this.privacyPolicyTv = privacyPolicyTv;
    this.rlLoginname = rlLoginname;
    this.rlPassword = rlPassword;
    this.versionName = versionName;
    this.versionTime = versionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root's layout params are not taken from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, because the addView below attaches.
    // That call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early break it still holds the ID that was not found.
    int id;
    // The first null lookup breaks out of this labelled block, skipping the remaining lookups and
    // the return.
    missingId: {
      id = R.id.bottom_rl;
      RelativeLayout bottomRl = rootView.findViewById(id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_set;
      ImageButton btnSet = rootView.findViewById(id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.fl_address;
      LinearLayout flAddress = rootView.findViewById(id);
      if (flAddress == null) {
        break missingId;
      }

      id = R.id.isShowPasswordTb;
      // findViewById is generic, so the declared type sets the cast. A view with this ID that is
      // not a ToggleButton throws ClassCastException here instead of breaking out.
      ToggleButton isShowPasswordTb = rootView.findViewById(id);
      if (isShowPasswordTb == null) {
        break missingId;
      }

      id = R.id.loginname;
      EditText loginname = rootView.findViewById(id);
      if (loginname == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = rootView.findViewById(id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = rootView.findViewById(id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.rl_loginname;
      RelativeLayout rlLoginname = rootView.findViewById(id);
      if (rlLoginname == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = rootView.findViewById(id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.version_time;
      TextView versionTime = rootView.findViewById(id);
      if (versionTime == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException even
      // when every child was found.
      return new ActivityLoginBinding((LinearLayout) rootView, bottomRl, btnLogin, btnSet,
          flAddress, isShowPasswordTb, loginname, logoImg, password, privacyPolicyTv, rlLoginname,
          rlPassword, versionName, versionTime);
    }
    // Reached only by a break. It turns the missing ID into its package:id/entry name, so a
    // missing version_time yields a message ending in its id/version_time name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
