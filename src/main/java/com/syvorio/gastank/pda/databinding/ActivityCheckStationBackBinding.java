/*
 * Turns the activity_check_station_back layout into one object of typed view references. The
 * overloads of inflate build the view tree from the layout resource and pass its root to bind.
 * bind finds eighteen views by id under that root, checks that each is present, and hands them all
 * to the private constructor. The object only holds final references taken at bind time, and no
 * view is looked up again later. getRoot returns the top of the tree so the host can display it.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.ListScrollView;

public final class ActivityCheckStationBackBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. It is kept private and reached only through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field here is one view that bind found under the root. None can be null, because
   * bind throws before construction if any lookup fails.
   */
  @NonNull
  public final Button checkBackBtn;

  @NonNull
  public final LinearLayout checkBackLl;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final ListScrollView dataLv;

  @NonNull
  public final Button dateBtn;

  @NonNull
  public final LinearLayout dateLl;

  @NonNull
  public final EditText gpbmEt;

  @NonNull
  public final LinearLayout gpbmLL;

  @NonNull
  public final LinearLayout llGpbh;

  @NonNull
  public final Button nextInspectDateBtn;

  @NonNull
  public final Button queryArchiveByGpbmBtn;

  @NonNull
  public final Button queryArchiveByXpbmBtn;

  @NonNull
  public final CheckBox replaceLabelCb;

  @NonNull
  public final Button scrapDateBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final CheckBox x1CheckBack;

  @NonNull
  public final EditText xpbmEt;

  /**
   * Only bind calls this, after every lookup has succeeded. To add a view, add it here, as a field
   * and in bind, keeping the same position in each.
   */
  private ActivityCheckStationBackBinding(@NonNull LinearLayout rootView,
      @NonNull Button checkBackBtn, @NonNull LinearLayout checkBackLl, @NonNull Button clearBtn,
      @NonNull ListScrollView dataLv, @NonNull Button dateBtn, @NonNull LinearLayout dateLl,
      @NonNull EditText gpbmEt, @NonNull LinearLayout gpbmLL, @NonNull LinearLayout llGpbh,
      @NonNull Button nextInspectDateBtn, @NonNull Button queryArchiveByGpbmBtn,
      @NonNull Button queryArchiveByXpbmBtn, @NonNull CheckBox replaceLabelCb,
      @NonNull Button scrapDateBtn, @NonNull TextView titleTv, @NonNull TextView totalTv,
      @NonNull CheckBox x1CheckBack, @NonNull EditText xpbmEt) {
    this.rootView = rootView;
    this.checkBackBtn = checkBackBtn;
    this.checkBackLl = checkBackLl;
    this.clearBtn = clearBtn;
    this.dataLv = dataLv;
    this.dateBtn = dateBtn;
    this.dateLl = dateLl;
    this.gpbmEt = gpbmEt;
    this.gpbmLL = gpbmLL;
    this.llGpbh = llGpbh;
    this.nextInspectDateBtn = nextInspectDateBtn;
    this.queryArchiveByGpbmBtn = queryArchiveByGpbmBtn;
    this.queryArchiveByXpbmBtn = queryArchiveByXpbmBtn;
    this.replaceLabelCb = replaceLabelCb;
    this.scrapDateBtn = scrapDateBtn;
    this.titleTv = titleTv;
    this.totalTv = totalTv;
    this.x1CheckBack = x1CheckBack;
    this.xpbmEt = xpbmEt;
  }

  /**
   * Returns the same object that bind cast to LinearLayout, narrowing the return type of
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, LayoutInflater cannot build LayoutParams for the root, so layout_
   * attributes on the layout's top element are not applied.
   */
  @NonNull
  public static ActivityCheckStationBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and, if requested, added to the parent
   * afterwards with addView. The parent is still passed so LayoutInflater can build matching
   * LayoutParams for the root. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ActivityCheckStationBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_station_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id under rootView and its descendants in the fixed order below, and stops at the
   * first view it cannot find.
   */
  @NonNull
  public static ActivityCheckStationBackBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // A break leaves this block at once, and only passing all eighteen checks reaches the return.
    // For example, if dataLv is absent, id equals R.id.dataLv when the break runs, and the later
    // lookups never happen.
    missingId: {
      id = R.id.checkBackBtn;
      // The cast throws ClassCastException, not a break, if a view with this id exists but is of
      // another type.
      Button checkBackBtn = (Button) rootView.findViewById(id);
      if (checkBackBtn == null) {
        break missingId;
      }

      id = R.id.checkBackLl;
      LinearLayout checkBackLl = (LinearLayout) rootView.findViewById(id);
      if (checkBackLl == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = (Button) rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.dataLv;
      ListScrollView dataLv = (ListScrollView) rootView.findViewById(id);
      if (dataLv == null) {
        break missingId;
      }

      id = R.id.dateBtn;
      Button dateBtn = (Button) rootView.findViewById(id);
      if (dateBtn == null) {
        break missingId;
      }

      id = R.id.dateLl;
      LinearLayout dateLl = (LinearLayout) rootView.findViewById(id);
      if (dateLl == null) {
        break missingId;
      }

      id = R.id.gpbmEt;
      EditText gpbmEt = (EditText) rootView.findViewById(id);
      if (gpbmEt == null) {
        break missingId;
      }

      id = R.id.gpbmLL;
      LinearLayout gpbmLL = (LinearLayout) rootView.findViewById(id);
      if (gpbmLL == null) {
        break missingId;
      }

      // The resource id is ll_gpbh while the field is llGpbh, so renaming either side means
      // updating this lookup.
      id = R.id.ll_gpbh;
      LinearLayout llGpbh = (LinearLayout) rootView.findViewById(id);
      if (llGpbh == null) {
        break missingId;
      }

      id = R.id.nextInspectDateBtn;
      Button nextInspectDateBtn = (Button) rootView.findViewById(id);
      if (nextInspectDateBtn == null) {
        break missingId;
      }

      id = R.id.queryArchiveByGpbmBtn;
      Button queryArchiveByGpbmBtn = (Button) rootView.findViewById(id);
      if (queryArchiveByGpbmBtn == null) {
        break missingId;
      }

      id = R.id.queryArchiveByXpbmBtn;
      Button queryArchiveByXpbmBtn = (Button) rootView.findViewById(id);
      if (queryArchiveByXpbmBtn == null) {
        break missingId;
      }

      id = R.id.replaceLabelCb;
      CheckBox replaceLabelCb = (CheckBox) rootView.findViewById(id);
      if (replaceLabelCb == null) {
        break missingId;
      }

      id = R.id.scrapDateBtn;
      Button scrapDateBtn = (Button) rootView.findViewById(id);
      if (scrapDateBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = (TextView) rootView.findViewById(id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.x1CheckBack;
      CheckBox x1CheckBack = (CheckBox) rootView.findViewById(id);
      if (x1CheckBack == null) {
        break missingId;
      }

      id = R.id.xpbmEt;
      EditText xpbmEt = (EditText) rootView.findViewById(id);
      if (xpbmEt == null) {
        break missingId;
      }

      // The root itself is cast, so the layout's top element must be a LinearLayout or a subclass
      // of it, or this throws ClassCastException.
      return new ActivityCheckStationBackBinding((LinearLayout) rootView, checkBackBtn,
          checkBackLl, clearBtn, dataLv, dateBtn, dateLl, gpbmEt, gpbmLL, llGpbh, nextInspectDateBtn,
          queryArchiveByGpbmBtn, queryArchiveByXpbmBtn, replaceLabelCb, scrapDateBtn, titleTv,
          totalTv, x1CheckBack, xpbmEt);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" form, e.g.
    // "com.syvorio.gastank.pda:id/checkBackBtn", so the message identifies the missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view throws, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
