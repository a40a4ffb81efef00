/*
 * Gives typed field access to the alert_dialog_dark layout: its root LinearLayout and sixteen
 * views inside it. The two inflate methods create the tree and hand it to bind. bind finds each
 * view by id and needs exactly the same set of ids that AlertDialogBinding's bind needs. Because
 * the constructor is private and called only from bind, an instance exists only when every one of
 * those views was found.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class AlertDialogDarkBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; parentPanel refers to the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * Assigned from the root view in bind, not from a lookup, so it cannot be missing while the root
   * is a LinearLayout.
   */
  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final View titleDividerTop;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  /**
   * Only bind calls this, and only after every lookup returned a view.
   */
  private AlertDialogDarkBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitle,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull LinearLayout buttonPanel, @NonNull LinearLayout contentPanel,
      @NonNull FrameLayout custom, @NonNull FrameLayout customPanel, @NonNull ImageView icon,
      @NonNull TextView message, @NonNull LinearLayout parentPanel, @NonNull ScrollView scrollView,
      @NonNull View titleDivider, @NonNull View titleDividerTop,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.icon = icon;
    this.message = message;
    this.parentPanel = parentPanel;
    this.scrollView = scrollView;
    this.titleDivider = titleDivider;
    this.titleDividerTop = titleDividerTop;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  /**
   * Returns the top view of the inflated tree, identical to parentPanel.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment. The caller gets a detached tree and
   * is responsible for placing its root.
   */
  @NonNull
  public static AlertDialogDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the returned view as the layout's own
    // root, which bind casts to LinearLayout. It also lets the parent supply matching layout
    // params. The optional attach is done separately below.
    View root = inflater.inflate(R.layout.alert_dialog_dark, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and stops at the first missing one. For example, a tree with
   * no scrollView and no topPanel reports scrollView, since it is looked up first.
   */
  @NonNull
  public static AlertDialogDarkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break from this block skips the constructor call and lands on the error path with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.alertTitle;
      TextView alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = rootView.findViewById(id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = rootView.findViewById(id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root is reused as parentPanel. A root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view message.
      LinearLayout parentPanel = (LinearLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.titleDividerTop;
      View titleDividerTop = rootView.findViewById(id);
      if (titleDividerTop == null) {
        break missingId;
      }

      // The field titleTemplate maps to the id title_template, not to an id spelled like the
      // field.
      id = R.id.title_template;
      LinearLayout titleTemplate = rootView.findViewById(id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = rootView.findViewById(id);
      if (topPanel == null) {
        break missingId;
      }

      return new AlertDialogDarkBinding((LinearLayout) rootView, alertTitle, button1, button2,
          button3, buttonPanel, contentPanel, custom, customPanel, icon, message, parentPanel,
          scrollView, titleDivider, titleDividerTop, titleTemplate, topPanel);
    }
    // Converts the failing numeric id to its resource name, so the thrown message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
