/*
 * Inflates or wraps the activity_create_cylinder_file2 layout and returns one object whose final
 * fields point at its required child views, so callers skip repeated findViewById calls. Both
 * inflate overloads end in bind, which looks up all 24 child views by resource id. It returns a
 * filled binding when all are present and otherwise throws, naming the first id it failed to find.
 * The root must be a LinearLayout, and only bind calls the private constructor, so no field of a
 * returned binding is null.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.view.MarqueeTextView;
import com.syvorio.gastank.pda.view.MenuGridView;

public final class ActivityCreateCylinderFile2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and is never null, because bind
   * throws before construction if any lookup returns null.
   */
  public final Button createdDateBtn;

  public final EditText dwnbhEt;

  public final LinearLayout dwnbhLl;

  public final TextView gpbmTv;

  public final JDropList gpggJbtn;

  public final TextView gpggTv;

  public final JDropList inspectionStationJbtn;

  public final LinearLayout inspectionStationLl;

  public final MarqueeTextView inspectionStationTv;

  public final MenuGridView picGrid;

  public final EditText propertyCode2Et;

  public final EditText pzEt;

  public final JDropList pzJbtn;

  public final Button readingChipsBtn;

  public final Button scDateBtn;

  public final JDropList sccjJbtn;

  public final TextView sccjTv;

  public final Button sjDateBtn;

  public final JDropList synxJbtn;

  public final TextView synxTv;

  public final TextView tankQrcodeTv;

  public final TextView titleTv;

  public final JDropList wdbhBtn;

  public final MarqueeTextView wdbhTv;

  /**
   * Private, so bind is the only way to get an instance, and bind has already null-checked every
   * argument; the constructor only stores the references.
   */
  private ActivityCreateCylinderFile2Binding(LinearLayout rootView,
      Button createdDateBtn, EditText dwnbhEt, LinearLayout dwnbhLl,
      TextView gpbmTv, JDropList gpggJbtn, TextView gpggTv,
      JDropList inspectionStationJbtn, LinearLayout inspectionStationLl,
      MarqueeTextView inspectionStationTv, MenuGridView picGrid,
      EditText propertyCode2Et, EditText pzEt, JDropList pzJbtn,
      Button readingChipsBtn, Button scDateBtn, JDropList sccjJbtn,
      TextView sccjTv, Button sjDateBtn, JDropList synxJbtn,
      TextView synxTv, TextView tankQrcodeTv, TextView titleTv,
      JDropList wdbhBtn, MarqueeTextView wdbhTv) {
    this.rootView = rootView;
    this.createdDateBtn = createdDateBtn;
    this.dwnbhEt = dwnbhEt;
    this.dwnbhLl = dwnbhLl;
    this.gpbmTv = gpbmTv;
    this.gpggJbtn = gpggJbtn;
    this.gpggTv = gpggTv;
    this.inspectionStationJbtn = inspectionStationJbtn;
    this.inspectionStationLl = inspectionStationLl;
    this.inspectionStationTv = inspectionStationTv;
    this.picGrid = picGrid;
    this.propertyCode2Et = propertyCode2Et;
    this.pzEt = pzEt;
    this.pzJbtn = pzJbtn;
    this.readingChipsBtn = readingChipsBtn;
    this.scDateBtn = scDateBtn;
    this.sccjJbtn = sccjJbtn;
    this.sccjTv = sccjTv;
    this.sjDateBtn = sjDateBtn;
    this.synxJbtn = synxJbtn;
    this.synxTv = synxTv;
    this.tankQrcodeTv = tankQrcodeTv;
    this.titleTv = titleTv;
    this.wdbhBtn = wdbhBtn;
    this.wdbhTv = wdbhTv;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout, matching the cast
   * made in bind.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is not attached
   * anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  public static ActivityCreateCylinderFile2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, since addView is then called on it.
   */
  public static ActivityCreateCylinderFile2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching, so LayoutInflater uses parent only to build layout
    // params and returns the inflated root itself rather than the parent; the attachment is done
    // by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_create_cylinder_file2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and each one overwrites id before searching, so when the labeled
   * block is left by break, id still holds the id that failed. A view found under an id but of
   * another class fails its cast with ClassCastException rather than the missing-view exception.
   */
  public static ActivityCreateCylinderFile2Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.createdDateBtn;
      // findViewById searches rootView and its descendants; null means the layout has no view with
      // this id.
      Button createdDateBtn = (Button) rootView.findViewById(id);
      if (createdDateBtn == null) {
        break missingId;
      }

      id = R.id.dwnbhEt;
      EditText dwnbhEt = (EditText) rootView.findViewById(id);
      if (dwnbhEt == null) {
        break missingId;
      }

      id = R.id.dwnbhLl;
      LinearLayout dwnbhLl = (LinearLayout) rootView.findViewById(id);
      if (dwnbhLl == null) {
        break missingId;
      }

      id = R.id.gpbmTv;
      TextView gpbmTv = (TextView) rootView.findViewById(id);
      if (gpbmTv == null) {
        break missingId;
      }

      id = R.id.gpggJbtn;
      JDropList gpggJbtn = (JDropList) rootView.findViewById(id);
      if (gpggJbtn == null) {
        break missingId;
      }

      id = R.id.gpggTv;
      TextView gpggTv = (TextView) rootView.findViewById(id);
      if (gpggTv == null) {
        break missingId;
      }

      id = R.id.inspectionStationJbtn;
      JDropList inspectionStationJbtn = (JDropList) rootView.findViewById(id);
      if (inspectionStationJbtn == null) {
        break missingId;
      }

      id = R.id.inspectionStationLl;
      LinearLayout inspectionStationLl = (LinearLayout) rootView.findViewById(id);
      if (inspectionStationLl == null) {
        break missingId;
      }

      id = R.id.inspectionStationTv;
      MarqueeTextView inspectionStationTv = (MarqueeTextView) rootView.findViewById(id);
      if (inspectionStationTv == null) {
        break missingId;
      }

      id = R.id.picGrid;
      MenuGridView picGrid = (MenuGridView) rootView.findViewById(id);
      if (picGrid == null) {
        break missingId;
      }

      id = R.id.propertyCode2Et;
      EditText propertyCode2Et = (EditText) rootView.findViewById(id);
      if (propertyCode2Et == null) {
        break missingId;
      }

      id = R.id.pzEt;
      EditText pzEt = (EditText) rootView.findViewById(id);
      if (pzEt == null) {
        break missingId;
      }

      id = R.id.pzJbtn;
      JDropList pzJbtn = (JDropList) rootView.findViewById(id);
      if (pzJbtn == null) {
        break missingId;
      }

      id = R.id.readingChipsBtn;
      Button readingChipsBtn = (Button) rootView.findViewById(id);
      if (readingChipsBtn == null) {
        break missingId;
      }

      id = R.id.scDateBtn;
      Button scDateBtn = (Button) rootView.findViewById(id);
      if (scDateBtn == null) {
        break missingId;
      }

      id = R.id.sccjJbtn;
      JDropList sccjJbtn = (JDropList) rootView.findViewById(id);
      if (sccjJbtn == null) {
        break missingId;
      }

      id = R.id.sccjTv;
      TextView sccjTv = (TextView) rootView.findViewById(id);
      if (sccjTv == null) {
        break missingId;
      }

      id = R.id.sjDateBtn;
      Button sjDateBtn = (Button) rootView.findViewById(id);
      if (sjDateBtn == null) {
        break missingId;
      }

      id = R.id.synxJbtn;
      JDropList synxJbtn = (JDropList) rootView.findViewById(id);
      if (synxJbtn == null) {
        break missingId;
      }

      id = R.id.synxTv;
      TextView synxTv = (TextView) rootView.findViewById(id);
      if (synxTv == null) {
        break missingId;
      }

      id = R.id.tankQrcodeTv;
      TextView tankQrcodeTv = (TextView) rootView.findViewById(id);
      if (tankQrcodeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wdbhBtn;
      JDropList wdbhBtn = (JDropList) rootView.findViewById(id);
      if (wdbhBtn == null) {
        break missingId;
      }

      // Last lookup; if only this view is absent, the exception message ends with the resource
      // name of wdbhTv.
      id = R.id.wdbhTv;
      MarqueeTextView wdbhTv = (MarqueeTextView) rootView.findViewById(id);
      if (wdbhTv == null) {
        break missingId;
      }

      // Many parameters share a type (several TextView and JDropList), so the argument order here
      // must match the constructor exactly; a swap would still compile.
      return new ActivityCreateCylinderFile2Binding((LinearLayout) rootView, createdDateBtn,
          dwnbhEt, dwnbhLl, gpbmTv, gpggJbtn, gpggTv, inspectionStationJbtn, inspectionStationLl,
          inspectionStationTv, picGrid, propertyCode2Et, pzEt, pzJbtn, readingChipsBtn, scDateBtn,
          sccjJbtn, sccjTv, sjDateBtn, synxJbtn, synxTv, tankQrcodeTv, titleTv, wdbhBtn, wdbhTv);
    }
    // Reached only after a break; turns the numeric id into its package:type/entry resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
