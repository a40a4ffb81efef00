package com.syvorio.gastank.pda.activity.model;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds ModelActivity's annotated view fields and routes the click to onViewClicked. unbind()
 * undoes this once.
 */
public class ModelActivity_ViewBinding implements Unbinder {
    private ModelActivity target;

    private View btnView;

    public ModelActivity_ViewBinding(ModelActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ModelActivity_ViewBinding(final ModelActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
        btnView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModelActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.tvStation = null;
        target.tvTitle = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
