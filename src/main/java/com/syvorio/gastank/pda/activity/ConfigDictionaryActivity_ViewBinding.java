/*
 * Looks up a ConfigDictionaryActivity's title TextView and five buttons under a root view. The
 * title goes into an activity field, and each button gets a debounced listener that passes the
 * clicked view to the activity's single onViewClicked. Only the title becomes an activity field.
 * The button views are held here so unbind can detach their listeners. The constructor does all
 * the binding, and unbind clears everything once, throwing if it is called again.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds ConfigDictionaryActivity's annotated view fields and routes five clicks to onViewClicked.
 * unbind() undoes this once.
 */
public class ConfigDictionaryActivity_ViewBinding implements Unbinder {
    /**
     * Acts as the bound flag: set in the constructor and nulled by the first unbind.
     */
    private ConfigDictionaryActivity target;

    private View btnGpggView;
    private View btnJczdView;
    private View btnSynchronousView;
    private View btnCzjzView;
    private View btnSccjView;

    /**
     * Uses the window's decor view as the search root, so the layout must be inflated before this
     * runs or the first lookup throws.
     */
    public ConfigDictionaryActivity_ViewBinding(ConfigDictionaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConfigDictionaryActivity_ViewBinding(final ConfigDictionaryActivity target, View source) {
        this.target = target;

        // Reused for each button in turn; the named fields below keep each button.
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        // If this or a later lookup throws, the title and any earlier buttons stay bound, and the
        // remaining buttons are never set.
        view = Utils.findRequiredView(source, R.id.btn_gpgg, "method 'onViewClicked'");
        btnGpggView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_jczd, "method 'onViewClicked'");
        btnJczdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_synchronous, "method 'onViewClicked'");
        btnSynchronousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_czjz, "method 'onViewClicked'");
        btnCzjzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last of the five buttons; all five listeners go to the same handler, which receives the
        // clicked view as its only argument.
        view = Utils.findRequiredView(source, R.id.btn_sccj, "method 'onViewClicked'");
        btnSccjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConfigDictionaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Uses the local copy of target, because this.target was already nulled above.
        target.tvTitle = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        btnGpggView.setOnClickListener(null);
        btnGpggView = null;
        btnJczdView.setOnClickListener(null);
        btnJczdView = null;
        btnSynchronousView.setOnClickListener(null);
        btnSynchronousView = null;
        btnCzjzView.setOnClickListener(null);
        btnCzjzView = null;
        btnSccjView.setOnClickListener(null);
        btnSccjView = null;
    }
}
