/*
 * Binds the activity_set_up_file layout, rooted in a LinearLayout, to six direct views plus two
 * nested bindings for sub-layouts that carry the ids filingLayout and presetLayout. inflate
 * creates the tree and defers to bind. bind finds each view by id in order, and for the two
 * sub-layouts it passes the found view to that layout's own binding class, so their children
 * become reachable through filingLayout and presetLayout. Any missing view stops bind with an
 * exception, so a returned instance is always complete.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.MarqueeTextView;

public final class ActivitySetUpFileBinding implements ViewBinding {
    /**
     * Root LinearLayout returned by getRoot; the flipper, list and nested layouts all live beneath
     * it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnPrinter;

    /**
     * A binding rather than a View: its children are reached as filingLayout's fields, and the
     * view itself is that binding's root.
     */
    @NonNull
    public final SetUpFileLayoutBinding filingLayout;

    @NonNull
    public final SetUpFilePresetLayoutBinding presetLayout;

    @NonNull
    public final TextView rightTitleTv;

    @NonNull
    public final RecyclerView rlDevice;

    @NonNull
    public final MarqueeTextView siteTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ViewFlipper viewFlipper;

    /**
     * Private, so instances exist only after bind has resolved every view and both nested
     * bindings.
     */
    private ActivitySetUpFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrinter,
            @NonNull SetUpFileLayoutBinding filingLayout, @NonNull SetUpFilePresetLayoutBinding presetLayout,
            @NonNull TextView rightTitleTv, @NonNull RecyclerView rlDevice, @NonNull MarqueeTextView siteTv,
            @NonNull TextView titleTv, @NonNull ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.btnPrinter = btnPrinter;
        this.filingLayout = filingLayout;
        this.presetLayout = presetLayout;
        this.rightTitleTv = rightTitleTv;
        this.rlDevice = rlDevice;
        this.siteTv = siteTv;
        this.titleTv = titleTv;
        this.viewFlipper = viewFlipper;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetUpFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, which leaves the root detached for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetUpFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so LayoutInflater returns the layout's own root rather than parent;
        // bind needs that root to search from and to cast.
        View root = inflater.inflate(R.layout.activity_set_up_file, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException;
        // the root is added before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetUpFileBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btnPrinter;
            Button btnPrinter = rootView.findViewById(id);
            if (btnPrinter == null) {
                break missingId;
            }

            // The sub-layout root is looked up as a plain View, because only the nested binding's
            // bind needs its concrete type.
            id = R.id.filingLayout;
            View filingLayout = rootView.findViewById(id);
            if (filingLayout == null) {
                break missingId;
            }
            // Runs as soon as the view is found, so a failure inside the nested bind throws from
            // there and the lookups after it never run.
            SetUpFileLayoutBinding binding_filingLayout = SetUpFileLayoutBinding.bind(filingLayout);

            id = R.id.presetLayout;
            View presetLayout = rootView.findViewById(id);
            if (presetLayout == null) {
                break missingId;
            }
            SetUpFilePresetLayoutBinding binding_presetLayout = SetUpFilePresetLayoutBinding.bind(presetLayout);

            id = R.id.rightTitleTv;
            TextView rightTitleTv = rootView.findViewById(id);
            if (rightTitleTv == null) {
                break missingId;
            }

            id = R.id.rlDevice;
            RecyclerView rlDevice = rootView.findViewById(id);
            if (rlDevice == null) {
                break missingId;
            }

            id = R.id.siteTv;
            MarqueeTextView siteTv = rootView.findViewById(id);
            if (siteTv == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.viewFlipper;
            ViewFlipper viewFlipper = rootView.findViewById(id);
            if (viewFlipper == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; the two nested bindings are passed in place
            // of the raw views found for their ids.
            return new ActivitySetUpFileBinding((LinearLayout) rootView, btnPrinter, binding_filingLayout,
                    binding_presetLayout, rightTitleTv, rlDevice, siteTv, titleTv, viewFlipper);
        }
        // Reports only ids checked at this level; problems found inside the nested layouts surface
        // from their own bind calls instead of this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
