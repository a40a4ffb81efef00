package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds AuthenticActivity's annotated view fields and routes the click to onViewClicked. unbind()
 * undoes this once.
 */
public class AuthenticActivity_ViewBinding implements Unbinder {
    private AuthenticActivity target;

    private View btnResetView;

    public AuthenticActivity_ViewBinding(AuthenticActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public AuthenticActivity_ViewBinding(final AuthenticActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
        btnResetView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AuthenticActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotal = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnResetView.setOnClickListener(null);
        btnResetView = null;
    }
}
