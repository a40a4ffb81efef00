/*
 * Looks up five views of a BarcodeBindActivity under a root view, stores them in the activity's
 * fields, and gives each of four buttons a debounced listener that calls the activity's
 * onViewClicked with the clicked view. The button views are kept here only so unbind can detach
 * them later. The constructor does all the binding. unbind clears the activity's fields and the
 * listeners and can run only once, because a second call finds target null and throws.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds BarcodeBindActivity's annotated view fields and routes four clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class BarcodeBindActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it as its already-cleared flag.
     */
    private BarcodeBindActivity target;

    /**
     * Kept so unbind can reach the buttons, since the activity has no fields for them.
     */
    private View btnGpcheckView;
    private View btnClearView;
    private View btnBindingView;
    private View btnBarcodeView;

    /**
     * Searches the whole window through its decor view, so the content layout must already be
     * inflated or the first lookup throws.
     */
    public BarcodeBindActivity_ViewBinding(BarcodeBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BarcodeBindActivity_ViewBinding(final BarcodeBindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
        target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        // The description string names the method in the error raised if btn_gpcheck is absent.
        // Each listener passes the clicked view, which is the only thing that tells the four
        // buttons apart inside onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
        btnGpcheckView = view;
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
        view = Utils.findRequiredView(source, R.id.btn_binding, "method 'onViewClicked'");
        btnBindingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_barcode, "method 'onViewClicked'");
        btnBarcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BarcodeBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call fails the check above instead of touching
        // released views.
        this.target = null;

        target.titleView = null;
        target.tvTotal = null;
        target.etGpbh = null;
        target.etBarcode = null;
        target.tvMsg = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnBindingView.setOnClickListener(null);
        btnBindingView = null;
        btnBarcodeView.setOnClickListener(null);
        btnBarcodeView = null;
    }
}
