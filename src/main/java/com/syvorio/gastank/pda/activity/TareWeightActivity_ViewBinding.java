package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

/**
 * Binds TareWeightActivity's annotated view fields and routes the click to onViewClicked. unbind()
 * undoes this once.
 */
public class TareWeightActivity_ViewBinding implements Unbinder {
    private TareWeightActivity target;

    private View btnClsView;

    public TareWeightActivity_ViewBinding(TareWeightActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public TareWeightActivity_ViewBinding(final TareWeightActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.etPz = Utils.findRequiredViewAsType(source, R.id.et_pz, "field 'etPz'", EditText.class);
        target.btnPz = Utils.findRequiredViewAsType(source, R.id.btn_pz, "field 'btnPz'", JDropList.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cls, "method 'onViewClicked'");
        btnClsView = view;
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
        TareWeightActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etPz = null;
        target.btnPz = null;
        target.tvTotal = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnClsView.setOnClickListener(null);
        btnClsView = null;
    }
}
