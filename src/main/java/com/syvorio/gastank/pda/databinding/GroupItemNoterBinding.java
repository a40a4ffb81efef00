/*
 * Binds the group_item_noter layout, whose root is a single TextView. The root itself is the
 * groupItem view, so there is no child lookup: bind only casts the view it is given. inflate
 * creates the view and passes it to bind.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class GroupItemNoterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView groupItem;

  private GroupItemNoterBinding(@NonNull TextView rootView, @NonNull TextView groupItem) {
    this.rootView = rootView;
    this.groupItem = groupItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemNoterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemNoterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_item_noter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lookup-based bindings, this one does not search for an id. The view it receives
   * must itself be a TextView.
   */
  @NonNull
  public static GroupItemNoterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // groupItem and rootView are the same object, so text set through either one shows in the same
    // view.
    TextView groupItem = (TextView) rootView;

    return new GroupItemNoterBinding((TextView) rootView, groupItem);
  }
}
