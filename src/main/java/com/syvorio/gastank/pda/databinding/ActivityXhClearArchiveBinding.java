/*
 * Inflates or wraps the activity_xh_clear_archive layout and holds its LinearLayout root and
 * eleven child views, including a RecyclerView, a RadioGroup, two RadioButtons, a CheckBox and
 * three Buttons. Callers get an instance through inflate, which creates the views, or through
 * bind, which takes an existing root. bind checks each id in a fixed order and throws a
 * NullPointerException that names the first one it cannot find. No listeners, adapters or state
 * are set up here; the holder only collects references.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityXhClearArchiveBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; it is the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnGpcheck;

  @NonNull
  public final RadioGroup codeTypeRb;

  @NonNull
  public final RecyclerView cylindersRv;

  @NonNull
  public final EditText etGpbh;

  @NonNull
  public final RadioButton gpbmRb;

  @NonNull
  public final CheckBox hollowCodeCb;

  @NonNull
  public final Button readChipBtn;

  @NonNull
  public final LinearLayout readChipLl;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final RadioButton xpbmRb;

  /**
   * Private, so every instance comes from bind after all eleven lookups have returned non-null.
   */
  private ActivityXhClearArchiveBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull Button btnGpcheck, @NonNull RadioGroup codeTypeRb,
      @NonNull RecyclerView cylindersRv, @NonNull EditText etGpbh, @NonNull RadioButton gpbmRb,
      @NonNull CheckBox hollowCodeCb, @NonNull Button readChipBtn,
      @NonNull LinearLayout readChipLl, @NonNull TextView tvCount, @NonNull RadioButton xpbmRb) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnGpcheck = btnGpcheck;
    this.codeTypeRb = codeTypeRb;
    this.cylindersRv = cylindersRv;
    this.etGpbh = etGpbh;
    this.gpbmRb = gpbmRb;
    this.hollowCodeCb = hollowCodeCb;
    this.readChipBtn = readChipBtn;
    this.readChipLl = readChipLl;
    this.tvCount = tvCount;
    this.xpbmRb = xpbmRb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXhClearArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXhClearArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root; parent is used
    // only for layout params. The manual addView after it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_xh_clear_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXhClearArchiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // The lookup searches the root and all its descendants, and the root itself also counts as a
      // match.
      id = R.id.btn;
      Button btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_gpcheck;
      Button btnGpcheck = rootView.findViewById(id);
      if (btnGpcheck == null) {
        break missingId;
      }

      id = R.id.codeTypeRb;
      RadioGroup codeTypeRb = rootView.findViewById(id);
      if (codeTypeRb == null) {
        break missingId;
      }

      id = R.id.cylindersRv;
      // The generic findViewById result is cast on assignment, so a view with this id but of
      // another class throws ClassCastException here instead of yielding null.
      RecyclerView cylindersRv = rootView.findViewById(id);
      if (cylindersRv == null) {
        break missingId;
      }

      id = R.id.et_gpbh;
      EditText etGpbh = rootView.findViewById(id);
      if (etGpbh == null) {
        break missingId;
      }

      id = R.id.gpbmRb;
      RadioButton gpbmRb = rootView.findViewById(id);
      if (gpbmRb == null) {
        break missingId;
      }

      id = R.id.hollowCodeCb;
      CheckBox hollowCodeCb = rootView.findViewById(id);
      if (hollowCodeCb == null) {
        break missingId;
      }

      id = R.id.readChipBtn;
      Button readChipBtn = rootView.findViewById(id);
      if (readChipBtn == null) {
        break missingId;
      }

      id = R.id.readChipLl;
      LinearLayout readChipLl = rootView.findViewById(id);
      if (readChipLl == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.xpbmRb;
      RadioButton xpbmRb = rootView.findViewById(id);
      if (xpbmRb == null) {
        break missingId;
      }

      // The root cast comes last; if the root is not a LinearLayout the error is a
      // ClassCastException, not the missing-view message.
      return new ActivityXhClearArchiveBinding((LinearLayout) rootView, btn, btnGpcheck,
          codeTypeRb, cylindersRv, etGpbh, gpbmRb, hollowCodeCb, readChipBtn, readChipLl, tvCount,
          xpbmRb);
    }
    // Reached only by a break, with id holding the failed lookup. For example, with readChipLl
    // absent, the first eight views are found, id becomes R.id.readChipLl, and the message ends
    // with that id's package:id/readChipLl name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
