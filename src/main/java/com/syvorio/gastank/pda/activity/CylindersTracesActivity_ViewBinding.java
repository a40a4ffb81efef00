/*
 * Connects CylindersTracesActivity's annotated fields to views in its layout and sends clicks on
 * the check button to onViewClicked. The constructor fills the fields and attaches the listener;
 * unbind nulls them again and may run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.RefreshLayout;

public class CylindersTracesActivity_ViewBinding implements Unbinder {
    private CylindersTracesActivity target;

    private View gpcheckView;

    public CylindersTracesActivity_ViewBinding(CylindersTracesActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public CylindersTracesActivity_ViewBinding(final CylindersTracesActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has the wrong type; the quoted text names the field in
        // that message.
        target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
        target.refillableStatusTv = Utils.findRequiredViewAsType(source, R.id.refillableStatusTv, "field 'refillableStatusTv'", TextView.class);
        target.exceptionRecordTv = Utils.findRequiredViewAsType(source, R.id.exceptionRecordTv, "field 'exceptionRecordTv'", TextView.class);
        target.kechTv = Utils.findRequiredViewAsType(source, R.id.kechTv, "field 'kechTv'", TextView.class);
        target.suyuanTv = Utils.findRequiredViewAsType(source, R.id.suyuanTv, "field 'suyuanTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
        // Kept so unbind can detach the listener later.
        gpcheckView = view;
        // The debouncing listener filters out rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CylindersTracesActivity target = this.target;
        // A second unbind fails here, because target was nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etGpbh = null;
        target.tvTitle = null;
        target.lv = null;
        target.refillableStatusTv = null;
        target.exceptionRecordTv = null;
        target.kechTv = null;
        target.suyuanTv = null;
        target.refreshLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        gpcheckView.setOnClickListener(null);
        gpcheckView = null;
    }
}
