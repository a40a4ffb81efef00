/*
 * Connects ReturnAfterRepairActivity to its layout. Each bound field is looked up in the source
 * view and cast to its declared type. The four clickable views forward clicks to onViewClicked
 * through debouncing listeners. The one-argument constructor uses the window's decor view as the
 * source. unbind clears every field and listener, and a second call throws.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class ReturnAfterRepairActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private ReturnAfterRepairActivity target;

    /**
     * The clicked views are kept so unbind can remove their listeners, including btn_gpcheck and
     * btn_clear, which have no activity field.
     */
    private View view7f0900ab;
    private View view7f0902db;
    private View view7f0900ae;
    private View view7f0900a6;

    public ReturnAfterRepairActivity_ViewBinding(ReturnAfterRepairActivity target) {
        // The decor view spans the whole window, so every id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public ReturnAfterRepairActivity_ViewBinding(final ReturnAfterRepairActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type fails with an exception naming the field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        target.etGpbhXh = Utils.findRequiredViewAsType(source, R.id.et_xh_gpbh, "field 'etGpbhXh'", EditText.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.steps = Utils.findRequiredViewAsType(source, R.id.steps, "field 'steps'", TextView.class);
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        target.etBh = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etBh'", EditText.class);
        // The same view fills btnDelete and receives a click listener.
        View view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        view7f0900ab = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so one tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.query_chip, "field 'queryChip' and method 'onViewClicked'");
        target.queryChip = Utils.castView(view, R.id.query_chip, "field 'queryChip'", Button.class);
        view7f0902db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_gpcheck has only a click binding and no field.
        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
        view7f0900ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
        view7f0900a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReturnAfterRepairActivity target = this.target;
        // Reading and clearing target first means any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are nulled so the activity no longer refers to its views.
        target.titleView = null;
        target.etGpbhXh = null;
        target.tvMsg = null;
        target.tvTotal = null;
        target.steps = null;
        target.llScan = null;
        target.etBh = null;
        target.btnDelete = null;
        target.queryChip = null;

        // Listeners are removed so the views no longer refer to the activity through target.
        view7f0900ab.setOnClickListener(null);
        view7f0900ab = null;
        view7f0902db.setOnClickListener(null);
        view7f0902db = null;
        view7f0900ae.setOnClickListener(null);
        view7f0900ae = null;
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
    }
}
