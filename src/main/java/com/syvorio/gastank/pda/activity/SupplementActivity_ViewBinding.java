package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds SupplementActivity's annotated view fields and routes two clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class SupplementActivity_ViewBinding implements Unbinder {
    private SupplementActivity target;

    private View btnInspectView;
    private View btnClearView;

    public SupplementActivity_ViewBinding(SupplementActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SupplementActivity_ViewBinding(final SupplementActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_inspect, "method 'onViewClicked'");
        btnInspectView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SupplementActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGpbh = null;
        target.tvTotal = null;
        target.tvMsg = null;
        target.tvTitle = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnInspectView.setOnClickListener(null);
        btnInspectView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
