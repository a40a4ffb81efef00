/*
 * Wraps the activity_inspection_scan_bottle layout and gives typed access to its root LinearLayout
 * and eleven child views, among them the bhEt text field, the dataLv list and the scanLl
 * container. Either inflate overload inflates the layout and passes its root to bind; bind can
 * also be applied to a root inflated elsewhere. bind checks the views in a fixed order and returns
 * a fully populated instance or throws on the first absent id, so callers never receive a partly
 * filled binding.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityInspectionScanBottleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bhBtn;

  @NonNull
  public final EditText bhEt;

  @NonNull
  public final TextView chipPromptTv;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ListView dataLv;

  @NonNull
  public final Button nextStepBtn;

  @NonNull
  public final Button readChipBtn;

  @NonNull
  public final LinearLayout scanLl;

  @NonNull
  public final TextView specTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the only caller and passes views it has already found, in the same order as
   * the fields.
   */
  private ActivityInspectionScanBottleBinding(@NonNull LinearLayout rootView, @NonNull Button bhBtn,
      @NonNull EditText bhEt, @NonNull TextView chipPromptTv, @NonNull Button clearBtn,
      @NonNull TextView countTv, @NonNull ListView dataLv, @NonNull Button nextStepBtn,
      @NonNull Button readChipBtn, @NonNull LinearLayout scanLl, @NonNull TextView specTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bhBtn = bhBtn;
    this.bhEt = bhEt;
    this.chipPromptTv = chipPromptTv;
    this.clearBtn = clearBtn;
    this.countTv = countTv;
    this.dataLv = dataLv;
    this.nextStepBtn = nextStepBtn;
    this.readChipBtn = readChipBtn;
    this.scanLl = scanLl;
    this.specTv = specTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectionScanBottleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectionScanBottleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A given parent only shapes the root's layout params, and addView
    // runs below only for a true attachToParent, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_inspection_scan_bottle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectionScanBottleBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the exception code, with id
    // holding the id of the lookup that failed.
    missingId: {
      id = R.id.bhBtn;
      // findViewById's result is cast to the declared local type, so a view of another class under
      // bhBtn throws ClassCastException instead of taking the null path.
      Button bhBtn = rootView.findViewById(id);
      if (bhBtn == null) {
        break missingId;
      }

      id = R.id.bhEt;
      EditText bhEt = rootView.findViewById(id);
      if (bhEt == null) {
        break missingId;
      }

      id = R.id.chipPromptTv;
      TextView chipPromptTv = rootView.findViewById(id);
      if (chipPromptTv == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.dataLv;
      ListView dataLv = rootView.findViewById(id);
      if (dataLv == null) {
        break missingId;
      }

      id = R.id.nextStepBtn;
      Button nextStepBtn = rootView.findViewById(id);
      if (nextStepBtn == null) {
        break missingId;
      }

      id = R.id.readChipBtn;
      Button readChipBtn = rootView.findViewById(id);
      if (readChipBtn == null) {
        break missingId;
      }

      id = R.id.scanLl;
      LinearLayout scanLl = rootView.findViewById(id);
      if (scanLl == null) {
        break missingId;
      }

      id = R.id.specTv;
      TextView specTv = rootView.findViewById(id);
      if (specTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // All eleven lookups have succeeded; the root cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ActivityInspectionScanBottleBinding((LinearLayout) rootView, bhBtn, bhEt,
          chipPromptTv, clearBtn, countTv, dataLv, nextStepBtn, readChipBtn, scanLl, specTv,
          titleTv);
    }
    // Example: with bhBtn through dataLv present but nextStepBtn absent, id is R.id.nextStepBtn
    // and the message ends with its package:id/nextStepBtn name. readChipBtn, scanLl, specTv and
    // titleTv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
