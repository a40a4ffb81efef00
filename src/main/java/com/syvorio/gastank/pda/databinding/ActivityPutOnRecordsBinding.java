/*
 * Binds the activity_put_on_records layout, exposing its LinearLayout root, the clearBtn button
 * and the msgTv, titleTv and totalTv text views. Callers either inflate a new tree or pass an
 * existing one to bind, and both paths end in bind. bind checks four ids in order and throws,
 * naming the first one that is missing.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityPutOnRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView totalTv;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ActivityPutOnRecordsBinding(@NonNull LinearLayout rootView, @NonNull Button clearBtn,
      @NonNull TextView msgTv, @NonNull TextView titleTv, @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.msgTv = msgTv;
    this.titleTv = titleTv;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPutOnRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPutOnRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false stops the inflater from adding the view. The branch below adds it, so a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_put_on_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPutOnRecordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break carries the failing id out of
    // the block. Example: with msgTv absent, clearBtn is found, msgTv breaks, and titleTv and
    // totalTv are never checked.
    missingId: {
      id = R.id.clearBtn;
      Button clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = rootView.findViewById(id);
      if (totalTv == null) {
        break missingId;
      }

      // A ClassCastException is thrown here if the root view is not a LinearLayout.
      return new ActivityPutOnRecordsBinding((LinearLayout) rootView, clearBtn, msgTv, titleTv,
          totalTv);
    }
    // getResourceName renders the failing id readably in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
