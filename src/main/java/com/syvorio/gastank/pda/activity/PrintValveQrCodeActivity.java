/*
 * Scans an RFID chip on a gas cylinder valve, resolves it to a valve code and trace QR code, shows
 * the code and prints it as a label on a Bluetooth printer. A chip read arrives through the RFID
 * listener set up in initPdaAndNfc and goes to onRfidInfo. If the chip already carries a
 * five-character code, the QR code is built locally. Otherwise queryQrCode asks the server, and
 * bindingTraceabilityCode generates and binds a new code when the server has none. Every path ends
 * in showQrCode, which stores vacode and qrUrl for print2DBarcodeOnClick. The isPrint flag, set by
 * the printer callbacks, blocks new scans while a label is printing.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.model.PrinterLabelType;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.databinding.ActivityPrintValveQrCodeBinding;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.OnRFIDListener;
import com.syvorio.gastank.pda.factory.PDABaseFactory;
import com.syvorio.gastank.pda.factory.RFIDDataHandleIml;
import com.syvorio.gastank.pda.lifecycle.BluetoothLifecycle;
import com.syvorio.gastank.pda.models.Device;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.YZRDInfo;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.QRCodeUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.view.dropchoose.ChoiceItem;
import com.syvorio.gastank.pda.view.dropchoose.ChoiceTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PrintValveQrCodeActivity extends AbstractBaseActivity {

    private static final String TAG = "PrintValveQrCodeActivity";

    private ActivityPrintValveQrCodeBinding binding;

    private RxPermissions rxPermissions = new RxPermissions(this);

    private BluetoothLifecycle bluetoothLifecycle;

    /**
     * Last chip read by the listener; queryQrCode and bindingTraceabilityCode read its chip serial
     * and other fields, so it must be set before either runs.
     */
    public RFIDInfo rfidInfo;

    /**
     * Reader chosen by device model in initPdaAndNfc; it can stay null until then, so the
     * lifecycle methods check it first.
     */
    public RFIDDataHandleIml dlhPda;

    /**
     * Time of the last accepted hardware-key scan, used by onKeyUp to ignore presses less than
     * 2000 ms apart.
     */
    private long mExitTime;

    // 是否正在打印
    private boolean isPrint = false;

    private String qrUrl; // 二维码地址
    /**
     * Valve code last passed to showQrCode and sent to the printer together with qrUrl.
     */
    private String vacode;
    private ArrayList<ChoiceItem> printerLabelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrintValveQrCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The reader is created before the printer lifecycle, so chip reads can arrive as soon as
        // the screen resumes.
        initPdaAndNfc();

        bluetoothLifecycle = new BluetoothLifecycle(this);
        bluetoothLifecycle.setRecycler(binding.rlDevice);
        bluetoothLifecycle.setOnPrintCallback(new BluetoothLifecycle.OnPrintCallback() {
            @Override
            public void onConnectionStart() {

            }

            @Override
            public void onConnectionFail(String msg) {

            }

            @Override
            public void onConnectionSuccess(Device device) {
                // A new connection clears any leftover printing state, so scans are accepted
                // again.
                isPrint = false;
                if (device != null) {
                    binding.connectPrinterBtn.setText(String.format("打印机：已连接[%s]", device.getDeviceName()));
                }
            }

            @Override
            public void onDisConnection() {
                binding.connectPrinterBtn.setText(getString(R.string.noconnectprinter));
            }

            @Override
            public void onPrintStart() {
                // While isPrint is true, onRfidInfo rejects new chip reads; fail and success both
                // reset it.
                isPrint = true;
            }

            @Override
            public void onPrintFail(String msg) {
                isPrint = false;
            }

            @Override
            public void onPrintSuccess() {
                isPrint = false;
            }
        });
        binding.connectPrinterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null adapter means the device has no Bluetooth; a disabled adapter is reported
                // separately before the connect dialog is shown.
                if (bluetoothLifecycle.getBluetoothAdapter() == null) {
                    ToastUtils.showShortToast(R.string.unsupportedbluetooth);
                    return;
                }
                if (!bluetoothLifecycle.getBluetoothAdapter().isEnabled()) {
                    ToastUtils.showShortToast(R.string.unenablebluetooth);
                    return;
                }
                bluetoothLifecycle.showConnectStatus(rxPermissions);
            }
        });

        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQyjc();
            }
        });
        binding.btnPrint2dbarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                print2DBarcodeOnClick();
            }
        });

        setQyjc();

        // Each item carries its PrinterLabelType as data, which print2DBarcodeOnClick casts back;
        // the list order sets the position that the choice listener tests.
        printerLabelList.add(new ChoiceItem(PrinterLabelType.LABEL_1.getDesc(),String.valueOf(PrinterLabelType.LABEL_1.getValue()), PrinterLabelType.LABEL_1));
        printerLabelList.add(new ChoiceItem(PrinterLabelType.LABEL_2.getDesc(),String.valueOf(PrinterLabelType.LABEL_2.getValue()), PrinterLabelType.LABEL_2));
        printerLabelList.add(new ChoiceItem(PrinterLabelType.LABEL_3.getDesc(),String.valueOf(PrinterLabelType.LABEL_3.getValue()), PrinterLabelType.LABEL_3));

        binding.printerPaperCtv.showFilter(false);
        binding.printerPaperCtv.setData(printerLabelList);
        binding.printerPaperCtv.setCheckedIndex(0);
        binding.printerPaperCtv.setOnSingleChoiceListener(new ChoiceTextView.OnSingleChoiceListener() {
            @Override
            public void onSingleChoice(int position, ChoiceItem choiceItem) {
                // The company abbreviation row is shown only for the first label type, and
                // print2DBarcodeOnClick only reads and checks the abbreviation when this row is
                // visible.
                binding.companyAbbreviationLl.setVisibility(position==0?View.VISIBLE:View.GONE);
            }
        });



    }


    /**
     * Fills the abbreviation field from the YZRDInfo JSON stored under key yz in the user_info
     * preferences; a missing, empty or unparsable entry leaves the field unchanged.
     */
    private void setQyjc() {
        // 获取本地保存的用户对象
        SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        if (ObjectUtil.isNullOrEmpty(preferences)) {
            return;
        }
        String userStr = preferences.getString("yz", null);
        if (StringUtil.isEmpty(userStr)) {
            return;
        }

        YZRDInfo yzrdInfo = JSON.parseObject(userStr, YZRDInfo.class);
        if (ObjectUtil.isNullOrEmpty(yzrdInfo)) {
            return;
        }
        binding.etQyjc.setText(yzrdInfo.getQyjc());

    }

    /**
     * Requires at least 4 characters, then writes the abbreviation into the stored YZRDInfo,
     * creating a new one if none is saved, so other fields already in the JSON are kept.
     */
    private void saveQyjc() {
        String qyjc = binding.etQyjc.getText().toString();
        if (StringUtils.isEmpty(qyjc) || qyjc.length() < 4) {
            ToastUtils.showShortToast("请输入至少4位简称");
            return;
        }
        // 获取本地保存的用户对象
        SharedPreferences preferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        if (ObjectUtil.isNullOrEmpty(preferences)) {
            return;
        }
        String userStr = preferences.getString("yz", null);
        YZRDInfo yzrdInfo;
        if (StringUtil.isEmpty(userStr)) {
            yzrdInfo = new YZRDInfo();
        } else {
            yzrdInfo = JSON.parseObject(userStr, YZRDInfo.class);
        }

        yzrdInfo.setQyjc(qyjc);
        // apply() writes in the background, so the success toast appears before the data reaches
        // disk.
        preferences.edit().putString("yz", JSON.toJSONString(yzrdInfo)).apply();
        ToastUtils.showShortToast("保存成功");
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (dlhPda != null) {
            dlhPda.onRfidResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dlhPda != null) {
            dlhPda.onRfidPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (dlhPda != null) {
            dlhPda.onRfidNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dlhPda != null) {
            // Turns off the PDA/NFC mode that initPdaAndNfc turned on.
            dlhPda.setDefaultPdaNfcModel(false); // 关闭
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving with the back key cancels any request registered under the SearchCard tag.
            RxApiManager.get().cancel("SearchCard");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case Constants.PHYSICAL_BUTTONS_1:
            case Constants.PHYSICAL_BUTTONS_2:
            case Constants.PHYSICAL_BUTTONS_3:
                // Debounce for the scan keys: a press at t=0 starts a read, and a second press at
                // t=1500 ms is ignored. mExitTime only moves when a reader exists, so without one
                // every press is ignored.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    if (dlhPda != null) {
                        dlhPda.getRfidChipInfo();// 获取RFID芯片信息
                        ToastUtils.showShortToast(R.string.close_to_RFID_chip);
                        mExitTime = System.currentTimeMillis();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initPdaAndNfc() {
        // Picks the reader type by hardware model string, and any model not listed falls back to
        // plain NFC; setDefaultPdaNfcModel(true) is then called on the chosen reader.
        switch (Build.MODEL) {
            case "h941":
                dlhPda = PDABaseFactory.with(this, PDABaseFactory.PDAType.PDA_H941.getType());
                break;
            case "ax6737_65_n":
                dlhPda = PDABaseFactory.with(this, PDABaseFactory.PDAType.PDA_NEW.getType());
                break;
            case "KT50_B2":
                dlhPda = PDABaseFactory.with(this, PDABaseFactory.PDAType.PDA_R6.getType());
                break;
            default:
                dlhPda = PDABaseFactory.with(this, PDABaseFactory.PDAType.NFC.getType());
                break;
        }

        dlhPda.setDefaultPdaNfcModel(true);
        // 获取扫描内容
        dlhPda.onRfidListener(new OnRFIDListener() {
            @Override
            public void showLoading(String msg) {

            }

            @Override
            public void dismissLoading() {
            }

            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {

                // This check runs before rfidInfo is assigned, so a read during printing leaves
                // the previous chip in place.
                if (isPrint) {
                    ToastUtils.showShortToast("正在打印，请稍后扫瓶");
                    return;
                }
                // Stored before the null check, so a null read clears the previous chip.
                rfidInfo = mRfidInfo;

                if (rfidInfo == null) {
                    return;
                }

                if (TextUtils.isEmpty(rfidInfo.getChipsn())) {
                    ToastUtils.showShortToast("芯片读取失败，请重试");
                    return;
                }

                // A chip that already holds a five-character valve code is shown straight away
                // with a URL built from a fixed trace prefix; any other length goes to the server
                // lookup.
                if(!TextUtils.isEmpty(rfidInfo.getVacode())&&rfidInfo.getVacode().length()==5){
                    qrUrl = String.format("%s%s", "http://trace.example/q0/", rfidInfo.getVacode());
                    showQrCode(rfidInfo.getVacode(), qrUrl);
                    return;
                }

                queryQrCode();

            }
        });
    }


    /**
     * Checks run in order: abbreviation (only when its row is visible, otherwise an empty
     * abbreviation is sent), a code already shown, a label type chosen. The label is sent only
     * when a printer is connected, and no message is shown when none is.
     */
    public void print2DBarcodeOnClick() {
        String qyjc ="";
        if(binding.companyAbbreviationLl.getVisibility() == View.VISIBLE ){
            qyjc = binding.etQyjc.getText().toString();
            if (StringUtils.isEmpty(qyjc) || qyjc.length() < 4) {
                ToastUtils.showShortToast("请输入至少4位简称");
                return;
            }
        }
        // tvValueNo is filled only by showQrCode with a non-empty URL, so an empty value means no
        // chip has been resolved yet.
        if (StringUtil.isEmpty(binding.tvValueNo.getText().toString())) {
            ToastUtils.showShortToast(R.string.print_after_read_valve_code);
            playRepeatSound();
            return;
        }

        ChoiceItem mChoiceItem = binding.printerPaperCtv.getChoiceItem();
        if(mChoiceItem ==null){
            ToastUtils.showShortToast("请选择打印纸类型");
            return;
        }
        PrinterLabelType type    =(PrinterLabelType) mChoiceItem.getData();

        if (bluetoothLifecycle.isPrinterConnected()) {
            bluetoothLifecycle.printValveQrCode(qyjc,vacode, qrUrl,type);
        }
    }

    /**
     * Common end of every scan path: records vacode for printing, shows or hides the code, and
     * prints at once when auto-print is checked. An empty URL clears the display, but the OK sound
     * and auto-print still run; print2DBarcodeOnClick then stops on the empty value.
     */
    private void showQrCode(String vacode, String qrUrl) {
        this.vacode = vacode;
        RxLogUtils.d(TAG, String.format("二维码信息：%s", qrUrl));
        if (TextUtils.isEmpty(qrUrl)) {
            binding.tvValueNo.setText("");
            binding.ivQrCode.setVisibility(View.GONE);
        } else {
            binding.tvValueNo.setText(vacode);
            // The QR bitmap is square, with each side half the screen height.
            binding.ivQrCode.setImageBitmap(QRCodeUtils.getQR(qrUrl, screenHeight / 2, screenHeight / 2));
            binding.ivQrCode.setVisibility(View.VISIBLE);
        }
        playOkSound();
        if (binding.autoPrintCb.isChecked()) {
            print2DBarcodeOnClick();
        }
    }


    /**
     * 已绑定打印过二维码的，重新获取二维码进行打印
     */
    protected void queryQrCode() {
        showProgress(this, "正在查询...");
        // Cancels whatever is registered under this tag, then registers the new subscription under
        // the same tag.
        RxApiManager.get().cancel("queryQrCode");
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("xpbm", rfidInfo.getChipsn());
        Disposable disposable = ApiRetrofit.getInstance().queryQrCode(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    // Only status 200 with non-empty data counts as found, and the code gets a
                    // different URL prefix from locally built codes. Any other status or an empty
                    // code goes on to bindingTraceabilityCode; a response rejected by
                    // checkNullError stops here.
                    if (checkNullError(jsonObject)) {
                        int status = jsonObject.getIntValue("status");
                        if (status == 200) {
                            String code = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(code)) {
                                qrUrl = String.format("%s%s", "http://link.example/s/", code);
                                showQrCode(code, qrUrl);
                                return;
                            }
                        }
                        // 未查询到该芯片的二维码信息，重新生成并绑定
                        bindingTraceabilityCode();
                    }
                }, this::serverError);
        RxApiManager.get().add("queryQrCode", disposable);
    }


    /**
     * 重新生成二维码并绑定打印
     */
    private void bindingTraceabilityCode() {
        // Builds the new valve code as a four-character prefix plus the chip serial. The prefix is
        // the tenant code in hex: tenant 12345 gives "3039", so chip serial S becomes "3039S". The
        // default AAAA is kept when the tenant code is not five characters, is 00000, or is not
        // numeric.
        showProgress(this, "正在查询...");
        Map<String, Object> options = new HashMap();
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", rfidInfo.getMfcode());
        options.put("xpbm", rfidInfo.getChipsn());  // 芯片ID
        String tenantCode =   DLHEnvironment.getCurrentUser(this).getTenantCode();
        String qyjc = "AAAA";
        if(tenantCode.length() == 5 && !"00000".equals(tenantCode)){
            // 租户编码转为四位十六进制前缀
            try {
                int num = Integer.parseInt(tenantCode);
                // %04x pads to at least four hex digits; values above 65535 give more than four.
                qyjc = String.format("%04x", num);
            }catch (Exception e){

            }
        }
        String vacode = String.format("%s%s", qyjc, rfidInfo.getChipsn());
        options.put("valvecode", vacode);
        String url = String.format("%s%s", "http://trace.example/q0/", vacode);
        RxApiManager.get().cancel("bindingTraceabilityCode");
        Disposable disposable = ApiRetrofit.getInstance().rebindQRcode(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        if (errorCode != 0) {
                            // Throwing inside the success handler makes RxJava route the error to
                            // serverError, so qrUrl and the display stay as they were.
                            throw new ServerException(jsonObject.getString("msg"));
                        }
                        // qrUrl is updated only after the server accepts the binding, so the
                        // printed URL always matches a bound code.
                        qrUrl = url;
                        showQrCode(vacode, qrUrl);
                    }
                }, this::serverError);
        RxApiManager.get().add("bindingTraceabilityCode", disposable);
    }

}
