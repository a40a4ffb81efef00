/*
 * Wires the views of InquireArchiveActivity. It fills eighteen fields of the activity, four of
 * them buttons, and sends clicks from five views (the four buttons plus one view that has no
 * field) to the activity's single onViewClicked. Each listener is a DebouncingOnClickListener, so
 * a click that arrives before the previous debounced click has been released is dropped. The
 * clickable views are also kept in fields here so that unbind can detach their listeners. unbind
 * may run only once; it nulls the activity's fields first, then removes the listeners.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.view.LinearLayoutListView;

public class InquireArchiveActivity_ViewBinding implements Unbinder {
    private InquireArchiveActivity target;

    /**
     * These five fields are kept only so unbind can remove the click listeners; the activity's own
     * fields are cleared separately.
     */
    private View readChipBtnView;
    private View delFilesBtnView;
    private View editBtnView;
    private View updateChipBtnView;
    private View btnGpcheckView;

    public InquireArchiveActivity_ViewBinding(InquireArchiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public InquireArchiveActivity_ViewBinding(final InquireArchiveActivity target, View source) {
        this.target = target;

        target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.picGrid = Utils.findRequiredViewAsType(source, R.id.picGrid, "field 'picGrid'", GridView.class);
        target.refluxBottleTv = Utils.findRequiredViewAsType(source, R.id.reflux_bottle_tv, "field 'refluxBottleTv'", TextView.class);
        target.refillableStatusTv = Utils.findRequiredViewAsType(source, R.id.refillableStatusTv, "field 'refillableStatusTv'", TextView.class);
        target.cylinderInfoTv = Utils.findRequiredViewAsType(source, R.id.cylinder_info_tv, "field 'cylinderInfoTv'", TextView.class);
        target.exceptionRecordTv = Utils.findRequiredViewAsType(source, R.id.exceptionRecordTv, "field 'exceptionRecordTv'", TextView.class);
        target.codeTypeRb = Utils.findRequiredViewAsType(source, R.id.codeTypeRb, "field 'codeTypeRb'", RadioGroup.class);
        target.gpbmRb = Utils.findRequiredViewAsType(source, R.id.gpbmRb, "field 'gpbmRb'", RadioButton.class);
        target.xpbmRb = Utils.findRequiredViewAsType(source, R.id.xpbmRb, "field 'xpbmRb'", RadioButton.class);
        target.qpmRb = Utils.findRequiredViewAsType(source, R.id.qpmRb, "field 'qpmRb'", RadioButton.class);
        target.readChipLl = Utils.findRequiredViewAsType(source, R.id.readChipLl, "field 'readChipLl'", LinearLayout.class);
        target.hollowCodeCb = Utils.findRequiredViewAsType(source, R.id.hollowCodeCb, "field 'hollowCodeCb'", CheckBox.class);
        // One variable is reused for each clickable view: findRequiredView first and then castView
        // to Button, so an error message names both the field and the click method.
        View view;
        view = Utils.findRequiredView(source, R.id.readChipBtn, "field 'readChipBtn' and method 'onViewClicked'");
        target.readChipBtn = Utils.castView(view, R.id.readChipBtn, "field 'readChipBtn'", Button.class);
        readChipBtnView = view;
        // Every listener passes the clicked view to the same onViewClicked, so the activity tells
        // the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.del_files, "field 'delFilesBtn' and method 'onViewClicked'");
        target.delFilesBtn = Utils.castView(view, R.id.del_files, "field 'delFilesBtn'", Button.class);
        delFilesBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onViewClicked'");
        target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", Button.class);
        editBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.updateChipBtn, "field 'updateChipBtn' and method 'onViewClicked'");
        target.updateChipBtn = Utils.castView(view, R.id.updateChipBtn, "field 'updateChipBtn'", Button.class);
        updateChipBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.msgLl = Utils.findRequiredViewAsType(source, R.id.msgLl, "field 'msgLl'", LinearLayoutListView.class);
        // btn_gpcheck has a click handler but no field in the activity, so it is found with
        // findRequiredView only and never cast.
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
        InquireArchiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGpbh = null;
        target.tvTitle = null;
        target.picGrid = null;
        target.refluxBottleTv = null;
        target.refillableStatusTv = null;
        target.cylinderInfoTv = null;
        target.exceptionRecordTv = null;
        target.codeTypeRb = null;
        target.gpbmRb = null;
        target.xpbmRb = null;
        target.qpmRb = null;
        target.readChipLl = null;
        target.hollowCodeCb = null;
        target.readChipBtn = null;
        target.delFilesBtn = null;
        target.editBtn = null;
        target.updateChipBtn = null;
        target.msgLl = null;

        // Detaching the listeners stops the views from keeping the activity alive through the
        // captured target.
        readChipBtnView.setOnClickListener(null);
        readChipBtnView = null;
        delFilesBtnView.setOnClickListener(null);
        delFilesBtnView = null;
        editBtnView.setOnClickListener(null);
        editBtnView = null;
        updateChipBtnView.setOnClickListener(null);
        updateChipBtnView = null;
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
    }
}
