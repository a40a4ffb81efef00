/*
 * Binds the four views that ProcessControlActivity uses to its fields, and releases them again on
 * unbind. The one-argument constructor looks them up in the activity's decor view. Each lookup is
 * required, so a missing view or one of the wrong type fails at bind time. unbind nulls the fields
 * and clears target, so a second call throws IllegalStateException.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ProcessControlActivity_ViewBinding implements Unbinder {
    private ProcessControlActivity target;

    public ProcessControlActivity_ViewBinding(ProcessControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProcessControlActivity_ViewBinding(ProcessControlActivity target, View source) {
        this.target = target;

        target.tbContinue = Utils.findRequiredViewAsType(source, R.id.tb_continue, "field 'tbContinue'", ToggleButton.class);
        target.rgProcess = Utils.findRequiredViewAsType(source, R.id.rg_process, "field 'rgProcess'", RadioGroup.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProcessControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbContinue = null;
        target.rgProcess = null;
        target.tvState = null;
        target.titleView = null;
    }
}
