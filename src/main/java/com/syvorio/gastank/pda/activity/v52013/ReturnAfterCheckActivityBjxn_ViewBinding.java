/*
 * Fills the view fields of ReturnAfterCheckActivityBjxn by looking each one up by id under a root
 * view. It puts a debouncing click listener on each button it wires. The two-argument constructor
 * does all the work, and the one-argument form only supplies the decor view as the root. The
 * binder keeps its own references to the clickable views, so unbind can clear their listeners
 * after it nulls the target's fields. Each failed lookup throws during construction, so a layout
 * without one of these ids cannot be bound at all.
 */
package com.syvorio.gastank.pda.activity.v52013;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds ReturnAfterCheckActivityBjxn's annotated view fields and routes six clicks to
 * onViewClicked. unbind() undoes this once.
 */
public class ReturnAfterCheckActivityBjxn_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null here is how a second unbind is detected.
     */
    private ReturnAfterCheckActivityBjxn target;

    /**
     * The raw clickable views are kept here because btn_gpcheck and btn_clear have no field on the
     * target. Without these references unbind could not remove their listeners.
     */
    private View btnDateView;
    private View btnNextDateView;
    private View btnDeleteView;
    private View checkBackView;
    private View btnGpcheckView;
    private View btnClearView;

    public ReturnAfterCheckActivityBjxn_ViewBinding(ReturnAfterCheckActivityBjxn target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ReturnAfterCheckActivityBjxn_ViewBinding(final ReturnAfterCheckActivityBjxn target, View source) {
        this.target = target;

        // Reused for each clickable lookup. It holds the untyped view so the listener can be set
        // after the typed cast.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.etBh = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etBh'", EditText.class);
        // Lookup and cast are split for clickable views: the field gets the typed Button, and the
        // raw view is stored for unbind.
        view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'onViewClicked'");
        target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", Button.class);
        btnDateView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClicked must tell the buttons apart by
                // its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_date, "field 'btnNextDate' and method 'onViewClicked'");
        target.btnNextDate = Utils.castView(view, R.id.btn_next_date, "field 'btnNextDate'", Button.class);
        btnNextDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get a field only and no listener, so unbind only nulls them.
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkBack, "field 'checkBack' and method 'onViewClicked'");
        target.checkBack = Utils.castView(view, R.id.checkBack, "field 'checkBack'", Button.class);
        checkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        target.llCbBj = Utils.findRequiredViewAsType(source, R.id.ll_cb_bj, "field 'llCbBj'", LinearLayout.class);
        target.cbBj = Utils.findRequiredViewAsType(source, R.id.cb_bj, "field 'cbBj'", CheckBox.class);
        target.llGpbh = Utils.findRequiredViewAsType(source, R.id.ll_gpbh, "field 'llGpbh'", LinearLayout.class);
        target.llTestDate = Utils.findRequiredViewAsType(source, R.id.ll_test_date, "field 'llTestDate'", LinearLayout.class);
        target.etJhGpbh = Utils.findRequiredViewAsType(source, R.id.et_jh_gpbh, "field 'etJhGpbh'", EditText.class);
        target.steps = Utils.findRequiredViewAsType(source, R.id.steps, "field 'steps'", TextView.class);
        // The views below have a click handler but no field on the target.
        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
        btnGpcheckView = view;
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
        // A local copy is taken so the field can be cleared before the target's fields are nulled.
        ReturnAfterCheckActivityBjxn target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity no longer refers to views
        // of the unbound layout.
        target.etBh = null;
        target.btnDate = null;
        target.btnNextDate = null;
        target.tvMsg = null;
        target.tvTotal = null;
        target.titleView = null;
        target.btnDelete = null;
        target.checkBack = null;
        target.llScan = null;
        target.llCbBj = null;
        target.cbBj = null;
        target.llGpbh = null;
        target.llTestDate = null;
        target.etJhGpbh = null;
        target.steps = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnDateView.setOnClickListener(null);
        btnDateView = null;
        btnNextDateView.setOnClickListener(null);
        btnNextDateView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        checkBackView.setOnClickListener(null);
        checkBackView = null;
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
