/*
 * Binds the activity_config_factory layout to three typed views: a Button, an EditText and a
 * ListView. inflate creates the tree and delegates to bind. bind resolves the views in order and
 * throws on the first id it cannot find. Because of that, the constructor only ever receives
 * non-null views.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityConfigFactoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final EditText etFactory;

  @NonNull
  public final ListView lvFactory;

  /**
   * Private, so instances come only from bind, after all three lookups have succeeded.
   */
  private ActivityConfigFactoryBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheck,
      @NonNull EditText etFactory, @NonNull ListView lvFactory) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.etFactory = etFactory;
    this.lvFactory = lvFactory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigFactoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams during inflation, and attaching is done separately with
   * addView. attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityConfigFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_config_factory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigFactoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break leaves it naming the view that was
    // missing. If et_factory is absent, lv_factory is never looked up.
    missingId: {
      id = R.id.btn_check;
      Button btnCheck = (Button) rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.et_factory;
      EditText etFactory = (EditText) rootView.findViewById(id);
      if (etFactory == null) {
        break missingId;
      }

      id = R.id.lv_factory;
      ListView lvFactory = (ListView) rootView.findViewById(id);
      if (lvFactory == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout, or this throws
      // ClassCastException.
      return new ActivityConfigFactoryBinding((LinearLayout) rootView, btnCheck, etFactory,
          lvFactory);
    }
    // getResourceName turns the failing numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
