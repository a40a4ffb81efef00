/*
 * Connects AdvancedFunctionActivity's view fields to layout views found by id, and sends clicks on
 * four buttons to its one onViewClicked handler; unbind undoes all of this. The one-argument
 * constructor searches the activity window's decor view, so it can only find views after the
 * layout has been set. Every lookup is required: a missing id or a view of the wrong type throws
 * while binding, not later on first use. The four clickable views are kept in fields so unbind can
 * detach their listeners, and unbind works only once.
 */
package com.syvorio.gastank.pda.activity;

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

public class AdvancedFunctionActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null means the binding has already been cleared.
     */
    private AdvancedFunctionActivity target;

    /**
     * Click sources kept only so unbind can remove their listeners; the delete and gpcheck buttons
     * have no activity field and are reachable only through these.
     */
    private View viewBtnPz;
    private View viewQueryChip;
    private View viewBtnDelete;
    private View viewBtnGpcheck;

    public AdvancedFunctionActivity_ViewBinding(AdvancedFunctionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdvancedFunctionActivity_ViewBinding(final AdvancedFunctionActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.cbClear = Utils.findRequiredViewAsType(source, R.id.cb_clear, "field 'cbClear'", CheckBox.class);
        target.cbClearbm = Utils.findRequiredViewAsType(source, R.id.cb_clearbm, "field 'cbClearbm'", CheckBox.class);
        target.cbKp = Utils.findRequiredViewAsType(source, R.id.cb_kp, "field 'cbKp'", CheckBox.class);
        target.scanBt = Utils.findRequiredViewAsType(source, R.id.scan_bt, "field 'scanBt'", LinearLayout.class);
        target.etQrcode = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etQrcode'", EditText.class);

        // The description names both the field and the method, so a lookup failure reports both
        // uses of this id.
        View view =Utils.findRequiredView(source, R.id.btn_pz, "field 'btnPz' and method 'onViewClicked'");
        target.btnPz = Utils.castView(view, R.id.btn_pz, "field 'btnPz'",Button.class);
        viewBtnPz = view;
        // Butterknife's debouncing listener ignores repeat clicks until the current one has been
        // handled, so quick taps do not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.cbHollowCode = Utils.findRequiredViewAsType(source, R.id.cb_hollow_code, "field 'cbHollowCode'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.query_chip, "field 'queryChip' and method 'onViewClicked'");
        target.queryChip = Utils.castView(view, R.id.query_chip, "field 'queryChip'", Button.class);
        viewQueryChip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.ll_cb_kp = Utils.findRequiredViewAsType(source, R.id.ll_cb_kp, "field 'll_cb_kp'", LinearLayout.class);

        target.testBtn = Utils.findRequiredViewAsType(source, R.id.testBtn, "field 'testBtn'", Button.class);

        // Bound for its click only; the activity keeps no field for this button, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_gpcheck, "method 'onViewClicked'");
        viewBtnGpcheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is set to null, so a second
        // unbind fails at the check below.
        AdvancedFunctionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
        target.cbClear = null;
        target.cbClearbm = null;
        target.cbKp = null;
        target.scanBt = null;
        target.etQrcode = null;
        target.btnPz = null;
        target.cbHollowCode = null;

        target.queryChip= null;
        target.ll_cb_kp = null;

        target.testBtn = null;

        // Each listener is an anonymous class that holds the activity, so it is removed before the
        // view reference is dropped.
        viewBtnPz.setOnClickListener(null);
        viewBtnPz = null;
        viewQueryChip.setOnClickListener(null);
        viewQueryChip = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
        viewBtnGpcheck.setOnClickListener(null);
        viewBtnGpcheck = null;
    }
}
