/*
 * Holds typed references to the three views of the activity_abnormal_detail layout. The inflate
 * overloads create the layout and hand its root to bind. bind looks up each child by ID and either
 * returns a fully populated instance or throws a NullPointerException that names the first view it
 * could not find.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityAbnormalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final ListView scanDataLv;

  @NonNull
  public final TextView titleContent;

  /**
   * Only bind calls this, after the null checks, so each field holds a real view.
   */
  private ActivityAbnormalDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView reasonTv,
      @NonNull ListView scanDataLv, @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.reasonTv = reasonTv;
    this.scanDataLv = scanDataLv;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbnormalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbnormalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent is used only for the child's layout parameters.
    View root = inflater.inflate(R.layout.activity_abnormal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbnormalDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.reasonTv;
      // The checks run in the order reasonTv, scanDataLv, title_content, so if both list and title
      // are absent only scanDataLv is named.
      TextView reasonTv = (TextView) rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.scanDataLv;
      ListView scanDataLv = (ListView) rootView.findViewById(id);
      if (scanDataLv == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = (TextView) rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      return new ActivityAbnormalDetailBinding((LinearLayout) rootView, reasonTv, scanDataLv,
          titleContent);
    }
    // The ID is turned into its resource name, so the message shows a readable name rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
