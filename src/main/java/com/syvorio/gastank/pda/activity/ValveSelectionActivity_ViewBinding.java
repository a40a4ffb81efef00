/*
 * Fills the seven view fields of ValveSelectionActivity by looking up their IDs under a root view,
 * and nulls them all on unbind. The target reference is dropped on unbind, so bindings can only be
 * cleared once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * description: butterknife
 */

public class ValveSelectionActivity_ViewBinding implements Unbinder {
    private ValveSelectionActivity target;

    public ValveSelectionActivity_ViewBinding(ValveSelectionActivity target) {
        // Uses the window's decor view as the root, so it only finds views once setContentView has
        // run.
        this(target, target.getWindow().getDecorView());
    }

    public ValveSelectionActivity_ViewBinding(ValveSelectionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has a different type; the quoted
        // text names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvQualified = Utils.findRequiredViewAsType(source, R.id.tv_qualified, "field 'tvQualified'", TextView.class);
        target.tvRepair = Utils.findRequiredViewAsType(source, R.id.tv_repair, "field 'tvRepair'", TextView.class);
        target.rgSelect = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rgSelect'", RadioGroup.class);
        target.tenantcodeEt = Utils.findRequiredViewAsType(source, R.id.tenantcodeEt, "field 'tenantcodeEt'", EditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'remarkEt'", EditText.class);
    }

    @Override
    public void unbind() {
        ValveSelectionActivity target = this.target;
        // A second unbind throws, because the target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvMsg = null;
        target.tvQualified = null;
        target.tvRepair = null;
        target.rgSelect = null;
        target.tenantcodeEt = null;
        target.remarkEt = null;
    }
}
