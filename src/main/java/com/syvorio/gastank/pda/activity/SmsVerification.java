/*
 * SMS check shown before an authorized unbind (type 1) or an authenticated bind (type 0). onCreate
 * calls corpConfig, which asks the server for the tenant's configuration and fills in the phone
 * number. The user then requests a code, which starts a countdown on the send label, types the
 * code and confirms. A successful confirm replaces this screen with UnbindActivity or
 * AuthenticActivity depending on type. Every request goes through OkhttpRequestHelper with an
 * RxCallBack, and each callback acts on the JSON status field.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.util.CountDownTimerUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import java.util.HashMap;
import java.util.Map;

public class SmsVerification extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.et_login_phone)
    EditText loginPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    TextView sendCaptcha;
    /**
     * Created on each send-code tap and null until the first one, which is why the captcha watcher
     * checks it.
     */
    private CountDownTimerUtils timeCount;
    //1为授权解绑 0为认证绑定
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verification);
        ButterKnife.bind(this);

        tvTitle.setText("验证登录");
        corpConfig();
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String captcha = s.toString();
                // Six characters is the full code length, the same length verifyInput requires.
                if (6 == captcha.length()) {
                    // cancel stops the countdown before onFinish is called directly, which ends
                    // the countdown early once a full code has been typed.
                    if (!ObjectUtil.isNullOrEmpty(timeCount)) {
                        //1.注意顺序
                        timeCount.cancel();
                        timeCount.onFinish();
                    }
                }
            }
        });

    }

    /**
     * 获取租户信息
     */
    private void corpConfig() {
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws. A missing "type" reads as 0, and any value other than 1 is treated as the bind
        // case.
        type = getIntent().getExtras().getInt("type");
        Map<String, Object> options = new HashMap<>(4);
        options.put("operate", type);
        options.put("corpCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().corpConfig(options), "CorpConfig", new RxCallBack() {
            @Override
            public void successCallBack(JSONObject jsonObject) {
                String message = jsonObject.getString("message");
                int code = jsonObject.getIntValue("status");
                // Only 200 and -1 are handled; any other status leaves the screen unchanged and
                // shows no message.
                switch (code) {
                    case 200:
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Type 1 shows fromPhone, and any other type shows receivePhone.
                        String phone = data.getString(type == 1 ? "fromPhone" : "receivePhone");
                        loginPhone.setText(phone);
                        // Stores the tenant user code and the receiving corp in preferences under
                        // PDAUSERCODE and RECEIVECORP.
                        SPUtil.put(SmsVerification.this, "PDAUSERCODE", data.getString("pdauserCode"));
                        SPUtil.put(SmsVerification.this, "RECEIVECORP", data.getString("receiveCorp"));
                        break;
                    case -1:
                        serverError(new ServerException(message));
                        break;
                }
            }
        });

    }

    @OnClick({R.id.btn_ok, R.id.tv_send_captcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (verifyInput()) {
                    captchaConfirm();
                }
                break;

            case R.id.tv_send_captcha:
                //发送验证码
                String mobile = loginPhone.getText().toString();
                // The send path validates with isMobile2, while verifyInput checks the same field
                // only with isNumber.
                boolean isMobile = RegExpValidator.isMobile2(mobile);
                if (isMobile) {
                    // The countdown starts as soon as the request is issued, without waiting for
                    // the response, so it runs even if sending fails.
                    requestCaptcha(mobile);
                    //开始计时
                    timeCount = new CountDownTimerUtils(sendCaptcha, 0xFF0F81EF, 0xFFFF0000);
                    timeCount.start();
                } else {
                    ToastUtils.showShortToast("请输入正确的手机号！");
                }
                break;
        }
    }


    /**
     * 请求验证码
     */
    private void requestCaptcha(String mobile) {
        Map<String, Object> options = new HashMap<>(4);
        options.put("phone", mobile);
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().msgRequestCaptcha(options), "MsgRequestCaptcha", new RxCallBack() {
            @Override
            public void successCallBack(JSONObject jsonObject) {
                String message = jsonObject.getString("message");
                int code = jsonObject.getIntValue("status");
                switch (code) {
                    case 200:
                        ToastUtils.showShortToast("发送成功");
                        break;
                    case -1:
                        serverError(new ServerException(message));
                        break;
                }
            }
        });

    }

    /**
     * 验证码确认接口
     */
    private void captchaConfirm() {
        String mobile = loginPhone.getText().toString();
        String captcha = etCaptcha.getText().toString();

        Map<String, Object> options = new HashMap<>(8);
        options.put("phone", mobile);
        options.put("verificationCode", captcha);
        // The progress dialog is shown before the confirm request is sent.
        showProgress(this, getString(R.string.loading));
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().msgCheckCaptcha(options), "MsgLoginCaptcha", new RxCallBack() {
            @Override
            public void successCallBack(JSONObject jsonObject) {
                // checkNullError screens the response first. Status 200 then replaces this screen
                // and finishes it; any other status is reported through serverError with the
                // server's message.
                if (checkNullError(jsonObject)) {
                    if (jsonObject.getIntValue("status") == 200) {
                        RxActivityUtils.skipActivityAndFinish(SmsVerification.this, type == 1 ? UnbindActivity.class : AuthenticActivity.class);
                    } else {
                        serverError(new ServerException(jsonObject.getString("message")));
                    }
                }
            }
        });

    }

    /**
     * 输入框验证
     */
    private boolean verifyInput() {
        String mobile = loginPhone.getText().toString();
        // Only checks that the phone field is numeric; the code must then be exactly 6 characters
        // long.
        boolean isNumber = RegExpValidator.isNumber(mobile);
        if (!isNumber) {
            ToastUtils.showShortToast(R.string.enter_correct_phone_number);
            return false;
        }
        int captchaLen = etCaptcha.getText().length();
        if (6 != captchaLen) {
            ToastUtils.showShortToast("请输入正确的验证码");
            return false;
        }
        return true;
    }
}
