/*
 * Maps the activity_sent_to_repair layout, rooted in a LinearLayout, onto ten typed view fields.
 * inflate builds the tree, optionally adds it to a parent, and delegates to bind. bind resolves
 * each id against the given root in sequence and returns an instance only when all ten resolve;
 * the first id that does not resolve ends the process with a NullPointerException naming it.
 * Fields are final and set once, so a binding always refers to the views it found at bind time.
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

public final class ActivitySentToRepairBinding implements ViewBinding {
    /**
     * The root LinearLayout that getRoot hands back; every other field is a descendant found under
     * it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnSendRepair;

    @NonNull
    public final CheckBox cbHollowCode;

    @NonNull
    public final EditText etSxGpbh;

    @NonNull
    public final LinearLayout inputLl;

    @NonNull
    public final Button queryChip;

    @NonNull
    public final LinearLayout queryChipLl;

    @NonNull
    public final TextView sxPrompt;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTotal;

    /**
     * Private constructor that just stores the views; it can rely on non-null arguments because
     * bind is its only caller.
     */
    private ActivitySentToRepairBinding(@NonNull LinearLayout rootView, @NonNull Button btnClear,
            @NonNull Button btnSendRepair, @NonNull CheckBox cbHollowCode, @NonNull EditText etSxGpbh,
            @NonNull LinearLayout inputLl, @NonNull Button queryChip, @NonNull LinearLayout queryChipLl,
            @NonNull TextView sxPrompt, @NonNull TextView tvMsg, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnSendRepair = btnSendRepair;
        this.cbHollowCode = cbHollowCode;
        this.etSxGpbh = etSxGpbh;
        this.inputLl = inputLl;
        this.queryChip = queryChip;
        this.queryChipLl = queryChipLl;
        this.sxPrompt = sxPrompt;
        this.tvMsg = tvMsg;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySentToRepairBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the returned binding's root is free-standing until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySentToRepairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached, since an attach-on-inflate call would return parent and bind
        // would then search the wrong root; parent is passed only so the root's layout params fit
        // it.
        View root = inflater.inflate(R.layout.activity_sent_to_repair, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException;
        // otherwise the root is added first and bound afterwards.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySentToRepairBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Leaving this block early by break means the view whose id was last stored in id is
        // absent; a normal run reaches the return inside the block and never touches the code
        // after it.
        missingId: {
            id = R.id.btn_clear;
            Button btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_send_repair;
            Button btnSendRepair = rootView.findViewById(id);
            if (btnSendRepair == null) {
                break missingId;
            }

            id = R.id.cb_hollow_code;
            CheckBox cbHollowCode = rootView.findViewById(id);
            if (cbHollowCode == null) {
                break missingId;
            }

            id = R.id.et_sx_gpbh;
            EditText etSxGpbh = rootView.findViewById(id);
            if (etSxGpbh == null) {
                break missingId;
            }

            id = R.id.input_ll;
            LinearLayout inputLl = rootView.findViewById(id);
            if (inputLl == null) {
                break missingId;
            }

            // query_chip is bound as a Button, so the layout element with this id must be a Button
            // or a subclass of it.
            id = R.id.query_chip;
            Button queryChip = rootView.findViewById(id);
            if (queryChip == null) {
                break missingId;
            }

            id = R.id.query_chip_ll;
            LinearLayout queryChipLl = rootView.findViewById(id);
            if (queryChipLl == null) {
                break missingId;
            }

            id = R.id.sx_prompt;
            TextView sxPrompt = rootView.findViewById(id);
            if (sxPrompt == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = rootView.findViewById(id);
            if (tvTotal == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException follows a fully successful set of lookups.
            return new ActivitySentToRepairBinding((LinearLayout) rootView, btnClear, btnSendRepair, cbHollowCode,
                    etSxGpbh, inputLl, queryChip, queryChipLl, sxPrompt, tvMsg, tvTotal);
        }
        // Only the first missing id is reported; for example, if both sx_prompt and tv_msg are
        // absent, the message names sx_prompt because it is looked up earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
