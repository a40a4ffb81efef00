/*
 * Base activity that connects the handheld device's input sources (an RFID/NFC reader, a broadcast
 * barcode scanner and an RxBus channel for Bluetooth data) to overridable hooks that subclasses
 * fill in. onCreate builds the reader only in the PDA NFC and cloud NFC archive modes, starts a
 * background fetch of the server time into curDate, and subscribes to RxBus. onStart registers the
 * scan receiver in the QR, valve and Bluetooth modes and then calls exactly one mode hook. Every
 * successful read is first stored in the shared rfidInfo field, and only then is pdaAndNfcListener
 * or cloudPlatformListener called. The isEnableReadCard flag blocks scans while progress or tip
 * dialogs are showing; the class also builds server requests, pickers, popups and the labelled
 * detail rows of a cylinder record.
 */
package com.syvorio.gastank.pda.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.model.ModelActivity;
import com.syvorio.gastank.pda.adapter.GroupAdapter;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.common.DeviceSupportTools;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.controls.CustomDialog;
import com.syvorio.gastank.pda.entity.TankInItem;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.OnRFIDListener;
import com.syvorio.gastank.pda.factory.PDABaseFactory;
import com.syvorio.gastank.pda.factory.RFIDDataHandleIml;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.CustomDialogCallback;
import com.syvorio.gastank.pda.interfacepack.IConfirmCallback;
import com.syvorio.gastank.pda.interfacepack.PopupWindowCallback;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.YZRDInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description : activity基类
 */
public class PDABaseActivity extends AbstractBaseActivity {

    /**
     * Log tag for the enabledReadWrite trace and for the mismatch logs in getTankInItems.
     */
    private static final String TAG = "PDABaseActivity";

    /**
     * PDA设备 读取射频标签对象
     */
    public RFIDDataHandleIml dlhPda = null;
    /**
     * 是否可以读写卡信息
     */
    private boolean isEnableReadCard = true;
    /**
     * 是否已经初始化广播
     */
    private boolean isInitBroadcastReceiver = false;
    /**
     * 射频标签信息
     */
    public RFIDInfo rfidInfo;
    /**
     * 获取服务器日期时间
     */
    public Date curDate;

    /**
     * Runs the subclass hook, then creates the reader, then starts the time fetch, and subscribes
     * to RxBus last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so any view setup done by a subclass is in place before
        // the reader and the subscriptions can call back into it.
        onFirstInit();
        if ((App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType() ||
                App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType())) {
            // The reader is only created in these two modes. In every other mode dlhPda stays
            // null, which is why each later use checks it for null first.
            initPdaAndNfc();
        }
        // Starts a background task, so curDate may still be null for a short time after onCreate
        // returns.
        requestTimeThread();
        //注册RxBus
        rxBus = RxBus.getInstance();
        // rxBus must be assigned on the line above before this call, because initBlueReaderRxBus
        // uses it directly.
        initBlueReaderRxBus();
    }

    /*Activity当前视图对象第一次初始化,在onCreate中调用*/
    protected void onFirstInit() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on every return to the foreground. onStop unregisters the scan receiver and clears its
     * flag, so registration and the mode hook run again on each start. Cloud NFC, unicode, PDA NFC
     * and Bluetooth reader modes never register the scan receiver.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType() ||
                App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            initBroadcastReceiver();
            qrCode();
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            //开启广播
            initBroadcastReceiver();
            bluetooth();
        } else if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()) {
            cloudNfc();
        } else if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            unicode();
        } else if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            pdaOrNfc();
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            bluetoothReader();
        } else {
            ToastUtils.showShortToast("请选择建档模式！");
            // An unknown or unset mode shows a toast and sends the user to ModelActivity to pick
            // one, and no hook runs.
            RxActivityUtils.skipActivity(this, ModelActivity.class);
        }
    }

    /**
     * 二维码模式
     */
    protected void qrCode() {
        // The QR, Bluetooth, cloud NFC and unicode hooks all default to cloudPlatform, so a
        // subclass that overrides only cloudPlatform covers those four modes. bluetoothReader and
        // pdaOrNfc do nothing by default.
        cloudPlatform();
    }

    /**
     * 蓝牙模式
     */
    protected void bluetooth() {
        cloudPlatform();
    }

    /**
     * 云平台NFC模式
     */
    protected void cloudNfc() {
        cloudPlatform();
    }

    /**
     * 水滴码、标签硬币
     */
    protected void unicode() {
        cloudPlatform();
    }

    /**
     * 蓝牙扫码器模式
     */
    protected void bluetoothReader() {
    }

    /**
     * PDA NFC模式
     */
    protected void pdaOrNfc() {
    }

    /**
     * 云平台通用操作
     */
    protected void cloudPlatform() {

    }

    /**
     * 获取PDA操作对象
     *
     * @return 获取读写头的一个实例
     */
    public RFIDDataHandleIml getDlhPda() {
        // Returns null unless initPdaAndNfc ran from onCreate, that is, unless the mode was PDA
        // NFC or cloud NFC.
        return dlhPda;
    }

    private void initPdaAndNfc() {
        // Chooses the reader implementation by an exact, case-sensitive match on the device model
        // string. Any model not listed falls back to the NFC type.
        switch (Build.MODEL) {
            case "h941":
                //读取射频标签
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
        // Each chip read replaces rfidInfo first, so the hooks read the new value. PDA NFC mode
        // goes to pdaAndNfcListener; any other mode, in practice cloud NFC since the reader is
        // built only for these two, goes to cloudPlatformListener with RFID_CODE.
        dlhPda.onRfidListener(new OnRFIDListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    //获取设备号成功,PDA NFC 模式操作
                    pdaAndNfcListener();
                } else {
                    //获取设备号成功,云平台操作
                    cloudPlatformListener(CloudPlatformType.RFID_CODE);
                }
            }

            @Override
            public void showLoading(String msg) {
                // Skips showing the dialog while the activity is finishing, so a late reader
                // callback does not open a dialog on a closing window.
                if (!isFinishing()) {
                    showProgress(getContext(), msg);
                }
            }

            @Override
            public void dismissLoading() {
                // Uses the same finishing guard as showLoading, so the show and dismiss calls stay
                // paired.
                if (!isFinishing()) {
                    cancelProgress();
                }
            }
        });
    }

    /**
     * @Description : PDA NFC操作
     */
    protected void pdaAndNfcListener() {
    }

    /**
     * @Description : 云平台操作
     */
    protected void cloudPlatformListener(CloudPlatformType type) {

    }

    /**
     * 蓝牙数据回调
     *
     * @param data 接收到的数据
     */
    protected void blueOrderCallback(String data) {
    }

    /********************************广播接收器********************************/
    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        // Drops every scan while reading is disabled. It also requires the action to match the
        // configured scanAction and the activity not to be finishing. The barcode text is read
        // from the extra whose key is held in the data field.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isEnableReadCard) {
                return;
            }
            if (scanAction.equals(intent.getAction()) && !isFinishing()) {
                String scannerData = intent.getStringExtra(data);
                // Null or empty scan text is ignored. Otherwise the raw text goes to
                // onOriginalScanData before the code is extracted and classified, so subclasses
                // see the text unchanged.
                if (!StringUtils.isEmpty(scannerData)) {
                    //回调接口
                    onOriginalScanData(scannerData);
                    displayResult(getQrcodeInfo(scannerData));
                }

            }
        }
    };
    /**
     * Assigned in onCreate and released in onDestroy through unSubscribe.
     */
    private RxBus rxBus;
    /**
     * The action and extra key both come from the "action:extra" preference parsed in
     * initBroadcastReceiver. They are set before the receiver is registered, so onReceive never
     * sees them unset.
     */
    private String scanAction;
    private String data;

    /**
     * Registers the subscription with this activity as its key, so onDestroy can remove it. Only
     * events named get_ship_data reach blueOrderCallback; all other events are ignored.
     */
    private void initBlueReaderRxBus() {
        //消息接收
        rxBus.addSubscription(this, rxBus.doSubscribe(new Consumer<IMEvent>() {
            @Override
            public void accept(IMEvent imEvent) throws Exception {
                if ("get_ship_data".equals(imEvent.getFunName())) {
                    blueOrderCallback(imEvent.getData());
                }
            }
        }));
    }

    /**
     * @Description : 扫描工作默认是广播模式
     */
    public void initBroadcastReceiver() {
        // The flag stops a second registration within one start cycle. onStop resets it after
        // unregistering.
        if (!isInitBroadcastReceiver) {
            // Reads the stored BROADCAST preference, falling back to a value chosen for the device
            // model. The value must look like action:extraKey; for example, "a.b.SCAN:barcode"
            // gives the action "a.b.SCAN" and the extra "barcode". If the value has no colon, the
            // [1] index throws, and any third part is ignored.
            String broadcastAndKey = SPUtil.getString(this, "BROADCAST", DeviceSupportTools.accordingPdaModelGetBarcode());
            scanAction = broadcastAndKey.split(":")[0];
            data = broadcastAndKey.split(":")[1];
            //动态注册广播
            IntentFilter intentFilter = new IntentFilter(scanAction);
            // 设置这个广播的优先级为最高
            intentFilter.setPriority(Integer.MAX_VALUE);
            //如果使用广播方式获取数据，注册广播
            registerReceiver(scanReceiver, intentFilter);
            // Set only after registerReceiver succeeds, so onStop unregisters only a receiver that
            // was actually registered.
            isInitBroadcastReceiver = true;
        }
    }

    /**
     * 广播接收到原始数据回调接口
     *
     * @param scannerData 原始数据
     */
    protected void onOriginalScanData(String scannerData) {

    }

    /********************************二维码扫描********************************/
    private void displayResult(String code) {
        // Tests the formats in a fixed order, and the first match wins. Each match creates a new
        // RFIDInfo that carries only the chip code, then calls cloudPlatformListener with QR_CODE.
        // The earlier rfidInfo is discarded.
        if (RegExpValidator.isBarCode(code)) {  //国检还规获取条形码
            rfidInfo = new RFIDInfo();
            rfidInfo.setChipsn(code);
            cloudPlatformListener(CloudPlatformType.QR_CODE);
        } else if (StringUtil.isQRduoliheng(code)) {
            rfidInfo = new RFIDInfo();
            // Takes the 12 characters at indices 30 to 41. A matching string shorter than 42
            // characters would make substring throw.
            String chipsn = code.substring(30, 42);
            rfidInfo.setChipsn(chipsn);
            cloudPlatformListener(CloudPlatformType.QR_CODE);
        } else if (StringUtil.isQRxiangkang(code)) {
            rfidInfo = new RFIDInfo();
            // Takes the 10 characters at indices 23 to 32. The string needs at least 33
            // characters.
            String chipsn = code.substring(23, 33);
            rfidInfo.setChipsn(chipsn);
            cloudPlatformListener(CloudPlatformType.QR_CODE);
        } else if (StringUtil.isQRzhongte(code)) {
            rfidInfo = new RFIDInfo();
            // Takes the 8 characters at indices 32 to 39. The string needs at least 40 characters.
            String chipsn = code.substring(32, 40);
            rfidInfo.setChipsn(chipsn);
            cloudPlatformListener(CloudPlatformType.QR_CODE);
        } else if (StringUtil.isZheJiangCode(code)) {  //浙江二维码
            rfidInfo = new RFIDInfo();
            // Keeps the text between the first and the second "=". For example, "x=ABC" gives
            // "ABC" and "x=A=B" gives "A". With no "=", the chip code becomes empty, and the
            // listener is still called.
            String[] arr = code.split("=");
            if (arr != null && arr.length > 1) {
                code = arr[1];
            } else {
                code = "";
            }
            rfidInfo.setChipsn(code);
            cloudPlatformListener(CloudPlatformType.QR_CODE);
        } else {
            // When no format matches, a warning sound and a toast are shown. rfidInfo is left
            // unchanged and no listener is called.
            playWarnSound();
            ToastUtils.showShortToast("请保证条码信息准确");
        }
    }

    /********************************生命周期********************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Passes resume to the reader. The reader exists only in the two NFC modes, hence the null
        // check.
        if (dlhPda != null) {
            dlhPda.onRfidResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isInitBroadcastReceiver) {
            // Undoes the registration made in onStart. Clearing the flag lets the next onStart
            // register the receiver again.
            unregisterReceiver(scanReceiver);
            isInitBroadcastReceiver = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dlhPda != null) {
            // Passes pause to the reader, which pairs with onRfidResume above.
            dlhPda.onRfidPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (dlhPda != null) {
            // Intents delivered to this running activity are passed to the reader, so it can
            // inspect them for tag data.
            dlhPda.onRfidNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //点击BACK返回键
            case KeyEvent.KEYCODE_BACK:
                // The back key cancels any request tagged "SearchCard". The key is still passed to
                // super, so normal back handling continues.
                RxApiManager.get().cancel("SearchCard");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_F3:
            case KeyEvent.KEYCODE_F4:
            case KeyEvent.KEYCODE_F5:
                // Releasing F3, F4 or F5 starts one chip read at most every 2000 ms. For example,
                // presses at 0 ms, 1500 ms and 2100 ms read at 0 and 2100 only. lastScanKeyTime
                // starts at 0, so the first press always passes. It is updated only when a reader
                // existed and a read began.
                if (System.currentTimeMillis() - lastScanKeyTime > 2000) {
                    if (dlhPda != null) {
                        dlhPda.getRfidChipInfo();
                        lastScanKeyTime = System.currentTimeMillis();
                    }
                }
                break;
            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time of the last key-triggered read, in epoch milliseconds; used only by onKeyUp.
     */
    private long lastScanKeyTime;

    /**
     * @param vacode 阀头编号
     * @return 是否存在阀头
     * @Description : 是否存在阀头
     */
    protected boolean containVacode(String vacode) {
        // Returns false for a code that StringUtil.isEmpty treats as empty, and for "00000" in any
        // letter case. For example, "00000" gives false and "A1234" gives true.
        return !StringUtil.isEmpty(vacode) && !"00000".equalsIgnoreCase(vacode);
    }

    /*获取服务器时间*/
    public void requestTimeThread() {
        // Runs on the app's thread pool. It reads the Date header of a response from the API base
        // URL in debug builds, or from a fixed external site otherwise.
        App.getInstance().rxThreadPoolUtils.execute(() -> {
            URL url;//取得资源对象
            try {
                url = new URL(AppConfig.IS_START_DEBUG ? ApiRetrofit.BASE_URL : "http://time.tianqi.com/");
                URLConnection uc = url.openConnection();//生成连接对象
                uc.connect(); //发出连接
                long time = uc.getDate(); //取得网站日期时间
                // URLConnection.getDate returns 0 when the response has no Date header. In that
                // case curDate is not replaced by this fetch.
                if (time != 0) {
                    curDate = new Date(time);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs after success, after a missing header and after an
                // IOException. If curDate is still empty, it falls back to the device clock. On a
                // later call, a failed fetch keeps the earlier value.
                if (ObjectUtil.isNullOrEmpty(curDate)) {
                    curDate = new Date(System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * @Description : 设置气瓶编号前缀
     */
    protected void setPrefix(EditText gpbh) {
        // Reads the "yz" JSON from the user_info preferences and puts its prefix into the field. A
        // missing or empty entry leaves the field unchanged. Malformed JSON makes fastjson throw.
        SharedPreferences user = getSharedPreferences("user_info", MODE_PRIVATE);
        if (!ObjectUtil.isNullOrEmpty(user)) {
            String json = user.getString("yz", null);
            if (!StringUtil.isEmpty(json)) {
                YZRDInfo info = JSON.parseObject(json, YZRDInfo.class);
                if (!ObjectUtil.isNullOrEmpty(info)) {
                    gpbh.setText(info.getPrefix());
                }
            }
        }
    }

    /**
     * @Description : 累加气瓶数
     */
    protected void gTotalCount(TextView tv, int c) {
        // c == 1 increments the shown number, parsed with ConvertUtil.toInt, so "4" becomes "5". c
        // == -1 resets it to "0". Any other value leaves the text as it is.
        if (c == 1) {
            tv.setText(String.valueOf(ConvertUtil.toInt(tv.getText().toString()) + 1));
        } else if (c == -1) {
            tv.setText("0");
        }
    }

    /**
     * @param isShow 是否提示信息
     * @Description : 删除同一用户下气瓶编号和芯片编号之间的回流罐用户关系
     */
    protected void clearRecordData(boolean isShow) {
        // Needs rfidInfo to be set by an earlier read, because its mfcode and chipsn are sent
        // together with the current user's token and tenant code.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", rfidInfo.getMfcode());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());

        showProgress(this, getString(R.string.loading));
        // Cancels any request still running under the same tag before starting a new one, so only
        // the latest call can deliver a result.
        RxApiManager.get().cancel("ClearRecordData");
        Disposable disposable = ApiRetrofit.getInstance().clearRecordData(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    // The progress dialog is closed before the response is checked. Responses
                    // rejected by checkNullError show nothing further here.
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        // With isShow true, the server's message, if any, is shown along with the
                        // success sound. Network and mapping errors go to serverError.
                        if (isShow) {
                            int errorcode = jsonObject.getIntValue("errorcode");
                            String msg = jsonObject.getString("msg");
                            if (msg != null && !TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(msg);
                            }
                            playOkSound();
                        }
                    }
                }, this::serverError);
        // Registers the disposable under the tag, so the next call, or a cancel by tag, can
        // dispose it.
        RxApiManager.get().add("ClearRecordData", disposable);
    }

    /**
     * @param isShow 是否提示信息
     * @Description : 删除一组对应的回流罐气瓶关系表
     */
    protected void delOneRefluxTank(boolean isShow) {
        // Sends the same parameters as clearRecordData to a different endpoint, with the same
        // response handling.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", rfidInfo.getMfcode());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());

        showProgress(this, getString(R.string.loading));
        // Uses the ClearRecordData tag as well, so starting this call or clearRecordData cancels a
        // pending call of the other.
        RxApiManager.get().cancel("ClearRecordData");
        Disposable disposable = ApiRetrofit.getInstance().delOneRefluxTank(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        if (isShow) {
                            int errorcode = jsonObject.getIntValue("errorcode");
                            String msg = jsonObject.getString("msg");
                            if (msg != null && !TextUtils.isEmpty(msg)) {
                                ToastUtils.showShortToast(msg);
                            }
                            playOkSound();
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("ClearRecordData", disposable);

    }

    /**
     * @Description : 新增气瓶编号到字典表
     */
    protected void addDictionary(String type, String ids, IConfirmCallback iConfirmCallback) {
        // Sends the tenant code, dictionary type and ids as a string map.
        Map<String, String> options = new HashMap<>(4);
        options.put("tenantcode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("dictType", type);
        options.put("ids", ids);

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("ADDDICTIONARY");
        Disposable disposable = ApiRetrofit.getInstance().addDictionary(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    cancelProgress();
                    // Only the exact result "1" counts as success and runs the confirm callback.
                    // Any other result is reported through serverError with a ServerException,
                    // which shows a tip dialog.
                    if ("1".equals(result)) {
                        iConfirmCallback.confirmBack();
                    } else {
                        serverError(new ServerException("气瓶字典数据添加失败"));
                    }
                }, this::serverError);
        RxApiManager.get().add("ADDDICTIONARY", disposable);
    }

    /**
     * @Description : 提取字符串中的二维码信息
     */
    protected String getQrcodeInfo(String code) {
        // Reduces a scanned text to a code by removing known link prefixes. Null or empty input
        // returns "". The first three prefixes, and the provincial link, are handled in their own
        // branches, and the result of those branches is returned without the generic step below.
        if (StringUtil.isEmpty(code)) {
            code = "";
        } else if (code.startsWith("http://codes-a.example/s/")) {
            code = code.replace("http://codes-a.example/s/", "");
        } else if (code.startsWith("http://codes-b.example/q0/chip/")) {
            code = code.replace("http://codes-b.example/q0/chip/", "");
        } else if (code.startsWith("http://codes-b.example/q0/")) { //普通二维码
            code = code.replace("http://codes-b.example/q0/", "");
            if (code.contains("/")) {
                code = code.substring(0, code.indexOf("/"));
            }
        } else if (code.startsWith("https://mapi.zjzwfw.gov.cn/web/mgop/gov-open/zj/2002243142/reserved/index.html#/airBottle?id=")) { //浙江二维码
            String[] arr = code.split("=");
            if (arr != null && arr.length > 1) {
                code = arr[1];
            }
        } else {
            // Only for this tenant code, four more link prefixes are removed. The result then
            // still goes through the generic "=" and "/" step below.
            if (mUserInfo.getTenantCode().equals("32026")) {
                if (code.startsWith("http://codes-c.example:7779/mobile/cylinder/")) {
                    code = code.replaceAll("http://codes-c.example:7779/mobile/cylinder/", "");
                    int index = code.lastIndexOf("?");
                    // Drops the first 8 characters and the query. For example, "ABCDEFGH12345?x=1"
                    // becomes "12345", and the generic step then leaves it unchanged.
                    if (index > 0) {
                        code = code.substring(8, index);
                    }
                } else if (code.startsWith("http://codes-c.example:4029/liquidgas/mobile/lgcylinder/")) {
                    code = code.replaceAll("http://codes-c.example:4029/liquidgas/mobile/lgcylinder/", "");
                } else if (code.startsWith("http://codes-d.example/")) {
                    code = code.replaceAll("http://codes-d.example/", "");
                } else if (code.startsWith("http://codes-e.example:1288/h5/qr.html?d=hr&q=")) {
                    code = code.replaceAll("http://codes-e.example:1288/h5/qr.html?d=hr&q=", "");
                }
            }
            // Generic fallback: if an "=" appears after the first character, the text after the
            // last "=" is kept. Otherwise, if a "/" appears after the first character, the last
            // segment is kept. For example, "id=77" gives "77" and "a/b/C9" gives "C9". split
            // drops trailing empty parts, so "a=b=" gives "b" and "abc/" gives "abc".
            int index = code.lastIndexOf("=");
            if (index > 0) {
                String[] strs = code.split("=");
                code = strs[strs.length - 1];
            } else {
                int x = code.lastIndexOf("/");
                if (x > 0) {
                    String[] strs = code.split("/");
                    code = strs[strs.length - 1];
                }
            }
        }
        return code;
    }

    /**
     * 日历
     *
     * @param view 显示日期的视图
     */
    protected void datePicker(TextView view) {
        // The maximum date is the current time, so future dates cannot be picked. The text is
        // written as year-month-day without zero padding.
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setOnDateChooseListener((year, month, day) -> {
            view.setText(String.format("%s-%s-%s", year, month, day));
        });
        datePickerDialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }

    /**
     * 日历限制
     *
     * @param view 显示日期的视图
     */
    protected void datePicker2(TextView view) {
        // Preselects today. Calendar months start at 0, so one is added to match the picker's
        // numbering.
        Calendar mCalendar = Calendar.getInstance();
        int yearC = mCalendar.get(Calendar.YEAR);//获取年月日
        int monthC = mCalendar.get(Calendar.MONTH) + 1;//获取到的月份是从0开始计数
        int dayC = mCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setSelectedDate(yearC, monthC, dayC);
        //获取二十年后的日期
        mCalendar.add(Calendar.YEAR, 20);
        datePickerDialogFragment.setMaxDate(mCalendar.getTime().getTime());
        datePickerDialogFragment.setOnDateChooseListener((year, month, day) -> {
            view.setText(String.format("%s-%s-%s", year, month, day));
        });
        datePickerDialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");

    }

    /**
     * Items shown by showPopupWindow, filled by subclasses. The adapter and the click handler use
     * this same list, so the clicked position indexes its current contents.
     */
    protected List<SXInfo> scarpList = new ArrayList<>();


    /**
     * Shows a full-width list directly under the field. It is focusable and closes when touched
     * outside.
     */
    protected void showPopupWindow(EditText parent, PopupWindowCallback popupWindowCallback) {
        View view = LayoutInflater.from(this).inflate(R.layout.group_list, null);
        ListView lvGroup = view.findViewById(R.id.lvGroup);
        GroupAdapter groupAdapter = new GroupAdapter(this, scarpList);//构建适配器
        lvGroup.setAdapter(groupAdapter);//为ListView绑定数据源
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        parent.getLocationOnScreen(location);  //获取在整个屏幕内的绝对坐标位置
        popupWindow.showAsDropDown(parent);

        //ListView点击事件
        lvGroup.setOnItemClickListener((adapterView, itemView, position, itemId) -> {
            // Gives the callback the clicked position, the field's current text and that item's
            // chip code, then closes the popup.
            String gpbm = parent.getText().toString();
            popupWindowCallback.callback(position, gpbm, scarpList.get(position).getXpbm());
            //处理完毕后关闭
            popupWindow.dismiss();
        });
    }

    /**
     * 弹窗
     */
    public void showAlertDialog(String title, String xpbm, CustomDialogCallback customDialogCallback) {
        // The message shows the code and cannot be edited. Confirm closes the dialog before
        // passing xpbm to the callback; cancel only closes it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage("编码：" + xpbm);
        //禁止编辑
        builder.setNoEdit(true);
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            customDialogCallback.callback(xpbm);
        });
        builder.setNegativeButton("取消",
                (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Removes the RxBus subscriptions keyed on this activity, which pairs with
        // initBlueReaderRxBus.
        super.onDestroy();
        if (rxBus != null) {
            //取消注册
            rxBus.unSubscribe(this);
        }
    }

    /************************************公共弹窗方法************************************/
    public void startTipsDialog(String message) {
        // Uses the abnormal-reminder title by default.
        startTipsDialog(getString(R.string.abnormal_remind), message);
    }

    public void startTipsDialog(String title, String message) {
        // Reading is disabled while the tip is shown and enabled again only from the confirm
        // callback, so no scan is handled behind the dialog.
        enabledReadWrite(false);
        DialogUtil.startTipsDialog(this, title, message, false, new IConfirmCallback() {
            @Override
            public void confirmBack() {
                enabledReadWrite(true);
            }
        });
        playWarnSound();
    }

    @Override
    public void serverError(Throwable e) {
        // Converts the error to a message through ExceptionHandle, shows it in a tip dialog, then
        // closes any progress dialog.
        String message = ExceptionHandle.handleException(e).message;
        startTipsDialog(message);
        cancelProgress();
    }

    /**
     * 射频读写操作
     *
     * @param enabled 是否可读写
     */
    public void enabledReadWrite(boolean enabled) {
        RxLogUtils.d(TAG, "enabledReadWrite=" + enabled);
        // Keeps the local flag, which gates scanReceiver, and the reader's own flag in step. The
        // reader part is skipped when no reader exists.
        isEnableReadCard = enabled;
        if (dlhPda != null) {
            dlhPda.setEnableReadCard(enabled);
        }
    }

    @Override
    protected void onShowProgressDialog() {
        // While a progress dialog is shown, reading is disabled, so no new scan starts work in the
        // middle of a request.
        super.onShowProgressDialog();
        enabledReadWrite(false);
    }

    @Override
    protected void onCancelProgressDialog() {
        super.onCancelProgressDialog();
        // Reading is enabled again when the progress dialog closes.
        enabledReadWrite(true);
    }

    /**
     * @描述 获取颜色
     **/
    public int getCompatColor(@ColorRes int id) {
        // Resolves the color through ContextCompat using the mContext context.
        return ContextCompat.getColor(mContext, id);
    }

    /************************************通用视图模板************************************/
    //获取条目列表
    public List<TankInItem> getTankInItems(TankIn tankIn, boolean isReadRfid) {
        // Returns an empty list for a null record. The fixed rows come first, then the optional
        // ones. When isReadRfid is true and a chip has been read, some fields are compared with
        // rfidInfo, and a mismatch adds the row with the extra true argument.
        List<TankInItem> itemList = new ArrayList<>();
        if (tankIn == null) {
            return itemList;
        }
        itemList.add(new TankInItem(getString(R.string.cylinder_coding), tankIn.getGpbm()));
        itemList.add(new TankInItem(getString(R.string.chip_coding), tankIn.getXpbm()));
        itemList.add(new TankInItem(getString(R.string.set_up_file_date), Convert.dateFormat(tankIn.getJdsj(), "yyyy-MM-dd")));
        itemList.add(new TankInItem(getString(R.string.unit_coding), tankIn.getUnitNumber()));
        itemList.add(new TankInItem(getString(R.string.last_time_filling), Convert.dateFormat(tankIn.getCzsj(), "yyyy-MM-dd HH:mm:ss")));
        itemList.add(new TankInItem(getString(R.string.value_No_), tankIn.getFtbm()));
        OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, tankIn.getOfficecode());
        // If the office lookup fails, the department row is still added, with an empty value.
        itemList.add(new TankInItem(getString(R.string.dept_No_), officeInfo == null ? "" : officeInfo.getOfficename()));

        // If the model code is not found, the model row is left out and no comparison is made.
        GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(tankIn.getGgxh());
        if (ggxhInfo != null) {
            if (isReadRfid) {
                // The record's model code is compared with the chip's model number as text.
                if (rfidInfo != null && !tankIn.getGgxh().equals(String.valueOf(rfidInfo.getGpxh()))) {
                    RxLogUtils.d(TAG, String.format("规格型号:%s --- %s", tankIn.getGgxh(), rfidInfo.getGpxh()));
                    itemList.add(new TankInItem(getString(R.string.type_of_cylinder), ggxhInfo.getName(), true));
                } else {
                    itemList.add(new TankInItem(getString(R.string.type_of_cylinder), ggxhInfo.getName()));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.type_of_cylinder), ggxhInfo.getName()));
            }
        }
        if (tankIn.getScjysj() != null) {
            String scjysj0 = Convert.dateFormat(tankIn.getScjysj(), "yyyyMMdd");
            String scjysj1 = Convert.dateFormat(tankIn.getScjysj(), "yyyy-MM");
            if (isReadRfid) {
                if (rfidInfo != null) {
                    // A chip with no last check date is never flagged. The dates are compared to
                    // the day (yyyyMMdd) but shown only to the month, so a flagged row can show
                    // the same month the chip holds.
                    if (!TextUtils.isEmpty(rfidInfo.getLastCheckDate()) && !scjysj0.equals(rfidInfo.getLastCheckDate())) {
                        RxLogUtils.d(TAG, String.format("检验日期:%s --- %s", scjysj0, rfidInfo.getLastCheckDate()));
                        itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1, true));
                    } else {
                        itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1));
                    }
                } else {
                    itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1));
            }
        }

        if (tankIn.getJyzcrq() != null)
            itemList.add(new TankInItem(getString(R.string.return_after_check_register), Convert.dateFormat(tankIn.getJyzcrq(), "yyyy-MM-dd")));
        if (tankIn.getXcjysj() != null)
            itemList.add(new TankInItem(getString(R.string.next_inspection_date), Convert.dateFormat(tankIn.getXcjysj(), "yyyy-MM")));

        SCCJInfo sccjInfo = DLHEnvironment.getSCCJInfoBycode(tankIn.getSccj());
        if (sccjInfo != null) {
            if (isReadRfid) {
                // The manufacturer is compared only when the lookup succeeded, as text against the
                // chip's value.
                if (rfidInfo != null && !tankIn.getSccj().equals(String.valueOf(rfidInfo.getSccj()))) {
                    RxLogUtils.d(TAG, String.format("生产厂家:%s --- %s", tankIn.getSccj(), rfidInfo.getSccj()));
                    itemList.add(new TankInItem(getString(R.string.manufacturer), sccjInfo.getName(), true));
                } else {
                    itemList.add(new TankInItem(getString(R.string.manufacturer), sccjInfo.getName()));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.manufacturer), sccjInfo.getName()));
            }
        }
        if (tankIn.getScrq() != null) {
            String scr0 = Convert.dateFormat(tankIn.getScrq(), "yyyyMM");
            String scr1 = Convert.dateFormat(tankIn.getScrq(), "yyyy-MM");
            if (isReadRfid) {
                // The production date is compared to the month: the record is formatted as yyyyMM
                // and matched against the chip's text.
                if (rfidInfo != null && !scr0.equals(rfidInfo.getScrq())) {
                    RxLogUtils.d(TAG, String.format("生产日期:%s --- %s", scr0, rfidInfo.getScrq()));
                    itemList.add(new TankInItem(getString(R.string.produced_date), scr1, true));
                } else {
                    itemList.add(new TankInItem(getString(R.string.produced_date), scr1));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.produced_date), scr1));
            }
        }
        if (tankIn.getFpsj() != null)
            itemList.add(new TankInItem(getString(R.string.release_cylinder_date), Convert.dateFormat(tankIn.getFpsj(), "yyyy-MM-dd")));
        if (isReadRfid) {
            // The tare row is always added. The comparison is textual, so the two formats must
            // agree exactly; for example, "15" and "15.0" count as different.
            if (rfidInfo != null && !rfidInfo.getPz().equals(String.valueOf(tankIn.getPz()))) {
                RxLogUtils.d(TAG, String.format("皮重:%s --- %s", tankIn.getPz(), rfidInfo.getPz()));
                itemList.add(new TankInItem(getString(R.string.pz) + "：", String.format("%sKG", tankIn.getPz()), true));
            } else {
                itemList.add(new TankInItem(getString(R.string.pz) + "：", String.format("%sKG", tankIn.getPz())));
            }
        } else {
            itemList.add(new TankInItem(getString(R.string.pz) + "：", String.format("%sKG", tankIn.getPz())));
        }
        itemList.add(new TankInItem("使用登记代码：", tankIn.getPropertyCode()));
        itemList.add(new TankInItem(getString(R.string.remark) + "：", tankIn.getRemarks()));
        if (tankIn.getReadableMedium() != null) {
            // isOpenCheckZheJiang chooses the label for the readable medium row. The row appears
            // only when the value is not null.
            if (isOpenCheckZheJiang()) {
                itemList.add(new TankInItem("浙江安全气瓶码:", tankIn.getReadableMedium()));
            } else {
                itemList.add(new TankInItem(getString(R.string.readable_medium), tankIn.getReadableMedium()));
            }
        }
        return itemList;
    }

    //获取条目列表，备注显示为状态
    public List<TankInItem> getTankInItems2(TankIn tankIn, boolean isReadRfid) {
        // Builds the same rows, in the same order and with the same mismatch checks, as
        // getTankInItems. The differences are that no mismatch is logged and the remarks value is
        // labelled as a status.
        List<TankInItem> itemList = new ArrayList<>();
        if (tankIn == null) {
            return itemList;
        }
        itemList.add(new TankInItem(getString(R.string.cylinder_coding), tankIn.getGpbm()));
        itemList.add(new TankInItem(getString(R.string.chip_coding), tankIn.getXpbm()));
        itemList.add(new TankInItem(getString(R.string.set_up_file_date), Convert.dateFormat(tankIn.getJdsj(), "yyyy-MM-dd")));
        itemList.add(new TankInItem(getString(R.string.unit_coding), tankIn.getUnitNumber()));
        itemList.add(new TankInItem(getString(R.string.last_time_filling), Convert.dateFormat(tankIn.getCzsj(), "yyyy-MM-dd HH:mm:ss")));
        itemList.add(new TankInItem(getString(R.string.value_No_), tankIn.getFtbm()));

        OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, tankIn.getOfficecode());
        itemList.add(new TankInItem(getString(R.string.dept_No_), officeInfo == null ? "" : officeInfo.getOfficename()));

        // As above, a failed model lookup leaves out the model row and skips its comparison.
        GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(tankIn.getGgxh());
        if (ggxhInfo != null) {
            if (isReadRfid) {
                if (rfidInfo != null && !tankIn.getGgxh().equals(String.valueOf(rfidInfo.getGpxh()))) {
                    itemList.add(new TankInItem(getString(R.string.type_of_cylinder), ggxhInfo.getName(), true));
                } else {
                    itemList.add(new TankInItem(getString(R.string.type_of_cylinder), ggxhInfo.getName()));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.type_of_cylinder), ggxhInfo.getName()));
            }
        }
        if (tankIn.getScjysj() != null) {
            String scjysj0 = Convert.dateFormat(tankIn.getScjysj(), "yyyyMMdd");
            String scjysj1 = Convert.dateFormat(tankIn.getScjysj(), "yyyy-MM");
            if (isReadRfid) {
                if (rfidInfo != null) {
                    // The check date is compared to the day but shown to the month, the same as in
                    // getTankInItems.
                    if (!TextUtils.isEmpty(rfidInfo.getLastCheckDate()) && !scjysj0.equals(rfidInfo.getLastCheckDate())) {
                        itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1, true));
                    } else {
                        itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1));
                    }
                } else {
                    itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.date_of_survey), scjysj1));
            }
        }
        if (tankIn.getJyzcrq() != null) {
            itemList.add(new TankInItem(getString(R.string.return_after_check_register), Convert.dateFormat(tankIn.getJyzcrq(), "yyyy-MM-dd")));
        }
        if (tankIn.getXcjysj() != null) {
            itemList.add(new TankInItem(getString(R.string.next_inspection_date), Convert.dateFormat(tankIn.getXcjysj(), "yyyy-MM")));
        }
        SCCJInfo sccjInfo = DLHEnvironment.getSCCJInfoBycode(tankIn.getSccj());
        if (sccjInfo != null) {
            if (isReadRfid) {
                if (rfidInfo != null && !tankIn.getSccj().equals(String.valueOf(rfidInfo.getSccj()))) {
                    itemList.add(new TankInItem(getString(R.string.manufacturer), sccjInfo.getName(), true));
                } else {
                    itemList.add(new TankInItem(getString(R.string.manufacturer), sccjInfo.getName()));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.manufacturer), sccjInfo.getName()));
            }
        }
        if (tankIn.getScrq() != null) {
            String scr0 = Convert.dateFormat(tankIn.getScrq(), "yyyyMM");
            String scr1 = Convert.dateFormat(tankIn.getScrq(), "yyyy-MM");
            if (isReadRfid) {
                // The production date is compared at yyyyMM precision against the chip's text.
                if (rfidInfo != null && !scr0.equals(rfidInfo.getScrq())) {
                    itemList.add(new TankInItem(getString(R.string.produced_date), scr1, true));
                } else {
                    itemList.add(new TankInItem(getString(R.string.produced_date), scr1));
                }
            } else {
                itemList.add(new TankInItem(getString(R.string.produced_date), scr1));
            }
        }
        if (tankIn.getFpsj() != null) {
            itemList.add(new TankInItem(getString(R.string.release_cylinder_date), Convert.dateFormat(tankIn.getFpsj(), "yyyy-MM-dd")));
        }
        if (isReadRfid) {
            // The tare row is present in every branch. A textual mismatch with the chip flags it.
            if (rfidInfo != null && !rfidInfo.getPz().equals(String.valueOf(tankIn.getPz()))) {
                itemList.add(new TankInItem(getString(R.string.pz) + "：", String.format("%sKG", tankIn.getPz()), true));
            } else {
                itemList.add(new TankInItem(getString(R.string.pz) + "：", String.format("%sKG", tankIn.getPz())));
            }
        } else {
            itemList.add(new TankInItem(getString(R.string.pz) + "：", String.format("%sKG", tankIn.getPz())));
        }


        itemList.add(new TankInItem("使用登记代码：", tankIn.getPropertyCode()));
        // The remarks field is shown under a status label, which is what separates this builder
        // from getTankInItems.
        itemList.add(new TankInItem("状态：", tankIn.getRemarks()));
        if (tankIn.getReadableMedium() != null) {
            if (isOpenCheckZheJiang()) {
                itemList.add(new TankInItem("浙江安全气瓶码:", tankIn.getReadableMedium()));
            } else {
                itemList.add(new TankInItem(getString(R.string.readable_medium), tankIn.getReadableMedium()));
            }
        }
        // A null record never reaches this point; it returns the empty list at the top instead.
        return itemList;
    }

}
