/*
 * Runs the cylinder record scrapping screen in three reader modes, each with its own panels and
 * its own route to the same server call, scrapGasTank. In manual mode the user types a cylinder
 * number, onViewClicked queries its records, and cdCallback shows them and asks for confirmation
 * before scrapping by chip code. In PDA/NFC mode the inherited rfidInfo is checked against the
 * user's authorization code, chip blocks are cleared, and only then is the server called. In
 * Bluetooth mode the query button asks the reader for the chip, blueOrderCallback sends a scrap
 * command with the reply, and a success reply leads to scrapGasTank. Shared state is the inherited
 * rfidInfo plus orgCode, which is set in onCreate.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.entity.BluetoothFilingSuccessInfo;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：档案报废
 *
 */
public class ScrapActivity extends PDABaseActivity {

    /**
     * Only used as a log tag, in newFileSuccess.
     */
    private static final String TAG = ScrapActivity.class.getSimpleName();
    @BindView(R.id.title_content)
    TextView tvTitle;

    @BindView(R.id.tv_step)
    TextView tvStep;
    @BindView(R.id.ll_function_description)
    LinearLayout llFunctionDescription;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.query_chip_ll)
    LinearLayout queryChipLl;
    @BindView(R.id.steps)
    TextView steps;
    @BindView(R.id.cylinder_information)
    LinearLayout cylinderInformation;
    @BindView(R.id.et_qrcode)
    EditText etBh;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.query_chip)
    Button queryChip;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.cb_hollow_code)
    CheckBox cbHollowCode;
    /**
     * Tenant code, read once in onCreate; clearRFIDBlocks compares it, so it is null until
     * onCreate has run.
     */
    private String orgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.scrap);
        orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();

        //初始化二维码输入框
        initQrcode();
    }

    /**
     * 二维码输入框
     */
    private void initQrcode() {
        etBh.setHint("请输入钢瓶号");
        // Input is capped at 12 characters; the transformation only changes how the text is shown,
        // so the query path upper-cases the text itself.
        etBh.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        etBh.setTransformationMethod(new AllCapTransformationMethod());
        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears once the field has text; INVISIBLE rather than GONE
                // keeps its layout space when empty.
                if (etBh.getText().length() != 0) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void cloudPlatform() {
        // Manual mode: shows the number entry and cylinder information panels and hides the step
        // and description panels.
        tvStep.setVisibility(View.GONE);
        llFunctionDescription.setVisibility(View.GONE);
        llScan.setVisibility(View.VISIBLE);
        steps.setVisibility(View.VISIBLE);
        queryChipLl.setVisibility(View.GONE);
        cylinderInformation.setVisibility(View.VISIBLE);
    }

    @Override
    protected void pdaOrNfc() {
        // Hides all four mode panels; tvStep and the description panel keep whatever state they
        // already have.
        llScan.setVisibility(View.GONE);
        steps.setVisibility(View.GONE);
        queryChipLl.setVisibility(View.GONE);
        cylinderInformation.setVisibility(View.GONE);
    }

    @Override
    protected void bluetooth() {
        // Only this mode hook calls the base class before switching panels.
        super.bluetooth();
        llScan.setVisibility(View.GONE);
        steps.setVisibility(View.GONE);
        queryChipLl.setVisibility(View.VISIBLE);
        cylinderInformation.setVisibility(View.GONE);
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Clears any typed number; a chip must already have been read into rfidInfo, otherwise the
        // user is asked to read again.
        etBh.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        // Scrapping only starts if the user confirms; the chip serial is what is sent.
        showAlertDialog("确定要报废吗", rfidInfo.getChipsn(), this::scrapGasTank);
    }

    @Override
    protected void pdaAndNfcListener() {
        // The current user's authorization code, compared case-insensitively with the codes stored
        // on the chip.
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        //判断芯片中的使用单位编码是否为空
        if (!StringUtil.isEmpty(rfidInfo.getUsercode())) {
            //如果使用单位编码与授权编码不一致
            if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
                //判断是否有移交企业
                if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                    // Ownership rule: an empty chip user code skips the check; a different one is
                    // allowed only when a transfer state is present and the transfer code matches.
                    // E.g. chip "A1" with user "a1" passes, while user "B2" with no transfer state
                    // is rejected here.
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    playWarnSound();
                    return;
                } else {
                    //判断当前用户授权编码与移交企业授权编码是否一致
                    if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    }
                }
            }
        }
        // The chip is cleared before the server is told; if any block write fails the server is
        // not called.
        if (clearRFIDBlocks())
            scrapGasTank(rfidInfo.getChipsn());
        else {
            ToastUtils.showShortToast(R.string.chip_clear_failure);
            playWarnSound();
        }
    }

    /**
     * 报废
     *
     * @param xpbm 芯片编码
     */
    private void scrapGasTank(String xpbm) {
        // Request body of token, tenant code and chip code (xpbm).
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("xpbm", xpbm);
        showProgress(this, getString(R.string.loading));
        // Cancels any earlier request registered under the same key before starting a new one, so
        // only the latest scrap response is handled; the new one is registered below.
        RxApiManager.get().cancel("SCRAPPEDGASTANK");
        Disposable disposable = ApiRetrofit.getInstance()
                .scrappedGasTank(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    // The result is only read once checkNullError accepts the response.
                    if (checkNullError(jsonObject)) {
                        scrappedCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("SCRAPPEDGASTANK", disposable);
    }

    private void scrappedCallback(JSONObject json) {
        // errorcode 0 means scrapped, 1 means no record found, and any other value is reported as
        // a failure.
        int errorCode = json.getIntValue("errorcode");
        switch (errorCode) {
            case 0:
                ToastUtils.showShortToast("档案报废成功");
                playOkSound();
                break;
            case 1:
                ToastUtils.showShortToast(R.string.not_found);
                playWarnSound();
                break;
            default:
                ToastUtils.showShortToast("档案报废失败");
                playWarnSound();
                break;
        }
    }

    /**
     * 清除扇区
     *
     * @return 是否全部清除成功
     */
    public boolean clearRFIDBlocks() {
        // writeBlockMessage takes two indexes and a 16-byte payload; clear is all zeros, and
        // blockData10 differs only in its first byte, set to 8.
        byte[] clear = new byte[16];
        byte[] blockData10 = new byte[16];
        blockData10[0] = 8;

        // The extra write happens only for this one tenant code, and its result does not affect
        // the return value.
        if ("44011".equals(orgCode)) {
            dlhPda.writeBlockMessage(5, 3, clear);
        }
        // && stops at the first failed write, so later blocks are left untouched, and the method
        // is true only when all five writes succeed.
        return dlhPda.writeBlockMessage(1, 0, blockData10)
                && dlhPda.writeBlockMessage(2, 4, clear)
                && dlhPda.writeBlockMessage(3, 0, clear)
                && dlhPda.writeBlockMessage(3, 1, clear)
                && dlhPda.writeBlockMessage(3, 2, clear);
    }

    /**
     * One handler for three buttons, told apart by view id.
     */
    @OnClick({R.id.btn_delete, R.id.btn_gpcheck, R.id.query_chip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                etBh.setText("");
                break;
            // 查钢瓶信息
            case R.id.btn_gpcheck:
                // Upper-cased with the device locale before the format check, since the field only
                // displays capitals.
                String gpbm = etBh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbm)) {
                    // 钢瓶记录查询
                    OkhttpRequestHelper.queryRecordData(this, gpbm, null, object -> cdCallback(object));
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    // An invalid number gets a toast and the repeat sound; no request is sent.
                    playRepeatSound();
                }
                break;
            case R.id.query_chip:
                BlueReaderTools.queryChip(cbHollowCode.isChecked());
                break;
        }
    }


    private void cdCallback(JSONObject json) {
        // 0 carries one record object, 2 carries an array of records sharing the same number, and
        // anything else counts as not found.
        switch (json.getIntValue("errorcode")) {
            case 0: {
                JSONObject data = json.getJSONObject("data");
                // 转为气瓶信息对象
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                // Only a single match offers scrapping, using the record's chip code.
                showAlertDialog("确定要报废吗", tankIn.getXpbm(), this::scrapGasTank);
            }
            break;

            case 2: {
                JSONArray datas = json.getJSONArray("data");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < datas.size(); i++) {
                    JSONObject jo = datas.getJSONObject(i);
                    TankIn tankIn = JSON.parseObject(jo.toJSONString(), TankIn.class);
                    // Records are joined with <br/> so Html.fromHtml shows each on its own line.
                    sb.append(getRecordByTankInfo(tankIn) + "<br/>");
                }
                tvMsg.setText(Html.fromHtml(sb.toString()));
                // With duplicates the records are only listed; no confirmation dialog is offered.
                ToastUtils.showShortToast("存在重复气瓶编号建档信息");
                playOkSound();
                // Puts the cursor at the end of the typed number.
                etBh.setSelection(etBh.length());
                etBh.getSelectionStart();
            }
            break;
            default:
                ToastUtils.showShortToast(R.string.not_found);
                playWarnSound();
                break;
        }
    }

    @Override
    protected void blueOrderCallback(String msg) {
        Log.e("msg",msg+"");
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                //读取到芯片信息后发送报废指令
                rfidInfo = mRfidInfo;
                Log.e("mRfidInfo",mRfidInfo+"");
                // Drops the first 12 characters of the reply and then its last 2; e.g. a
                // 20-character reply leaves characters 12 to 17, six characters in all.
                String cmd = msg.substring(12, msg.length());
                cmd = cmd.substring(0, cmd.length() - 2);
                // The trimmed reply, today's date and the hollow-code option make up the scrap
                // command sent back to the reader.
                BlueReaderTools.scrap(cbHollowCode.isChecked(), curDate, cmd);
            }

            @Override
            public void newFileSuccess(String msg) {
                BluetoothFilingSuccessInfo info = BlueReaderTools.parseData(msg);
                Log.i(TAG, info.getChipCode() + "===" + info.getDateCode() + "===" + info.getVarCode());
                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(info.getChipCode());
                // Uses the date code when the reported var code is "00000", otherwise the var
                // code.
                rfidInfo.setVacode("00000".equals(info.getVarCode()) ? info.getDateCode() : info.getVarCode());
                // Only after the reader reports success is the server record scrapped.
                scrapGasTank(rfidInfo.getChipsn());
            }
        });
    }

    /**
     * Trimmed, upper-cased text of the given field.
     */
    private String getBM(EditText bm) {
        return bm.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale);
    }
}
