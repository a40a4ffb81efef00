/*
 * Replaces the RFID tag record for a gas cylinder that is already registered, using a PDA. The
 * user enters a stamped cylinder code, bmGetRecord queries the server, and queryCallback stores
 * the returned TankIn and sets isSetUpFile. A QR code from either the hardware scanner broadcast
 * or the camera scan result is then shown in tvQrCode. When isSetUpFile is true, commitForModify
 * sends the old tag code, the cylinder code and the QR content. A physical key press asks dlhPda
 * for chip info, and pdaAndNfcListener checks rfidInfo and routes to replaceVaCode. tankIn and
 * isSetUpFile are the shared state: every new lookup clears them and a successful commit resets
 * them, so a lookup must come before any commit.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.business.NewGbUtils;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * PDA替换只用于X1标签
 */
public class X1ReplaceChipPDAActivity extends PDABaseActivity {
    private Disposable disposable;

    /**
     * Stamped cylinder code input; it is shown upper-case through AllCapTransformationMethod, and
     * the text itself is upper-cased with the device locale before validation.
     */
    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    /**
     * Holds the last scanned QR content; replaceVaCode and commitForModify read it and a
     * successful commit clears it.
     */
    @BindView(R.id.tv_qrcode)
    TextView tvQrCode;

    /**
     * Shows the HTML cylinder summary from getRecordByTankInfo; it is cleared on each new lookup
     * and after a successful commit.
     */
    @BindView(R.id.txt_msg)
    TextView mTvMsg;
    /**
     * Running count of replacements, saved under the preference key RC_STR in onPause and restored
     * in onCreate; gTotalCount changes it with +1 after a successful commit and -1 from the clear
     * button.
     */
    @BindView(R.id.txt_total)
    TextView totalTxt;

    @BindView(R.id.bt_scan)
    Button btScan;

    @BindView(R.id.title_content)
    TextView titleView;
    /**
     * When checked, replaceVaCode refuses to write until a QR code is present; when unchecked it
     * proceeds even with no QR code.
     */
    @BindView(R.id.cb_qrcode)
    CheckBox cbQrcode;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;//扫描二维码线性布局

    private boolean isSetUpFile = false;//气瓶是否已建档，默认为"否"
    private boolean isEnableReadCard = true;//是否需要读卡，默认为"是"
    /**
     * Record from the last successful lookup; null means no lookup has succeeded since the last
     * reset, and commitForModify refuses to run then.
     */
    private TankIn tankIn;
    private String data;
    private String scanAction;
    /**
     * Authorization code of the current user, read once in onCreate; its first 8 ASCII bytes go
     * into the user block in writeAccountReplace2RFID.
     */
    private String userCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x1_replace_chip_pda);
        ButterKnife.bind(this);
        titleView.setText(R.string.replace_bq);
        // Any stored value that is not the empty string is shown as it is; otherwise the counter
        // starts at 0.
        String rcStr = SPUtil.getString(this, "RC_STR");
        if (!"".equals(rcStr)) {
            totalTxt.setText(rcStr);
        } else {
            totalTxt.setText("0");

        }
        userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        // setPrefix is applied again after each successful commit, so each new entry starts the
        // same way.
        setPrefix(etGpbh);
        //判断相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void pdaAndNfcListener() {
        // Without chip data from the read there is nothing to work with, so the user is asked to
        // hold the chip closer and nothing is written.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        replaceVaCode();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置扫描广播接收器
        initBroadcastReceiver();
    }

    @Override
    protected void onOriginalScanData(String scanStr) {
        // Empty scans are rejected with a sound. A valid scan is always shown but is committed
        // only if a lookup has already succeeded, so a code scanned before the lookup must be
        // scanned again to be committed.
        if (TextUtils.isEmpty(scanStr)) {
            ToastUtils.showShortToast(R.string.scan_correct_code);
            playRepeatSound();
            return;
        }
        tvQrCode.setText(scanStr);
        if (isSetUpFile) {    //告诉巡检后台二维码和标签编码
            commitForModify();
        }
    }


    private void replaceVaCode() {
        if (isSetUpFile) {  //已建档时，勾选二维码需先扫描协会二维码
            String code = tvQrCode.getText().toString();
            if (cbQrcode.isChecked() && StringUtil.isEmpty(code)) {
                ToastUtils.showShortToast("请扫描协会二维码");
                playRepeatSound();
                return;
            }
            writeRFIDListener();
        }else{
            ToastUtils.showShortToast("未建档钢瓶不能使用");
            playRepeatSound();
        }
    }


    private void commitForModify() {
        // Guards against a missing lookup record, which the map below needs for oldxpbm and gpbm.
        if (tankIn == null) {
            ToastUtils.showShortToast("请确认钢瓶是否建档");
            playRepeatSound();
            return;
        }
        // The parsed QR content is sent under both valvecode and xpbm, while oldxpbm carries the
        // tag code from the lookup; with no QR code both keys are omitted.
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("oldxpbm", tankIn.getXpbm());
        map.put("gpbm", tankIn.getGpbm());
        String code = tvQrCode.getText().toString();
        if (!StringUtil.isEmpty(code)) {
            map.put("valvecode", getQrcodeInfo(code));
            map.put("xpbm", getQrcodeInfo(code));
        }
        // The request is tagged CommitForModify. Errorcode 0 resets all per-cylinder state, so the
        // next cylinder needs a new lookup; 3 reports failure, and any other code produces no
        // message here.
        OkhttpRequestHelper.okHttpRequest(this, ApiRetrofit.getInstance().commitForModify(map), "CommitForModify", jsonObject -> {
            int errorCode = jsonObject.getIntValue("errorcode");
            switch (errorCode) {
                case 0: //修改成功
                    ToastUtils.showShortToast(R.string.tag_replacement_succeed);
                    setPrefix(etGpbh);
                    gTotalCount(totalTxt, 1);
                    isSetUpFile = false;
                    mTvMsg.setText("");
                    tvQrCode.setText("");
                    tankIn = null;
                    playOkSound();
                    break;
                case 3: //修改失败
                    serverError(new ServerException(getString(R.string.tag_replacement_failed)));
                    break;
                default:
                    break;
            }
        });
    }

    private void writeRFIDListener() {
    }

    @OnClick({R.id.btn_gpcheck, R.id.btn_clear, R.id.bt_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gpcheck: //钢印码核查    替换标签只用于X1标签
                // State is cleared before validation, so even an invalid code discards the
                // previous lookup.
                isSetUpFile = false;
                tankIn = null;
                mTvMsg.setText("");
                String gpbm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbm)) {
                    bmGetRecord(gpbm);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.btn_clear:
                // Only decrements the counter by one; the lookup state is left unchanged.
                gTotalCount(totalTxt, -1);
                break;
            case R.id.bt_scan:
                //获取二维码内容
                ScanQrcodeIntentIntegrator scanIntegrator = new ScanQrcodeIntentIntegrator(X1ReplaceChipPDAActivity.this);
                scanIntegrator.initiateScan();
                break;
        }
    }

    /**
     * 按键监听    Pda扫描只用于X1标签
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any of the three configured keys starts a chip read, but only when the entered code is
        // valid and a lookup has succeeded. The key is consumed in every branch, and other keys go
        // to super.
        switch (keyCode) {
            case Constants.PHYSICAL_BUTTONS_1:
            case Constants.PHYSICAL_BUTTONS_2:
            case Constants.PHYSICAL_BUTTONS_3: //PDA读标签
                String gpbm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbm)) {
                    if (isSetUpFile) {
                        ToastUtils.showShortToast(R.string.close_to_RFID_chip);
                        // If dlhPda is null the prompt still shows but no read starts.
                        if (dlhPda != null) {
                            dlhPda.getRfidChipInfo();
                        }
                    } else {
                        ToastUtils.showShortToast("请确认钢瓶是否建档");
                        playRepeatSound();
                    }
                } else {
                    ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
                    playRepeatSound();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //华为手机获取二维码内容
        String resultStr = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Follows the same steps as onOriginalScanData for the camera path: empty text is
        // rejected; otherwise the text is shown and committed if a lookup has succeeded.
        if (TextUtils.isEmpty(resultStr)) {
            ToastUtils.showShortToast(R.string.scan_correct_code);
            playRepeatSound();
            return;
        }
        tvQrCode.setText(resultStr);
        if (isSetUpFile) {    //告诉巡检后台二维码和标签编码
            commitForModify();
        }
    }

    /**
     * 根据钢印码查询气瓶建档信息
     *
     * @param bmCode
     */
    private void bmGetRecord(String bmCode) {
        Map<String, Object> map = new HashMap<String, Object>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        map.put("gpbm", bmCode);
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("BmGetRecord");
        // The query runs on the io scheduler and the reply is handled on the main thread;
        // bindToLifecycle ties the subscription to the activity lifecycle.
        Disposable disposable =
                ApiRetrofit.getInstance().queryGasTank(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            // Progress is dismissed before the null check, so a rejected reply
                            // also closes it.
                            cancelProgress();
                            if (!checkNullError(jsonObject)) {
                                return;
                            }
                            queryCallback(jsonObject);
                        }, this::serverError);
        RxApiManager.get().add("BmGetRecord", disposable);
    }

    /**
     * 查询回调
     */
    private void queryCallback(JSONObject jsonObject) {
        // Errorcode 0 parses data into TankIn and marks the cylinder as registered; 1, 2, 3 and
        // any other value report an error and keep isSetUpFile false. tankIn stays null on failure
        // because btn_gpcheck cleared it before the query.
        int errorCode = jsonObject.getIntValue("errorcode");
        switch (errorCode) {
            case 0: //查询成功
                //查询tankIn
                JSONObject tankInObj = jsonObject.getJSONObject("data");
                // Data is re-serialized and parsed as TankIn, so fields map by their JSON names.
                tankIn = JSON.parseObject(tankInObj.toJSONString(), TankIn.class);
                //气瓶信息
                mTvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                isSetUpFile = true;
                playOkSound();
                break;
            case 1://未建档
                serverError(new ServerException("钢瓶未建档"));
                isSetUpFile = false;
                break;
            case 2: //有建档的标记信息
                serverError(new ServerException(getString(R.string.two_file_info)));
                isSetUpFile = false;
                break;
            case 3:
            default:
                serverError(new ServerException(getString(R.string.error_state)));
                isSetUpFile = false;
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SPUtil.put(this, "RC_STR", totalTxt.getText().toString());
    }

    /**
     * 写入升级后三段的新气瓶标签的数据
     *
     * @return
     */
    public boolean writeAccountReplace2RFID(TankIn tankIn) {
        // Each buffer is 16 bytes and starts zeroed, so any byte not set below is written as zero.
        byte[] blockData_user = new byte[16];
        byte[] blockData_25 = new byte[16];
        byte[] blockData_24 = new byte[16];
        byte[] blockData_30 = new byte[16];
        byte[] blockData_31 = new byte[16];
        byte[] blockData_32 = new byte[16];
        boolean isRqm = false;
        // The length of the getRqm result picks the layout: 9 bytes are copied as they are and
        // mark the new-format tag, and any other length is packed by valveToint into 4 bytes.
        byte[] valveIntArr = NewGbUtils.getRqm(tankIn.getFtbm());
        if (9 == valveIntArr.length) {
            System.arraycopy(valveIntArr, 0, blockData_25, 0, 9);
            isRqm = true;

        } else {
            byte[] valveCode = new byte[4];
            StringUtil.valveToint(valveIntArr, valveCode);
            System.arraycopy(valveCode, 0, blockData_25, 0, 4);
        }
        // Dates are stored one byte each as the year minus 2000, then month, day and hour; for
        // example, year 2023 is stored as 23.
        if (tankIn.getSjrq() != null) {
            JDate jtime = new JDate(tankIn.getSjrq());
            blockData_24[4] = (byte) (jtime.getYears() - 2000);
            blockData_24[5] = (byte) jtime.getMonths();
            blockData_24[6] = (byte) jtime.getDays();
            blockData_24[7] = (byte) jtime.getHours();
        }
        //3.0 钢印编码前8位
        byte[] gpbm30 = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
        System.arraycopy(gpbm30, 0, blockData_30, 0, Math.min(gpbm30.length, 8));
        //3.1 钢印编码后3位
        if (gpbm30.length > 8) {
            byte[] gpbm31 = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
            System.arraycopy(gpbm31, 0, blockData_31, 12, Math.min(gpbm31.length, 3));
        }
        //3.0 officecode 12-15
        byte[] officecode = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
        // officecode fills bytes 12 to 15 and is cut to 4 bytes.
        System.arraycopy(officecode, 0, blockData_30, 12, Math.min(officecode.length, 4));
        //3.1 制造厂家 0-1
        int sccj = ConvertUtil.toInt(tankIn.getSccj());
        // Example: sccj 200 gives byte 0 = 200 & 0x7F = 72 and byte 1 = (200 >> 7) & 0x7F = 1.
        blockData_31[0] = (byte) (sccj & 0x7F);
        blockData_31[1] = (byte) ((sccj >> 7) & 0x7F);
        blockData_31[3] = 0;
        blockData_31[2] = 0;
        //3.1 生产日期  4-9
        byte[] scrqArray = ConvertUtil.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));
        blockData_31[4] = scrqArray[0];
        blockData_31[5] = scrqArray[1];
        blockData_31[6] = scrqArray[2];
        blockData_31[7] = scrqArray[3];
        blockData_31[8] = scrqArray[4];
        blockData_31[9] = scrqArray[5];
        //3.1 规格型号  10-11
        blockData_31[10] = (byte) ConvertUtil.toInt(tankIn.getGgxh());
        blockData_31[11] = 0;
        //气瓶电子标签版本号
        blockData_31[15] = 3;
        //3.2 首次检验   0-2
        if (tankIn.getScjysj() != null) {
            JDate jtime = new JDate(tankIn.getScjysj());
            blockData_32[0] = (byte) (jtime.getYears() - 2000);
            blockData_32[1] = (byte) jtime.getMonths();
            blockData_32[2] = (byte) jtime.getDays();
        }
        //3.2 公称容量 14-15
        byte[] pz32 = DLHUtils.getByteArray(tankIn.getPz());
        // Exactly 2 bytes are copied to bytes 14 and 15, so getByteArray must return at least 2
        // bytes.
        System.arraycopy(pz32, 0, blockData_32, 14, 2);
        //写入user区信息
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            System.arraycopy(userCode.getBytes(Charset.forName("ascii")), 0, blockData_user, 0, 8);
            if (tankIn.getJdsj() != null) {
                JDate jtime = new JDate(tankIn.getJdsj());
                blockData_user[8] = (byte) (jtime.getYears() - 2000);
                blockData_user[9] = (byte) jtime.getMonths();
                blockData_user[10] = (byte) jtime.getDays();
                blockData_user[11] = (byte) jtime.getHours();
            }
            blockData_user[12] = 49;
            blockData_user[15] = 0;
            blockData_user[14] = 0;
            blockData_user[13] = 0;
            // If the user-block write fails, the method returns false before any data block is
            // written.
            if(!dlhPda.writeUserCode(blockData_user)){
                return false;
            }
        }
        //判断是否为新版标签
        if (isRqm) {
            if (dlhPda.writeBlockMessage(2, 2, blockData_25) &&
                    dlhPda.writeBlockMessage(2, 4, blockData_24) &&
                    dlhPda.writeBlockMessage(3, 0, blockData_30) &&
                    dlhPda.writeBlockMessage(3, 1, blockData_31) &&
                    dlhPda.writeBlockMessage(3, 2, blockData_32)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (dlhPda.writeBlockMessage(2, 0, blockData_25) &&
                    dlhPda.writeBlockMessage(2, 4, blockData_24) &&
                    dlhPda.writeBlockMessage(3, 0, blockData_30) &&
                    dlhPda.writeBlockMessage(3, 1, blockData_31) &&
                    dlhPda.writeBlockMessage(3, 2, blockData_32)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
