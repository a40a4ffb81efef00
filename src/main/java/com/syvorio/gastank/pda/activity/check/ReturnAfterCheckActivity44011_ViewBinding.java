/*
 * Binds the return-after-check activity's views into its fields and routes five clickable views to
 * the activity's single click handler. The constructor looks up each view by id under a root view
 * and writes it into a field of the target. For each clickable view, it keeps the raw view and
 * attaches a debounced listener. unbind() must run at most once: it nulls the target's view fields
 * and detaches the listeners it attached.
 */
package com.syvorio.gastank.pda.activity.check;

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
 * One binder instance belongs to one activity instance; it holds that activity only until unbind()
 * is called.
 */
public class ReturnAfterCheckActivity44011_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind(); a null value is what marks the
     * bindings as already cleared.
     */
    private ReturnAfterCheckActivity44011 target;

    /**
     * Raw references to the five clickable views, kept only so unbind() can remove their
     * listeners. btn_clear and btn_gpcheck are held only here and have no field on the target.
     */
    private View btnDateView;
    private View btnDeleteView;
    private View checkBackView;
    private View btnClearView;
    private View btnGpcheckView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs.
     */
    public ReturnAfterCheckActivity44011_ViewBinding(ReturnAfterCheckActivity44011 target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an error naming the field if the id is absent from the
     * layout or the view has a different type, so the layout and these fields must be changed
     * together.
     */
    public ReturnAfterCheckActivity44011_ViewBinding(final ReturnAfterCheckActivity44011 target, View source) {
        this.target = target;

        View view;
        target.etJhGpbh = Utils.findRequiredViewAsType(source, R.id.et_jh_gpbh, "field 'etJhGpbh'", EditText.class);
        // Looks the view up once, then casts it for the field, keeps it for unbind(), and gives it
        // a listener; the same view object serves all three uses.
        view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'onViewClicked'");
        target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", Button.class);
        btnDateView = view;
        // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners pass the clicked view to the same onViewClicked, so the
                // activity tells the buttons apart by the view's id.
                target.onViewClicked(p0);
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.cbBj = Utils.findRequiredViewAsType(source, R.id.cb_bj, "field 'cbBj'", CheckBox.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.llGpbh = Utils.findRequiredViewAsType(source, R.id.ll_gpbh, "field 'llGpbh'", LinearLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        target.steps = Utils.findRequiredViewAsType(source, R.id.steps, "field 'steps'", TextView.class);
        target.llCbBj = Utils.findRequiredViewAsType(source, R.id.ll_cb_bj, "field 'llCbBj'", LinearLayout.class);
        target.llTestDate = Utils.findRequiredViewAsType(source, R.id.ll_test_date, "field 'llTestDate'", LinearLayout.class);
        target.etBh = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etBh'", EditText.class);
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
        // These five views are bound as fields only; no listener is attached to them here.
        target.nextInspectDateLl = Utils.findRequiredViewAsType(source, R.id.nextInspectDateLl, "field 'nextInspectDateLl'", LinearLayout.class);
        target.nextInspectDateBtn = Utils.findRequiredViewAsType(source, R.id.nextInspectDateBtn, "field 'nextInspectDateBtn'", Button.class);
        target.scrapDateLl = Utils.findRequiredViewAsType(source, R.id.scrapDateLl, "field 'scrapDateLl'", LinearLayout.class);
        target.scrapDateBtn = Utils.findRequiredViewAsType(source, R.id.scrapDateBtn, "field 'scrapDateBtn'", Button.class);
        target.queryArchiveBtn = Utils.findRequiredViewAsType(source, R.id.queryArchiveBtn, "field 'queryArchiveBtn'", Button.class);
        // Bound only for its click; the target has no field for this button.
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

    /**
     * Calling this twice throws IllegalStateException, because the first call clears target.
     */
    @Override
    public void unbind() {
        ReturnAfterCheckActivity44011 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears target before the other steps, so a repeated call hits the null check instead of
        // redoing the work.
        this.target = null;

        target.etJhGpbh = null;
        target.btnDate = null;
        target.tvMsg = null;
        target.cbBj = null;
        target.tvTotal = null;
        target.llGpbh = null;
        target.titleView = null;
        target.llScan = null;
        target.steps = null;
        target.llCbBj = null;
        target.llTestDate = null;
        target.etBh = null;
        target.btnDelete = null;
        target.checkBack = null;
        target.nextInspectDateLl = null;
        target.nextInspectDateBtn = null;
        target.scrapDateLl = null;
        target.scrapDateBtn = null;
        target.queryArchiveBtn = null;

        // Removing the listeners matters because each anonymous listener captures the activity. If
        // they stayed on views that outlive it, those views would keep the activity reachable.
        btnDateView.setOnClickListener(null);
        btnDateView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        checkBackView.setOnClickListener(null);
        checkBackView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
    }
}
