/*
 * Binds the activity_edit_cylinder_file layout, a LinearLayout root, to twenty-four typed child
 * references: buttons, edit texts, text views, nested LinearLayouts and the project's JDropList,
 * MarqueeTextView and MenuGridView widgets. Callers get an instance only through inflate or bind.
 * inflate turns the layout resource into a view tree and hands its root to bind. bind resolves
 * every child in a fixed order and constructs the binding only if all of them exist, so every
 * public field is non-null once a caller holds the object.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.view.MarqueeTextView;
import com.syvorio.gastank.pda.view.MenuGridView;

public final class ActivityEditCylinderFileBinding implements ViewBinding {
  /**
   * Held privately and returned only by getRoot; its declared type is why bind casts the incoming
   * root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so it keeps pointing at the same
   * view object for the binding's lifetime.
   */
  @NonNull
  public final Button createdDateBtn;

  @NonNull
  public final EditText dwnbhEt;

  @NonNull
  public final LinearLayout dwnbhLl;

  @NonNull
  public final Button editGpbmBtn;

  @NonNull
  public final TextView gpbmTv;

  @NonNull
  public final JDropList gpggJbtn;

  @NonNull
  public final TextView gpggTv;

  @NonNull
  public final JDropList inspectionStationJbtn;

  @NonNull
  public final LinearLayout inspectionStationLl;

  @NonNull
  public final MarqueeTextView inspectionStationTv;

  @NonNull
  public final EditText newGpbhEt;

  @NonNull
  public final LinearLayout newGpbmLl;

  @NonNull
  public final MenuGridView picGrid;

  @NonNull
  public final EditText pzEt;

  @NonNull
  public final JDropList pzJbtn;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final Button scDateBtn;

  @NonNull
  public final JDropList sccjJbtn;

  @NonNull
  public final TextView sccjTv;

  @NonNull
  public final Button sjDateBtn;

  @NonNull
  public final JDropList synxJbtn;

  @NonNull
  public final TextView synxTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView xpbmTv;

  /**
   * Private so that bind is the only path that creates an instance, which ties every field to a
   * view that a lookup has already found.
   */
  private ActivityEditCylinderFileBinding(@NonNull LinearLayout rootView,
      @NonNull Button createdDateBtn, @NonNull EditText dwnbhEt, @NonNull LinearLayout dwnbhLl,
      @NonNull Button editGpbmBtn, @NonNull TextView gpbmTv, @NonNull JDropList gpggJbtn,
      @NonNull TextView gpggTv, @NonNull JDropList inspectionStationJbtn,
      @NonNull LinearLayout inspectionStationLl, @NonNull MarqueeTextView inspectionStationTv,
      @NonNull EditText newGpbhEt, @NonNull LinearLayout newGpbmLl, @NonNull MenuGridView picGrid,
      @NonNull EditText pzEt, @NonNull JDropList pzJbtn, @NonNull Button saveBtn,
      @NonNull Button scDateBtn, @NonNull JDropList sccjJbtn, @NonNull TextView sccjTv,
      @NonNull Button sjDateBtn, @NonNull JDropList synxJbtn, @NonNull TextView synxTv,
      @NonNull TextView titleTv, @NonNull TextView xpbmTv) {
    this.rootView = rootView;
    this.createdDateBtn = createdDateBtn;
    this.dwnbhEt = dwnbhEt;
    this.dwnbhLl = dwnbhLl;
    this.editGpbmBtn = editGpbmBtn;
    this.gpbmTv = gpbmTv;
    this.gpggJbtn = gpggJbtn;
    this.gpggTv = gpggTv;
    this.inspectionStationJbtn = inspectionStationJbtn;
    this.inspectionStationLl = inspectionStationLl;
    this.inspectionStationTv = inspectionStationTv;
    this.newGpbhEt = newGpbhEt;
    this.newGpbmLl = newGpbmLl;
    this.picGrid = picGrid;
    this.pzEt = pzEt;
    this.pzJbtn = pzJbtn;
    this.saveBtn = saveBtn;
    this.scDateBtn = scDateBtn;
    this.sccjJbtn = sccjJbtn;
    this.sccjTv = sccjTv;
    this.sjDateBtn = sjDateBtn;
    this.synxJbtn = synxJbtn;
    this.synxTv = synxTv;
    this.titleTv = titleTv;
    this.xpbmTv = xpbmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCylinderFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent inflates the tree detached. Its root's layout_* attributes then have
    // no parent LayoutParams to resolve against, so the caller is expected to attach it, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCylinderFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens only through addView below. Because
    // the parent is still passed, the root gets LayoutParams of the parent's type. If
    // attachToParent is true while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_cylinder_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCylinderFileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for a chain of nested ifs. Any failed lookup breaks out with id
    // still holding the id just tried, and code after the block turns that id into the error
    // message.
    missingId: {
      // Lookups run in declaration order and stop at the first miss. If both dwnbhEt and xpbmTv
      // are absent, only dwnbhEt is reported, because its check comes first.
      id = R.id.createdDateBtn;
      Button createdDateBtn = rootView.findViewById(id);
      if (createdDateBtn == null) {
        break missingId;
      }

      id = R.id.dwnbhEt;
      EditText dwnbhEt = rootView.findViewById(id);
      if (dwnbhEt == null) {
        break missingId;
      }

      id = R.id.dwnbhLl;
      LinearLayout dwnbhLl = rootView.findViewById(id);
      if (dwnbhLl == null) {
        break missingId;
      }

      id = R.id.editGpbmBtn;
      Button editGpbmBtn = rootView.findViewById(id);
      if (editGpbmBtn == null) {
        break missingId;
      }

      id = R.id.gpbmTv;
      TextView gpbmTv = rootView.findViewById(id);
      if (gpbmTv == null) {
        break missingId;
      }

      id = R.id.gpggJbtn;
      JDropList gpggJbtn = rootView.findViewById(id);
      if (gpggJbtn == null) {
        break missingId;
      }

      id = R.id.gpggTv;
      TextView gpggTv = rootView.findViewById(id);
      if (gpggTv == null) {
        break missingId;
      }

      id = R.id.inspectionStationJbtn;
      JDropList inspectionStationJbtn = rootView.findViewById(id);
      if (inspectionStationJbtn == null) {
        break missingId;
      }

      id = R.id.inspectionStationLl;
      LinearLayout inspectionStationLl = rootView.findViewById(id);
      if (inspectionStationLl == null) {
        break missingId;
      }

      id = R.id.inspectionStationTv;
      // findViewById is generic, so the result is assigned straight to MarqueeTextView. A view
      // with this id but of another class fails with ClassCastException rather than taking the
      // missing-id path.
      MarqueeTextView inspectionStationTv = rootView.findViewById(id);
      if (inspectionStationTv == null) {
        break missingId;
      }

      id = R.id.newGpbhEt;
      EditText newGpbhEt = rootView.findViewById(id);
      if (newGpbhEt == null) {
        break missingId;
      }

      id = R.id.newGpbmLl;
      LinearLayout newGpbmLl = rootView.findViewById(id);
      if (newGpbmLl == null) {
        break missingId;
      }

      id = R.id.picGrid;
      MenuGridView picGrid = rootView.findViewById(id);
      if (picGrid == null) {
        break missingId;
      }

      id = R.id.pzEt;
      EditText pzEt = rootView.findViewById(id);
      if (pzEt == null) {
        break missingId;
      }

      id = R.id.pzJbtn;
      JDropList pzJbtn = rootView.findViewById(id);
      if (pzJbtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scDateBtn;
      Button scDateBtn = rootView.findViewById(id);
      if (scDateBtn == null) {
        break missingId;
      }

      id = R.id.sccjJbtn;
      JDropList sccjJbtn = rootView.findViewById(id);
      if (sccjJbtn == null) {
        break missingId;
      }

      id = R.id.sccjTv;
      TextView sccjTv = rootView.findViewById(id);
      if (sccjTv == null) {
        break missingId;
      }

      id = R.id.sjDateBtn;
      Button sjDateBtn = rootView.findViewById(id);
      if (sjDateBtn == null) {
        break missingId;
      }

      id = R.id.synxJbtn;
      JDropList synxJbtn = rootView.findViewById(id);
      if (synxJbtn == null) {
        break missingId;
      }

      id = R.id.synxTv;
      TextView synxTv = rootView.findViewById(id);
      if (synxTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.xpbmTv;
      TextView xpbmTv = rootView.findViewById(id);
      if (xpbmTv == null) {
        break missingId;
      }

      // This point is reached only when all twenty-four lookups returned non-null. The root cast
      // throws ClassCastException if bind was given a view that is not a LinearLayout.
      return new ActivityEditCylinderFileBinding((LinearLayout) rootView, createdDateBtn, dwnbhEt,
          dwnbhLl, editGpbmBtn, gpbmTv, gpggJbtn, gpggTv, inspectionStationJbtn, inspectionStationLl,
          inspectionStationTv, newGpbhEt, newGpbmLl, picGrid, pzEt, pzJbtn, saveBtn, scDateBtn,
          sccjJbtn, sccjTv, sjDateBtn, synxJbtn, synxTv, titleTv, xpbmTv);
    }
    // getResourceName returns the package:type/entry form, so a missing xpbmTv produces a message
    // ending in a name like "<package>:id/xpbmTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
