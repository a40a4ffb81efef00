/*
 * Holds typed references to the six views of the activity_abnormal_scan layout, covering a count
 * label, a spinner, two buttons, a list and a title. Both inflate overloads create the layout and
 * pass its root to bind. bind finds each child by ID, in a fixed order, and returns an instance
 * only when every view is present. The first missing view stops the lookups and produces a
 * NullPointerException carrying that view's resource name.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAbnormalScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final Spinner reasonSp;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final ListView scanDataLv;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView titleContent;

  /**
   * Private, so no instance can exist with a null view; bind is the only caller.
   */
  private ActivityAbnormalScanBinding(@NonNull LinearLayout rootView, @NonNull TextView countTv,
      @NonNull Spinner reasonSp, @NonNull Button saveBtn, @NonNull ListView scanDataLv,
      @NonNull Button submitBtn, @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.reasonSp = reasonSp;
    this.saveBtn = saveBtn;
    this.scanDataLv = scanDataLv;
    this.submitBtn = submitBtn;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbnormalScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbnormalScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching happens separately below, so bind receives
    // the layout root rather than the parent group.
    View root = inflater.inflate(R.layout.activity_abnormal_scan, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbnormalScanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.countTv;
      // Each lookup searches the root and all its descendants. A view outside this tree, or one
      // with a different ID, counts as missing.
      TextView countTv = (TextView) rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.reasonSp;
      Spinner reasonSp = (Spinner) rootView.findViewById(id);
      if (reasonSp == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = (Button) rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scanDataLv;
      ListView scanDataLv = (ListView) rootView.findViewById(id);
      if (scanDataLv == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = (Button) rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = (TextView) rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with a ClassCastException if the layout's top
      // element is any other view type.
      return new ActivityAbnormalScanBinding((LinearLayout) rootView, countTv, reasonSp, saveBtn,
          scanDataLv, submitBtn, titleContent);
    }
    // If the ID has no matching resource, getResourceName itself throws, instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
