/*
 * Binds SmsVerification's two input fields, its title and its send-code label, and routes clicks
 * on the send label and the OK button to onViewClicked. unbind clears those fields and listeners,
 * and it throws if called a second time.
 */
package com.syvorio.gastank.pda.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvorio.gastank.pda.R;

/**
 * describe: 短信验证登录界面
 */
public class SmsVerification_ViewBinding implements Unbinder {
    private SmsVerification target;

    private View sendCaptchaView;
    private View btnOkView;

    /**
     * Looks views up under the window's decor view, so the layout must be set first.
     */
    public SmsVerification_ViewBinding(SmsVerification target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmsVerification_ViewBinding(final SmsVerification target, View source) {
        this.target = target;

        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'loginPhone'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        View view;
        // The send label is both a field and a click target, so one lookup feeds castView for the
        // field and also receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'sendCaptcha' and method 'onViewClicked'");
        target.sendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'sendCaptcha'", TextView.class);
        this.sendCaptchaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'tvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        this.btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmsVerification target = this.target;
        // target is set to null right after this check, which makes a second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginPhone = null;
        target.etCaptcha = null;
        target.sendCaptcha = null;
        target.tvTitle = null;

        // Listeners are removed before the view references are dropped.
        this.sendCaptchaView.setOnClickListener(null);
        this.sendCaptchaView = null;
        this.btnOkView.setOnClickListener(null);
        this.btnOkView = null;
    }
}
