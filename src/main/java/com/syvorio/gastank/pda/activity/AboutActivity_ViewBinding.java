package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * Binds AboutActivity's annotated view fields and routes two clicks to onViewClicked. unbind()
 * undoes this once.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View appDownloadTvView;
    private View checkVersionTvView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Looks views up in the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);
        target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTv, "field 'privacyPolicyTv'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appDownloadTv, "method 'onViewClicked'");
        appDownloadTvView = view;
        // DebouncingOnClickListener drops a click that follows too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_version_tv, "method 'onViewClicked'");
        checkVersionTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.privacyPolicyTv = null;
        target.tv_version = null;

        // Removing the listeners stops these views from keeping a reference to the target.
        appDownloadTvView.setOnClickListener(null);
        appDownloadTvView = null;
        checkVersionTvView.setOnClickListener(null);
        checkVersionTvView = null;
    }
}
