/*
 * Holds direct references to the views of the item_send_to_check_station layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each required child by id in a fixed order and fails on the first one that
 * is absent. The binding is then created once with every reference, and none of them change
 * afterwards. getRoot returns the outer LinearLayout, while the public fields give access to the
 * text views, the selection image and the inner ConstraintLayout.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

/**
 * Implements ViewBinding, whose one required method is getRoot; every field is final and set only
 * by the private constructor, so the only way to get an instance is through bind.
 */
public final class ItemSendToCheckStationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and typed as LinearLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than Button, so callers attach click handling through the ordinary
   * View listener API.
   */
  @NonNull
  public final TextView detailsBtn;

  @NonNull
  public final TextView finalNodeTv;

  @NonNull
  public final TextView gpbmTv;

  /**
   * Not the root itself: an inner ConstraintLayout that bind finds by id somewhere under the root.
   */
  @NonNull
  public final ConstraintLayout rootLL;

  @NonNull
  public final TextView sccjTv;

  @NonNull
  public final TextView scjysjTv;

  @NonNull
  public final TextView scrapDateTv;

  @NonNull
  public final TextView scrqTv;

  /**
   * The only ImageView in this layout; apart from rootLL, every other child field is a TextView.
   */
  @NonNull
  public final ImageView selectedIv;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView xcjysjTv;

  @NonNull
  public final TextView xpbmTv;

  /**
   * Private, so bind is the only path to an instance; it just stores references and checks
   * nothing, relying on bind having already rejected any null lookup.
   */
  private ItemSendToCheckStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailsBtn, @NonNull TextView finalNodeTv, @NonNull TextView gpbmTv,
      @NonNull ConstraintLayout rootLL, @NonNull TextView sccjTv, @NonNull TextView scjysjTv,
      @NonNull TextView scrapDateTv, @NonNull TextView scrqTv, @NonNull ImageView selectedIv,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView xcjysjTv,
      @NonNull TextView xpbmTv) {
    this.rootView = rootView;
    this.detailsBtn = detailsBtn;
    this.finalNodeTv = finalNodeTv;
    this.gpbmTv = gpbmTv;
    this.rootLL = rootLL;
    this.sccjTv = sccjTv;
    this.scjysjTv = scjysjTv;
    this.scrapDateTv = scrapDateTv;
    this.scrqTv = scrqTv;
    this.selectedIv = selectedIv;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.xcjysjTv = xcjysjTv;
    this.xpbmTv = xpbmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendToCheckStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendToCheckStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent only supplies layout params and
    // inflate returns the layout's own root; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_send_to_check_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemSendToCheckStationBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // The labelled block lets each failed lookup jump past the return to the shared error path
    // below; the block can only end by that return or by a break.
    missingId: {
      id = R.id.detailsBtn;
      // findViewById searches the root and all its descendants and returns null when no view has
      // this id.
      TextView detailsBtn = rootView.findViewById(id);
      if (detailsBtn == null) {
        break missingId;
      }

      id = R.id.finalNodeTv;
      TextView finalNodeTv = rootView.findViewById(id);
      if (finalNodeTv == null) {
        break missingId;
      }

      id = R.id.gpbmTv;
      TextView gpbmTv = rootView.findViewById(id);
      if (gpbmTv == null) {
        break missingId;
      }

      id = R.id.rootLL;
      ConstraintLayout rootLL = rootView.findViewById(id);
      if (rootLL == null) {
        break missingId;
      }

      id = R.id.sccjTv;
      TextView sccjTv = rootView.findViewById(id);
      if (sccjTv == null) {
        break missingId;
      }

      id = R.id.scjysjTv;
      TextView scjysjTv = rootView.findViewById(id);
      if (scjysjTv == null) {
        break missingId;
      }

      id = R.id.scrapDateTv;
      TextView scrapDateTv = rootView.findViewById(id);
      if (scrapDateTv == null) {
        break missingId;
      }

      id = R.id.scrqTv;
      TextView scrqTv = rootView.findViewById(id);
      if (scrqTv == null) {
        break missingId;
      }

      id = R.id.selectedIv;
      ImageView selectedIv = rootView.findViewById(id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.xcjysjTv;
      TextView xcjysjTv = rootView.findViewById(id);
      if (xcjysjTv == null) {
        break missingId;
      }

      id = R.id.xpbmTv;
      TextView xpbmTv = rootView.findViewById(id);
      if (xpbmTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemSendToCheckStationBinding((LinearLayout) rootView, detailsBtn, finalNodeTv,
          gpbmTv, rootLL, sccjTv, scjysjTv, scrapDateTv, scrqTv, selectedIv, textView, textView2,
          textView3, textView4, textView5, textView6, textView7, textView8, xcjysjTv, xpbmTv);
    }
    // Example: if the root has detailsBtn and finalNodeTv but no gpbmTv, the third lookup breaks
    // out with id still set to the gpbmTv id, and the message carries that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only one id is reported even if several views are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
