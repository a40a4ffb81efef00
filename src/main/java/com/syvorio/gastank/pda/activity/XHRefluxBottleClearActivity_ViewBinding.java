/*
 * Finds the title and message TextViews of an XHRefluxBottleClearActivity under a root view and
 * stores them in the activity's fields. There are no click handlers, so no views are held here,
 * and unbind only nulls those two fields, throwing if it runs a second time.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds XHRefluxBottleClearActivity's annotated view fields. unbind() undoes this once.
 */
public class XHRefluxBottleClearActivity_ViewBinding implements Unbinder {
    private XHRefluxBottleClearActivity target;

    public XHRefluxBottleClearActivity_ViewBinding(XHRefluxBottleClearActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public XHRefluxBottleClearActivity_ViewBinding(XHRefluxBottleClearActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        XHRefluxBottleClearActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
        this.target = null;

        target.tvTitle = null;
        target.tvMsg = null;
    }
}
