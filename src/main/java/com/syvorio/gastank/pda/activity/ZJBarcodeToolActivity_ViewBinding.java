package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds ZJBarcodeToolActivity's annotated view fields and routes two clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class ZJBarcodeToolActivity_ViewBinding implements Unbinder {
    private ZJBarcodeToolActivity target;

    private View rlBindingView;
    private View rlUnBindingView;

    public ZJBarcodeToolActivity_ViewBinding(ZJBarcodeToolActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ZJBarcodeToolActivity_ViewBinding(final ZJBarcodeToolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_binding, "field 'rlBinding' and method 'onViewClicked'");
        target.rlBinding = Utils.castView(view, R.id.rl_binding, "field 'rlBinding'", RelativeLayout.class);
        rlBindingView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_un_binding, "field 'rlUnBinding' and method 'onViewClicked'");
        target.rlUnBinding = Utils.castView(view, R.id.rl_un_binding, "field 'rlUnBinding'", RelativeLayout.class);
        rlUnBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ZJBarcodeToolActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.rlBinding = null;
        target.rlUnBinding = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        rlBindingView.setOnClickListener(null);
        rlBindingView = null;
        rlUnBindingView.setOnClickListener(null);
        rlUnBindingView = null;
    }
}
