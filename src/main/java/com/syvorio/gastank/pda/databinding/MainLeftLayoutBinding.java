/*
 * Inflates or binds the main_left_layout resource and exposes its exit-account button, list view
 * and text view as typed fields. Both inflate overloads end in bind, which checks that each
 * required child exists under a LinearLayout root before building the binding.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class MainLeftLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btExitAccount;

  @NonNull
  public final ListView lvLeft;

  @NonNull
  public final TextView tvOrgname;

  private MainLeftLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btExitAccount, @NonNull ListView lvLeft, @NonNull TextView tvOrgname) {
    this.rootView = rootView;
    this.btExitAccount = btExitAccount;
    this.lvLeft = lvLeft;
    this.tvOrgname = tvOrgname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; when attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.main_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bt_exit_account, lv_left and tv_orgname in that order. If lv_left is missing, the
   * button is found, id is left at R.id.lv_left, and the NullPointerException names that resource.
   * A root that is not a LinearLayout fails at the cast with ClassCastException.
   */
  @NonNull
  public static MainLeftLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.bt_exit_account;
      Button btExitAccount = rootView.findViewById(id);
      if (btExitAccount == null) {
        break missingId;
      }

      id = R.id.lv_left;
      ListView lvLeft = rootView.findViewById(id);
      if (lvLeft == null) {
        break missingId;
      }

      id = R.id.tv_orgname;
      TextView tvOrgname = rootView.findViewById(id);
      if (tvOrgname == null) {
        break missingId;
      }

      return new MainLeftLayoutBinding((LinearLayout) rootView, btExitAccount, lvLeft, tvOrgname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
