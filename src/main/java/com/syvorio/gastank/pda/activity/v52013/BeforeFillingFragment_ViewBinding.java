/*
 * Binds the fragment's layout views to its fields and routes clicks on four buttons to
 * onViewClicked. unbind undoes both, following ButterKnife's Unbinder contract.
 */
package com.syvorio.gastank.pda.activity.v52013;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class BeforeFillingFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the binding as cleared.
     */
    private BeforeFillingFragment target;

    /**
     * Each clicked view is kept so that unbind can remove its listener. The submit button is
     * reached only through this reference.
     */
    private View btnAllCheckView;
    private View btnCheckView;
    private View queryChipView;
    private View btnSubmitView;


    public BeforeFillingFragment_ViewBinding(final BeforeFillingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing or of the
        // wrong type, so the layout must contain every id used here.
        target.lvCzq = Utils.findRequiredViewAsType(source, R.id.lv_czq, "field 'lvCzq'", ListView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvBm = Utils.findRequiredViewAsType(source, R.id.tv_bm, "field 'tvBm'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_all_check, "field 'btnAllCheck' and method 'onViewClicked'");
        target.btnAllCheck = Utils.castView(view, R.id.btn_all_check, "field 'btnAllCheck'", Button.class);
        btnAllCheckView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        target.etBh = Utils.findRequiredViewAsType(source, R.id.et_bh, "field 'etBh'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "field 'btnCheck' and method 'onViewClicked'");
        target.btnCheck = Utils.castView(view, R.id.btn_gpcheck, "field 'btnCheck'", Button.class);
        btnCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.qualifiedTb = Utils.findRequiredViewAsType(source, R.id.qualified_tb, "field 'qualifiedTb'", ToggleButton.class);
        target.chipPrompt = Utils.findRequiredViewAsType(source, R.id.chip_prompt, "field 'chipPrompt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.queryChip, "field 'queryChip' and method 'onViewClicked'");
        target.queryChip = Utils.castView(view, R.id.queryChip, "field 'queryChip'", Button.class);
        queryChipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Only the click is wired for submit; the fragment has no field for it.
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
        BeforeFillingFragment target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment holds no views after its view is destroyed.
        target.lvCzq = null;
        target.tvNum = null;
        target.tvBm = null;
        target.tvTotal = null;
        target.btnAllCheck = null;
        target.llScan = null;
        target.etBh = null;
        target.btnCheck = null;
        target.qualifiedTb = null;
        target.chipPrompt = null;
        target.queryChip = null;

        // Removing the listeners means the views no longer reach the fragment through them.
        btnAllCheckView.setOnClickListener(null);
        btnAllCheckView = null;
        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
        queryChipView.setOnClickListener(null);
        queryChipView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
