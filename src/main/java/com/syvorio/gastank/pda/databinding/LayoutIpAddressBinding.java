/*
 * Binds the layout_ip_address layout, which pairs three EditText fields with one ImageView each.
 * bind looks up six children: bj_sync_address and its button, then cz_address and its button, then
 * ip_address and its button. It stops at the first absent view and names its resource id in a
 * NullPointerException. The inflate overloads create the tree from the layout and route its root
 * through the same bind.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

/**
 * Fields are public final and never reassigned, so callers read or change text through the views
 * themselves; the binding keeps no copy of entered values.
 */
public final class LayoutIpAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bjSyncAddress;

  /**
   * Typed as ImageView rather than Button, so taps are handled through View click listeners.
   */
  @NonNull
  public final ImageView bjSyncAddressBt;

  @NonNull
  public final EditText czAddress;

  @NonNull
  public final ImageView czAddressBt;

  @NonNull
  public final EditText ipAddress;

  @NonNull
  public final ImageView ipAddressBt;

  private LayoutIpAddressBinding(@NonNull LinearLayout rootView, @NonNull EditText bjSyncAddress,
      @NonNull ImageView bjSyncAddressBt, @NonNull EditText czAddress,
      @NonNull ImageView czAddressBt, @NonNull EditText ipAddress,
      @NonNull ImageView ipAddressBt) {
    this.rootView = rootView;
    this.bjSyncAddress = bjSyncAddress;
    this.bjSyncAddressBt = bjSyncAddressBt;
    this.czAddress = czAddress;
    this.czAddressBt = czAddressBt;
    this.ipAddress = ipAddress;
    this.ipAddressBt = ipAddressBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIpAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIpAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, reaches bind; the parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ip_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIpAddressBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so on leaving the block it holds the id that just
    // failed; for instance, if cz_address_bt is missing after the first three lookups succeed, the
    // message names cz_address_bt.
    int id;
    missingId: {
      id = R.id.bj_sync_address;
      EditText bjSyncAddress = rootView.findViewById(id);
      if (bjSyncAddress == null) {
        break missingId;
      }

      id = R.id.bj_sync_address_bt;
      ImageView bjSyncAddressBt = rootView.findViewById(id);
      if (bjSyncAddressBt == null) {
        break missingId;
      }

      id = R.id.cz_address;
      EditText czAddress = rootView.findViewById(id);
      if (czAddress == null) {
        break missingId;
      }

      id = R.id.cz_address_bt;
      ImageView czAddressBt = rootView.findViewById(id);
      if (czAddressBt == null) {
        break missingId;
      }

      id = R.id.ip_address;
      EditText ipAddress = rootView.findViewById(id);
      if (ipAddress == null) {
        break missingId;
      }

      id = R.id.ip_address_bt;
      ImageView ipAddressBt = rootView.findViewById(id);
      if (ipAddressBt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutIpAddressBinding((LinearLayout) rootView, bjSyncAddress, bjSyncAddressBt,
          czAddress, czAddressBt, ipAddress, ipAddressBt);
    }
    // getResourceName turns the integer id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
