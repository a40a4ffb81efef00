/*
 * Connects the login screen's annotated fields and click handlers to its layout, and undoes that
 * link again. The constructor looks up each required view by id and assigns it to the activity,
 * and it routes clicks on the login and settings buttons to onViewClicked through a debouncing
 * listener. unbind clears those fields and listeners and may run only once.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View btnLoginView;
	private View btnSetView;

	public LoginActivity_ViewBinding(LoginActivity target) {
		// Uses the window's decor view as the root, so the lookups cover the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		// The "Required" lookups fail with an error naming the field when the id is absent or has
		// another type.
		target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
		target.mVersionTime = Utils.findRequiredViewAsType(source, R.id.version_time, "field 'mVersionTime'", TextView.class);
		target.etLoginName = Utils.findRequiredViewAsType(source, R.id.loginname, "field 'etLoginName'", EditText.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", EditText.class);
		target.privacyPolicyTv = Utils.findRequiredViewAsType(source, R.id.privacyPolicyTv, "field 'privacyPolicyTv'", TextView.class);
		target.llAddress = Utils.findRequiredViewAsType(source, R.id.fl_address, "field 'llAddress'", LinearLayout.class);
		target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
		target.isShowPasswordTb = Utils.findRequiredViewAsType(source, R.id.isShowPasswordTb, "field 'isShowPasswordTb'", ToggleButton.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
		btnLoginView = view;
		// The debouncing listener drops a click that comes right after another, so one fast double
		// tap cannot start two logins.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_set, "method 'onViewClicked'");
		btnSetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		// A second unbind is an error, because the target was already cleared by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mVersionName = null;
		target.mVersionTime = null;
		target.etLoginName = null;
		target.etPassword = null;
		target.privacyPolicyTv = null;
		target.llAddress = null;
		target.logoImg = null;
		target.isShowPasswordTb = null;

		btnLoginView.setOnClickListener(null);
		btnLoginView = null;
		btnSetView.setOnClickListener(null);
		btnSetView = null;
	}
}
