/*
 * Binds the activity_process_control layout. Its LinearLayout root holds the rgProcess radio
 * group, the four radio buttons rbClose, rbOpen, rbReset and rbState, the tbContinue toggle button
 * and the tvHint and tvState text views. inflate creates the tree and passes it to bind, which
 * finds all eight views or throws, so only a fully resolved instance is ever returned.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityProcessControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbClose;

  @NonNull
  public final RadioButton rbOpen;

  @NonNull
  public final RadioButton rbReset;

  @NonNull
  public final RadioButton rbState;

  @NonNull
  public final RadioGroup rgProcess;

  @NonNull
  public final ToggleButton tbContinue;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvState;

  /**
   * Reachable only from bind, which has already checked that each argument is non-null.
   */
  private ActivityProcessControlBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbClose, @NonNull RadioButton rbOpen, @NonNull RadioButton rbReset,
      @NonNull RadioButton rbState, @NonNull RadioGroup rgProcess,
      @NonNull ToggleButton tbContinue, @NonNull TextView tvHint, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.rbClose = rbClose;
    this.rbOpen = rbOpen;
    this.rbReset = rbReset;
    this.rbState = rbState;
    this.rgProcess = rgProcess;
    this.tbContinue = tbContinue;
    this.tvHint = tvHint;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params come from the
    // layout file alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflater from adding the view. The manual addView below does that and
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_process_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first miss, with id left pointing at it.
    // Example: if both rb_open and tv_state are absent, rb_close is found, rb_open breaks out, and
    // only rb_open is named; tv_state is never searched for.
    missingId: {
      id = R.id.rb_close;
      RadioButton rbClose = rootView.findViewById(id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rb_open;
      RadioButton rbOpen = rootView.findViewById(id);
      if (rbOpen == null) {
        break missingId;
      }

      id = R.id.rb_reset;
      RadioButton rbReset = rootView.findViewById(id);
      if (rbReset == null) {
        break missingId;
      }

      id = R.id.rb_state;
      RadioButton rbState = rootView.findViewById(id);
      if (rbState == null) {
        break missingId;
      }

      id = R.id.rg_process;
      // The radio buttons are looked up on rootView directly, not inside rgProcess, so these
      // checks do not confirm that they are its children.
      RadioGroup rgProcess = rootView.findViewById(id);
      if (rgProcess == null) {
        break missingId;
      }

      id = R.id.tb_continue;
      ToggleButton tbContinue = rootView.findViewById(id);
      if (tbContinue == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityProcessControlBinding((LinearLayout) rootView, rbClose, rbOpen, rbReset,
          rbState, rgProcess, tbContinue, tvHint, tvState);
    }
    // Only a break gets here; getResourceName gives the readable name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
