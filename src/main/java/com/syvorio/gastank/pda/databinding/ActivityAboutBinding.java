/*
 * Holds typed references to the four text views of the activity_about layout, plus its root. The
 * inflate overloads create the layout and hand it to bind. bind resolves appDownloadTv,
 * check_version_tv, privacyPolicyTv and tv_version in that order, and throws on the first one that
 * is missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appDownloadTv;

  @NonNull
  public final TextView checkVersionTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reached only through bind, after every lookup has succeeded, so all of the fields are
   * non-null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView appDownloadTv,
      @NonNull TextView checkVersionTv, @NonNull TextView privacyPolicyTv,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.appDownloadTv = appDownloadTv;
    this.checkVersionTv = checkVersionTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // so bind can cast it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Attaching is left to the caller's flag; a null parent with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.appDownloadTv;
      // The order of the checks decides which ID is reported: if all four views are missing, only
      // appDownloadTv is named.
      TextView appDownloadTv = (TextView) rootView.findViewById(id);
      if (appDownloadTv == null) {
        break missingId;
      }

      id = R.id.check_version_tv;
      TextView checkVersionTv = (TextView) rootView.findViewById(id);
      if (checkVersionTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = (TextView) rootView.findViewById(id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = (TextView) rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a LinearLayout
      // throws a ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, appDownloadTv, checkVersionTv,
          privacyPolicyTv, tvVersion);
    }
    // The message carries the full resource name, ending for example in id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
