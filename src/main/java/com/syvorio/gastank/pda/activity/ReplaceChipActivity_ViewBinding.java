/*
 * Binds seven views of a ReplaceChipActivity under a root view into its fields and gives three
 * buttons debounced click listeners, each passing the clicked view to the activity's
 * onViewClicked. The scan button is both a field and a click source, so it is looked up once and
 * used for both. The other two buttons are held only here, so unbind can detach their listeners.
 * The constructor does the binding, and unbind reverses it, throwing if it is called again.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds ReplaceChipActivity's annotated view fields and routes three clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class ReplaceChipActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private ReplaceChipActivity target;

    private View btnScanView;
    private View btnClearView;
    private View btnGpcheckView;

    /**
     * Searches from the window's decor view, which holds the inflated content layout.
     */
    public ReplaceChipActivity_ViewBinding(ReplaceChipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReplaceChipActivity_ViewBinding(final ReplaceChipActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tbFtGp = Utils.findRequiredViewAsType(source, R.id.tb_ft_gp, "field 'tbFtGp'", ToggleButton.class);
        // Looked up untyped first so the same view can take the listener and also be assigned as a
        // Button through castView, which throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
        target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
        // The same object as target.btnScan. It is kept separately because unbind nulls the
        // activity field before removing the listener.
        btnScanView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etBm = Utils.findRequiredViewAsType(source, R.id.et_bm, "field 'etBm'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvCylinderNumber = Utils.findRequiredViewAsType(source, R.id.tv_cylinder_number, "field 'tvCylinderNumber'", TextView.class);
        // The views below have a click handler but no field on the target.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        btnClearView = view;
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
        ReplaceChipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvTotal = null;
        target.tbFtGp = null;
        // Only the field is cleared here; the listener on this same view is removed below through
        // btnScanView.
        target.btnScan = null;
        target.etBm = null;
        target.tvMsg = null;
        target.tvCylinderNumber = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnScanView.setOnClickListener(null);
        btnScanView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
    }
}
