/*
 * Wires SetActivity's views in the ButterKnife binding style. The constructor looks up each field
 * view and the three buttons under the given root and routes every button click to
 * SetActivity.onViewClicked. It keeps the button views so unbind can detach their listeners, and
 * unbind clears the activity's view fields so they are no longer held. Binding needs the layout to
 * be set first, and unbind may run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * 系统设置
 */

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SetActivity target;

    private View btnSuperView;
    private View btnConnectionView;
    private View saveSetView;

    /**
     * Uses the window's decor view as the lookup root, so setContentView must already have run.
     */
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type; the quoted text
        // names the field in that error.
        target.modelName = Utils.findRequiredViewAsType(source, R.id.modelName, "field 'modelName'", TextView.class);
        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView
                .class);
        target.etIpPort = Utils.findRequiredViewAsType(source, R.id.et_ip_port, "field 'etIpPort'", EditText.class);
        target.tbIpPort = Utils.findRequiredViewAsType(source, R.id.tb_ip_port, "field 'tbIpPort'", ToggleButton.class);
        target.tbScan = Utils.findRequiredViewAsType(source, R.id.tb_scan, "field 'tbScan'", ToggleButton.class);
        target.edtBroadcast = Utils.findRequiredViewAsType(source, R.id.broadcast, "field 'edtBroadcast'", EditText.class);
        target.edtKey = Utils.findRequiredViewAsType(source, R.id.key, "field 'edtKey'", EditText.class);
        target.tbUploadPic = Utils.findRequiredViewAsType(source, R.id.tb_upload_pic, "field 'tbUploadPic'", ToggleButton.class);

        View view;

        view = Utils.findRequiredView(source, R.id.btn_super, "method 'onViewClicked'");
        this.btnSuperView = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap
        // does not start two pings or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_connection, "method 'onViewClicked'");
        this.btnConnectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.saveSet, "method 'onViewClicked'");
        this.saveSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // Throws on a repeat call, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.modelName = null;
        target.versionName = null;
        target.etIpPort = null;
        target.tbIpPort = null;
        target.tbScan = null;
        target.edtBroadcast = null;
        target.edtKey = null;
        target.tbUploadPic = null;

        // Detaching the listeners drops the anonymous classes that reference the activity.
        this.btnSuperView.setOnClickListener(null);
        this.btnSuperView = null;
        this.btnConnectionView.setOnClickListener(null);
        this.btnConnectionView = null;
        this.saveSetView.setOnClickListener(null);
        this.saveSetView = null;
    }
}
