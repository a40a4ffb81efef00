package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds PickUpCylinderPdaActivity's annotated view fields and routes the click to onViewClicked.
 * unbind() undoes this once.
 */
public class PickUpCylinderPdaActivity_ViewBinding implements Unbinder {
    private PickUpCylinderPdaActivity target;

    private View btnClearView;

    public PickUpCylinderPdaActivity_ViewBinding(PickUpCylinderPdaActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PickUpCylinderPdaActivity_ViewBinding(final PickUpCylinderPdaActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvXpbh = Utils.findRequiredViewAsType(source, R.id.tv_xpbh, "field 'tvXpbh'", TextView.class);
        // @OnClick(2131296422) gives a numeric id. Layout activity_pick_up_cylinder_pda has one
        // button, btn_clear (see databinding/ActivityPickUpCylinderPdaBinding), so R.id.btn_clear
        // is bound here.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        btnClearView = view;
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
        PickUpCylinderPdaActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvTotal = null;
        target.tvXpbh = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
