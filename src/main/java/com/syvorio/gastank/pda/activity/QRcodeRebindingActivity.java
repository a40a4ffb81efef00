/*
 * Lets an operator look up a gas cylinder's record and then rebind a scanned QR code or ceramic
 * barcode to it. A cylinder can be found by typing its code, by a tag read through
 * pdaAndNfcListener, by a cloud-platform read or by a Bluetooth reader callback. Every lookup path
 * ends in queryRecordInfo, which stores the record in tankIn and may raise a warning. The bind
 * button checks tankIn against the typed code, then picks one of three server calls from the
 * scanned text's prefix and the app's file model. Each successful bind clears the form, resets
 * tankIn and bumps a counter that onPause saves and onCreate restores.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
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
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.blue.BluetoothSppService;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码重新绑定
 */

public class QRcodeRebindingActivity extends PDABaseActivity {


    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.et_qrcode)
    EditText etQrCode;
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.btn_barcode)
    Button btnBarcode;
    @BindView(R.id.chipQueryBtn)
    Button chipQueryBtn;

    /**
     * Record from the last successful lookup. It is null until a lookup succeeds and is reset
     * after each successful bind, and the bind button refuses to act while it is empty.
     */
    private TankIn tankIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.bind_qr_code);
        if (isScan) { //是否隐藏扫码按钮
            btnBarcode.setVisibility(View.GONE);
        }
        // Restores the bind count saved by onPause; an empty stored string is shown as 0.
        String num = SPUtil.getString(this, "QR_STR");
        tvTotal.setText("".equals(num) ? "0" : num);
        // A transformation method only changes how text is drawn, so btn_gpcheck upper-cases the
        // real text itself before validating.
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etGpbh);
        // Lets the record text, which can be long, scroll inside the view.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void bluetoothReader() {
        // Makes chipQueryBtn visible; its click handler separately checks the Bluetooth connection
        // before querying.
        chipQueryBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only once in onCreate.
        initBroadcastReceiver();
    }

    @Override
    protected void onOriginalScanData(String scannerData) {
        // Hardware scanner output goes only into the QR field. An empty scan is rejected with a
        // toast and the repeat sound, and the previous text stays in place.
        if (TextUtils.isEmpty(scannerData)) {
            ToastUtils.showShortToast(R.string.scan_correct_code);
            playRepeatSound();
            return;
        }
        etQrCode.setText(scannerData);
    }

    @Override
    protected void pdaAndNfcListener() {
        // Clears the code and message first so a failed read does not leave the last cylinder's
        // data on screen.
        etGpbh.setText("");
        tvMsg.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound();
            return;
        }
        // A read with no mfcode is treated as having no record. A valid read fills the code field
        // at once and queries by both mfcode and chip serial.
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playRepeatSound();
            return;
        }
        etGpbh.setText(rfidInfo.getMfcode());
        OkhttpRequestHelper.queryRecordData(this, rfidInfo.getMfcode(), rfidInfo.getChipsn(), object -> queryRecordInfo(object));
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Acts only in the CLOUD_NFC file model and only on RFID_CODE reads; any other combination
        // is ignored. Unlike pdaAndNfcListener, it queries by chip serial alone and needs no
        // mfcode.
        if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType() && type == CloudPlatformType.RFID_CODE) { //云平台读卡
            etGpbh.setText("");
            tvMsg.setText("");
            if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
                ToastUtils.showShortToast(R.string.read_again);
                playRepeatSound();
                return;
            }
            OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), object -> queryRecordInfo(object));
        }
    }


    /**
     * Handles the lookup response. For errorcode 0 it parses data into tankIn, fills the code and
     * message, and shows at most one warning. The scrap check runs first and, if it fires, the
     * inspection check is skipped; the ok sound plays only if neither fires. errorcode 2 reports a
     * duplicate-chip message, and 1 or any other value reports that no record exists.
     */
    private void queryRecordInfo(JSONObject jsonObject) {
        int errCode = jsonObject.getIntValue("errorcode");
        switch (errCode) {
            case 0:
                JSONObject data = jsonObject.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                etGpbh.setText(tankIn.getGpbm());
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                boolean isShowMsg = false;
                // Dates become yyyyMMdd integers, so numeric order matches calendar order.
                int curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"));
                if (!ObjectUtil.isNullOrEmpty(tankIn.getSynx()) && !ObjectUtil.isNullOrEmpty(tankIn.getScrq())) {
                    int scTime = Convert.toInt(Convert.dateFormat(tankIn.getScrq(), "yyyyMMdd"));
                    // In yyyyMMdd form, adding synx * 10000 moves the production date forward synx
                    // years; for example, synx 8 adds 80000. A result below today means the
                    // service life has ended.
                    if (tankIn.getSynx() * 10000 + scTime < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_scrapped));
                        playWarnSound();
                        isShowMsg = true;
                    }
                }

                if (!isShowMsg) {
                    if (!ObjectUtil.isNullOrEmpty(tankIn.getXcjysj())) {
                        int xcjyTime = Convert.toInt(Convert.dateFormat(tankIn.getXcjysj(), "yyyyMMdd"));
                        // The next inspection date has already passed.
                        if (xcjyTime < curTime) {
                            startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected));
                            playWarnSound();
                            isShowMsg = true;
                        }
                    }
                }

                if (!isShowMsg) {
                    playOkSound();
                }
                break;
            case 1:
                serverError(new ServerException(getString(R.string.no_files)));
                break;
            case 2:
                serverError(new ServerException(getString(R.string.repetition_of_No_try_chip)));
                break;
            default:
                serverError(new ServerException(getString(R.string.no_files)));
                break;
        }
    }

    @OnClick({R.id.btn_barcode, R.id.btn_gpcheck, R.id.btn_clear, R.id.btn_binding, R.id.chipQueryBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_barcode:
                new ScanQrcodeIntentIntegrator(this).initiateScan();
                break;
            case R.id.btn_gpcheck:
                // Only a code that passes RegExpValidator.isGpbm triggers a lookup, and that
                // lookup sends no chip serial.
                String gpbh = etGpbh.getText().toString().toUpperCase(this.getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbh)) {
                    tvMsg.setText("");
                    OkhttpRequestHelper.queryRecordData(this, gpbh, null, object -> queryRecordInfo(object));
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.btn_clear:
                // Passes -1 to the base gTotalCount, whereas each successful bind passes 1.
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_binding:
                // Binding needs a looked-up record whose code still matches the field, ignoring
                // case. A code edited after the lookup therefore cannot bind against another
                // cylinder's xpbm.
                if (ObjectUtil.isNullOrEmpty(tankIn)) {
                    ToastUtils.showShortToast(R.string.no_information);
                    return;
                }

                if (!tankIn.getGpbm().equalsIgnoreCase(etGpbh.getText().toString())) {
                    ToastUtils.showShortToast(R.string.the_cylinder_code_is_inconsistent);
                    return;
                }
                String qrcodeStr = etQrCode.getText().toString();
                // The chip-link prefix is checked first because it also begins with the trace
                // prefix. Without this early return, a chip link would pass the isQr test below.
                if (qrcodeStr.startsWith("http://qr.trace.example/q0/chip/")) {
                    ToastUtils.showShortToast("扫描内容不符，无法操作");
                    return;
                }
                boolean isQr = (qrcodeStr.startsWith("http://qr.trace.example/q0/") || qrcodeStr.startsWith("http://s.short.example/s/"));

                // The ORDINARY_VALVE model accepts only QR links. Other models send QR links to
                // rebindQrCode and text matching the ceramic-label format to bindBarcode.
                if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
                    if (isQr) {
                        rebindQrCodeByOrdinaryValve();
                    } else {
                        ToastUtils.showShortToast("扫描内容不符，无法操作");
                    }

                } else {
                    if (isQr) {
                        rebindQrCode();
                    } else {
                        if (RegExpValidator.isCeramicLabel(qrcodeStr)) {
                            bindBarcode();
                        } else {
                            ToastUtils.showShortToast("扫描内容不符，无法操作");
                        }
                    }
                }
                break;
            case R.id.chipQueryBtn:
                // Stops here, after redirecting to the device list, when Bluetooth reader mode has
                // no connection.
                if (isBluetoothReaderModel()) return;
                BlueReaderTools.queryChip(false);
                break;
        }
    }

    private void rebindQrCode() {
        // Sends the token, the cylinder code, the record's xpbm and the shortened QR code as
        // valvecode. It cancels any request under the same key before registering the new one, so
        // repeated taps leave one live request. errorcode 3 shows the server's msg; any other
        // non-zero code shows a generic error.
        Map<String, Object> map = new HashMap<>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("gpbm", etGpbh.getText().toString());
        map.put("xpbm", tankIn.getXpbm());
        String code = etQrCode.getText().toString();
        code = handleTracingQrcode(code);
        map.put("valvecode", code);
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("RebindQRcode");
        Disposable disposable = ApiRetrofit.getInstance().rebindQRcode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(data -> {
                    cancelProgress();
                    if (checkNullError(data)) {
                        int errCode = data.getIntValue("errorcode");
                        if (errCode == 0) {
                            etGpbh.setText("");
                            etQrCode.setText("");
                            tvMsg.setText("");
                            // Clearing tankIn forces a fresh lookup before the next bind.
                            tankIn = null;
                            gTotalCount(tvTotal, 1);
                            ToastUtils.showShortToast("二维码绑定成功");
                            playOkSound();
                        } else if (errCode == 3) {
                            String msg = data.getString("msg");
                            serverError(new ServerException("二维码绑定失败," + msg));
                        } else {
                            serverError(new ServerException(getString(R.string.error_state)));
                        }

                    }
                }, this::serverError);
        RxApiManager.get().add("RebindQRcode", disposable);
    }

    private void bindBarcode() {
        // Sends the raw scanned text as medium, without the handleTracingQrcode shortening, under
        // its own cancel key. errorcode 3 gives a fixed failure message.
        Map<String, Object> map = new HashMap<>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("gpbm", etGpbh.getText().toString());
        map.put("xpbm", tankIn.getXpbm());
        map.put("medium", etQrCode.getText().toString());
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("BindBarcode");
        Disposable disposable = ApiRetrofit.getInstance().bindBarcode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    cancelProgress();
                    if (checkNullError(data)) {
                        int errCode = data.getIntValue("errorcode");
                        if (errCode == 0) {
                            etGpbh.setText("");
                            etQrCode.setText("");
                            tvMsg.setText("");
                            tankIn = null;
                            gTotalCount(tvTotal, 1);
                            ToastUtils.showShortToast("条形码绑定成功");
                            playOkSound();
                        } else if (errCode == 3) {
                            serverError(new ServerException("条形码绑定失败"));
                        } else {
                            serverError(new ServerException(getString(R.string.error_state)));
                        }

                    }
                }, this::serverError);
        RxApiManager.get().add("BindBarcode", disposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Receives the camera scan started by btn_barcode; empty results are rejected the same way
        // as hardware scans.
        String scannerData = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(scannerData)) {
            ToastUtils.showShortToast(R.string.scan_correct_code);
            playRepeatSound();
            return;
        }
        etQrCode.setText(scannerData);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the counter text so onCreate can restore it.
        SPUtil.put(this, "QR_STR", tvTotal.getText().toString());
    }

    /**
     * 处理溯源二维码，获取二维码的缩写
     */
    protected String handleTracingQrcode(String scannerData) {
        // Strips a known link prefix to leave the short code; unrecognised text comes back
        // unchanged and empty input gives an empty string. For the trace prefix, only the part
        // before the first slash is kept, and a 6-character result loses its last character. For
        // example, the suffix ABCDEF/x becomes ABCDEF and then ABCDE, while a 5-character result
        // is kept as it is.
        String qrCode;
        if (StringUtil.isEmpty(scannerData)) {
            qrCode = "";
        } else if (scannerData.startsWith("http://s.short.example/s/")) {
            qrCode = scannerData.replace("http://s.short.example/s/", "");
        } else if (scannerData.startsWith("http://qr.trace.example/q0/chip/")) {
            qrCode = scannerData.replace("http://qr.trace.example/q0/chip/", "");
        } else if (scannerData.startsWith("http://qr.trace.example/q0/")) {
            qrCode = scannerData.replace("http://qr.trace.example/q0/", "");
            if (qrCode.contains("/")) {
                int index = qrCode.indexOf("/");
                qrCode = qrCode.substring(0, index);
            }
            if (qrCode.length() == 6) {
                qrCode = qrCode.substring(0, qrCode.length() - 1);
            }
        } else {
            qrCode = scannerData;
        }
        return qrCode;
    }

    @Override
    protected void blueOrderCallback(String data) {
        // Converts a Bluetooth reader frame into an RFIDInfo and stores it in the shared rfidInfo
        // field. If the read has an mfcode, it queries by chip serial only and does not fill the
        // code field first, unlike pdaAndNfcListener.
        BlueReaderTools.blueDataToRfidInfo(data, new IBlueReaderListener() {

            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                etGpbh.setText("");
                tvMsg.setText("");
                if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
                    ToastUtils.showShortToast(R.string.read_again);
                    playRepeatSound();
                    return;
                }
                if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
                    ToastUtils.showShortToast(R.string.no_files);
                    playRepeatSound();
                    return;
                }
                OkhttpRequestHelper.queryRecordData(QRcodeRebindingActivity.this, null, rfidInfo.getChipsn(),
                        object -> queryRecordInfo(object));
            }

            @Override
            public void newFileSuccess(String chip) {
            }
        });
    }

    /**
     * Returns true, after opening the device list, only in BLUETOOTH_READER mode when the adapter
     * is off or the SPP service is not connected. Callers must stop when it returns true.
     */
    private boolean isBluetoothReaderModel() {
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) { //未连接跳转到连接界面
            if (!BlueReaderTools.getBlueAdapter().isEnabled() || App.mBluetoothSppService.getState() != BluetoothSppService.STATE_CONNECTED) { //当前蓝牙未连接
                RxActivityUtils.skipActivity(this, DeviceListActivity.class);
                ToastUtils.showShortToast(getString(R.string.please_connect_bluetooth_terminal));
                return true;
            }
        }
        return false;
    }

    private void rebindQrCodeByOrdinaryValve() {
        // Variant for the ORDINARY_VALVE model. It sends the record's current xpbm as oldxpbm, a
        // new xpbm taken from the scanned text by getQrcodeInfo, and the shortened code as qrcode.
        // It shares the RebindQRcode cancel key with rebindQrCode, so a pending request of either
        // kind is cancelled.
        Map<String, Object> map = new HashMap<>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("gpbm", etGpbh.getText().toString());
        map.put("oldxpbm", tankIn.getXpbm());
        String qrcodeStr = etQrCode.getText().toString();
        map.put("xpbm", getQrcodeInfo(qrcodeStr));
        String code = handleTracingQrcode(qrcodeStr);
        map.put("qrcode", code);
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("RebindQRcode");
        Disposable disposable = ApiRetrofit.getInstance().rebindXpbmAndQrcode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(data -> {
                    cancelProgress();
                    if (checkNullError(data)) {
                        int errCode = data.getIntValue("errorcode");
                        if (errCode == 0) {
                            etGpbh.setText("");
                            etQrCode.setText("");
                            tvMsg.setText("");
                            tankIn = null;
                            gTotalCount(tvTotal, 1);
                            ToastUtils.showShortToast("二维码绑定成功");
                            playOkSound();
                        } else if (errCode == 3) {
                            serverError(new ServerException("二维码绑定失败"));
                        } else {
                            serverError(new ServerException(getString(R.string.error_state)));
                        }

                    }
                }, this::serverError);
        RxApiManager.get().add("RebindQRcode", disposable);
    }
}
