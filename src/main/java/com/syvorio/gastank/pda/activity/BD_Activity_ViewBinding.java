/*
 * Connects BD_Activity's title, message, printer button, number input and device list to their
 * layout views, and sends clicks on the printer and query buttons to onViewClicked. A missing id
 * or wrong view type throws while binding, and unbind clears the fields and listeners once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class BD_Activity_ViewBinding implements Unbinder {
    private BD_Activity target;

    /**
     * Kept so unbind can detach their listeners; the query button has no field on the activity.
     */
    private View viewBtnPrinter;
    private View viewBtnQuery;

    public BD_Activity_ViewBinding(BD_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BD_Activity_ViewBinding(final BD_Activity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMessage'", TextView.class);

        // One lookup serves both the btnPrinter field and the click binding.
        View view = Utils.findRequiredView(source, R.id.btn_printer, "field 'btnPrinter' and method 'onViewClicked'");
        target.btnPrinter = Utils.castView(view, R.id.btn_printer, "field 'btnPrinter'", Button.class);
        viewBtnPrinter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.etGpbh = Utils.findRequiredViewAsType(source, R.id.et_gpbh, "field 'etGpbh'", EditText.class);

        target.rlDevice = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rlDevice'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
        viewBtnQuery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws.
        BD_Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;

        target.btnPrinter = null;
        target.etGpbh = null;
        target.rlDevice = null;

        // Removing the listeners drops the anonymous classes that hold the activity.
        viewBtnPrinter.setOnClickListener(null);
        viewBtnPrinter = null;
        viewBtnQuery.setOnClickListener(null);
        viewBtnQuery = null;
    }
}
