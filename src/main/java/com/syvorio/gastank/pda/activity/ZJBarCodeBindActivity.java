/*
 * Looks up a gas-cylinder record and then either binds a scanned safety code to it or unbinds its
 * current code, depending on the "isBind" extra. A lookup can start from a typed cylinder number,
 * a typed chip code, an NFC/PDA tag read, or a cylinder number passed in the intent. Each lookup
 * goes through OkhttpRequestHelper.queryRecordData into queryRecordInfo, which stores the single
 * matched record in tankIn and shows or hides the submit button. Camera scans (onActivityResult)
 * and hardware-scanner data (onOriginalScanData) both go to queryReadableMedium, which fills the
 * code field only for an unused code. Submit asks for confirmation and then calls bindBarcode or
 * unBindBarcode, both of which read tankIn and reset it to null on success.
 */
package com.syvorio.gastank.pda.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ZJBarCodeBindActivity extends PDABaseActivity {

    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.tv_hint_content)
    TextView tvHintContent;
    @BindView(R.id.tb_input)
    ToggleButton tbInput;

    @BindView(R.id.btn_scan)
    Button btnScan;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.zj_code_ll)
    LinearLayout zjCodeLl;
    @BindView(R.id.et_bh)
    EditText etQrcode;

    @BindView(R.id.codeTypeRb)
    RadioGroup codeTypeRb;
    @BindView(R.id.gpbmRb)
    RadioButton gpbmRb;
    @BindView(R.id.xpbmRb)
    RadioButton xpbmRb;

    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Record from the last lookup that returned exactly one match. It is null before any lookup,
     * after a no-record, duplicate or not-found result, and after a successful bind or unbind, and
     * submit refuses to act while it is null.
     */
    private TankIn tankIn;
    /**
     * Chip code copied from tankIn in queryRecordInfo.
     */
    private String xpbm = "";
    /**
     * 是否是绑定
     */
    private boolean isBind = true;
    /**
     * Read from the intent extras; when true, a successful bind closes the activity.
     */
    private boolean isSetUpFile = false;
    /**
     * 钢瓶编码（气瓶编号）
     */
    private String gpbm = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zj_bar_code_bind);
        // Views must be bound before initView, because initView reads and configures the bound
        // fields.
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void pdaOrNfc() {
        tbInput.setVisibility(View.GONE);
        etGpbh.setHint("输入气瓶编号");
    }

    /**
     * The launching intent must carry extras, because the first getBoolean call is made on the
     * result of getExtras().
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getBoolean returns false for a missing key, so an intent without "isBind" opens
        // the screen in unbind mode.
        isBind = bundle.getBoolean("isBind");
        isSetUpFile = bundle.getBoolean("isSetUpFile");
        gpbm = bundle.getString("gpbm");
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());

        setPrefix(etGpbh);

        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tbInput.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etGpbh.setHint(R.string.scan_or_input);
            } else {
                etGpbh.setHint("扫描/输入钢瓶码");
            }
        });

        // The mode decides whether the code-entry row is visible and how the submit button is
        // labelled; queryRecordInfo later refines the visibility once a record is known.
        if (isBind) {
            zjCodeLl.setVisibility(View.VISIBLE);
            tvTitle.setText("绑定浙江安全瓶码");
            btnSubmit.setText("绑定");
        } else {
            zjCodeLl.setVisibility(View.GONE);
            tvTitle.setText("解绑浙江安全瓶码");
            btnSubmit.setText("解绑");
        }

        codeTypeRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gpbmRb) {
                    etGpbh.setHint("请输入气瓶编号");
                } else if (checkedId == R.id.xpbmRb) {
                    etGpbh.setHint("请输入/扫描芯片编码");
                }
            }
        });

        // A cylinder number passed in by the caller fills the input and starts the lookup at once,
        // passing the number as the second argument and null for the chip argument.
        if (gpbm != null) {
            etGpbh.setText(gpbm);
            OkhttpRequestHelper.queryRecordData(this, gpbm, null, object
                    -> queryRecordInfo(object));
        }
    }

    /**
     * Clears the previous result before validating the tag, so a rejected read still leaves an
     * empty screen.
     */
    @Override
    protected void pdaAndNfcListener() {
        etGpbh.setText("");
        tvMsg.setText("");
        tvHintContent.setVisibility(View.GONE);
        tvHintContent.setText("");
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound();
            return;
        }
        // A tag passes when its usercode matches the user's authorization code ignoring case, or
        // when its usercode is empty. For example, user "ABC" accepts tag "abc" and an empty tag
        // code, but rejects "XYZ" with the warning sound.
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (!StringUtil.isEmpty(rfidInfo.getUsercode())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
        }

        // A tag without an mfcode is treated as having no record, so no lookup is made.
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playRepeatSound();
            return;
        }
        // Switches the radio group to chip mode to match the lookup, which passes the tag's chipsn
        // as the chip argument.
        xpbmRb.setChecked(true);
        OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), object
                -> queryRecordInfo(object));
    }

    private void queryRecordInfo(JSONObject jsonObject) {
        // Cleared before the switch, so only an errorcode of 0 leaves a usable record for submit.
        tankIn = null;
        switch (jsonObject.getIntValue("errorcode")) {
            case 0: { //正常

                JSONObject data = jsonObject.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);

                // In bind mode, submit is shown only when the record has no readable medium, with
                // null and empty both counting as none. In unbind mode it is the reverse: submit
                // is shown only when a medium exists.
                if (isBind) {
                    if (tankIn.getReadableMedium() == null || TextUtils.isEmpty(tankIn.getReadableMedium())) {
                        zjCodeLl.setVisibility(View.VISIBLE);
                        btnSubmit.setVisibility(View.VISIBLE);

                    } else {
                        ToastUtils.showShortToast("此钢瓶已绑定安全码");
                        tvHintContent.setVisibility(View.VISIBLE);
                        tvHintContent.setText("此钢瓶已绑定安全码");
                        zjCodeLl.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                    }
                } else {
                    if (tankIn.getReadableMedium() == null) {
                        ToastUtils.showShortToast("此钢瓶未绑定安全码");
                        tvHintContent.setVisibility(View.VISIBLE);
                        tvHintContent.setText("此钢瓶未绑定安全码");
                        btnSubmit.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(tankIn.getReadableMedium())) {
                        ToastUtils.showShortToast("此钢瓶未绑定安全码");
                        tvHintContent.setVisibility(View.VISIBLE);
                        tvHintContent.setText("此钢瓶未绑定安全码");
                        btnSubmit.setVisibility(View.GONE);
                    } else {
                        btnSubmit.setVisibility(View.VISIBLE);
                    }
                }

                xpbm = tankIn.getXpbm();
                // The record is rendered as HTML built by getRecordByTankInfo.
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
            }
            break;
            case 1: { //无档案   未录入钢瓶
                serverError(new ServerException(getString(R.string.no_files)));

            }
            break;
            case 2: { //重复
                // Matches are only listed. tankIn stays null.
                JSONArray datas = jsonObject.getJSONArray("data");
                // Each match is formatted the same way and separated by <br/>, so the list shows
                // one record per block when rendered as HTML.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject jo = datas.getJSONObject(i);
                    TankIn tankInfo = JSON.parseObject(jo.toJSONString(), TankIn.class);
                    sb.append(String.format("%s<br/>", getRecordByTankInfo(tankInfo)));
                }
                tvMsg.setText(Html.fromHtml(sb.toString()));
                ToastUtils.showShortToast(R.string.repetition);
                playOkSound();
                //把光标重新设置到text上
                etGpbh.setSelection(etGpbh.length());
                int index = etGpbh.getSelectionStart();
            }
            break;
            // Any errorcode other than 0, 1 or 2 is reported as not found and plays the warning
            // sound.
            default: { //未找到
                serverError(new ServerException(getString(R.string.not_found)));
                playWarnSound();
            }
            break;
        }
    }

    @OnClick({R.id.btn_gpcheck, R.id.btn_submit, R.id.btn_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gpcheck: {
                // Upper-cased with the device locale, so the value checked and sent matches the
                // all-caps text shown by the transformation method.
                String bm = etGpbh.getText().toString().toUpperCase(getResources()
                        .getConfiguration().locale);
                // Chip mode validates with isCeramicLabel and queries with the code as the chip
                // argument. Otherwise the text must pass isGpbm and is sent as the cylinder
                // argument. Both paths clear the old result first, and an invalid entry is
                // rejected without a request.
                if (xpbmRb.isChecked()) {
                    if (!RegExpValidator.isCeramicLabel(bm)) {
                        ToastUtils.showShortToast(R.string.enter_available_No);
                        playRepeatSound();
                        return;
                    }
                    tvMsg.setText("");
                    tvHintContent.setVisibility(View.GONE);
                    tvHintContent.setText("");
                    OkhttpRequestHelper.queryRecordData(this, null, bm, object
                            -> queryRecordInfo(object));
                    return;
                }
                if (!RegExpValidator.isGpbm(bm)) {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                    return;
                }
                tvMsg.setText("");
                tvHintContent.setVisibility(View.GONE);
                tvHintContent.setText("");
                OkhttpRequestHelper.queryRecordData(this, bm, null, object
                        -> queryRecordInfo(object));

            }
            break;
            case R.id.btn_scan: {  //开启扫码

                // Opens the camera scanner; its result returns to onActivityResult under
                // RESULT_GP.
                new IntentIntegrator(this)
                        .setOrientationLocked(false)
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .initiateScan(RESULT_GP);
            }
            break;
            case R.id.btn_submit: {
                // Both modes need a looked-up record. Bind also needs a non-empty code field, and
                // unbind needs the record to hold a non-empty readable medium. The request is sent
                // only after the dialog's positive button is pressed; cancel just dismisses it.
                if (isBind) {
                    if (tankIn == null) {
                        ToastUtils.showShortToast("请先查钢瓶档案！");
                        return;
                    }
                    String medium = etQrcode.getText().toString().trim();
                    if (TextUtils.isEmpty(medium)) {
                        ToastUtils.showShortToast("请扫码");
                        return;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("确定绑定浙江安全气瓶码");
                    builder.setPositiveButton(App.getContext().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    bindBarcode();
                                }
                            });
                    builder.setNegativeButton(App.getContext().getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else {
                    if (tankIn == null) {
                        ToastUtils.showShortToast("请先查钢瓶档案！");
                        return;
                    }

                    if (tankIn.getReadableMedium() == null) {
                        ToastUtils.showShortToast("此钢瓶未绑定浙江安全气瓶码");
                        return;
                    }
                    if (TextUtils.isEmpty(tankIn.getReadableMedium())) {
                        ToastUtils.showShortToast("此钢瓶未绑定浙江安全气瓶码");
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("确定解绑浙江安全气瓶码");
                    builder.setPositiveButton(App.getContext().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    unBindBarcode();
                                }
                            });
                    builder.setNegativeButton(App.getContext().getString(R.string.cancel),
                            (dialog, which) -> dialog.dismiss());
                    builder.show();
                }

            }
            break;
        }
    }

    //扫码请求码
    private static final int RESULT_GP = 2;

    /**
     * Relies on the caller having checked that tankIn is not null; the code field is checked again
     * here because time can pass between the dialog and this call.
     */
    private void bindBarcode() {
        String medium = etQrcode.getText().toString().trim();
        if (TextUtils.isEmpty(medium)) {
            ToastUtils.showShortToast("请扫码");
            return;
        }


        // Sends the user's token, the record's cylinder and chip codes, and the trimmed code-field
        // text as "medium".
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", tankIn.getGpbm());
        options.put("xpbm", tankIn.getXpbm());
        options.put("medium", etQrcode.getText().toString().trim());

        showProgress(this, getString(R.string.loading));

        // Cancels any pending request tagged "BindBarcode" and registers the new one under the
        // same tag, so at most one bind is in flight at a time.
        RxApiManager.get().cancel("BindBarcode");
        // The request runs on the io scheduler, and its result is delivered on the main thread so
        // the handler can update views.
        Disposable disposable = ApiRetrofit.getInstance().bindBarcode(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                            cancelProgress();
                            if (checkNullError(jsonObject)) {
                                int errorCode = jsonObject.getIntValue("errorcode");
                                String msg = jsonObject.getString("msg");
                                // On success, both inputs, the message, the hint and tankIn are
                                // cleared, so the next submit needs a fresh lookup.
                                if (errorCode == 0) {
                                    etGpbh.setText("");
                                    etQrcode.setText("");
                                    tvMsg.setText("");
                                    tvHintContent.setVisibility(View.GONE);
                                    tvHintContent.setText("");
                                    tankIn = null;
                                    ToastUtils.showShortToast(R.string.binding_success);
                                    playOkSound();
                                    if (isSetUpFile) {
                                        finish();
                                    }
                                } else if (errorCode == 3) {
                                    serverError(new ServerException(msg));
                                } else {
                                    serverError(new ServerException(msg));
                                }
                            }
                        },
                        throwable -> serverError(throwable));

        RxApiManager.get().add("BindBarcode", disposable);
    }


    /**
     * 解绑
     */
    private void unBindBarcode() {

        // Unlike bind, "medium" comes from the record's stored readable medium, not the input
        // field; the submit branch has already checked that it is non-empty.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", tankIn.getGpbm());
        options.put("xpbm", tankIn.getXpbm());
        options.put("medium", tankIn.getReadableMedium());

        showProgress(this, getString(R.string.loading));

        // Uses the "unBindBarcode" tag, so a pending unbind is cancelled before a new one starts,
        // independently of bind requests.
        RxApiManager.get().cancel("unBindBarcode");
        Disposable disposable = ApiRetrofit.getInstance().unBindingBarcode(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                            cancelProgress();
                            if (checkNullError(jsonObject)) {
                                int errorCode = jsonObject.getIntValue("errorcode");
                                String msg = jsonObject.getString("msg");
                                // On success, the cylinder input, message, hint and tankIn are
                                // cleared; the code field is left as is, and the activity stays
                                // open even when isSetUpFile is set.
                                if (errorCode == 0) {
                                    etGpbh.setText("");
                                    tvMsg.setText("");
                                    tvHintContent.setVisibility(View.GONE);
                                    tvHintContent.setText("");
                                    tankIn = null;
                                    ToastUtils.showShortToast("解绑成功");
                                    playOkSound();
                                } else if (errorCode == 3) {
                                    serverError(new ServerException(msg));
                                } else {
                                    serverError(new ServerException(msg));
                                }
                            }
                        },
                        throwable -> serverError(throwable));

        RxApiManager.get().add("unBindBarcode", disposable);
    }


    /**
     * 查浙江码接口
     *
     * @param code
     */
    private void queryReadableMedium(String code) {
        // An empty scan is rejected before any progress dialog or request.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast("请扫码");
            return;
        }

        // Checks the scanned value against the user's tenant code. This endpoint replies with
        // status, message and data.codeStatus rather than errorcode and msg.
        Map<String, Object> options = new HashMap<>(8);
        options.put("corpCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("readableMedium", code);
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("queryReadableMedium");
        Disposable disposable = ApiRetrofit.getInstance().queryReadableMedium(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                            cancelProgress();
                            if (checkNullError(jsonObject)) {
                                int status = jsonObject.getIntValue("status");
                                String message = jsonObject.getString("message");
                                if (status == 200) {
                                    //查询成功
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    int codeStatus = data.getIntValue("codeStatus");
                                    // Only a codeStatus of 1 copies the scanned value into the
                                    // code field; any other value is reported as already used, and
                                    // the field keeps its old text.
                                    if (codeStatus == 1) {
                                        etQrcode.setText(code);
                                    } else {
                                        serverError(new ServerException("此码已经被使用"));
                                    }
                                    // Plays the success sound whenever the query itself returns
                                    // 200, even when the code turned out to be used.
                                    playOkSound();
                                } else {
                                    // Falls back to a fixed text when the server sends no message.
                                    if (message != null) {
                                        serverError(new ServerException(message));
                                    } else {
                                        serverError(new ServerException("查询此结果为空"));
                                    }
                                }

                            }
                        },
                        throwable -> serverError(throwable));
        RxApiManager.get().add("queryReadableMedium", disposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that do not belong to the scanner, and
        // those are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                resultCode, data);
        if (result == null) {
            return;
        }
        String qrcode = result.getContents();
        // An empty result, such as a cancelled scan, prompts the user to scan again without
        // starting a query.
        if (TextUtils.isEmpty(qrcode)) {
            ToastUtils.showShortToast("请扫描正确的二维码或条形码");
            playRepeatSound();
            return;
        }
        switch (requestCode) {
            case RESULT_GP: {  //扫码结果

                // getQrcodeInfo extracts the code from the raw scan before it is checked with the
                // server.
                queryReadableMedium(getQrcodeInfo(qrcode));
            }
            break;
        }
    }

    @Override
    protected void onOriginalScanData(String scannerData) {
        super.onOriginalScanData(scannerData);
        queryReadableMedium(getQrcodeInfo(scannerData));
    }
}
