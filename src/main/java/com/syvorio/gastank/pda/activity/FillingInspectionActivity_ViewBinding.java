/*
 * Binds five views of the inspection screen into fields of FillingInspectionActivity and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view, so the
 * activity must already have its content view set. Each lookup throws an exception that names the
 * field if the id is missing or the view has the wrong type. unbind may run only once on an
 * instance.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class FillingInspectionActivity_ViewBinding implements Unbinder {
    private FillingInspectionActivity target;

    public FillingInspectionActivity_ViewBinding(FillingInspectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FillingInspectionActivity_ViewBinding(FillingInspectionActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleView'", TextView.class);
        target.pager1 = Utils.findRequiredViewAsType(source, R.id.id_page1, "field 'pager1'", TextView.class);
        target.pager2 = Utils.findRequiredViewAsType(source, R.id.id_page2, "field 'pager2'", TextView.class);
        target.viewBar = Utils.findRequiredView(source, R.id.id_bar, "field 'viewBar'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FillingInspectionActivity target = this.target;
        // Clearing this.target before the fields makes a second unbind fail fast instead of
        // silently nulling an already-released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.pager1 = null;
        target.pager2 = null;
        target.viewBar = null;
        target.viewPager = null;
    }
}
