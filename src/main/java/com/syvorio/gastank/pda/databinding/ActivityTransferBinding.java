/*
 * Binds the activity_transfer layout, rooted at a LinearLayout, to typed fields: a container, a
 * ListView, a button, an edit text, two radio buttons and a radio group. inflate builds the tree
 * and bind resolves all seven ids in order, throwing at the first one absent. A returned binding
 * therefore has every field set.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEdtBh;

  @NonNull
  public final ListView lvMsg;

  @NonNull
  public final Button lzBtn;

  @NonNull
  public final EditText lzEdtBh;

  @NonNull
  public final RadioButton rbChip;

  @NonNull
  public final RadioButton rbCylinder;

  @NonNull
  public final RadioGroup rgQueryType;

  private ActivityTransferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEdtBh,
      @NonNull ListView lvMsg, @NonNull Button lzBtn, @NonNull EditText lzEdtBh,
      @NonNull RadioButton rbChip, @NonNull RadioButton rbCylinder,
      @NonNull RadioGroup rgQueryType) {
    this.rootView = rootView;
    this.llEdtBh = llEdtBh;
    this.lvMsg = lvMsg;
    this.lzBtn = lzBtn;
    this.lzEdtBh = lzEdtBh;
    this.rbChip = rbChip;
    this.rbCylinder = rbCylinder;
    this.rgQueryType = rgQueryType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned detached and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root even when a parent
    // is given; attachment is done separately.
    View root = inflater.inflate(R.layout.activity_transfer, parent, false);
    if (attachToParent) {
      // addView is called on parent, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on a break id identifies the failing view; order
    // matters, as only the first missing id is reported.
    missingId: {
      id = R.id.ll_edt_bh;
      LinearLayout llEdtBh = rootView.findViewById(id);
      if (llEdtBh == null) {
        break missingId;
      }

      id = R.id.lv_msg;
      ListView lvMsg = rootView.findViewById(id);
      if (lvMsg == null) {
        break missingId;
      }

      id = R.id.lz_btn;
      Button lzBtn = rootView.findViewById(id);
      if (lzBtn == null) {
        break missingId;
      }

      id = R.id.lz_edt_bh;
      EditText lzEdtBh = rootView.findViewById(id);
      if (lzEdtBh == null) {
        break missingId;
      }

      id = R.id.rb_chip;
      RadioButton rbChip = rootView.findViewById(id);
      if (rbChip == null) {
        break missingId;
      }

      id = R.id.rb_cylinder;
      RadioButton rbCylinder = rootView.findViewById(id);
      if (rbCylinder == null) {
        break missingId;
      }

      id = R.id.rg_query_type;
      // The group is looked up by id on its own, apart from rbChip and rbCylinder; bind checks
      // only that each id exists somewhere under the root, not how the views are nested.
      RadioGroup rgQueryType = rootView.findViewById(id);
      if (rgQueryType == null) {
        break missingId;
      }

      return new ActivityTransferBinding((LinearLayout) rootView, llEdtBh, lvMsg, lzBtn, lzEdtBh,
          rbChip, rbCylinder, rgQueryType);
    }
    // getResourceName expands the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
