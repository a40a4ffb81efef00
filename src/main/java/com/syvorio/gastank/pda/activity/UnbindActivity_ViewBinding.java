package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds UnbindActivity's annotated view fields and routes the click to onViewClicked. unbind()
 * undoes this once.
 */
public class UnbindActivity_ViewBinding implements Unbinder {
    private UnbindActivity target;

    private View ivResetUnbindView;

    public UnbindActivity_ViewBinding(UnbindActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public UnbindActivity_ViewBinding(final UnbindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_unbind, "field 'tvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_reset_unbind, "method 'onViewClicked'");
        ivResetUnbindView = view;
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
        UnbindActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotal = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        ivResetUnbindView.setOnClickListener(null);
        ivResetUnbindView = null;
    }
}
