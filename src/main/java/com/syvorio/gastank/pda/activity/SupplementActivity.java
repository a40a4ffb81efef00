/*
 * Lets the operator register a cylinder for supplementary inspection by its number. The typed code
 * is upper-cased, validated and posted, and the returned tank record is shown as HTML. A counter
 * in tvTotal is restored from preferences when the screen opens. It is changed after each
 * successful commit or by the clear button, and written back in onPause.
 */
package com.syvorio.gastank.pda.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 补检登记
 */
public class SupplementActivity extends PDABaseActivity {
    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.title_content)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement);
        ButterKnife.bind(this);
        tvTitle.setText("补检登记");
        initView();

        //输入框可弹出软键盘
        Configuration config = this.getResources().getConfiguration();
        // Marks the hard keyboard as hidden on the current configuration object, the step the
        // comment above relies on for the soft keyboard.
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    private void initView() {
        String sjStr = SPUtil.getString(this, "BLSJ_STR");
        // An empty stored value, as on first use, shows 0 instead of a blank counter.
        tvTotal.setText("".equals(sjStr) ? "0" : sjStr);

        // A transformation method changes only the displayed text, so the click handler still
        // upper-cases the raw input itself before validating.
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etGpbh);

        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void sjCommit(String gpbm) {
        // The previous result is cleared first, so a failed or duplicate commit leaves no stale
        // record on screen.
        tvMsg.setText("");
        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", orgCode);
        options.put("gpbm", gpbm);
        // The request goes through OkhttpRequestHelper under the tag SjCommit, and the parsed
        // reply is passed to sjCallback.
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().sjCommit(true, options), "SjCommit", this::sjCallback);
    }

    private void sjCallback(JSONObject json) {
        // errorcode 0 is success and 3 means the cylinder is already registered, which only shows
        // a toast. Any other code becomes a ServerException carrying the server's msg.
        int errorCode = json.getIntValue("errorcode");
        switch (errorCode) {
            case 0:
                JSONObject msg = json.getJSONObject("data");
                TankIn tankIn = JSON.parseObject(msg.toJSONString(), TankIn.class);
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                setPrefix(etGpbh);
                playOkSound();
                // The counter moves only on success, so duplicates and failures are not counted.
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.sent_to_check_success);
                break;
            case 3:
                ToastUtils.showShortToast(R.string.is_already_registered);
                break;
            default:
                serverError(new ServerException(json.getString("msg")));
                break;
        }
    }

    @OnClick({R.id.btn_inspect, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_inspect:
                // Upper-casing with the configuration locale makes validation and the request see
                // the same text the field displays.
                String gpbm = etGpbh.getText().toString().toUpperCase(this.getResources().getConfiguration().locale);
                // Invalid input never reaches the network; it gets a toast and the repeat sound
                // instead.
                if (RegExpValidator.isGpbm(gpbm)) {
                    sjCommit(gpbm);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.btn_clear:
                gTotalCount(tvTotal, -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the counter text on pause keeps the count when the screen is left and reopened.
        SPUtil.put(this, "BLSJ_STR", tvTotal.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity and finishes this screen, instead of returning to
        // whatever screen came before it.
        RxActivityUtils.skipActivityAndFinish(this, MainActivity.class);
    }
}
