/*
 * Moves a cylinder record onto a new RFID chip. The user first identifies the cylinder by an ftbm
 * code (typed, or scanned from a QR code) or by a gpbm code (typed), and bmGetRecord looks it up.
 * On errorcode 0, queryCallback keeps the record in tankIn and sets isSetUpFile. A later chip
 * read, arriving through either the handset/NFC listener or the cloud platform listener, calls
 * commitForModify only while that flag is set. commitForModify sends the record's old chip number
 * with the new chip's serial. Success resets the state and adds one to the count, which is saved
 * under RC_STR in onPause.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换射频标签
 */
public class ReplaceChipActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView tvTitle;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tb_ft_gp)
    ToggleButton tbFtGp;

    @BindView(R.id.btn_scan)
    Button btnScan;

    @BindView(R.id.et_bm)
    EditText etBm;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.tv_cylinder_number)
    TextView tvCylinderNumber;

    /**
     * Gates the commit. It is set by queryCallback (true for code 0) and cleared by a new
     * scan or check, or by a successful replacement.
     */
    private boolean isSetUpFile = false;
    /**
     * Chooses the validator, the input length and the request key. It is true by default (ftbm, up
     * to 9 characters) and false in gpbm mode (up to 12 characters).
     */
    private boolean isFtbm = true;
    /**
     * Holds the record from the last successful query. commitForModify reads its xpbm and gpbm, so
     * it must be non-null whenever isSetUpFile is true.
     */
    private TankIn tankIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_chip);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.replace_chip);

        String rcStr = SPUtil.getString(this, "RC_STR");
        tvTotal.setText("".equals(rcStr) ? "0" : rcStr);

        // Switching mode empties the input, since the code formats differ. gpbm mode hides the
        // scan button with INVISIBLE, which keeps its layout space.
        tbFtGp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            etBm.setText("");

            if (isChecked) {
                isFtbm = false;
                etBm.setHint(R.string.input_cylinder_code);
                etBm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                btnScan.setVisibility(View.INVISIBLE);
            } else {
                isFtbm = true;
                etBm.setHint(R.string.input_valve_code);
                etBm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                btnScan.setVisibility(View.VISIBLE);
            }
        });

        //判断是否已经获取Camera权限，未获取则申请
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The camera is needed by the QR scanner started from btn_scan; 1 is the request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void pdaOrNfc() {
        // On the handset/NFC path the user may switch modes, so the toggle is shown and the
        // cylinder number label hidden.
        tvCylinderNumber.setVisibility(View.GONE);
        tbFtGp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void cloudNfc() {
        // On the cloud NFC path only gpbm input is possible. The scan button and toggle are
        // removed with GONE, and the mode is forced without firing the toggle listener.
        isFtbm = false;
        etBm.setHint(R.string.input_cylinder_code);
        etBm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        btnScan.setVisibility(View.GONE);
        tbFtGp.setVisibility(View.GONE);
        tvCylinderNumber.setVisibility(View.VISIBLE);
    }

    /**
     * Same checks as pdaAndNfcListener; the platform type is not used.
     */
    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        //验证
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }

        if (isSetUpFile) {
            commitForModify();
        } else {
            ToastUtils.showShortToast("请确认钢瓶是否建档");
            playRepeatSound();
        }
    }

    @Override
    protected void pdaAndNfcListener() {
        //验证
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }

        if (isSetUpFile) {
            commitForModify();
        } else {
            ToastUtils.showShortToast("请确认钢瓶是否建档");
            playRepeatSound();
        }
    }

    /**
     * 更换射频卡
     */
    private void commitForModify() {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        // The old chip number comes from the server record and the new one from the chip just
        // read.
        options.put("oldxpbm", tankIn.getXpbm());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("gpbm", tankIn.getGpbm());

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("CommitForModify");
        Disposable disposable = ApiRetrofit.getInstance().commitForModify(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        // Only codes 0 and 3 are handled. Any other code passes without a toast or
                        // sound and leaves the record and flag as they were.
                        switch (errorCode) {
                            case 0:
                                ToastUtils.showShortToast(R.string.tag_replacement_succeed);
                                etBm.setText("");
                                gTotalCount(tvTotal, 1);
                                // Clearing the flag and tankIn forces a new query before another
                                // chip can be written to any cylinder.
                                isSetUpFile = false;
                                tvMsg.setText("");
                                tankIn = null;
                                playOkSound();
                                break;

                            case 3:
                                serverError(new ServerException("更新错误!"));
                                break;
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("CommitForModify", disposable);
    }

    @OnClick({R.id.btn_scan, R.id.btn_clear, R.id.btn_gpcheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                isSetUpFile = false;
                etBm.setText("");
                tvMsg.setText("");
                new ScanQrcodeIntentIntegrator(this).initiateScan();
                break;

            case R.id.btn_clear:
                gTotalCount(tvTotal, -1);
                break;

            case R.id.btn_gpcheck:
                isSetUpFile = false;
                tvMsg.setText("");
                // Upper-cased with the configuration locale before validation, so lowercase input
                // is accepted.
                String bm = etBm.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (isFtbm ? RegExpValidator.isFtbm(bm) : RegExpValidator.isGpbm(bm)) {
                    bmGetRecord(bm);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty result ends here without a message.
        String result = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // The chip prefix is tested first because it also starts with the broader prefix below,
        // which would otherwise accept it.
        if (result.startsWith("http://qr.example/q0/chip/")) {
            ToastUtils.showShortToast("请扫描合法的二维码");
            playRepeatSound();
        } else if (result.startsWith("http://qr.example/q0/")) {
            // Takes the five characters just before the last one; a result of length 40 yields
            // indices 34 to 38. It only fills the input field, so the check button must still be
            // pressed.
            String ftbmCode = result.substring(result.length() - 6, result.length() - 1);
            etBm.setText(ftbmCode);
        } else {
            ToastUtils.showShortToast("请扫描合法的二维码");
            playRepeatSound();
        }
    }

    private void bmGetRecord(String bmCode) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        // The code is sent under ftbm or gpbm depending on the current mode.
        options.put(isFtbm ? "ftbm" : "gpbm", bmCode);

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("BmGetRecord");
        Disposable disposable = ApiRetrofit.getInstance().queryGasTank(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        queryCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("BmGetRecord", disposable);
    }

    private void queryCallback(JSONObject json) {
        // 0 stores the record and marks it filed. 1 means not filed. 2 shows a message and clears
        // the flag. Any other code is an error and clears the flag.
        switch (json.getIntValue("errorcode")) {
            case 0:
                JSONObject data = json.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                String msg = getRecordByTankInfo(tankIn);
                tvMsg.setText(Html.fromHtml(msg));
                // Set only after tankIn is assigned, so commitForModify never sees the flag
                // without a record.
                isSetUpFile = true;
                playOkSound();
                break;

            case 1:
                serverError(new ServerException("钢瓶未建档"));
                isSetUpFile = false;
                break;

            case 2:
                serverError(new ServerException(getString(R.string.two_file_info)));
                isSetUpFile = false;
                break;

            default:
                serverError(new ServerException(getString(R.string.error_state)));
                isSetUpFile = false;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the displayed total under RC_STR, which onCreate reads back.
        SPUtil.put(this, "RC_STR", tvTotal.getText().toString());
    }
}
