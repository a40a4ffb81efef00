/*
 * Wraps the activity_archive_sync layout in one object whose public final fields hold each widget,
 * so callers need no lookups of their own. Both inflate methods build the view tree and pass its
 * root to bind. bind finds all sixteen child views by id in a fixed order and then calls the
 * private constructor. If any lookup fails, bind throws instead of returning a partly filled
 * object, so every field of a built instance is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivityArchiveSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bmEt;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final RadioGroup codeTypeRb;

  @NonNull
  public final RadioButton gpbmRb;

  @NonNull
  public final CheckBox hollowCodeCb;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final Button queryBtn;

  @NonNull
  public final Button readChipBtn;

  @NonNull
  public final LinearLayout readChipLl;

  @NonNull
  public final Button scanBarcodeBtn;

  @NonNull
  public final TextView syncCountTv;

  /**
   * Declared as JDropList, so the view under R.id.syncSiteJbtn must be of that type. A view of any
   * other type there makes the assignment in bind throw ClassCastException, not the missing-view
   * NullPointerException.
   */
  @NonNull
  public final JDropList syncSiteJbtn;

  @NonNull
  public final LinearLayout syncSiteNameLl;

  @NonNull
  public final TextView syncSiteNameTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RadioButton xpbmRb;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field past its
   * null check; the constructor itself only stores references and checks nothing.
   */
  private ActivityArchiveSyncBinding(@NonNull LinearLayout rootView, @NonNull EditText bmEt,
      @NonNull Button clearBtn, @NonNull RadioGroup codeTypeRb, @NonNull RadioButton gpbmRb,
      @NonNull CheckBox hollowCodeCb, @NonNull TextView msgTv, @NonNull Button queryBtn,
      @NonNull Button readChipBtn, @NonNull LinearLayout readChipLl, @NonNull Button scanBarcodeBtn,
      @NonNull TextView syncCountTv, @NonNull JDropList syncSiteJbtn,
      @NonNull LinearLayout syncSiteNameLl, @NonNull TextView syncSiteNameTv,
      @NonNull TextView titleTv, @NonNull RadioButton xpbmRb) {
    this.rootView = rootView;
    this.bmEt = bmEt;
    this.clearBtn = clearBtn;
    this.codeTypeRb = codeTypeRb;
    this.gpbmRb = gpbmRb;
    this.hollowCodeCb = hollowCodeCb;
    this.msgTv = msgTv;
    this.queryBtn = queryBtn;
    this.readChipBtn = readChipBtn;
    this.readChipLl = readChipLl;
    this.scanBarcodeBtn = scanBarcodeBtn;
    this.syncCountTv = syncCountTv;
    this.syncSiteJbtn = syncSiteJbtn;
    this.syncSiteNameLl = syncSiteNameLl;
    this.syncSiteNameTv = syncSiteNameTv;
    this.titleTv = titleTv;
    this.xpbmRb = xpbmRb;
  }

  /**
   * Returns the LinearLayout passed to bind; the narrowed return type spares callers a cast from
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchiveSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, a parent cannot turn the root's layout attributes into LayoutParams, and
    // nothing is attached; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchiveSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. A non-null parent still supplies LayoutParams for that root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_archive_sync, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchiveSyncBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before its lookup, so after a break, id names the missing view.
    // Lookups stop at the first miss, so only the earliest missing view in this order is reported;
    // for example, a missing msgTv hides a missing titleTv.
    missingId: {
      id = R.id.bmEt;
      EditText bmEt = rootView.findViewById(id);
      if (bmEt == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.codeTypeRb;
      RadioGroup codeTypeRb = rootView.findViewById(id);
      if (codeTypeRb == null) {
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

      id = R.id.msgTv;
      TextView msgTv = rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.queryBtn;
      Button queryBtn = rootView.findViewById(id);
      if (queryBtn == null) {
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

      id = R.id.scanBarcodeBtn;
      Button scanBarcodeBtn = rootView.findViewById(id);
      if (scanBarcodeBtn == null) {
        break missingId;
      }

      id = R.id.syncCountTv;
      TextView syncCountTv = rootView.findViewById(id);
      if (syncCountTv == null) {
        break missingId;
      }

      id = R.id.syncSiteJbtn;
      JDropList syncSiteJbtn = rootView.findViewById(id);
      if (syncSiteJbtn == null) {
        break missingId;
      }

      id = R.id.syncSiteNameLl;
      LinearLayout syncSiteNameLl = rootView.findViewById(id);
      if (syncSiteNameLl == null) {
        break missingId;
      }

      id = R.id.syncSiteNameTv;
      TextView syncSiteNameTv = rootView.findViewById(id);
      if (syncSiteNameTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.xpbmRb;
      RadioButton xpbmRb = rootView.findViewById(id);
      if (xpbmRb == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // root passed to bind is not a LinearLayout.
      return new ActivityArchiveSyncBinding((LinearLayout) rootView, bmEt, clearBtn, codeTypeRb,
          gpbmRb, hollowCodeCb, msgTv, queryBtn, readChipBtn, readChipLl, scanBarcodeBtn,
          syncCountTv, syncSiteJbtn, syncSiteNameLl, syncSiteNameTv, titleTv, xpbmRb);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
