/*
 * Holds typed references to the views of the record_item layout: a RelativeLayout root, three
 * RelativeLayout rows and seven TextViews. inflate builds the tree from R.layout.record_item and
 * hands it to bind. bind finds all ten children by id in a fixed order and either returns a
 * binding or throws, naming the first missing id. Every field is final and set once in the private
 * constructor, so callers set text on the views through the fields and never swap them.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class RecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNum;

  @NonNull
  public final RelativeLayout rlQualified;

  @NonNull
  public final RelativeLayout rlStation;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCheckTatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvQualified;

  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView tvUnqualified;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private RecordItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlNum,
      @NonNull RelativeLayout rlQualified, @NonNull RelativeLayout rlStation, @NonNull TextView tvAll,
      @NonNull TextView tvCheckTatus, @NonNull TextView tvDate, @NonNull TextView tvNum,
      @NonNull TextView tvQualified, @NonNull TextView tvStation, @NonNull TextView tvUnqualified) {
    this.rootView = rootView;
    this.rlNum = rlNum;
    this.rlQualified = rlQualified;
    this.rlStation = rlStation;
    this.tvAll = tvAll;
    this.tvCheckTatus = tvCheckTatus;
    this.tvDate = tvDate;
    this.tvNum = tvNum;
    this.tvQualified = tvQualified;
    this.tvStation = tvStation;
    this.tvUnqualified = tvUnqualified;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, the top of the tree that callers add
   * to a container or list.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Passing true for
    // attachToParent needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    // The lookups run in declaration order. If both tv_date and tv_num are absent, id is left at
    // tv_date and that is the one reported.
    missingId: {
      id = R.id.rl_num;
      RelativeLayout rlNum = rootView.findViewById(id);
      if (rlNum == null) {
        break missingId;
      }

      id = R.id.rl_qualified;
      RelativeLayout rlQualified = rootView.findViewById(id);
      if (rlQualified == null) {
        break missingId;
      }

      id = R.id.rl_station;
      RelativeLayout rlStation = rootView.findViewById(id);
      if (rlStation == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = rootView.findViewById(id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_check_tatus;
      TextView tvCheckTatus = rootView.findViewById(id);
      if (tvCheckTatus == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_qualified;
      TextView tvQualified = rootView.findViewById(id);
      if (tvQualified == null) {
        break missingId;
      }

      id = R.id.tv_station;
      TextView tvStation = rootView.findViewById(id);
      if (tvStation == null) {
        break missingId;
      }

      id = R.id.tv_unqualified;
      TextView tvUnqualified = rootView.findViewById(id);
      if (tvUnqualified == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the passed root is another view
      // type, even when all ten children are found.
      return new RecordItemBinding((RelativeLayout) rootView, rlNum, rlQualified, rlStation, tvAll,
          tvCheckTatus, tvDate, tvNum, tvQualified, tvStation, tvUnqualified);
    }
    // Turns the int id into its full resource name, such as com.syvorio.gastank.pda:id/tv_date, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
