/*
 * Gives typed, non-null access to the views of the activity_sent_to_check_44011 layout, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or hand an already inflated root straight to bind. bind finds all twelve
 * child views by id and builds an instance only when every lookup succeeds, so each public field
 * stays non-null for the object's whole life. If any lookup fails, bind throws before an instance
 * exists.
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

public final class ActivitySentToCheck44011Binding implements ViewBinding {
    /**
     * The inflated layout's root, reachable only through getRoot; it is the view a caller must
     * place in its own hierarchy.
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
     * Private, so bind is the only way to get an instance, and bind has already null-checked every
     * argument.
     */
    private ActivitySentToCheck44011Binding(@NonNull LinearLayout rootView, @NonNull JDropList btnCheck,
            @NonNull Button btnClear, @NonNull Button btnInspect, @NonNull Button btnSubmission,
            @NonNull EditText etGpbh, @NonNull CheckBox hollowCode, @NonNull LinearLayout llCbWjd,
            @NonNull LinearLayout llGpbh, @NonNull LinearLayout llStation, @NonNull TextView tvMsg,
            @NonNull TextView tvStation, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnCheck = btnCheck;
        this.btnClear = btnClear;
        this.btnInspect = btnInspect;
        this.btnSubmission = btnSubmission;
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
    public static ActivitySentToCheck44011Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and stays detached;
        // the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySentToCheck44011Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here because LayoutInflater returns the parent rather than the
        // new view when asked to attach, and bind needs the layout's own root; parent is still
        // passed so the root's layout params suit it.
        View root = inflater.inflate(R.layout.activity_sent_to_check_44011, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException; the root is added before bind runs, so a missing child still
        // throws after the root is attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups start from the new root, so views in parent that share these ids are never
        // picked up.
        return bind(root);
    }

    @NonNull
    public static ActivitySentToCheck44011Binding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out to the error path below with id still holding the failing
        // id; falling through to the return means all twelve views were found. Lookups run in a
        // fixed order, so if several views are missing only the first, for example btn_check
        // before btn_clear, is reported.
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

            // The cast requires the bound root to be a LinearLayout; a root of another type throws
            // ClassCastException here, even after every lookup has passed.
            return new ActivitySentToCheck44011Binding((LinearLayout) rootView, btnCheck, btnClear, btnInspect,
                    btnSubmission, etGpbh, hollowCode, llCbWjd, llGpbh, llStation, tvMsg, tvStation, tvTotal);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so a missing tv_total yields a message ending in id/tv_total.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
