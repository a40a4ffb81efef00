package com.syvorio.gastank.pda.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.controls.JDropList;

/**
 * Binds XingHuaBeforeFragment's annotated view fields and routes two clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class XingHuaBeforeFragment_ViewBinding implements Unbinder {
    private XingHuaBeforeFragment target;

    private View btnAllCheckView;
    private View btnSubmitView;

    public XingHuaBeforeFragment_ViewBinding(final XingHuaBeforeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvBm = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'tvBm'", TextView.class);
        target.lvCzq = Utils.findRequiredViewAsType(source, R.id.lv_czq, "field 'lvCzq'", ListView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvCheckUser = Utils.findRequiredViewAsType(source, R.id.tv_check_user, "field 'tvCheckUser'", TextView.class);
        target.btCheckUser = Utils.findRequiredViewAsType(source, R.id.btn_check_user, "field 'btCheckUser'", JDropList.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_all_check, "field 'btnAllCheck' and method 'onViewClicked'");
        target.btnAllCheck = Utils.castView(view, R.id.btn_all_check, "field 'btnAllCheck'", Button.class);
        btnAllCheckView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views below have a click handler but no field on the target.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        XingHuaBeforeFragment target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBm = null;
        target.lvCzq = null;
        target.tvNum = null;
        target.tvCheckUser = null;
        target.btCheckUser = null;
        target.tvTotal = null;
        target.llScan = null;
        target.btnAllCheck = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnAllCheckView.setOnClickListener(null);
        btnAllCheckView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
