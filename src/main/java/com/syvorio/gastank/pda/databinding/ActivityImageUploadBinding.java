/*
 * Binds the activity_image_upload layout, a LinearLayout root with an upload Button, an
 * empty-state TextView, a RecyclerView and a title TextView. inflate creates the view tree and
 * hands it to bind. bind resolves the four children by id in a fixed order and constructs the
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException that carries
 * the resource name of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;

public final class ActivityImageUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpload;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView recyclerImage;

  @NonNull
  public final TextView titleContent;

  private ActivityImageUploadBinding(@NonNull LinearLayout rootView, @NonNull Button btUpload,
      @NonNull TextView emptyTv, @NonNull RecyclerView recyclerImage,
      @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.btUpload = btUpload;
    this.emptyTv = emptyTv;
    this.recyclerImage = recyclerImage;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_upload, parent, false);
    // Inflation itself never attaches; this addView is the only attach. Passing true with a null
    // parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. For example, a missing
    // recyclerImage makes the message end with the resource name of R.id.recyclerImage.
    missingId: {
      id = R.id.btUpload;
      Button btUpload = rootView.findViewById(id);
      if (btUpload == null) {
        break missingId;
      }

      id = R.id.emptyTv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.recyclerImage;
      RecyclerView recyclerImage = rootView.findViewById(id);
      if (recyclerImage == null) {
        break missingId;
      }

      // Uses the same R.id.title_content id that ActivityDebugBinding looks up for its own title
      // view.
      id = R.id.title_content;
      TextView titleContent = rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      // Built only once all four children are found. The root cast throws if bind receives a view
      // that is not a LinearLayout.
      return new ActivityImageUploadBinding((LinearLayout) rootView, btUpload, emptyTv,
          recyclerImage, titleContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
