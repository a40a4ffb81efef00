/*
 * Binds the activity_select_check_items layout, whose root is a LinearLayout, to eight typed view
 * fields, among them a JDropList from the app's own controls package and a ScrollView. The two
 * inflate overloads inflate that layout and pass its root to bind. bind looks up each view by id
 * in a fixed order and returns a filled instance only if every lookup succeeds. Otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivitySelectCheckItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allCheckBtn;

  /**
   * Typed as JDropList; findViewById's generic return means JDropList must be a View subclass for
   * this to compile.
   */
  @NonNull
  public final JDropList checkUserBtn;

  @NonNull
  public final TextView checkUserTv;

  @NonNull
  public final LinearLayout checkinfoLl;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the single path in, and it has already checked each argument for null.
   */
  private ActivitySelectCheckItemsBinding(@NonNull LinearLayout rootView,
      @NonNull Button allCheckBtn, @NonNull JDropList checkUserBtn, @NonNull TextView checkUserTv,
      @NonNull LinearLayout checkinfoLl, @NonNull TextView numTv, @NonNull ScrollView scrollView,
      @NonNull Button submitBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allCheckBtn = allCheckBtn;
    this.checkUserBtn = checkUserBtn;
    this.checkUserTv = checkUserTv;
    this.checkinfoLl = checkinfoLl;
    this.numTv = numTv;
    this.scrollView = scrollView;
    this.submitBtn = submitBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCheckItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCheckItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Keeping attachToRoot false makes inflate
    // return this layout's root for bind.
    View root = inflater.inflate(R.layout.activity_select_check_items, parent, false);
    // Passing true with a null parent throws at addView, so attaching needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCheckItemsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id set to the missing view.
    int id;
    // Only the first absent view is reported. If checkUserTv and titleTv are both missing, the
    // break at checkUserTv happens first, so that name appears in the message.
    missingId: {
      id = R.id.allCheckBtn;
      Button allCheckBtn = rootView.findViewById(id);
      if (allCheckBtn == null) {
        break missingId;
      }

      id = R.id.checkUserBtn;
      // If the view with this id exists but is not a JDropList, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      JDropList checkUserBtn = rootView.findViewById(id);
      if (checkUserBtn == null) {
        break missingId;
      }

      id = R.id.checkUserTv;
      TextView checkUserTv = rootView.findViewById(id);
      if (checkUserTv == null) {
        break missingId;
      }

      id = R.id.checkinfoLl;
      LinearLayout checkinfoLl = rootView.findViewById(id);
      if (checkinfoLl == null) {
        break missingId;
      }

      id = R.id.numTv;
      TextView numTv = rootView.findViewById(id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a LinearLayout, even
      // with every child present.
      return new ActivitySelectCheckItemsBinding((LinearLayout) rootView, allCheckBtn, checkUserBtn,
          checkUserTv, checkinfoLl, numTv, scrollView, submitBtn, titleTv);
    }
    // Reached only through a break. getResourceName gives the id's full resource name, so the
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
