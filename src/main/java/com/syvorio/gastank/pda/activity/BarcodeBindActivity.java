/*
 * Lets the operator bind a valve QR code (ceramic label) to a gas cylinder. The cylinder code
 * comes from an RFID/NFC read in pdaAndNfcListener or from manual entry checked by btn_gpcheck.
 * Both paths query the fill record, and queryRecordInfo stores it in tankIn and may warn that the
 * cylinder is due for scrapping or inspection. The label is typed or scanned, and the scan comes
 * back through onActivityResult. Binding needs a loaded record whose cylinder code matches the
 * input, plus a valid label. A successful bind resets the screen and bumps a counter, which
 * onPause saves under "BB_STR" and onCreate restores.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码绑定
 */

public class BarcodeBindActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.et_barcode)
    EditText etBarcode;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    /**
     * Set only by a successful record query (errorcode 0) and cleared after a successful bind, so
     * btn_binding refuses to bind until a fresh query has loaded a record.
     */
    private TankIn tankIn;  //充装的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        ButterKnife.bind(this);
        titleView.setText(R.string.bar_code_binding);
        // Restores the bind counter that onPause saved; an empty stored value is shown as "0".
        String bbStr = SPUtil.getString(this, "BB_STR");
        tvTotal.setText("".equals(bbStr) ? "0" : bbStr);
        // The transformation only changes what is displayed, not the stored text, which is why the
        // check button uppercases the text itself and the bind check compares ignoring case.
        etGpbh.setTransformationMethod(new AllCapTransformationMethod()); //矫正大小写
        setPrefix(etGpbh);
        // Lets the record details, which can run past the view height, be scrolled.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * RFID获取ID回调
     */
    @Override
    protected void pdaAndNfcListener() {
        // Clears the previous code and record text first, so a failed read never leaves the last
        // cylinder's data on screen.
        etGpbh.setText("");
        tvMsg.setText("");
        // The read produced no info at all: prompt for another read and play the repeat tone.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound(); //播放重复音提示符
            return;
        }
        // A tag was read but carries no cylinder code, so there is nothing to query.
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playRepeatSound(); //播放重复音提示符
        } else {
            etGpbh.setText(rfidInfo.getMfcode());
            // Queries by cylinder code and chip serial; the response is handled by
            // queryRecordInfo.
            OkhttpRequestHelper.queryRecordData(this, rfidInfo.getMfcode(), rfidInfo.getChipsn(), jsonObject -> queryRecordInfo(jsonObject));
        }
    }

    /**
     * 查询充装记录 errorcode
     */
    private void queryRecordInfo(JSONObject jsonObject) {
        boolean isShowMsg = false;
        // Only errorcode 0 loads a record; 1 and any unknown code both report "no files", and 2
        // reports a duplicate chip.
        switch (jsonObject.getIntValue("errorcode")) {
            case 0:
                JSONObject data = jsonObject.getJSONObject("data");
                // Converts the "data" object to a TankIn by serializing it back to a JSON string
                // and parsing that.
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                // Dates are turned into yyyyMMdd integers, so a plain integer comparison orders
                // them by calendar date.
                int curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"));
                if (!ObjectUtil.isNullOrEmpty(tankIn.getSynx()) && !ObjectUtil.isNullOrEmpty(tankIn.getScrq())) {
                    int scTime = Convert.toInt(Convert.dateFormat(tankIn.getScrq(), "yyyyMMdd"));
                    // Multiplying the service life (synx, in years) by 10000 adds it to the year
                    // digits of the yyyyMMdd value while month and day stay put. For example, a
                    // life of 8 raises the year part by 8, and the cylinder must be scrapped if
                    // that end value is still before today.
                    if (scTime + tankIn.getSynx() * 10000 < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_scrapped));
                        playWarnSound(); //播放警告音
                        isShowMsg = true;
                    }
                }
                // The inspection-due check runs only when no scrap warning was shown, so at most
                // one warning dialog appears per query.
                if (!isShowMsg && !ObjectUtil.isNullOrEmpty(tankIn.getXcjysj())) {
                    int xcjyTime = Convert.toInt(Convert.dateFormat(tankIn.getXcjysj(), "yyyyMMdd"));
                    if (xcjyTime < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected));
                        playWarnSound(); //播放警告音
                        isShowMsg = true;
                    }
                }
                // The success tone plays only when neither warning fired, so each query gives
                // exactly one audible result.
                if (!isShowMsg) playOkSound(); //播放成功音
                break;
            case 1:
                serverError(new ServerException(getString(R.string.no_files)));
                break;
            case 2:   //芯片重复
                serverError(new ServerException(getString(R.string.repetition_of_No_try_chip)));
                break;
            default:
                serverError(new ServerException(getString(R.string.no_files)));
                break;
        }
    }

    @OnClick({R.id.btn_gpcheck, R.id.btn_clear, R.id.btn_binding, R.id.btn_barcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gpcheck:
                // Uppercases with the device locale because the transformation set in onCreate
                // leaves the stored text unchanged.
                String gpbm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbm)) {
                    tvMsg.setText("");
                    // A manual check has no chip, so the chip serial is passed as null.
                    OkhttpRequestHelper.queryRecordData(this, gpbm, null, jsonObject -> queryRecordInfo(jsonObject));
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound(); //播放重复音提示符
                }
                break;
            case R.id.btn_clear:
                // Passes -1 to the shared counter helper; the successful bind passes 1.
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_binding:
                // Three checks run in order before binding: a record is loaded, its cylinder code
                // matches the input, and the label has the ceramic-label format.
                if (ObjectUtil.isNullOrEmpty(tankIn)) { //充装信息为空
                    ToastUtils.showShortToast(R.string.no_information);
                    return;
                }
                // Stops a label from being bound to a record loaded for a different cylinder after
                // the code field was edited.
                if (!tankIn.getGpbm().equalsIgnoreCase(etGpbh.getText().toString())) {  //输入的与充装的信息不匹配，不能绑定
                    ToastUtils.showShortToast(R.string.the_cylinder_code_is_inconsistent);
                    return;
                }
                if (!RegExpValidator.isCeramicLabel(etBarcode.getText().toString())) {
                    ToastUtils.showShortToast(R.string.enter_or_scan_again);
                    return;
                }
                bindBarcode();
                break;
            case R.id.btn_barcode:
                //开启扫码
                new ScanQrcodeIntentIntegrator(this).initiateScan();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定二维码
     */
    private void bindBarcode() {
        // Sends the user token, the typed cylinder code, the chip code from the loaded record and
        // the label text.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", etGpbh.getText().toString()); //钢瓶编号
        options.put("xpbm", tankIn.getXpbm());  //芯片编号
        options.put("medium", etBarcode.getText().toString()); //瓶阀二维码
        showProgress(this, getString(R.string.loading));
        // Cancels any earlier bind request still running under the "BindBarcode" key; the new one
        // is registered under the same key once subscribed.
        RxApiManager.get().cancel("BindBarcode");
        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because the handler updates views.
        Disposable disposable = ApiRetrofit.getInstance()
                .bindBarcode(options).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((jsonObject) -> {
                    // The progress dialog is dismissed before the response is checked, so it
                    // closes on every outcome of a successful call.
                    cancelProgress();
                    if (checkNullError(jsonObject)) { //检查值及错误状态
                        int errorCode = jsonObject.getIntValue("errorcode");
                        switch (errorCode) {
                            case 0:  //成功
                                // Clears the inputs, the record text and tankIn, so the next bind
                                // needs a new query.
                                etGpbh.setText("");
                                etBarcode.setText("");
                                tvMsg.setText("");
                                tankIn = null;
                                gTotalCount(tvTotal, 1);
                                ToastUtils.showShortToast(R.string.binding_success);
                                playOkSound(); //播放成功音
                                break;
                            // Code 3 means the server rejected the bind; any other non-zero code
                            // is reported as an error state.
                            case 3: //绑定失败
                                serverError(new ServerException(getString(R.string.binding_failure)));
                                break;
                            default:
                                serverError(new ServerException(getString(R.string.error_state)));
                                break;

                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("BindBarcode", disposable);
    }

    // 扫码回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty or null result means this was not a scan result or nothing was scanned, so the
        // result is ignored.
        String intentResult = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(intentResult)) return;
        String result = getQrcodeInfo(intentResult);
        // Only text in ceramic-label format is put into the barcode field; anything else is
        // rejected with the repeat tone.
        if (RegExpValidator.isCeramicLabel(result)) {
            etBarcode.setText(result);
        } else {
            ToastUtils.showShortToast(getString(R.string.do_not_match));
            playRepeatSound(); //播放错误音
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the counter every time the screen is paused, so the total survives leaving and
        // returning.
        SPUtil.put(BarcodeBindActivity.this, "BB_STR", tvTotal.getText().toString());
    }

}
