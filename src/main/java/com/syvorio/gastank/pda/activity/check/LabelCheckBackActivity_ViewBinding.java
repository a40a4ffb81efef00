/*
 * Connects the check-back screen's layout to LabelCheckBackActivity. The constructor looks up
 * sixteen views into the activity's fields and gives five views a debounced listener, each of
 * which passes the clicked view to the single onViewClicked handler. The binding keeps the target
 * and those five views in its own fields, so unbind can later null the activity's fields and
 * detach exactly those listeners. Construction must come after setContentView, and unbind may
 * follow it once.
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
 * Binds LabelCheckBackActivity's annotated view fields and routes five clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class LabelCheckBackActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
     * are already cleared.
     */
    private LabelCheckBackActivity target;

    /**
     * Each of these five holds a view that was given a listener, so unbind can detach it. For
     * btn_clear and btn_gpcheck this is the only reference the binding keeps, because the target
     * has no field for them.
     */
    private View btnDeleteView;
    private View btnDateView;
    private View checkBackView;
    private View btnClearView;
    private View btnGpcheckView;

    public LabelCheckBackActivity_ViewBinding(LabelCheckBackActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root that contains every id below can serve as source, not only the decor view. If a
     * lookup throws, the fields assigned before it stay set on the target and no binding is
     * returned, so there is nothing to unbind.
     */
    public LabelCheckBackActivity_ViewBinding(final LabelCheckBackActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.etJhGpbh = Utils.findRequiredViewAsType(source, R.id.et_jh_gpbh, "field 'etJhGpbh'", EditText.class);
        // The field name and the id differ here: etBh is filled from the view with id et_qrcode.
        target.etBh = Utils.findRequiredViewAsType(source, R.id.et_qrcode, "field 'etBh'", EditText.class);
        // One lookup serves both the field and the listener. findRequiredView only checks that the
        // id exists, then castView checks that the view is a Button. The description names both
        // uses, so an error message points at either one.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view p0 on, so onViewClicked receives the
                // button itself and must tell the five apart by that view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_date, "field 'btnDate' and method 'onViewClicked'");
        target.btnDate = Utils.castView(view, R.id.btn_date, "field 'btnDate'", Button.class);
        btnDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTestDate = Utils.findRequiredViewAsType(source, R.id.ll_test_date, "field 'llTestDate'", LinearLayout.class);
        target.llgpbh = Utils.findRequiredViewAsType(source, R.id.ll_gpbh, "field 'llgpbh'", LinearLayout.class);
        target.x1CheckBack = Utils.findRequiredViewAsType(source, R.id.x1CheckBack, "field 'x1CheckBack'", CheckBox.class);
        target.replaceLabel = Utils.findRequiredViewAsType(source, R.id.replace_label, "field 'replaceLabel'", CheckBox.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.checkBack, "field 'checkBack' and method 'onViewClicked'");
        target.checkBack = Utils.castView(view, R.id.checkBack, "field 'checkBack'", Button.class);
        checkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // queryArchiveBtn, nextInspectDateBtn and scrapDateBtn get fields but no listener from
        // this binding.
        target.queryArchiveBtn = Utils.findRequiredViewAsType(source, R.id.queryArchiveBtn, "field 'queryArchiveBtn'", Button.class);
        target.checkBackLl = Utils.findRequiredViewAsType(source, R.id.checkBackLl, "field 'checkBackLl'", LinearLayout.class);
        target.nextInspectDateBtn = Utils.findRequiredViewAsType(source, R.id.nextInspectDateBtn, "field 'nextInspectDateBtn'", Button.class);
        target.scrapDateBtn = Utils.findRequiredViewAsType(source, R.id.scrapDateBtn, "field 'scrapDateBtn'", Button.class);
        // The views below have a click handler but no field on the target.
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

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the activity's fields are still
        // reached through it.
        LabelCheckBackActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines all sixteen view fields on the activity read null, so any use of them
        // after unbind fails with a NullPointerException.
        target.titleContent = null;
        target.tvTotal = null;
        target.etJhGpbh = null;
        target.etBh = null;
        target.btnDelete = null;
        target.btnDate = null;
        target.llTestDate = null;
        target.llgpbh = null;
        target.x1CheckBack = null;
        target.replaceLabel = null;
        target.tvMsg = null;
        target.checkBack = null;
        target.queryArchiveBtn = null;
        target.checkBackLl = null;
        target.nextInspectDateBtn = null;
        target.scrapDateBtn = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnDateView.setOnClickListener(null);
        btnDateView = null;
        checkBackView.setOnClickListener(null);
        checkBackView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnGpcheckView.setOnClickListener(null);
        btnGpcheckView = null;
    }
}
