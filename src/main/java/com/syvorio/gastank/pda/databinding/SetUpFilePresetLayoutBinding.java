/*
 * Gives typed access to the views of the set_up_file_preset_layout layout, whose root is a
 * LinearLayout. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind, and both paths end in bind. bind looks up each of the
 * 26 child views by id, checks that each one is present, and hands them all to the private
 * constructor. The resulting object keeps final references to the root and those children, so its
 * fields describe the hierarchy as it was at bind time. A missing id stops the lookup and throws a
 * NullPointerException that names that id.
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
import com.syvorio.gastank.pda.controls.JScrollView;
import com.syvorio.gastank.pda.view.MarqueeTextView;
import com.syvorio.gastank.pda.view.MenuGridView;

/**
 * Each public field is final and set once by the constructor. bind is the only way to build an
 * instance, so no caller ever sees one of these fields as null.
 */
public final class SetUpFilePresetLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to LinearLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btOk;

  /**
   * czjzJbtn, gpbmcdJbtn, gpggJbtn, pzJbtn, sccjJbtn, syncSiteJbtn and wdbhBtn are each cast to
   * JDropList in bind. The layout must therefore give each of these ids a view of that class or a
   * subclass.
   */
  @NonNull
  public final JDropList czjzJbtn;

  @NonNull
  public final TextView czjzTv;

  @NonNull
  public final EditText dwnqzEt;

  @NonNull
  public final JDropList gpbmcdJbtn;

  @NonNull
  public final LinearLayout gpbmcdLl;

  @NonNull
  public final TextView gpbmcdTv;

  @NonNull
  public final EditText gpbmqzEt;

  @NonNull
  public final LinearLayout gpbmqzLl;

  @NonNull
  public final JDropList gpggJbtn;

  @NonNull
  public final TextView gpggTv;

  @NonNull
  public final EditText propertyCode1Et;

  @NonNull
  public final EditText pzEt;

  @NonNull
  public final JDropList pzJbtn;

  @NonNull
  public final EditText qyjcEt;

  @NonNull
  public final LinearLayout qyjcLl;

  @NonNull
  public final JDropList sccjJbtn;

  @NonNull
  public final TextView sccjTv;

  @NonNull
  public final JDropList syncSiteJbtn;

  @NonNull
  public final LinearLayout syncSiteNameLl;

  @NonNull
  public final TextView syncSiteNameTv;

  @NonNull
  public final JDropList wdbhBtn;

  /**
   * Declared as MarqueeTextView rather than TextView, so bind's cast needs that class or a
   * subclass under this id in the layout.
   */
  @NonNull
  public final MarqueeTextView wdbhTv;

  @NonNull
  public final MenuGridView yzPicGrid;

  @NonNull
  public final JScrollView yzScrollview;

  @NonNull
  public final TextView yzTv;

  /**
   * Private, so instances come only from bind after every view has passed its null check. It only
   * stores the references and does no checking of its own.
   */
  private SetUpFilePresetLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btOk,
      @NonNull JDropList czjzJbtn, @NonNull TextView czjzTv, @NonNull EditText dwnqzEt,
      @NonNull JDropList gpbmcdJbtn, @NonNull LinearLayout gpbmcdLl, @NonNull TextView gpbmcdTv,
      @NonNull EditText gpbmqzEt, @NonNull LinearLayout gpbmqzLl, @NonNull JDropList gpggJbtn,
      @NonNull TextView gpggTv, @NonNull EditText propertyCode1Et, @NonNull EditText pzEt,
      @NonNull JDropList pzJbtn, @NonNull EditText qyjcEt, @NonNull LinearLayout qyjcLl,
      @NonNull JDropList sccjJbtn, @NonNull TextView sccjTv, @NonNull JDropList syncSiteJbtn,
      @NonNull LinearLayout syncSiteNameLl, @NonNull TextView syncSiteNameTv,
      @NonNull JDropList wdbhBtn, @NonNull MarqueeTextView wdbhTv, @NonNull MenuGridView yzPicGrid,
      @NonNull JScrollView yzScrollview, @NonNull TextView yzTv) {
    this.rootView = rootView;
    this.btOk = btOk;
    this.czjzJbtn = czjzJbtn;
    this.czjzTv = czjzTv;
    this.dwnqzEt = dwnqzEt;
    this.gpbmcdJbtn = gpbmcdJbtn;
    this.gpbmcdLl = gpbmcdLl;
    this.gpbmcdTv = gpbmcdTv;
    this.gpbmqzEt = gpbmqzEt;
    this.gpbmqzLl = gpbmqzLl;
    this.gpggJbtn = gpggJbtn;
    this.gpggTv = gpggTv;
    this.propertyCode1Et = propertyCode1Et;
    this.pzEt = pzEt;
    this.pzJbtn = pzJbtn;
    this.qyjcEt = qyjcEt;
    this.qyjcLl = qyjcLl;
    this.sccjJbtn = sccjJbtn;
    this.sccjTv = sccjTv;
    this.syncSiteJbtn = syncSiteJbtn;
    this.syncSiteNameLl = syncSiteNameLl;
    this.syncSiteNameTv = syncSiteNameTv;
    this.wdbhBtn = wdbhBtn;
    this.wdbhTv = wdbhTv;
    this.yzPicGrid = yzPicGrid;
    this.yzScrollview = yzScrollview;
    this.yzTv = yzTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, typed so that callers need no cast.
    return rootView;
  }

  @NonNull
  public static SetUpFilePresetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. LayoutInflater then has no parent to build
    // layout params from, so the root's layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetUpFilePresetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the parent only supplies layout params. With true,
    // LayoutInflater would return the parent instead of the inflated root, so attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.set_up_file_preset_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUpFilePresetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. On a break, the code after this block
    // therefore knows which view was missing, and reaching the return means all 26 views were
    // found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If bt_ok and yzTv were both
      // absent, only bt_ok would be reported. A view that exists but has another type fails its
      // cast with a ClassCastException instead.
      id = R.id.bt_ok;
      Button btOk = (Button) rootView.findViewById(id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.czjzJbtn;
      JDropList czjzJbtn = (JDropList) rootView.findViewById(id);
      if (czjzJbtn == null) {
        break missingId;
      }

      id = R.id.czjzTv;
      TextView czjzTv = (TextView) rootView.findViewById(id);
      if (czjzTv == null) {
        break missingId;
      }

      id = R.id.dwnqzEt;
      EditText dwnqzEt = (EditText) rootView.findViewById(id);
      if (dwnqzEt == null) {
        break missingId;
      }

      id = R.id.gpbmcdJbtn;
      JDropList gpbmcdJbtn = (JDropList) rootView.findViewById(id);
      if (gpbmcdJbtn == null) {
        break missingId;
      }

      id = R.id.gpbmcdLl;
      LinearLayout gpbmcdLl = (LinearLayout) rootView.findViewById(id);
      if (gpbmcdLl == null) {
        break missingId;
      }

      id = R.id.gpbmcdTv;
      TextView gpbmcdTv = (TextView) rootView.findViewById(id);
      if (gpbmcdTv == null) {
        break missingId;
      }

      id = R.id.gpbmqzEt;
      EditText gpbmqzEt = (EditText) rootView.findViewById(id);
      if (gpbmqzEt == null) {
        break missingId;
      }

      id = R.id.gpbmqzLl;
      LinearLayout gpbmqzLl = (LinearLayout) rootView.findViewById(id);
      if (gpbmqzLl == null) {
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

      id = R.id.propertyCode1Et;
      EditText propertyCode1Et = (EditText) rootView.findViewById(id);
      if (propertyCode1Et == null) {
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

      id = R.id.qyjcEt;
      EditText qyjcEt = (EditText) rootView.findViewById(id);
      if (qyjcEt == null) {
        break missingId;
      }

      id = R.id.qyjcLl;
      LinearLayout qyjcLl = (LinearLayout) rootView.findViewById(id);
      if (qyjcLl == null) {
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

      id = R.id.syncSiteJbtn;
      JDropList syncSiteJbtn = (JDropList) rootView.findViewById(id);
      if (syncSiteJbtn == null) {
        break missingId;
      }

      id = R.id.syncSiteNameLl;
      LinearLayout syncSiteNameLl = (LinearLayout) rootView.findViewById(id);
      if (syncSiteNameLl == null) {
        break missingId;
      }

      id = R.id.syncSiteNameTv;
      TextView syncSiteNameTv = (TextView) rootView.findViewById(id);
      if (syncSiteNameTv == null) {
        break missingId;
      }

      id = R.id.wdbhBtn;
      JDropList wdbhBtn = (JDropList) rootView.findViewById(id);
      if (wdbhBtn == null) {
        break missingId;
      }

      id = R.id.wdbhTv;
      MarqueeTextView wdbhTv = (MarqueeTextView) rootView.findViewById(id);
      if (wdbhTv == null) {
        break missingId;
      }

      id = R.id.yzPicGrid;
      MenuGridView yzPicGrid = (MenuGridView) rootView.findViewById(id);
      if (yzPicGrid == null) {
        break missingId;
      }

      id = R.id.yzScrollview;
      JScrollView yzScrollview = (JScrollView) rootView.findViewById(id);
      if (yzScrollview == null) {
        break missingId;
      }

      id = R.id.yzTv;
      TextView yzTv = (TextView) rootView.findViewById(id);
      if (yzTv == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several arguments
      // share a type, for example seven JDropList values, so a swap would still compile but would
      // bind the wrong view to a field.
      return new SetUpFilePresetLayoutBinding((LinearLayout) rootView, btOk, czjzJbtn, czjzTv,
          dwnqzEt, gpbmcdJbtn, gpbmcdLl, gpbmcdTv, gpbmqzEt, gpbmqzLl, gpggJbtn, gpggTv,
          propertyCode1Et, pzEt, pzJbtn, qyjcEt, qyjcLl, sccjJbtn, sccjTv, syncSiteJbtn,
          syncSiteNameLl, syncSiteNameTv, wdbhBtn, wdbhTv, yzPicGrid, yzScrollview, yzTv);
    }
    // Reached only through a break. getResourceName turns the stored int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field. Callers only need to
    // handle this exception, not check each field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
