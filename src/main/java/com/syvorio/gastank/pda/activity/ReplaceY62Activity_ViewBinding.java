package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds ReplaceY62Activity's annotated view fields and routes two clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class ReplaceY62Activity_ViewBinding implements Unbinder {
    private ReplaceY62Activity target;

    private View btnScanView;
    private View btnGpcheckView;

    public ReplaceY62Activity_ViewBinding(ReplaceY62Activity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ReplaceY62Activity_ViewBinding(final ReplaceY62Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.etBm = Utils.findRequiredViewAsType(source, R.id.et_bm, "field 'etBm'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClicked'");
        btnScanView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
        btnGpcheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReplaceY62Activity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.radioGroup = null;
        target.etBm = null;
        target.tvMsg = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnScanView.setOnClickListener(null);
        btnScanView = null;
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
    }
}
