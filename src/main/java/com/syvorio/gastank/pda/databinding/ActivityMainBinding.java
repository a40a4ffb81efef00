/*
 * Binds the activity_main layout. inflate builds the tree from the layout resource, and bind finds
 * ten LinearLayout children by ID and passes them with the root to the private constructor. The
 * root and all ten children share the LinearLayout type, and each field is set once. bind also
 * works on a tree inflated elsewhere, provided its root is a LinearLayout and every ID is present.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. It is private, while the ten children are public.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btCd;

  @NonNull
  public final LinearLayout btFp;

  @NonNull
  public final LinearLayout btGj;

  @NonNull
  public final LinearLayout btJd;

  @NonNull
  public final LinearLayout btJh;

  @NonNull
  public final LinearLayout btLp;

  @NonNull
  public final LinearLayout btLz;

  @NonNull
  public final LinearLayout btSj;

  @NonNull
  public final LinearLayout btSx;

  @NonNull
  public final LinearLayout btXh;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btCd,
      @NonNull LinearLayout btFp, @NonNull LinearLayout btGj, @NonNull LinearLayout btJd,
      @NonNull LinearLayout btJh, @NonNull LinearLayout btLp, @NonNull LinearLayout btLz,
      @NonNull LinearLayout btSj, @NonNull LinearLayout btSx, @NonNull LinearLayout btXh) {
    this.rootView = rootView;
    this.btCd = btCd;
    this.btFp = btFp;
    this.btGj = btGj;
    this.btJd = btJd;
    this.btJh = btJh;
    this.btLp = btLp;
    this.btLz = btLz;
    this.btSj = btSj;
    this.btSx = btSx;
    this.btXh = btXh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the explicit addView below is the only attaching step. With
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the missing view when the block below is left by a
    // break.
    int id;
    // Lookups run from bt_cd to bt_xh in order. The first null breaks out, skipping the rest and
    // the return.
    missingId: {
      id = R.id.bt_cd;
      LinearLayout btCd = rootView.findViewById(id);
      if (btCd == null) {
        break missingId;
      }

      id = R.id.bt_fp;
      LinearLayout btFp = rootView.findViewById(id);
      if (btFp == null) {
        break missingId;
      }

      id = R.id.bt_gj;
      LinearLayout btGj = rootView.findViewById(id);
      if (btGj == null) {
        break missingId;
      }

      id = R.id.bt_jd;
      LinearLayout btJd = rootView.findViewById(id);
      if (btJd == null) {
        break missingId;
      }

      id = R.id.bt_jh;
      LinearLayout btJh = rootView.findViewById(id);
      if (btJh == null) {
        break missingId;
      }

      id = R.id.bt_lp;
      LinearLayout btLp = rootView.findViewById(id);
      if (btLp == null) {
        break missingId;
      }

      id = R.id.bt_lz;
      LinearLayout btLz = rootView.findViewById(id);
      if (btLz == null) {
        break missingId;
      }

      id = R.id.bt_sj;
      LinearLayout btSj = rootView.findViewById(id);
      if (btSj == null) {
        break missingId;
      }

      id = R.id.bt_sx;
      LinearLayout btSx = rootView.findViewById(id);
      if (btSx == null) {
        break missingId;
      }

      id = R.id.bt_xh;
      LinearLayout btXh = rootView.findViewById(id);
      if (btXh == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise this cast throws ClassCastException after all ten
      // lookups succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, btCd, btFp, btGj, btJd, btJh, btLp,
          btLz, btSj, btSx, btXh);
    }
    // Reached only by a break. A missing bt_sx, for example, produces a message ending in its
    // package:id/bt_sx resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
