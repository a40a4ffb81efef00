/*
 * Binds the activity_sent_to_check layout, whose root is a LinearLayout, to thirteen typed fields
 * that are all guaranteed non-null. The two inflate overloads create the view tree and pass its
 * root to bind. bind can also take a root that was inflated elsewhere. bind looks up each child by
 * id in a fixed order and either returns a complete instance or throws, naming the first id it
 * could not find. An instance is never built with some views absent.
 */
package com.syvorio.gastank.pda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

public final class ActivitySentToCheckBinding implements ViewBinding {
    /**
     * The root LinearLayout, returned by getRoot as the view to add to a window or container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final JDropList btnCheck;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnInspect;

    @NonNull
    public final Button btnSubmission;

    @NonNull
    public final CheckBox cbWjd;

    @NonNull
    public final EditText etGpbh;

    @NonNull
    public final CheckBox hollowCode;

    @NonNull
    public final LinearLayout llCbWjd;

    @NonNull
    public final LinearLayout llGpbh;

    @NonNull
    public final LinearLayout llStation;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvStation;

    @NonNull
    public final TextView tvTotal;

    /**
     * Private so instances come only from bind, after every view has been found; each argument is
     * stored as is, with no further checks.
     */
    private ActivitySentToCheckBinding(@NonNull LinearLayout rootView, @NonNull JDropList btnCheck,
            @NonNull Button btnClear, @NonNull Button btnInspect, @NonNull Button btnSubmission,
            @NonNull CheckBox cbWjd, @NonNull EditText etGpbh, @NonNull CheckBox hollowCode,
            @NonNull LinearLayout llCbWjd, @NonNull LinearLayout llGpbh, @NonNull LinearLayout llStation,
            @NonNull TextView tvMsg, @NonNull TextView tvStation, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.btnClear = btnClear;
        this.btnInspect = btnInspect;
        this.btnSubmission = btnSubmission;
        this.cbWjd = cbWjd;
        this.etGpbh = etGpbh;
        this.hollowCode = hollowCode;
        this.llCbWjd = llCbWjd;
        this.llGpbh = llGpbh;
        this.llStation = llStation;
        this.tvMsg = tvMsg;
        this.tvStation = tvStation;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySentToCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching; the returned root has no parent, and its
        // layout params are left for the caller's container to set.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySentToCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left false even when the caller asks for it, because LayoutInflater would
        // then return parent instead of the inflated root. Passing parent still lets the root's
        // layout attributes be resolved against it.
        View root = inflater.inflate(R.layout.activity_sent_to_check, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException. Adding happens before bind, so a failed lookup leaves the root
        // already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Searches from the inflated root only, so any sibling content already inside parent
        // cannot satisfy a lookup.
        return bind(root);
    }

    @NonNull
    public static ActivitySentToCheckBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break anywhere in this block skips the constructor and lands on the exception below.
        // Because each step overwrites id before its lookup, id at that point is exactly the
        // lookup that returned null. Order matters: with cb_wjd and tv_msg both absent, only
        // cb_wjd is named.
        missingId: {
            id = R.id.btn_check;
            JDropList btnCheck = rootView.findViewById(id);
            if (btnCheck == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            Button btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_inspect;
            Button btnInspect = rootView.findViewById(id);
            if (btnInspect == null) {
                break missingId;
            }

            id = R.id.btn_submission;
            Button btnSubmission = rootView.findViewById(id);
            if (btnSubmission == null) {
                break missingId;
            }

            // cb_wjd and ll_cb_wjd are separate ids, and each must be found on its own.
            id = R.id.cb_wjd;
            CheckBox cbWjd = rootView.findViewById(id);
            if (cbWjd == null) {
                break missingId;
            }

            id = R.id.et_gpbh;
            EditText etGpbh = rootView.findViewById(id);
            if (etGpbh == null) {
                break missingId;
            }

            id = R.id.hollowCode;
            CheckBox hollowCode = rootView.findViewById(id);
            if (hollowCode == null) {
                break missingId;
            }

            id = R.id.ll_cb_wjd;
            LinearLayout llCbWjd = rootView.findViewById(id);
            if (llCbWjd == null) {
                break missingId;
            }

            id = R.id.ll_gpbh;
            LinearLayout llGpbh = rootView.findViewById(id);
            if (llGpbh == null) {
                break missingId;
            }

            id = R.id.ll_station;
            LinearLayout llStation = rootView.findViewById(id);
            if (llStation == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_station;
            TextView tvStation = rootView.findViewById(id);
            if (tvStation == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; binding any other root type
            // fails here with ClassCastException rather than with the missing-view message.
            return new ActivitySentToCheckBinding((LinearLayout) rootView, btnCheck, btnClear, btnInspect,
                    btnSubmission, cbWjd, etGpbh, hollowCode, llCbWjd, llGpbh, llStation, tvMsg, tvStation, tvTotal);
        }
        // Converts the id that failed into its full resource name, for example package:id/et_gpbh,
        // so the message names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
