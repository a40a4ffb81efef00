/*
 * Wires BarcodeToolActivity's title TextView and five RelativeLayout rows. Each row is looked up
 * once and stored both in the activity's field and in this binder's own View field. Each row also
 * gets a listener that calls onViewClicked with the clicked view, so one handler serves all five
 * rows. The binder's View fields let unbind reach the rows after the activity's fields are
 * cleared. Construct it only after the layout is set, and call unbind at most once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds BarcodeToolActivity's annotated view fields and routes five clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class BarcodeToolActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here is what marks the binding as
     * undone.
     */
    private BarcodeToolActivity target;

    /**
     * These row references are kept here because unbind nulls the activity's fields before it
     * removes the listeners.
     */
    private View rlPrintValveQrCodeView;
    private View rlBindingView;
    private View rlRebindingView;
    private View printTraceabilityCodeRlView;
    private View bindGasCylinderQrcodeRlView;

    public BarcodeToolActivity_ViewBinding(BarcodeToolActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Works with any root view that contains all six ids, not only the window's decor view.
     */
    public BarcodeToolActivity_ViewBinding(final BarcodeToolActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        view = Utils.findRequiredView(source, R.id.rl_print_valve_qr_code, "field 'rlPrintValveQrCode' and method 'onViewClicked'");
        // castView checks the view that was already found against RelativeLayout, so one lookup
        // serves both the field and the click handler. A view of another type throws with the
        // quoted field description.
        target.rlPrintValveQrCode = Utils.castView(view, R.id.rl_print_valve_qr_code, "field 'rlPrintValveQrCode'", RelativeLayout.class);
        rlPrintValveQrCodeView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Hands over the clicked row itself, which is how the single onViewClicked can
                // tell the five rows apart.
                target.onViewClicked(p0);
            }
        });
        // The title is bound as a field only; it gets no listener and so has no saved View in this
        // binder.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvContent'", TextView.class);
        // Same pattern as the first row: one lookup, a checked cast into the field, a saved
        // reference, then the listener.
        view = Utils.findRequiredView(source, R.id.rl_binding, "field 'rlBinding' and method 'onViewClicked'");
        target.rlBinding = Utils.castView(view, R.id.rl_binding, "field 'rlBinding'", RelativeLayout.class);
        rlBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rebinding, "field 'rlRebinding' and method 'onViewClicked'");
        target.rlRebinding = Utils.castView(view, R.id.rl_rebinding, "field 'rlRebinding'", RelativeLayout.class);
        rlRebindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.printTraceabilityCodeRl, "field 'printTraceabilityCodeRl' and method 'onViewClicked'");
        target.printTraceabilityCodeRl = Utils.castView(view, R.id.printTraceabilityCodeRl, "field 'printTraceabilityCodeRl'", RelativeLayout.class);
        printTraceabilityCodeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bindGasCylinderQrcodeRl, "field 'bindGasCylinderQrcodeRl' and method 'onViewClicked'");
        target.bindGasCylinderQrcodeRl = Utils.castView(view, R.id.bindGasCylinderQrcodeRl, "field 'bindGasCylinderQrcodeRl'", RelativeLayout.class);
        bindGasCylinderQrcodeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local so the field can be nulled before the activity's
        // fields are cleared through the copy.
        BarcodeToolActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any other step, so a repeat call is rejected even if a later line of this
        // method threw.
        this.target = null;

        // Drops the activity's references to every bound view, including the title, which has no
        // listener.
        target.rlPrintValveQrCode = null;
        target.tvContent = null;
        target.rlBinding = null;
        target.rlRebinding = null;
        target.printTraceabilityCodeRl = null;
        target.bindGasCylinderQrcodeRl = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        rlPrintValveQrCodeView.setOnClickListener(null);
        // Each saved View is nulled right after its listener is removed, which also drops this
        // binder's own reference.
        rlPrintValveQrCodeView = null;
        rlBindingView.setOnClickListener(null);
        rlBindingView = null;
        rlRebindingView.setOnClickListener(null);
        rlRebindingView = null;
        printTraceabilityCodeRlView.setOnClickListener(null);
        printTraceabilityCodeRlView = null;
        bindGasCylinderQrcodeRlView.setOnClickListener(null);
        bindGasCylinderQrcodeRlView = null;
    }
}
