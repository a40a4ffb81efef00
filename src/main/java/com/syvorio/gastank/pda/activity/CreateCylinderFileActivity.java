/*
 * Runs a two-page Android screen. On one page the operator sets reusable defaults (the preset
 * layout); on the other the operator fills in fields for each cylinder and then submits an
 * "insert" record to the server. The mode returned by App.getFileModel() decides which widgets are
 * shown and where the identifying code comes from: scanner broadcasts, camera scans, chip reads, a
 * Bluetooth reader or a typed value. Each submit path goes through commitRecord, which runs
 * validRecord, builds a RecordInfo and a request map, and passes the server reply to jdCallback.
 * In PDA_NFC mode a successful reply is followed by writing blocks to the chip, and a failed write
 * is rolled back. Preset choices, the filing count and preset photos are kept in SharedPreferences
 * and cache folders between visits, and a scanned cylinder QR code can prefill the form or hand
 * off to CreateCylinderFileActivity2.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ClickUtils;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.GpztType;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.hebei.PutOnRecordsUtils;
import com.syvorio.gastank.pda.activity.publicity.CylinderPublicInfo;
import com.syvorio.gastank.pda.activity.publicity.CylinderPublicInfo2;
import com.syvorio.gastank.pda.activity.publicity.GpcInfoUtils;
import com.syvorio.gastank.pda.activity.publicity.ZjytUtils;
import com.syvorio.gastank.pda.adapter.PictureGridAdapter;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.EnterpriseFunction;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.controls.MessageBox;
import com.syvorio.gastank.pda.databinding.ActivitySetUpFileBinding;
import com.syvorio.gastank.pda.entity.BluetoothFilingSuccessInfo;
import com.syvorio.gastank.pda.entity.GasOrg;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentResult;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.lifecycle.BluetoothLifecycle;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.Device;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.GMCDInfo;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.PZInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.RecordInfo;
import com.syvorio.gastank.pda.models.ResultBean;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.SYNXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.models.YZRDInfo;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.CheckBackTimeUtils;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.DateUtils;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.FileProvider7;
import com.syvorio.gastank.pda.util.FileUtil;
import com.syvorio.gastank.pda.util.NextInspectionDate;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ScanBroadcastUtils;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.TimeUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.Utils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.gastank.pda.util.rxutil.RxFileUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.view.date.CustomDatePicker;
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.syvorio.gastank.pda.view.dialog.ChoiceArchivesDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.ScannerType;
import com.huawei.hms.ml.scan.HmsScan;
import com.rxjava.rxlife.RxLife;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 建档设置页面
 */
public class CreateCylinderFileActivity extends PDABaseActivity implements GestureDetector.OnGestureListener
{


    private static final String TAG = "CreateCylinderFile";

    /**
     * 拍照使用的请求码
     */
    private static final int TAKE_PHOTO = 1101;

    /**
     * Request code for GalleryActivity. onActivityResult uses it to replace picList or yzPicList
     * with the path list the gallery returns, choosing the list by startCameraType.
     */
    private static final int VIEW_PICTURE = 1102;

    /**
     * Action tag attached to the cylinder-QR camera scan. onActivityResult compares it with the
     * scan result's action so that result goes to setTankQrcode rather than into qrCodeBhEt.
     */
    public final static String SCAN_TANK_QRCODE = "scan_tank_qrcode";

    /**
     * Keeps the insert reply outside the Rx chain in commitRecord. The flatMap can then continue
     * to the tracing-code bind or throw marker codes 1000/1001, and the subscriber and error
     * handler can still give this same reply to jdCallback.
     */
    private JSONObject respondJsonObject;

    /**
     * Set to true while the duplicate-code dialog from jdCallback case 1 is open.
     * cloudPlatformListener and pdaAndNfcListener then only play a warning and ignore new reads.
     * The dialog buttons set it back to false.
     */
    boolean isShowDialog = false;

    /**
     * Source list of the filing photo grid. validRecord counts it and turns it into imagesURL;
     * filingSuccessful moves these files to the upload folder and empties it; initJDPic refills it
     * from the preset cache.
     */
    private ArrayList<String> picList = new ArrayList<>();  //图片地址List
    private ArrayList<String> yzPicList = new ArrayList<>();  //图片地址List
    private PictureGridAdapter picAdapter, yzPicAdapter;               //图片适配器
    /**
     * Requested lazily for CAMERA when a photo grid cell is tapped, and passed to the Bluetooth
     * printer connect dialog.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);
    private SharedPreferences userInfoSp;    //用户信息配置项
    /**
     * Filled by compute() in the btnSjDate watcher. The next-inspection and scrap buttons read its
     * strings both as the values they show first and as the bounds for their pickers, so those
     * buttons depend on a last-check date having been picked.
     */
    private NextInspectionDate nextInspectionDate;
    /**
     * 存放图片的完整路径
     */
    private String filePathName;
    /**
     * Rebuilt from scratch on every validRecord call. It stays empty when photo upload is off, and
     * commitRecord sends it as "images".
     */
    private String imagesURL;
    /**
     * Read in onActivityResult and picCompression to decide whether a new or edited photo goes to
     * picList or to the preset cache and yzPicList.
     */
    private boolean startCameraType = true;//true 表示建档图片 false 表示预设图片
    /**
     * Set to true whenever the preset photos change. Confirming the preset page then recopies them
     * into picList through initJDPic. initJDPic and a successful jdCallback clear it.
     */
    private boolean ispc = false;
    /**
     * Set to true only after the queryHebeiRegisterArchive check succeeds. In that case
     * writeAccountNew2RFID writes one more block after the usual ones. Every other path into
     * commitRecord sets it to false first.
     */
    private boolean isPutOnRecords = false;  //是否写入备案标记
    /**
     * Set in jdCallback when the reply's "jd" equals "xhrqRefluxBottle". rollBackFiling uses it to
     * choose delOneRefluxTank instead of clearRecordData.
     */
    private boolean isRefluxBottle = false;  //本次建档的钢瓶是否为回流瓶
    /**
     * Offices of the current user with office type 2 or 3, used as the source list of wdbhBtn. It
     * stays null when the user has no offices.
     */
    private List<OfficeInfo> officeDataList;
    private GestureDetector detector;
    /**
     * Full tracing URL taken from a scanned cylinder QR code. commitRecord extracts the code from
     * it and binds that code after the insert. It is cleared by the delete button and after a
     * successful filing.
     */
    private String dlhTracingSourceUrl = "";
    /**
     * Only one chip write runs at a time: writeAccountNew2RFIDRx disposes any write still in
     * progress before it starts a new one.
     */
    private Disposable disposableWrite;
    /**
     * Tenant code captured in onCreate. Many branches below (list contents, photo minimums,
     * required fields, case handling) compare against it.
     */
    private String orgCode;
    /**
     * Taken from the "isUploadPic" flag in SPUtil. It decides whether the photo grids are shown,
     * whether preset photos are loaded, and whether validRecord demands a minimum number of
     * photos.
     */
    private boolean isUploadPic;
    /**
     * Created only in BLUETOOTH mode. It runs the printer connection and printBar after a
     * successful barcode filing.
     */
    private BluetoothLifecycle bluetoothLifecycle;
    private ActivitySetUpFileBinding binding;
    /**
     * The record of the current filing. pdaAndNfcListener resets it to null, commitRecord rebuilds
     * it with getRecordInfo(true), and writeRfidListener reuses it with getRecordInfo(false), so
     * the chip receives the same data that was submitted.
     */
    private RecordInfo mRecordInfo;
    private ScanBroadcastUtils mScanBroadcastUtils;
    /**
     * Filled inside the fastCreateCylinderFile flatMap just before marker 12345 is thrown. The
     * error handler then reads it to choose which archive to open.
     */
    private List<TankIn> mTankInList = null;
    /**
     * Last preset loaded in initPresetData or saved in savePresetData. showGasCylinderTankIn reads
     * its prefixes.
     */
    private YZRDInfo yzrdInfo = null;

    /**
     * Result handler for InquireOtherArchiveActivity. An OK result with a "TankInJson" extra is
     * parsed into a TankIn, and its values are copied into both pages. The manufacturer is
     * selected by code, or by display name when the code is empty.
     */
    private final ActivityResultLauncher<Intent> inquireOtherArchive = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String tankInJson = result.getData().getStringExtra("TankInJson");
            TankIn tankInTemp = JSON.parseObject(tankInJson, TankIn.class);
            binding.presetLayout.gpggJbtn.setCheckedValue(tankInTemp.getGgxh());
            binding.presetLayout.czjzJbtn.setCheckedValue(tankInTemp.getCzjz());
            binding.presetLayout.pzEt.setText(String.valueOf(tankInTemp.getPz()));
            binding.filingLayout.pzTV.setText(String.valueOf(tankInTemp.getPz()));
            if (TextUtils.isEmpty(tankInTemp.getSccj())) {
                binding.presetLayout.sccjJbtn.setCheckedDisplay(tankInTemp.getBottleBusinessName());
            } else {
                binding.presetLayout.sccjJbtn.setCheckedValue(tankInTemp.getSccj());
            }
            binding.filingLayout.synxJbtn.setCheckedValue(String.valueOf(tankInTemp.getSynx()));
            binding.filingLayout.btnScDate.setText(DateUtils.date2Str(tankInTemp.getScrq(), "yyyy-MM-dd"));
            binding.filingLayout.gpbhEt.setText(tankInTemp.getGpbm());
            binding.filingLayout.qrCodeBhEt.setText(tankInTemp.getXpbm());
            // The presence of a last-check date decides the inspection section. Checking the box
            // shows the station row, and the four date and station values are then filled.
            // Unchecking fires the checkbox listener, which hides that section and blanks it.
            if (tankInTemp.getScjysj() != null) {
                binding.filingLayout.sjDateCb.setChecked(true);
                binding.filingLayout.btnSjDate.setText(DateUtils.date2Str(tankInTemp.getScjysj(), "yyyy-MM-dd"));
                binding.filingLayout.inspectionStationJbtn.setCheckedValue(tankInTemp.getCheckStation());
                binding.filingLayout.nextInspectDateBtn.setText(DateUtils.date2Str(tankInTemp.getXcjysj(), "yyyy-MM-dd"));
                binding.filingLayout.scrapDateBtn.setText(DateUtils.date2Str(tankInTemp.getScrapDate(), "yyyy-MM-dd"));
            } else {
                binding.filingLayout.sjDateCb.setChecked(false);
            }
            // The images string is split on ";" and replaces picList entirely. For example
            // "a.jpg;b.jpg" gives two entries, and an empty value leaves the list empty.
            picList.clear();
            if (!ObjectUtil.isNullOrEmpty(tankInTemp.getImages())) {
                String[] split = tankInTemp.getImages().split(";");
                picList.addAll(Arrays.asList(split));
            }
            picAdapter.notifyDataSetChanged();
            if (isUploadPic) {
                binding.filingLayout.picGrid.setVisibility(View.VISIBLE);
            }
        }
    });

    /**
     * Sets up bindings, helpers and listeners. In BLUETOOTH mode it also creates the printer
     * lifecycle, whose callbacks keep btnPrinter showing the connected device's name or the
     * not-connected text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivitySetUpFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleTv.setText(R.string.set_up_file);
        nextInspectionDate = new NextInspectionDate();
        userInfoSp = getSharedPreferences("user_info", MODE_PRIVATE);

        // The photo flag has to be read before initView and takePicturesUpload, because both use
        // it to set grid visibility and to load cached photos.
        isUploadPic = SPUtil.getBoolean(this, "isUploadPic");
        // Cleared so that getRecordInfo attaches a QR code in PDA_NFC and BLUETOOTH_READER modes
        // only after a scan in this session sets the flag.
        isScan = false;   //是否扫码
        UserInfo userInfo = DLHEnvironment.getCurrentUser(this);
        orgCode = userInfo.getTenantCode();
        // initView fills the drop lists and restores presets; takePicturesUpload then creates
        // picAdapter and yzPicAdapter, which the photo callbacks and filingSuccessful use.
        initView();
        takePicturesUpload();  //拍照上传
        Configuration config = getResources().getConfiguration();
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            bluetoothLifecycle = new BluetoothLifecycle(this);
            bluetoothLifecycle.setRecycler(binding.rlDevice);
            bluetoothLifecycle.setOnPrintCallback(new BluetoothLifecycle.OnPrintCallback() {
                @Override
                public void onConnectionStart() {

                }

                @Override
                public void onConnectionFail(String err) {

                }

                @Override
                public void onConnectionSuccess(Device connectedDevices) {
                    if (connectedDevices != null) {
                        binding.btnPrinter.setText(String.format("打印机：已连接[%s]", connectedDevices.getDeviceName()));
                    }
                }

                @Override
                public void onDisConnection() {
                    binding.btnPrinter.setText(getString(R.string.noconnectprinter));
                }

                @Override
                public void onPrintStart() {

                }

                @Override
                public void onPrintFail(String err) {

                }

                @Override
                public void onPrintSuccess() {

                }
            });
        }

        // Tenants that pass is52029 get the sync-site selector and load its list from the server.
        // For all other tenants the sync-site rows on both pages stay hidden.
        if (EnterpriseFunction.is52029(mUserInfo.getTenantCode())) {
            binding.presetLayout.syncSiteNameLl.setVisibility(View.VISIBLE);
            queryLpgtanksyacOrg();
        } else {
            binding.presetLayout.syncSiteNameLl.setVisibility(View.GONE);
            binding.filingLayout.syncSiteNameLl.setVisibility(View.GONE);
        }

        // The top-right entry that opens the other-area archive inquiry is wired for every tenant,
        // but it is made visible only for tenant "33703".
        if ("33703".equals(mUserInfo.getTenantCode())) {
            binding.rightTitleTv.setVisibility(View.VISIBLE);
        }

        ClickUtils.applyGlobalDebouncing(binding.rightTitleTv, v -> toInquireOtherArchive());
    }


    /**
     * 蓝牙打印机模式的界面设置
     */
    @Override
    protected void bluetooth() {

        // In Bluetooth printer mode the abbreviation row is shown because validRecord requires at
        // least 4 characters for it, and the text is also printed with the barcode. Scanning is
        // hidden and the code is assigned by the server's "bar_code".
        binding.presetLayout.qyjcLl.setVisibility(View.VISIBLE);
        binding.filingLayout.scanLl.setVisibility(View.GONE);
        binding.filingLayout.btnSetUp.setVisibility(View.VISIBLE);
        binding.rlDevice.setVisibility(View.VISIBLE);
        binding.btnPrinter.setVisibility(View.VISIBLE);
    }


    /**
     * 云平台模式的界面设置
     */

    @Override
    protected void cloudNfc() {
        // In cloud platform mode the code arrives through cloudPlatformListener, so the scan row
        // and the submit button are hidden.
        binding.filingLayout.scanLl.setVisibility(View.GONE);
        binding.filingLayout.btnSetUp.setVisibility(View.GONE);
    }

    /**
     * 二维码模式的界面设置
     */

    @Override
    protected void qrCode() {
        // In QR code mode the operator scans or types the code into qrCodeBhEt and submits with
        // btnSetUp. ORDINARY_VALVE mode only changes the hint text.
        binding.filingLayout.scanLl.setVisibility(View.VISIBLE);
        binding.filingLayout.btnSetUp.setVisibility(View.VISIBLE);
        if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            binding.filingLayout.qrCodeBhEt.setHint("请扫描手轮二维码");
        }

    }

    /**
     * 统一编码模式的界面设置
     */
    @Override
    protected void unicode() {
        // In unified code mode the cylinder number, length and prefix rows are hidden, because
        // getRecordInfo takes the number from the chip serial that btnSetUp builds from
        // qrCodeBhEt.
        binding.filingLayout.gpbhLl.setVisibility(View.GONE);//钢瓶编号
        binding.presetLayout.gpbmcdLl.setVisibility(View.GONE);  //钢瓶长度
        binding.presetLayout.gpbmqzLl.setVisibility(View.GONE);


        binding.filingLayout.scanLl.setVisibility(View.VISIBLE);
        binding.filingLayout.btnSetUp.setVisibility(View.VISIBLE);
        if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            binding.filingLayout.qrCodeBhEt.setHint("请输入或扫描镂空码");
        }

        //接收扫描数据的广播
        mScanBroadcastUtils = new ScanBroadcastUtils(mContext, getLifecycle());
        mScanBroadcastUtils.initBroadcastReceiver();
        // Scanner broadcasts are treated as cylinder QR codes. Data that arrives while the
        // activity is finishing is dropped so the views are not updated.
        mScanBroadcastUtils.setOnScannerDataCallback(data -> {
            if (isFinishing()) {
                return;
            }
            setTankQrcode(data);
        });
    }


    /**
     * 蓝牙读写器模式的界面设置
     */
    @Override
    protected void bluetoothReader() {
        binding.filingLayout.btnSetUp.setVisibility(View.VISIBLE);
    }

    /**
     * PDA 和 NFC 模式的界面设置
     */
    @Override
    protected void pdaOrNfc() {
        // In PDA/NFC mode the code comes from chip reads handled in pdaAndNfcListener, so the
        // manual scan and submit controls are hidden. Scanner broadcasts still feed the cylinder
        // QR code.
        binding.filingLayout.btnScan.setVisibility(View.GONE);
        binding.filingLayout.scanLl.setVisibility(View.GONE);
        binding.filingLayout.btnSetUp.setVisibility(View.GONE);
        mScanBroadcastUtils = new ScanBroadcastUtils(mContext, getLifecycle());
        mScanBroadcastUtils.initBroadcastReceiver();
        mScanBroadcastUtils.setOnScannerDataCallback(data -> {
            if (isFinishing()) {
                return;
            }
            setTankQrcode(data);
        });
    }

    /**
     * 云平台监听
     */
    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // While the duplicate dialog is open, reads only warn. Otherwise a read without rfidInfo
        // asks the user to read again, and any other read submits without the record-filing block.
        // btnSetUp reaches this method after it builds rfidInfo from the typed code.
        if (isShowDialog) {
            playWarnSound();
        } else {
            if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
                playRepeatSound();
                ToastUtils.showShortToast(R.string.read_again);
                return;
            }
            isPutOnRecords = false;
            commitRecord();
        }
    }


    /**
     * Reader messages go through BlueReaderTools. onRfidInfo keeps the chip data and starts setup
     * on the reader with the current form values. newFileSuccess builds a fresh RFIDInfo from the
     * reply and then submits.
     */
    @Override
    protected void blueOrderCallback(String msg) {
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                BlueReaderTools.startSetUp(curDate, binding.filingLayout.sjDateCb.isChecked(), getBM(binding.filingLayout.gpbhEt), getOfficeInfo(),
                        binding.filingLayout.btnScDate.getText().toString().trim(), getGGXHInfo(), binding.filingLayout.btnSjDate.getText().toString().trim(),
                        binding.filingLayout.pzTV.getText().toString().trim());
            }

            @Override
            public void newFileSuccess(String msg) {
                BluetoothFilingSuccessInfo info = BlueReaderTools.parseData(msg);
                Log.i(TAG, info.getChipCode() + "===" + info.getDateCode() + "===" + info.getVarCode());
                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(info.getChipCode());
                // The variable code is used unless it equals "00000", in which case the date code
                // is stored instead. For example, a var code of "00000" with date code X gives
                // vacode X.
                rfidInfo.setVacode("00000".equals(info.getVarCode()) ? info.getDateCode() : info.getVarCode());
                isPutOnRecords = false;
                commitRecord();
            }

        });
    }


    /**
     * PDA NFC 监听
     */
    @Override
    protected void pdaAndNfcListener() {

        // Guards run in a fixed order: an open dialog, then a missing chip read, then a user-code
        // mismatch. Only then does the tenant-specific check decide whether commitRecord runs.
        if (isShowDialog) {
            Log.d(TAG, "isShowDialog");
            playWarnSound();
            return;
        }

        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            playRepeatSound();
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }

        // A chip that already carries a user code is accepted only if that code equals the current
        // user's authorization code, ignoring case. A chip with an empty user code passes.
        if (!StringUtil.isEmpty(rfidInfo.getUsercode()) && !userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
            playWarnSound();
            return;
        }

        // The cached record is dropped so that a record built for an earlier chip cannot be
        // written to this one.
        mRecordInfo = null;
        // For tenant "44011" the server is asked for an existing record by chip serial. Errorcode
        // 0 carries one object, 2 carries an array of which only the first item is checked, and 4
        // or any other code means no record. A cylinder whose status is inspection or repair is
        // refused.
        if ("44011".equals(orgCode)) {
            //送检或送修中的钢瓶不可建档
            OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), new RxCallBack() {
                @Override
                public void successCallBack(JSONObject json) {
                    TankIn serverTankIn;
                    int errorCode = json.getIntValue("errorcode");
                    switch (errorCode) {
                        case 0:
                            JSONObject data = json.getJSONObject("data");
                            serverTankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                            break;
                        case 2:
                            JSONArray datas = json.getJSONArray("data");
                            JSONObject jo = datas.getJSONObject(0);
                            serverTankIn = JSON.parseObject(jo.toJSONString(), TankIn.class);
                            break;
                        case 4:
                        default:
                            serverTankIn = null;
                            break;
                    }

                    if (serverTankIn != null && serverTankIn.getGpzt() != null) {
                        if (serverTankIn.getGpzt() == GpztType.STATUS_INSPECTION.getValue()) {
                            startTipsDialog("建档失败", "钢瓶送检中，请做检回操作！");
                            return;
                        } else if (serverTankIn.getGpzt() == GpztType.STATUS_REPAIR.getValue()) {
                            startTipsDialog("建档失败", "钢瓶送修中，请做修回操作！");
                            return;
                        }
                    }

                    isPutOnRecords = false;
                    commitRecord();

                }

            });
        } else {
            String corpCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
            boolean isShijiazhuang = PutOnRecordsUtils.isShijiazhuangArea(corpCode);
            // For tenants where isShijiazhuangArea is true, an office must be selected. The
            // registry check then runs with office code, cylinder number and chip serial. Success
            // sets isPutOnRecords so the extra chip block is written; failure shows the returned
            // message with all three values.
            if (isShijiazhuang) {
                OfficeInfo officeInfo = getOfficeInfo();
                if (officeInfo == null) {
                    ToastUtils.showShortToast("请选择建档网点");
                    return;
                }
                String officeCode = officeInfo.getOfficecode();
                String gpbm = getBM(binding.filingLayout.gpbhEt);
                String xpbm = rfidInfo.getChipsn();

                PutOnRecordsUtils.queryHebeiRegisterArchive(this, corpCode, officeCode, gpbm, xpbm, (bl, message) -> {
                    if (bl) {
                        isPutOnRecords = true;
                        commitRecord();
                    } else {
                        isPutOnRecords = false;
                        playWarnSound();
                        startTipsDialog(String.format("%s，站点编码[%s]，钢瓶号[%s]，芯片号[%s]", message, officeCode, gpbm, xpbm));
                    }
                });
            } else {
                isPutOnRecords = false;
                commitRecord();
            }
        }
    }

    /*
    初始化界面
     */
    private void initView() {
        //------------------------------标题栏----------------
        ClickUtils.applyGlobalDebouncing(binding.btnPrinter, v -> {
            // Before the connection dialog opens, the printer button checks that the device has a
            // Bluetooth adapter and that it is switched on.
            if (bluetoothLifecycle.getBluetoothAdapter() == null) {
                ToastUtils.showShortToast(R.string.unsupportedbluetooth);
                return;
            }
            if (!bluetoothLifecycle.getBluetoothAdapter().isEnabled()) {
                ToastUtils.showShortToast(R.string.unenablebluetooth);
                return;
            }
            bluetoothLifecycle.showConnectStatus(rxPermissions);
        });

        //右滑/或选择预设档
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.yzBtn, v -> {
            // Shows child 1 of the flipper, the preset page. The swipe gesture and startup without
            // saved presets lead there too.
            slidePre();
        });

        // The scan is limited to QR codes and tagged with SCAN_TANK_QRCODE, so onActivityResult
        // sends its contents to setTankQrcode.
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.scanTankQrcodeBtn, v -> {
            new ScanQrcodeIntentIntegrator(this).setScanTypes(HmsScan.QRCODE_SCAN_TYPE).setAction(SCAN_TANK_QRCODE)
                    .initiateScan();
        });

        // Clearing the cylinder QR code also forgets the tracing URL, so commitRecord then skips
        // the bind request.
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.deleteTankQrcodeBtn, v -> {
            binding.filingLayout.tankQrcodeTv.setText("");
            dlhTracingSourceUrl = "";
        });

        binding.filingLayout.tankQrcodeTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the cylinder QR label has text.
                if (s.length() > 0) {
                    binding.filingLayout.deleteTankQrcodeBtn.setVisibility(View.VISIBLE);
                } else {
                    binding.filingLayout.deleteTankQrcodeBtn.setVisibility(View.GONE);
                }
            }
        });

        //扫描一维码
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.unifiedcodeBtn, v -> {
            scanUnifiedCode();
        });

        //单位编码说明
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.ibtnQuestion, v -> {
            showMessageBox(getString(R.string.explanation), getString(R.string.unit_coding_instruction));
        });

        //选择生产日期
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.btnScDate, v -> {
            // The production date needs a specification selected first; selectProductionDate then
            // also insists on a service life.
            if (binding.presetLayout.gpggJbtn.selectItem() == null) {
                ToastUtils.showShortToast(R.string.select_production_specifications);
                return;
            }
            selectProductionDate();
        });

        //选择上检日期
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.sjDateCb, v -> {
            // ClickUtils runs after the checkbox has toggled, so isChecked is the new state.
            // Unchecking blanks the four dependent fields. Checking without a production date is
            // undone, and otherwise the last-check picker opens.
            if (!binding.filingLayout.sjDateCb.isChecked()) {
                binding.filingLayout.btnSjDate.setText("");
                binding.filingLayout.inspectionStationTv.setText("");
                binding.filingLayout.nextInspectDateBtn.setText("");
                binding.filingLayout.scrapDateBtn.setText("");
            } else {
                if (binding.filingLayout.btnScDate.getText().length() == 0) {
                    ToastUtils.showShortToast(R.string.select_production_date);
                    binding.filingLayout.sjDateCb.setChecked(false);
                    return;
                }
                selectLastCheckDate(binding.filingLayout.btnSjDate);
            }
        });

        //再次选择上检日期
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.btnSjDate, v -> {
            // Picking the last-check date again has the same production-date precondition but does
            // not touch the checkbox.
            if (binding.filingLayout.btnScDate.getText().length() == 0) {
                ToastUtils.showShortToast(R.string.select_production_date);
                return;
            }
            selectLastCheckDate(binding.filingLayout.btnSjDate);
        });

        ClickUtils.applyGlobalDebouncing(binding.filingLayout.nextInspectDateBtn, v -> {
            if (binding.filingLayout.btnScDate.getText().length() == 0) {
                ToastUtils.showShortToast(R.string.select_production_date);
                return;
            }
            if (binding.filingLayout.btnSjDate.getText().length() == 0) {
                ToastUtils.showShortToast("请选择上检日期");
                return;
            }
            // The button first shows the computed next-inspection date. The picker then lets the
            // user choose between the last-check date and that computed date.
            binding.filingLayout.nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
            selectNextCheckDate(binding.filingLayout.nextInspectDateBtn, binding.filingLayout.btnSjDate.getText().toString(), nextInspectionDate.getNextInspectDateStr());

        });

        ClickUtils.applyGlobalDebouncing(binding.filingLayout.scrapDateBtn, v -> {
            if (binding.filingLayout.btnScDate.getText().length() == 0) {
                ToastUtils.showShortToast(R.string.select_production_date);
                return;
            }

            // The scrap date picker is bounded by the production date string and the computed
            // scrap date held in nextInspectionDate.
            binding.filingLayout.scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
            selectScrapCheckDate(binding.filingLayout.scrapDateBtn, nextInspectionDate.getScsjStr(), nextInspectionDate.getScrapDateStr());

        });

        //出厂编号  扫码
        ClickUtils.applyGlobalDebouncing(
                binding.filingLayout.btnScan, v -> {
                    // In UNICODE mode this uses the 12-digit unified-code scanner with request
                    // code 1. Other modes use the QR scanner with no action tag, whose result
                    // fills qrCodeBhEt with the extracted code.
                    if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {

                        scanUnifiedCode();
                    } else {
                        new ScanQrcodeIntentIntegrator(this).initiateScan();
                    }
                });

        binding.filingLayout.qrCodeBhEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE, unlike GONE, keeps the clear button's space in the layout, so the row
                // does not shift as text comes and goes.
                if (binding.filingLayout.qrCodeBhEt.getText().length() != 0) {
                    binding.filingLayout.deleteQrCodeBhBtn.setVisibility(View.VISIBLE);
                } else {
                    binding.filingLayout.deleteQrCodeBhBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        //清空出厂编号
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.deleteQrCodeBhBtn, v -> {
            binding.filingLayout.qrCodeBhEt.setText("");
        });

        // Passes -1 to gTotalCount for the filing counter; filingSuccessful passes 1.
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.btnClear, v -> gTotalCount(binding.filingLayout.totalTv, -1));

        // The submit button branches by mode. Bluetooth printer mode submits directly, the
        // Bluetooth reader mode asks the reader to query the chip, and every other mode treats the
        // typed code as the chip serial.
        ClickUtils.applyGlobalDebouncing(binding.filingLayout.btnSetUp, v -> {
            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
                //蓝牙打印机
                isPutOnRecords = false;
                commitRecord();
                return;
            }
            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                // The argument is true only when the trimmed cylinder number typed so far is
                // exactly 12 characters long.
                BlueReaderTools.queryChip(binding.filingLayout.gpbhEt.getText().toString().trim().length() == 12);
                return;
            }

            String bm;
            // ORDINARY_VALVE keeps the typed case. Other modes uppercase the code with the current
            // configuration locale before validation.
            if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
                bm = binding.filingLayout.qrCodeBhEt.getText().toString().trim();
            } else {
                bm = binding.filingLayout.qrCodeBhEt.getText().toString().toUpperCase(getResources().getConfiguration().locale);
            }
            // Only codes accepted by isCeramicLabel go on. They become the chip serial of a fresh
            // RFIDInfo and follow the cloud listener path with type DEFAULT, so the open-dialog
            // guard still applies.
            if (RegExpValidator.isCeramicLabel(bm)) {
                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(bm);
                cloudPlatformListener(CloudPlatformType.DEFAULT);
            } else {
                ToastUtils.showShortToast(R.string.enter_available_No);
                playRepeatSound();
            }
        });

        //确认预设，切换到建档界面
        ClickUtils.applyGlobalDebouncing(binding.presetLayout.btOk, v -> {
            // Confirming the preset page returns to the filing page. If preset photos changed,
            // they are copied again into picList.
            slideNext();
            if (ispc) {
                initJDPic();
            }
        });
        // The two photo grids and the preset photo label are shown only when photo upload is on.
        binding.filingLayout.picGrid.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);
        binding.presetLayout.yzPicGrid.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);
        binding.presetLayout.yzTv.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);
        //以大写显示
        binding.presetLayout.gpbmqzEt.setTransformationMethod(new AllCapTransformationMethod());
        binding.filingLayout.gpbhEt.setTransformationMethod(new AllCapTransformationMethod());

        // Tenant "37205" keeps internal numbers as typed. getRecordInfo, filingSuccessful and the
        // dwnqzEt watcher also skip uppercasing for that tenant, so the display matches what is
        // sent.
        if (!"37205".equals(orgCode)) {
            binding.filingLayout.dwnbhEt.setTransformationMethod(new AllCapTransformationMethod());
            binding.presetLayout.dwnqzEt.setTransformationMethod(new AllCapTransformationMethod());
        }
        binding.presetLayout.propertyCode1Et.setTransformationMethod(new AllCapTransformationMethod());
        binding.filingLayout.propertyCode2Et.setTransformationMethod(new AllCapTransformationMethod());

        // Restores the filing counter saved under "JD_STR" by onPause. A missing value shows "0".
        String jdStr = SPUtil.getString(this, "JD_STR");
        binding.filingLayout.totalTv.setText("".equals(jdStr) ? "0" : jdStr);
        // initPresetData selects values from the lists filled here, so the lists must be filled
        // first.
        initBaseData();

        //设置监听日期
        binding.filingLayout.btnSjDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each new last-check date is checked and used to compute the next-inspection and
                // scrap dates. It does nothing without a specification, checks the box
                // automatically, and needs a service life.
                String sj = s.toString();
                if (StringUtil.isEmpty(sj)) {
                    return;
                }
                if (binding.presetLayout.gpggJbtn.selectItem() == null) {
                    return;
                }
                if (!binding.filingLayout.sjDateCb.isChecked()) {
                    binding.filingLayout.sjDateCb.setChecked(true);
                }
                String serviceLife = binding.filingLayout.synxTv.getText().toString().trim();
                if (StringUtil.isEmpty(serviceLife)) {
                    ToastUtils.showShortToast("请选择使用年限！");
                    return;
                }
                // The old computed dates are blanked before parsing, so unparsable input leaves
                // both fields empty rather than showing stale values.
                binding.filingLayout.nextInspectDateBtn.setText("");
                binding.filingLayout.scrapDateBtn.setText("");
                JDate sjdt = DateTime.parse(sj, "yyyy-MM-dd");
                JDate scdt = DateTime.parse(binding.filingLayout.btnScDate.getText().toString(), "yyyy-MM-dd");
                if (sjdt == null || scdt == null) {
                    return;
                }
                Calendar calendar2 = sjdt.getCalendar();
                Calendar calendar3 = scdt.getCalendar();
                // A last-check date earlier than the production date shows a warning and clears
                // the date and the checkbox.
                if (calendar2.before(calendar3)) {
                    DialogUtil.startTipsDialog(CreateCylinderFileActivity.this, getString(R.string.abnormal_remind), "上次检验日期不能早于生产日期，请重选");
                    binding.filingLayout.btnSjDate.setText("");
                    binding.filingLayout.sjDateCb.setChecked(false);
                    playWarnSound();
                }
                // The service life text is parsed as whole years. For example "8" calls
                // compute(production, last check, 8), and the two resulting strings go into the
                // next-inspection and scrap buttons.
                nextInspectionDate.compute(scdt.getCalendar().getTime(), sjdt.getCalendar().getTime(), Integer.parseInt(serviceLife));
                binding.filingLayout.nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
                binding.filingLayout.scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());

            }
        });


        // Checking the box always shows the inspection station row. The next-inspection and scrap
        // rows appear only when the selected service life value is "3", "4", "8" or "12"; a value
        // of "10" leaves them hidden.
        binding.filingLayout.sjDateCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.filingLayout.inspectionStationLl.setVisibility(View.VISIBLE);
                SYNXInfo synxInfo = getSYNXInfo();
                if (synxInfo != null) {
                    if (synxInfo.getValue().equals("3") || synxInfo.getValue().equals("4") || synxInfo.getValue().equals("8") || synxInfo.getValue().equals("12")) {
                        binding.filingLayout.nextDateLl.setVisibility(View.VISIBLE);
                        binding.filingLayout.scrapDateLl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                binding.filingLayout.inspectionStationLl.setVisibility(View.GONE);
                binding.filingLayout.nextDateLl.setVisibility(View.GONE);
                binding.filingLayout.scrapDateLl.setVisibility(View.GONE);
                binding.filingLayout.btnSjDate.setText("");
                binding.filingLayout.inspectionStationTv.setText("");
                binding.filingLayout.nextInspectDateBtn.setText("");
                binding.filingLayout.scrapDateBtn.setText("");
            }
        });


        binding.filingLayout.btnScDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sc = s.toString();
                if (StringUtil.isEmpty(sc)) {
                    return;
                }
                if (binding.presetLayout.gpggJbtn.selectItem() == null) {
                    return;
                }
            }
        });

        // One gesture detector serves both scroll views, so a horizontal fling on either page
        // switches pages through onFling.
        detector = new GestureDetector(this, this);
        binding.filingLayout.contentScrollview.setGestureDetector(detector);
        binding.presetLayout.yzScrollview.setGestureDetector(detector);
        binding.presetLayout.gpbmqzEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the number prefix is uppercased and copied into the filing page's
                // cylinder number, with the cursor moved to the end so the operator can append the
                // rest.
                setGpbmRight(s.toString().toUpperCase(getResources().getConfiguration().locale));
            }
        });

        binding.presetLayout.dwnqzEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The internal-number prefix is mirrored into the filing page, uppercased except
                // for tenant "37205".
                if ("37205".equals(orgCode)) {
                    binding.filingLayout.dwnbhEt.setText(s.toString());
                } else {
                    binding.filingLayout.dwnbhEt.setText(s.toString().toUpperCase(getResources().getConfiguration().locale));
                }
            }
        });


        binding.presetLayout.pzEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tare typed on the preset page is mirrored into pzTV. writeAccountNew2RFID
                // later parses pzTV as a double.
                binding.filingLayout.pzTV.setText(s.toString().toUpperCase(getResources().getConfiguration().locale));
            }
        });

        binding.presetLayout.propertyCode1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.filingLayout.propertyCode2Et.setText(s.toString().toUpperCase(getResources().getConfiguration().locale));
            }
        });

        // The sync-site choice updates the name labels on both pages. Clearing it hides the
        // filing-page row and blanks the stored "yz_sync_org" so the empty choice survives the
        // next visit.
        binding.presetLayout.syncSiteJbtn.setRelatedTexts(binding.presetLayout.syncSiteNameTv, binding.filingLayout.syncSiteNameTv);
        binding.presetLayout.syncSiteJbtn.setOnItemClickListener(new JDropList.OnItemClickListener() {

            @Override
            public void onItemClick(ICheckedDisplay iCheckedDisplay) {
                if (iCheckedDisplay == null) {
                    binding.filingLayout.syncSiteNameLl.setVisibility(View.GONE);
                    userInfoSp.edit().putString("yz_sync_org", "").apply();
                } else {
                    binding.filingLayout.syncSiteNameLl.setVisibility(View.VISIBLE);
                }
            }
        });

        // With no saved preset, the current office (matched to "OfficeCode" ignoring case) is
        // preselected and the preset page is shown, so the operator sets defaults before filing.
        if (!initPresetData()) {
            //默认选择当前选择的网点档案
            List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
            //返回的网点信息
            String officeCode = SPUtil.getString(this, "OfficeCode");
            for (int i = 0; i < tempDataList.size(); i++) {
                if (tempDataList.get(i).getOfficecode().equalsIgnoreCase(officeCode)) {
                    binding.presetLayout.wdbhBtn.setCheckedValue(officeCode);
                }
            }
            slidePre();
        }

        // The old-cylinder checkbox exists only for tenant "44011". Toggling it rebuilds the
        // service life list through set44011SynxData.
        if ("44011".equals(mUserInfo.getTenantCode())) {
            binding.filingLayout.oldCylinderCb.setVisibility(View.VISIBLE);
        } else {
            binding.filingLayout.oldCylinderCb.setVisibility(View.GONE);
        }

        binding.filingLayout.oldCylinderCb.setOnCheckedChangeListener((buttonView, isChecked) -> set44011SynxData(isChecked));
    }

    /**
     * 查询档案同步机构
     */
    private void queryLpgtanksyacOrg() {
        // Loads the sync organisations behind a progress dialog. Errors show a non-cancelable box
        // whose cancel button closes the screen and whose retry button calls this method again.
        // The subscription is registered under its name in RxApiManager.
        showProgress(getString(R.string.loading));
        Disposable disposable = ApiRetrofit.getInstance().queryLpgtanksyacOrg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(rb -> {
                    cancelProgress();

                    // A throw inside the RxJava 2 onNext consumer is caught by the subscriber and
                    // reaches the error handler below, so a server-side error also produces the
                    // retry box.
                    if (rb.isHasErrors()) {
                        throw new ExceptionHandle.DLHException(rb.getMessage());
                    }

                    List<GasOrg> list = JSON.parseArray(rb.getData().toString(), GasOrg.class);
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShortToast("无档案同步机构");
                    } else {
                        binding.presetLayout.syncSiteJbtn.setDateSource(list);
                        // The list must be loaded before the stored "yz_sync_org" can be selected,
                        // which is why the selection is repeated here after initPresetData tried
                        // it earlier.
                        if (EnterpriseFunction.is52029(mUserInfo.getTenantCode())) {
                            String yzSyncOrg = userInfoSp.getString("yz_sync_org", null);
                            if (!StringUtil.isEmpty(yzSyncOrg)) {
                                binding.presetLayout.syncSiteJbtn.setCheckedValue(yzSyncOrg);
                                binding.filingLayout.syncSiteNameLl.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }, throwable -> {
                    cancelProgress();
                    getMessageBox()
                            .setOnMiddleButtonClickListener("取消", (box, v) -> {
                                finish();
                            })
                            .setOnLastButtonClickListener("重试", (box, v) -> {
                                queryLpgtanksyacOrg();
                            })
                            .setBoxCancelable(false)
                            .show(MessageBox.MessageType.Warn, "提示", ExceptionHandle.handleException(throwable).message);
                });
        RxApiManager.get().add("queryLpgtanksyacOrg", disposable);
    }

    /**
     * Opens the ZXing scanner in any orientation, with the back camera and a beep, restricted to
     * 12-digit unified codes. Request code 1 tells onActivityResult to put the result into
     * qrCodeBhEt in UNICODE mode, or into gpbhEt otherwise.
     */
    private void scanUnifiedCode() {
        IntentIntegrator integrator = new IntentIntegrator(this)
                // 不锁定屏幕方向
                .setOrientationLocked(false)
                // 使用后置相机
                .setCameraId(0)
                // 开启提示音
                .setBeepEnabled(true)
                // 只识别12位统一编码
                .setDefaultScannerType(ScannerType.UnifiedCoding_12);
        integrator.initiateScan(1);
    }

    /**
     * 初始化用户设置类
     */
    private void initBaseData() {

        //初始化 钢瓶编号长度
        List<GMCDInfo> gmcdList = new ArrayList<>();
        // Length 14 is offered in every mode except PDA_NFC and BLUETOOTH_READER. The list runs
        // down 14, 12, 11 … 6 and has no 13.
        if (App.getFileModel() != EstablishArchivesModelEnum.PDA_NFC.getType() && App.getFileModel() != EstablishArchivesModelEnum.BLUETOOTH_READER.getType())
            gmcdList.add(new GMCDInfo(14));
        gmcdList.add(new GMCDInfo(12));
        gmcdList.add(new GMCDInfo(11));
        gmcdList.add(new GMCDInfo(10));
        gmcdList.add(new GMCDInfo(9));
        gmcdList.add(new GMCDInfo(8));
        gmcdList.add(new GMCDInfo(7));
        gmcdList.add(new GMCDInfo(6));
        binding.presetLayout.gpbmcdJbtn.setDateSource(gmcdList);
        binding.presetLayout.gpbmcdJbtn.setRelatedText(binding.presetLayout.gpbmcdTv);

        //初始化钢瓶规格型号
        binding.presetLayout.gpggJbtn.setDateSource(DLHEnvironment.getGGXHData());
        binding.presetLayout.gpggJbtn.setRelatedTexts(binding.presetLayout.gpggTv, binding.filingLayout.ggTV);

        //初始化使用年限
        List<SYNXInfo> dataList = new ArrayList<SYNXInfo>();
        // Service life choices depend on the tenant. "32025" gets only 12, preselected, with the
        // selector hidden; "44011" gets only 8, preselected; other tenants choose from 8, 10, 12,
        // 15 and 20.
        if ("32025".equals(orgCode)) {
            dataList.add(new SYNXInfo(12));
        } else if ("44011".equals(orgCode)) {
            dataList.add(new SYNXInfo(8));
        } else {
            dataList.add(new SYNXInfo(8));
            dataList.add(new SYNXInfo(10));
            dataList.add(new SYNXInfo(12));
            dataList.add(new SYNXInfo(15));
            dataList.add(new SYNXInfo(20));
        }
        binding.filingLayout.synxJbtn.setDateSource(dataList);
        binding.filingLayout.synxJbtn.setRelatedText(binding.filingLayout.synxTv);

        if ("32025".equals(orgCode)) {
            binding.filingLayout.synxJbtn.setCheckedValue(dataList.get(0).getValue());
            binding.filingLayout.synxJbtn.setVisibility(View.GONE);
        } else if ("44011".equals(orgCode)) {
            binding.filingLayout.synxJbtn.setCheckedValue(dataList.get(0).getValue());
        }

        // Changing the service life blanks the last-check, next-inspection and scrap dates,
        // because all three are computed from it.
        binding.filingLayout.synxJbtn.setOnItemClickListener(display -> {
            binding.filingLayout.btnSjDate.setText("");
            binding.filingLayout.nextInspectDateBtn.setText("");
            binding.filingLayout.scrapDateBtn.setText("");
        });

        //初始化检测站
        List<JCZInfo> jczlist = DLHEnvironment.getJCZData();
        binding.filingLayout.inspectionStationJbtn.setDateSource(jczlist);
        binding.filingLayout.inspectionStationJbtn.setRelatedText(binding.filingLayout.inspectionStationTv);

        //初始化生产厂家
        binding.presetLayout.sccjJbtn.setDateSource(DLHEnvironment.getSCCJData(), true);
        // Both manufacturer lists write to the same two labels. The two listeners below keep their
        // selections in step, and clearing either one clears the other.
        binding.presetLayout.sccjJbtn.setRelatedTexts(binding.presetLayout.sccjTv, binding.filingLayout.cjTV);

        binding.filingLayout.sccj2Jbtn.setDateSource(DLHEnvironment.getSCCJData(), true);
        binding.filingLayout.sccj2Jbtn.setRelatedTexts(binding.presetLayout.sccjTv, binding.filingLayout.cjTV);

        binding.presetLayout.sccjJbtn.setOnItemClickListener(display -> {
            if (display != null) {
                Log.e("display", "--" + display.getValue());
                binding.filingLayout.sccj2Jbtn.setCheckedValue(display.getValue());
            } else {
                binding.filingLayout.sccj2Jbtn.clearSelected();
            }
        });

        binding.filingLayout.sccj2Jbtn.setOnItemClickListener(display -> {
            if (display != null) {
                Log.e("display -- null", "--");
                binding.presetLayout.sccjJbtn.setCheckedValue(display.getValue());
            } else {
                binding.presetLayout.sccjJbtn.clearSelected();
            }
        });
        // Both lists start with nothing selected; initPresetData restores the preset choice
        // afterwards.
        binding.filingLayout.sccj2Jbtn.clearSelected();
        binding.presetLayout.sccjJbtn.clearSelected();
        //初始化充装介质
        binding.presetLayout.czjzJbtn.setDateSource(DLHEnvironment.getCZJZData());
        binding.presetLayout.czjzJbtn.setRelatedText(binding.presetLayout.czjzTv);
        //初始化网点编号
        List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
        // Only offices of type 2 or 3 are offered. With an empty office list officeDataList stays
        // null and no office can be chosen, which validRecord rejects.
        if (!ObjectUtil.isNullOrEmpty(tempDataList)) {
            officeDataList = new ArrayList<>();
            for (OfficeInfo info : tempDataList) {
                if (info.getOfficetype() == 2 || info.getOfficetype() == 3) {
                    officeDataList.add(info);
                }
            }
        }
        binding.presetLayout.wdbhBtn.setDateSource(officeDataList, true);
        binding.presetLayout.wdbhBtn.setRelatedTexts(binding.presetLayout.wdbhTv, binding.siteTv);
        //初始化皮重
        List<PZInfo> dataList1 = new ArrayList<>();
        // Fixed tare choices. Picking one writes it into both pzEt and pzTV.
        dataList1.add(new PZInfo(5.0));
        dataList1.add(new PZInfo(12.5));
        dataList1.add(new PZInfo(16.0));
        dataList1.add(new PZInfo(16.5));
        dataList1.add(new PZInfo(45.0));
        dataList1.add(new PZInfo(46.0));
        dataList1.add(new PZInfo(47.0));
        dataList1.add(new PZInfo(50.0));
        dataList1.add(new PZInfo(52.5));
        binding.presetLayout.pzJbtn.setDateSource(dataList1);
        binding.presetLayout.pzJbtn.setRelatedTexts(binding.presetLayout.pzEt, binding.filingLayout.pzTV);

    }


    /**
     * 根据是否旧瓶重新设置使用年限
     */
    private void set44011SynxData(boolean isOldCylinder) {

        //初始化使用年限
        List<SYNXInfo> dataList = new ArrayList<SYNXInfo>();
        // For tenant "44011" an old cylinder gets 11 or 12 years with nothing preselected, and a
        // new one gets only 8, preselected because the list has a single entry. All dates are
        // blanked because their limits depend on this choice.
        if (isOldCylinder) {
            dataList.add(new SYNXInfo(11));
            dataList.add(new SYNXInfo(12));
        } else {
            dataList.add(new SYNXInfo(8));
        }
        binding.filingLayout.synxJbtn.setDateSource(dataList);
        binding.filingLayout.synxJbtn.clearSelected();
        if (dataList.size() == 1) {
            binding.filingLayout.synxJbtn.setCheckedValue(dataList.get(0).getValue());
        }
        binding.filingLayout.btnScDate.setText("");
        binding.filingLayout.btnSjDate.setText("");
        binding.filingLayout.nextInspectDateBtn.setText("");
        binding.filingLayout.scrapDateBtn.setText("");

    }

    /*
    获取存储的预设数据
     */
    private boolean initPresetData() {
        // Returns false when there is no preference store, no "yz" JSON, or the JSON parses to
        // empty; the caller then picks the current office and shows the preset page. Returns true
        // after restoring the fields.
        if (ObjectUtil.isNullOrEmpty(userInfoSp)) {
            return false;
        }

        // The sync-site choice is restored before the "yz" check, so it comes back even without a
        // saved preset.
        if (EnterpriseFunction.is52029(mUserInfo.getTenantCode())) {
            String yzSyncOrg = userInfoSp.getString("yz_sync_org", null);
            if (!StringUtil.isEmpty(yzSyncOrg)) {
                binding.presetLayout.syncSiteJbtn.setCheckedValue(yzSyncOrg);
            }
        }
        String json = userInfoSp.getString("yz", null);
        if (StringUtil.isEmpty(json)) {
            return false;
        }
        yzrdInfo = JSON.parseObject(json, YZRDInfo.class);
        if (ObjectUtil.isNullOrEmpty(yzrdInfo)) {
            return false;
        }

        // Setting these preset texts fires the mirror watchers from initView, which also fill
        // pzTV, gpbhEt and dwnbhEt on the filing page.
        binding.presetLayout.qyjcEt.setText(yzrdInfo.getQyjc());  //简称
        binding.presetLayout.pzEt.setText(yzrdInfo.getPz());    //皮重
        binding.filingLayout.pzTV.setText(yzrdInfo.getPz());
        binding.presetLayout.gpbmqzEt.setText(yzrdInfo.getPrefix());  //设置前缀
        binding.presetLayout.dwnqzEt.setText(yzrdInfo.getUnitPrefix());  //单位内编号

        if (!StringUtil.isEmpty(yzrdInfo.getCzjz())) {
            binding.presetLayout.czjzJbtn.setCheckedValue(yzrdInfo.getCzjz());  //充装介质
        }
        if (!StringUtil.isEmpty(yzrdInfo.getGgxh())) {
            binding.presetLayout.gpggJbtn.setCheckedValue(yzrdInfo.getGgxh());  //规格型号
        }
        //钢瓶编码长度
        if (!StringUtil.isEmpty(yzrdInfo.getGmcd())) {
            binding.presetLayout.gpbmcdJbtn.setCheckedValue(yzrdInfo.getGmcd());   //钢瓶编码长度
        }
        // A preset saved without an office falls back to the user's current "OfficeCode", matched
        // ignoring case.
        if (!StringUtil.isEmpty(yzrdInfo.getWdbh())) {
            binding.presetLayout.wdbhBtn.setCheckedValue(yzrdInfo.getWdbh());   //网点编号
        } else {
            //预设中没有网点时，默认选择当前选择的网点档案
            List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
            //返回的网点信息
            String officeCode = SPUtil.getString(this, "OfficeCode");
            Log.e("tempDataList", JSON.toJSONString(tempDataList));
            Log.e("officeCode", officeCode);

            for (int i = 0; i < tempDataList.size(); i++) {
                if (tempDataList.get(i).getOfficecode().equalsIgnoreCase(officeCode)) {
                    binding.presetLayout.wdbhBtn.setCheckedValue(officeCode);
                }
            }
        }

        //SCCJ
        if (!StringUtil.isEmpty(yzrdInfo.getSccj())) {
            // The same saved manufacturer code selects both lists. The paired listeners also copy
            // it across, so either line alone would give the same end state.
            binding.presetLayout.sccjJbtn.setCheckedValue(yzrdInfo.getSccj());   //生产厂家
        }
        //SCCJ
        if (!StringUtil.isEmpty(yzrdInfo.getSccj())) {
            binding.filingLayout.sccj2Jbtn.setCheckedValue(yzrdInfo.getSccj());   //生产厂家
        }
        if (!StringUtil.isEmpty(yzrdInfo.getSynx())) {
            binding.filingLayout.synxJbtn.setCheckedValue(yzrdInfo.getSynx());    //使用年限
        }
        //设置使用登记代码1
        if (!StringUtil.isEmpty(yzrdInfo.getPropertyCode())) {
            binding.presetLayout.propertyCode1Et.setText(yzrdInfo.getPropertyCode());
        }

        return true;
    }

    /**
     * 设置钢瓶编号并把光标移到末尾
     *
     * @param bm 修改后的编码
     */
    private void setGpbmRight(String bm) {
        // Moving the cursor to the end after replacing the text lets the operator keep typing
        // after a prefix or suggested number.
        binding.filingLayout.gpbhEt.setText(bm);
        binding.filingLayout.gpbhEt.setSelection(binding.filingLayout.gpbhEt.length());
        binding.filingLayout.gpbhEt.getSelectionStart();
    }


    /**
     * 将建档数据写入芯片
     */
    private void writeRfidListener() {
        RxLogUtils.d("TAG", "执行00000000000000...");

        // Uses the cached record from commitRecord rather than rebuilding it, so the chip gets the
        // data the server accepted.
        writeAccountNew2RFIDRx(getRecordInfo(false), binding.filingLayout.sjDateCb.isChecked());
    }

    /*
    获取输入的编码
     */
    private String getBM(EditText bm) {
        // Trims, then uppercases with the current configuration locale, so " ab12 " becomes
        // "AB12".
        return bm.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale);
    }

    /**
     * 根据返回的 bm 重新设置
     */
    private void setGPBMByHZ(String ngpbm) {
        // An empty suggested number leaves the current cylinder number unchanged.
        if (StringUtil.isEmpty(ngpbm)) {
            return;
        }
        setGpbmRight(ngpbm);
    }

    /**
     * 验证建档 传参数
     */
    private boolean validRecord() {
        // Checks run in a fixed order and stop at the first failure with a toast; the caller then
        // plays the warning. A manufacturer on either of the two synced lists is enough.
        if (getGGXHInfo() == null) {
            ToastUtils.showShortToast(R.string.select_production_specifications);
            return false;
        }
        if (getCZJZInfo() == null) {
            ToastUtils.showShortToast(R.string.selective_filling_medium);
            return false;
        }
        if (getSCCJInfo() == null && getCJSCCJInfo() == null) {
            ToastUtils.showShortToast(R.string.select_manufacturer);
            return false;
        }
        if (StringUtil.isEmpty(binding.filingLayout.synxTv.getText().toString())) {
            ToastUtils.showShortToast(R.string.select_service_life);
            return false;
        }
        String pzStr = binding.presetLayout.pzEt.getText().toString().trim();
        if (StringUtil.isEmpty(pzStr)) {
            ToastUtils.showShortToast(R.string.input_tare);
            return false;
        }
        if (binding.filingLayout.btnScDate.getText().length() == 0) {
            ToastUtils.showShortToast(R.string.select_production_date);
            return false;
        }
        if (getOfficeInfo() == null) {
            ToastUtils.showShortToast("请选择网点");
            return false;
        }
        // When the inspection box is checked, the last-check, next-inspection and scrap dates are
        // all required.
        if (binding.filingLayout.sjDateCb.isChecked()) {
            if (binding.filingLayout.btnSjDate.getText().length() == 0) {
                ToastUtils.showShortToast(R.string.select_inspection_date);
                return false;
            }

            if (binding.filingLayout.nextInspectDateBtn.getText().length() == 0) {
                ToastUtils.showShortToast("请选择下检日期");
                return false;
            }

            if (binding.filingLayout.scrapDateBtn.getText().length() == 0) {
                ToastUtils.showShortToast("请选择报废日期");
                return false;
            }

            // The next inspection must not fall after the scrap date. For example, a next
            // inspection one year after the scrap date is rejected, while equal dates pass.
            if (binding.filingLayout.nextInspectDateBtn.getText().length() > 0 && binding.filingLayout.scrapDateBtn.getText().length() > 0) {
                Date nextInspectDate = DateUtils.str2Date(binding.filingLayout.nextInspectDateBtn.getText().toString(), "yyyy-MM-dd");
                Date scrapDate = DateUtils.str2Date(binding.filingLayout.scrapDateBtn.getText().toString(), "yyyy-MM-dd");
                if (nextInspectDate.getTime() > scrapDate.getTime()) {
                    ToastUtils.showShortToast("下检日期不能晚于报废日期");
                    return false;
                }
            }
        }

        // Code checks depend on the mode. UNICODE checks qrCodeBhEt as a unified code. BLUETOOTH
        // needs an abbreviation of at least 4 characters and a number of 5 to 12 characters. Every
        // other mode checks the cylinder number against the chosen length.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            if (!RegExpValidator.isUnifiedCode(binding.filingLayout.qrCodeBhEt.getText().toString())) {
                ToastUtils.showShortToast(R.string.enter_valid_unified_code);
                return false;
            }
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            if (StringUtils.isEmpty(binding.presetLayout.qyjcEt.getText().toString()) || binding.presetLayout.qyjcEt.length() < 4) {
                ToastUtils.showShortToast("请输入至少4位简称");
                return false;
            }
            String gpbm = getBM(binding.filingLayout.gpbhEt);
            if (gpbm.length() > 12 || gpbm.length() < 5) {
                ToastUtils.showShortToast("请输入有效的气瓶编号");
                return false;
            }
        } else {
            //长度录入
            String gpbm = getBM(binding.filingLayout.gpbhEt);
            // Without a chosen length, 5 to 14 characters are accepted. With a length chosen, the
            // number must match it exactly: length 12 with "AB123" fails.
            if (getGMCDInfo() == null) {

                //未选择编码长度时，编号长度必须在5到14位之间
                if (gpbm.length() > 14 || gpbm.length() < 5) {
                    ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
                    return false;
                }

            } else if (gpbm.length() != Integer.parseInt(binding.presetLayout.gpbmcdTv.getText().toString())) {
                ToastUtils.showShortToast(R.string.does_not_match);
                return false;
            }

            // PDA_NFC adds checks against the chip. For tenant "52013" an internal number, if
            // given, must be 11 characters. For "44011" any manufacturer code on the chip blocks
            // filing. For other tenants, a chip carrying both a user code and a manufacturer code
            // different from the number blocks filing unless debug is on.
            if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                String dwnbh = binding.filingLayout.dwnbhEt.getText().toString();
                if (!StringUtil.isEmpty(dwnbh)) {
                    String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
                    if ("52013".equals(orgCode)) {
                        if (dwnbh.length() != 11) {
                            ToastUtils.showShortToast("单位内编码长度只能11位");
                            return false;
                        }
                    }
                }

                UserInfo userInfo = DLHEnvironment.getCurrentUser(this);
                if ("44011".equalsIgnoreCase(userInfo.getTenantCode())) {
                    if (!TextUtils.isEmpty(rfidInfo.getMfcode())) {
                        ToastUtils.showShortToast(R.string.please_clear_first);
                        return false;
                    }
                } else {
                    if (!AppConfig.IS_START_DEBUG && !StringUtil.isEmpty(rfidInfo.getUsercode()) && !StringUtil.isEmpty(rfidInfo.getMfcode()) && !gpbm.equals(rfidInfo.getMfcode())) {
                        ToastUtils.showShortToast(R.string.please_clear_first);
                        return false;
                    }
                }

            }
        }

        //图片上传校验
        imagesURL = "";
        // The minimum photo count depends on the tenant: 4 for "44011", 2 for "37205", 3 for
        // everyone else.
        if (isUploadPic) {
            String sbURL;
            if ("44011".equals(orgCode)) {
                //至少拍照上传4张图片，否则不能建档
                if (picList.size() < 4) {
                    ToastUtils.showShortToast("您必须拍照上传4张图片。");
                    return false;
                }
            } else if ("37205".equals(orgCode)) {
                if (picList.size() < 2) {
                    ToastUtils.showShortToast("您必须拍照上传2张图片。");
                    return false;
                }
            } else {
                //至少拍照上传3张图片，否则不能建档
                if (picList.size() < 3) {
                    ToastUtils.showShortToast("您必须拍照上传3张图片。");
                    return false;
                }
            }
            StringBuilder stringBuilder = new StringBuilder();
            sbURL = "";
            // Each photo contributes its file name under the fixed image base, followed by ";".
            // The last separator is cut off, so two photos a.jpg and b.jpg give
            // base/a.jpg;base/b.jpg.
            for (String path : picList) {
                File pathFile = new File(path);
                stringBuilder.append("http://images.vendor.example/" + pathFile.getName()).append(";");
                sbURL = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            imagesURL = sbURL;
        }

        // Tenant "37205" also requires an internal number, a property code, a last-check date even
        // when the box is unchecked, a station, and a scanned cylinder QR code from which a code
        // can be extracted.
        if ("37205".equals(this.orgCode)) {

            String dwnbh = binding.filingLayout.dwnbhEt.getText().toString();
            if (StringUtil.isEmpty(dwnbh)) {
                ToastUtils.showShortToast("请输入单位内编码");
                return false;
            }

            String propertyCode = binding.filingLayout.propertyCode2Et.getText().toString().trim();
            if (StringUtil.isEmpty(propertyCode)) {
                ToastUtils.showShortToast("请输入使用登记代码");
                return false;
            }

            if (binding.filingLayout.btnSjDate.getText().length() == 0) {
                ToastUtils.showShortToast(R.string.select_inspection_date);
                return false;
            }

            JCZInfo jczInfo = getJCZInfo();
            if (jczInfo == null) {
                ToastUtils.showShortToast("请选择检测站");
                return false;
            }

            if (StringUtil.isEmpty(binding.filingLayout.tankQrcodeTv.getText().toString().trim())) {
                ToastUtils.showShortToast("请扫描气瓶二维码");
                return false;
            }

            if (StringUtil.isEmpty(getQrcodeInfo(binding.filingLayout.tankQrcodeTv.getText().toString().trim()))) {
                ToastUtils.showShortToast("请扫描有效的气瓶二维码");
                return false;
            }
        }
        return true;
    }


    /**
     * 获取建档的Bottle
     */
    private RecordInfo getRecordInfo(boolean isRefresh) {

        // Without refresh, the cached record is returned unchanged. commitRecord passes true to
        // rebuild from the current form, and the chip write passes false.
        if (!isRefresh && mRecordInfo != null) {
            return mRecordInfo;
        }


        GGXHInfo ggxhInfo = getGGXHInfo();
        SCCJInfo sccjInfo = getSCCJInfo();
        OfficeInfo officeInfo = getOfficeInfo();
        CZJZInfo czjzInfo = getCZJZInfo();
        JCZInfo jczInfo = getJCZInfo();

        mRecordInfo = new RecordInfo();//获取建档的Bottle
        mRecordInfo.setTenantcode(DLHEnvironment.getCurrentUser(this).getTenantCode());
        if ("37205".equals(orgCode)) {
            mRecordInfo.setUnitNumber(binding.filingLayout.dwnbhEt.getText().toString().trim());
        } else {
            mRecordInfo.setUnitNumber(getBM(binding.filingLayout.dwnbhEt));   //钢瓶内编码
        }

        // In the chip modes a number of exactly 12 characters is also sent as the unified code.
        // The chip serial and vacode come from rfidInfo, the valve key from the chip password, and
        // a QR code only after a scan has set isScan.
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType() || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            if (getBM(binding.filingLayout.gpbhEt).length() == 12) {
                mRecordInfo.setUnifiedCode(getBM(binding.filingLayout.gpbhEt));
            }
            mRecordInfo.setGpbm(getBM(binding.filingLayout.gpbhEt));
            mRecordInfo.setXpbm(rfidInfo.getChipsn());
            mRecordInfo.setFtbm(rfidInfo.getVacode());
            //扫码时带上二维码编号
            if (isScan) {
                String code = getQrcodeInfo(binding.filingLayout.qrCodeBhEt.getText().toString());
                mRecordInfo.setQrcode(code);
            }
            mRecordInfo.setValveKey(rfidInfo.getPassword());
        } else {
            // BLUETOOTH mode has no chip data, because the server assigns the barcode. Other
            // non-chip modes use the chip serial for both chip fields, and UNICODE also uses it as
            // the unified code and the number.
            if (App.getFileModel() != EstablishArchivesModelEnum.BLUETOOTH.getType()) {
                mRecordInfo.setXpbm(rfidInfo.getChipsn());
                mRecordInfo.setFtbm(rfidInfo.getChipsn());
            }
            if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                mRecordInfo.setUnifiedCode(rfidInfo.getChipsn());
                mRecordInfo.setGpbm(rfidInfo.getChipsn());
            } else {
                mRecordInfo.setGpbm(getBM(binding.filingLayout.gpbhEt));
            }

        }

        if (officeInfo != null) {
            mRecordInfo.setOfficecode(officeInfo.getOfficecode()); //网点编号
        }
        // The specification also supplies synx and qjzq for the record. commitRecord, however,
        // sends "synx" from the service life label.
        if (ggxhInfo != null) {
            mRecordInfo.setGgxh(ggxhInfo.getCode());     //规格型号

            mRecordInfo.setSynx(ggxhInfo.getSynx());   //使用年限
            mRecordInfo.setQjzq(ggxhInfo.getQjzq());   //检验周期
        }
        if (sccjInfo != null) {
            mRecordInfo.setSccj(sccjInfo.getCode());    //生产厂家
        }
        String scrqStr = binding.filingLayout.btnScDate.getText().toString().trim();
        if (!StringUtil.isEmpty(scrqStr)) {
            Date scrqDate = DateTime.parse(scrqStr, "yyyy-MM-dd").getCalendar().getTime();
            mRecordInfo.setScrq(scrqDate);    //生产日期
        }

        // Inspection dates are taken only while the box is checked, so dates shown in the fields
        // are ignored once it is unchecked.
        if (binding.filingLayout.sjDateCb.isChecked()) {
            String scjysj = binding.filingLayout.btnSjDate.getText().toString().trim();
            if (!StringUtil.isEmpty(scjysj)) {
                Date scjysjDate = DateTime.parse(scjysj, "yyyy-MM-dd").getCalendar().getTime();
                mRecordInfo.setScjysj(scjysjDate);    //上次检验日期
            }
            String nextInspectDateStr = binding.filingLayout.nextInspectDateBtn.getText().toString();
            if (!StringUtil.isEmpty(nextInspectDateStr)) {
                mRecordInfo.setXcjysj(DateUtils.str2Date(nextInspectDateStr, "yyyy-MM-dd"));
            }

            String scrapDateStr = binding.filingLayout.scrapDateBtn.getText().toString();
            if (!StringUtil.isEmpty(scrapDateStr)) {
                mRecordInfo.setScrapDate(DateUtils.str2Date(scrapDateStr, "yyyy-MM-dd"));
            }
        }

        if (jczInfo != null) {
            mRecordInfo.setCheckStation(jczInfo.getName());
            mRecordInfo.setCheckCode(jczInfo.getCode());
        }


        //没有上检日期时使用生产日期
        if (mRecordInfo.getScjysj() == null) {
            // With no last-check date, the production date stands in, so scjysj is non-null
            // whenever a production date was entered.
            mRecordInfo.setScjysj(mRecordInfo.getScrq());
        }

        String pzStr = binding.presetLayout.pzEt.getText().toString().trim();
        mRecordInfo.setPz(Convert.toFloat(pzStr, 1));    //皮重
        mRecordInfo.setCzjz(czjzInfo.getCode());
        mRecordInfo.setJdsj(new Date());
        mRecordInfo.setPropertyCode(binding.filingLayout.propertyCode2Et.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale));
        String tankQrcode = binding.filingLayout.tankQrcodeTv.getText().toString().trim();
        if (!TextUtils.isEmpty(tankQrcode)) {
            mRecordInfo.setTankQrcode(tankQrcode);
        }
        return mRecordInfo;
    }

    /**
     * 验证完成，执行建档操作
     */
    private void commitRecord()
    {
        // Submits the current form as an "insert". Validation failure warns and stops. Otherwise
        // the record is rebuilt, the request map filled, and the mode and tenant pick one of three
        // request chains, whose replies all end in jdCallback or serverError.
        if (!validRecord()) {
            playWarnSound();
            return;
        }
        isRefluxBottle = false;
        RxLogUtils.d("SetUpFileActivity", "建档使用登记代码：" + binding.presetLayout.propertyCode1Et.getText().toString());

        final RecordInfo recordInfo = getRecordInfo(true);
        RxLogUtils.d("SetUpFileActivity", "建档使用登记代码2：" + recordInfo.getPropertyCode());

        final Map<String, Object> options = new HashMap<String, Object>();
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", recordInfo.getTenantcode());
        // jdType depends on the mode. PDA_NFC sends the angle-valve type with qrcode and valveKey,
        // ORDINARY_VALVE its own type, QR_CODE and BLUETOOTH the bar-code type, and every other
        // mode the RFID type.
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            options.put("jdType", Constants.JD_ANGLE_VALVE);
            options.put("qrcode", recordInfo.getQrcode());
            options.put("valveKey", recordInfo.getValveKey());
        } else if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            options.put("jdType", Constants.JD_ORDINARY_VALVE);
        } else {
            options.put("jdType", (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType() || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) ? Constants.JD_BAR_CODE : Constants.JD_RFID_CODE);
        }
        options.put("action", "insert");
        options.put("gpbm", recordInfo.getGpbm());                   //钢瓶编码
        options.put("unitNumber", recordInfo.getUnitNumber());       //钢瓶内编码
        // Bluetooth printer filings send no chip, unified or ftbm fields; the barcode comes back
        // in the reply's "bar_code".
        if (App.getFileModel() != EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            options.put("xpbm", recordInfo.getXpbm());
            options.put("unifiedCode", recordInfo.getUnifiedCode());
            options.put("ftbm", recordInfo.getFtbm());                   //附体编码
        }
        options.put("officecode", recordInfo.getOfficecode());       //网点编号
        options.put("officeName", getOfficeInfo() == null ? "" : getOfficeInfo().getOfficename());       //网点名称
        options.put("ggxh", recordInfo.getGgxh());                   //规格型号
        options.put("sccj", recordInfo.getSccj());                   //生产厂家
        options.put("scrq", recordInfo.getScrq());                   //生产日期

        options.put("scjysj", recordInfo.getScjysj());               //上检时间
        options.put("xcjysj", recordInfo.getXcjysj());               //下检时间
        options.put("scrapDate", recordInfo.getScrapDate());

        options.put("pz", String.valueOf(Convert.round(Double.valueOf(recordInfo.getPz()), 1)));//皮重
        options.put("czjz", recordInfo.getCzjz());                   //充装介质
        options.put("qjzq", recordInfo.getQjzq());
        // The service life label is parsed directly; validRecord has already rejected an empty
        // label.
        options.put("synx", Integer.parseInt(binding.filingLayout.synxTv.getText().toString()));   //使用年限
        options.put("testUnitName", recordInfo.getCheckStation());   //检测站名称
        options.put("checkStation", recordInfo.getCheckCode());
        options.put("propertyCode", recordInfo.getPropertyCode());   //用户使用登记代码
        options.put("images", imagesURL);
        if (!TextUtils.isEmpty(recordInfo.getTankQrcode())) {
            options.put("tankQrcode", recordInfo.getTankQrcode());
        }

        // Only tenants that pass is52029 send a target station, and only when one is selected.
        if (EnterpriseFunction.is52029(mUserInfo.getTenantCode())) {
            GasOrg syncSiteInfo = getSyncSiteInfo();
            if (syncSiteInfo != null) {
                options.put("targetStation", syncSiteInfo.getOrgCode());
            }
        }

        RxLogUtils.d("commitRecord", options.toString());

        // The tracing code is extracted before the request and captured by the flatMap, so
        // clearing the QR fields later does not change what is bound.
        String tracingSourceCode = getQrcodeInfo(dlhTracingSourceUrl);

        showProgress(getContext(), getString(R.string.loading));
        // Any earlier "CommitRecord" request is cancelled before this one starts; the new one is
        // registered under the same key at the end, so only the latest submission delivers a
        // result.
        RxApiManager.get().cancel("CommitRecord");
        Disposable disposable;
        isRefluxBottle = false;

        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            disposable = ApiRetrofit.getInstance().commitBarcode(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe((JSONObject rb) -> {
                        if (checkNullError(rb)) {
                            jdCallback(rb);
                        }
                    }, this::serverError);
        } else if ("44011".equals(orgCode)) {
            disposable = ApiRetrofit.getInstance().commitRecord(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe((JSONObject rb) -> {
                        if (checkNullError(rb)) {
                            jdCallback(rb);
                        }
                    }, this::serverError);
        } else {
            // The default chain inserts and then binds the tracing code. A non-zero insert
            // errorcode throws marker 1000, and a missing tracing code throws 1001. Both markers
            // skip the bind and still pass the stored insert reply to jdCallback, which handles
            // each errorcode itself.
            disposable = ApiRetrofit.getInstance().commitRecord(options)
                    .flatMap(jsonObject -> {
                        respondJsonObject = jsonObject;
                        int errorCode = jsonObject.getIntValue("errorcode");
                        if (errorCode != 0) {
                            throw new ExceptionHandle.DLHException("建档失败", 1000);
                        }
                        if (TextUtils.isEmpty(tracingSourceCode)) {
                            throw new ExceptionHandle.DLHException("建档成功，无溯源码", 1001);
                        }
                        return bindTracingSourceCode(recordInfo.getGpbm(), recordInfo.getXpbm(), tracingSourceCode);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(jsonObject -> {
                        // A failed bind is reported through serverError, but jdCallback still runs
                        // with the insert reply, because the record itself was created.
                        if (checkNullError(jsonObject)) {
                            int errorCode = jsonObject.getIntValue("errorcode");
                            if (errorCode != 0) {
                                serverError(new ServerException("建档成功，溯源二维码绑定失败"));
                            }
                        }
                        jdCallback(respondJsonObject);
                    }, throwable -> {
                        int code = ExceptionHandle.handleException(throwable).code;
                        if (code == 1000) {
                            jdCallback(respondJsonObject);
                        } else if (code == 1001) {
                            jdCallback(respondJsonObject);
                        } else {
                            serverError(throwable);
                        }
                    });
        }

        RxApiManager.get().add("CommitRecord", disposable);
    }

    /**
     * 建档结果回调
     *
     * @param json
     */
    private void jdCallback(JSONObject json) {
        // Dispatches on the reply's errorcode. 0 finishes the filing, 1 offers the duplicate
        // number, 3 and 5 show the server message, 4 reports an existing file, and any other code
        // shows a generic failure. The "jd" marker is read first so a rollback knows which delete
        // to use.
        int errorCode = json.getIntValue("errorcode");
        if (json.containsKey("jd")) {
            String jd = json.getString("jd");
            if ("xhrqRefluxBottle".equalsIgnoreCase(jd)) {
                isRefluxBottle = true;
            }
        }
        switch (errorCode) {
            case 0:
                // On success in PDA_NFC mode the progress dialog stays open while the chip is
                // written; writeAccountNew2RFIDRx closes it and then calls filingSuccessful or
                // rollBackFiling.
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    writeRfidListener();
                } else {
                    cancelProgress();
                    // In Bluetooth printer mode the server's "bar_code" is stored as xpbm and
                    // offered for printing together with the abbreviation.
                    if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
                        mRecordInfo.setXpbm(json.getString("bar_code"));
                        showAlertDialog("打印条形码", mRecordInfo.getXpbm(), xpbm -> {
                            bluetoothLifecycle.printBar(xpbm, binding.presetLayout.qyjcEt.getText().toString());
                        });
                    }
                    filingSuccessful();
                }
                ispc = false;
                break;
            // Duplicate number: isShowDialog blocks new chip reads until a button is pressed.
            // Confirming replaces the cylinder number with the server's "ngpbm" and asks the
            // operator to present the chip again, which starts a new submit.
            case 1: {
                cancelProgress();
                final String ngpbm = json.getString("ngpbm");
                playWarnSound();
                isShowDialog = true;
                getMessageBox().setOnPreButtonClickListener(getString(R.string.cancel), (box, v) -> {
                    isShowDialog = false;
                }).setOnLastButtonClickListener(getString(R.string.determine), (box, v) -> {
                    setGPBMByHZ(ngpbm);
                    ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
                    isShowDialog = false;
                }).show(MessageBox.MessageType.Warn, "警告", "有重码,您是否要按重码建档\n并在钢瓶上补打钢印号");
                break;
            }
            case 3:
                cancelProgress();
                String message = json.getString("msg");
                serverError(new ServerException(message));
                break;
            //已建档
            case 4:
                // Already filed: both buttons only close the dialog; confirming points the
                // operator to the advanced delete function.
                cancelProgress();
                playWarnSound();
                getMessageBox().setOnPreButtonClickListener(getString(R.string.cancel), (box, v) -> {
                    isShowDialog = false;
                }).setOnLastButtonClickListener(getString(R.string.determine), (box, v) -> {
                    ToastUtils.showShortToast("请使用高级删除功能删除档案后建档");
                    isShowDialog = false;
                }).show(MessageBox.MessageType.Warn, "警告", "此钢瓶已经建档，您需要删除钢瓶档案吗？");
                break;
            // The message comes from the server's "msg" field.
            case 5:
                cancelProgress();
                String msg = json.getString("msg");
                playWarnSound();
                getMessageBox().setOnLastButtonClickListener(getString(R.string.determine), (box, v) -> {
                    isShowDialog = false;
                }).show(MessageBox.MessageType.Warn, "警告", msg);
                break;
            default:
                cancelProgress();
                serverError(new ServerException(getString(R.string.cylinder_file_submit_failed)));
                break;
        }
    }


    /**
     * 建档成功
     **/

    private void filingSuccessful() {
        // Photos taken for this filing move to the upload folder, and an "bt_click_upload_Image"
        // event is posted on RxBus.
        for (String path : picList) {
            FileUtil.movingPicturesToDir(path, StorageUtils.getUploadDir(this));
        }

        picList.clear();  //置空list

        RxBus.getInstance().post(new IMEvent("bt_click_upload_Image"));

        picAdapter.notifyDataSetChanged();

        playOkSound();
        ToastUtils.showShortToast(R.string.cylinder_file_success);
        // The counter goes up by one. The next call reads the submitted number from gpbhEt before
        // it is reset to the preset prefix, so that order must be kept.
        gTotalCount(binding.filingLayout.totalTv, 1);


        //浙江省安全瓶建档成功后提示用户是否绑定安全瓶码
        toBindZheJiangSafetyBottleCode(binding.filingLayout.gpbhEt.getText().toString().trim());


        //保持原界面内容
        setGpbmRight(getBM(binding.presetLayout.gpbmqzEt)); //钢瓶编号


        // The internal number goes back to the preset prefix, keeping case only for tenant
        // "37205".
        if ("37205".equals(orgCode)) {
            binding.filingLayout.dwnbhEt.setText(binding.presetLayout.dwnqzEt.getText().toString().trim());
        } else {
            binding.filingLayout.dwnbhEt.setText(getBM(binding.presetLayout.dwnqzEt));
        }

        binding.filingLayout.qrCodeBhEt.setText("");
        binding.filingLayout.tankQrcodeTv.setText("");
        dlhTracingSourceUrl = "";
        // Tenant "37205" keeps its station and computed dates for the next cylinder; all other
        // tenants start those fields empty.
        if (!"37205".equals(orgCode)) {
            binding.filingLayout.inspectionStationJbtn.setCheckedValue("");
            binding.filingLayout.nextInspectDateBtn.setText("");
            binding.filingLayout.scrapDateBtn.setText("");
        }
        //初始化使用登记代码
        binding.filingLayout.propertyCode2Et.setText(binding.presetLayout.propertyCode1Et.getText());
        // The preset photos are copied into picList again, ready for the next filing.
        if (isUploadPic) {
            initJDPic();
        }
    }

    /**
     * Builds the bind request from the token, both numbers and the tracing code sent as
     * "valvecode", and returns the observable unsubscribed, for commitRecord's flatMap.
     */
    private Observable<JSONObject> bindTracingSourceCode(String gpbm, String xpbm, String valvecode) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", gpbm);
        options.put("xpbm", xpbm);
        options.put("valvecode", valvecode);
        return ApiRetrofit.getInstance().rebindQRcode(options);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity go to the same detector the scroll views use, so a fling
        // works anywhere on screen.
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A fling switches pages only when it is within 15 degrees of horizontal and faster than 50
     * px/s horizontally. For example, with dx 200 and dy 30 the angle is about 8.5 degrees; moving
     * left by more than 50 px calls slideNext, and moving right calls slidePre. It returns true in
     * every case.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        //判断是否是在水平方向上滑动
        double theta = Math.atan2(Math.abs(e2.getY() - e1.getY()), Math.abs(e2.getX() - e1.getX()));
        boolean inScope = (theta * (180 / Math.PI)) < 15;
        if (inScope && Math.abs(velocityX) > 50) {

            //水平滑动操作
            if ((e1.getX() - e2.getX()) > 50) {
                //执行向左滑动代码
                slideNext();
            } else if ((e1.getX() - e2.getX()) < -50) {
                //执行向右滑动代码
                slidePre();
            }
        }
        return true;
    }

    /*
    向前走
     */
    private void slidePre() {
        // Returns early when child 1 is already shown, so a repeated swipe does not replay the
        // animation.
        if (binding.viewFlipper.getChildAt(1) == binding.viewFlipper.getCurrentView()) {
            return;
        }
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out1);
        binding.viewFlipper.setOutAnimation(animationOut);
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in1);
        binding.viewFlipper.setInAnimation(animationIn);
        binding.viewFlipper.setDisplayedChild(1);
    }

    /*
    向后走
     */
    private void slideNext() {
        // Child 0, the filing page, is the target of slideNext, which the OK button and left
        // swipes use.
        if (binding.viewFlipper.getChildAt(0) == binding.viewFlipper.getCurrentView()) {
            return;
        }
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out1);
        binding.viewFlipper.setOutAnimation(animationOut);
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in1);
        binding.viewFlipper.setInAnimation(animationIn);
        binding.viewFlipper.setDisplayedChild(0);
    }

    /**
     * 保存预设数据，下次进入时使用
     */
    private void savePresetData() {
        // Builds a new preset from the current selections and stores it as JSON under "yz",
        // leaving fields that are empty or unselected unset. The sync site is stored separately
        // under "yz_sync_org". The office is saved by getValue and restored with setCheckedValue.
        yzrdInfo = new YZRDInfo();

        String qyjcStr = binding.presetLayout.qyjcEt.getText().toString().trim();  //企业简称
        if (!StringUtils.isEmpty(qyjcStr))
            yzrdInfo.setQyjc(qyjcStr);

        String pzStr = binding.presetLayout.pzEt.getText().toString().trim();   //皮重
        if (!StringUtil.isEmpty(pzStr)) {
            yzrdInfo.setPz(pzStr);
        }

        GGXHInfo ggxhInfo = getGGXHInfo();//规格型号
        if (ggxhInfo != null) {
            yzrdInfo.setGgxh(ggxhInfo.getCode());
        }

        GMCDInfo gmcdInfo = getGMCDInfo();  //钢瓶编码
        if (gmcdInfo != null) {
            yzrdInfo.setGmcd(String.valueOf(gmcdInfo.getGmcd()));
        }

        OfficeInfo officeInfo = getOfficeInfo();//网点编号
        if (officeInfo != null) {
            yzrdInfo.setWdbh(officeInfo.getValue());
        }

        SCCJInfo sccjInfo = getSCCJInfo();//生产厂家
        if (sccjInfo != null)
            yzrdInfo.setSccj(sccjInfo.getCode());

        SYNXInfo synxInfo = getSYNXInfo(); //使用年限
        if (synxInfo != null) {
            yzrdInfo.setSynx(synxInfo.getValue());
        }
        CZJZInfo czjzInfo = getCZJZInfo();//充装介质
        if (czjzInfo != null) {
            yzrdInfo.setCzjz(czjzInfo.getCode());
        }

        if (!StringUtil.isEmpty(binding.presetLayout.gpbmqzEt.getText().toString().trim())) {
            yzrdInfo.setPrefix(binding.presetLayout.gpbmqzEt.getText().toString());  //前缀
        }


        if (!StringUtil.isEmpty(binding.presetLayout.dwnqzEt.getText().toString().trim())) {
            yzrdInfo.setUnitPrefix(binding.presetLayout.dwnqzEt.getText().toString());  //单位内编码前缀
        }

        if (!StringUtil.isEmpty(binding.presetLayout.propertyCode1Et.getText().toString().trim())) {
            yzrdInfo.setPropertyCode(binding.presetLayout.propertyCode1Et.getText().toString());  //使用登记代码
        }

        if (EnterpriseFunction.is52029(mUserInfo.getTenantCode())) {
            GasOrg syncSiteInfo = getSyncSiteInfo();   //同步网点
            if (syncSiteInfo != null) {
                userInfoSp.edit().putString("yz_sync_org", syncSiteInfo.getOrgCode()).apply();
            }
        } else {
            binding.filingLayout.syncSiteNameLl.setVisibility(View.GONE);
        }


        String json = JSON.toJSONString(yzrdInfo);
        if (userInfoSp != null) {
            userInfoSp.edit().putString("yz", json).apply();
        }
    }

    /**
     * Runs the chip write on an IO thread and handles the outcome on the main thread. true calls
     * filingSuccessful; false or an exception calls rollBackFiling so the server record does not
     * stay without chip data. The progress dialog closes in each case.
     */
    private void writeAccountNew2RFIDRx(final RecordInfo bottle, final boolean bChecked) {
        RxLogUtils.d("TAG", "执行1111111111111...");
        if (disposableWrite != null && !disposableWrite.isDisposed()) {
            disposableWrite.dispose();
        }
        showProgress(getContext(), "正在写入...");
        disposableWrite = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                RxLogUtils.d("TAG", "执行2222222222222...");
                boolean bl = writeAccountNew2RFID(bottle, bChecked);
                emitter.onNext(bl);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(CreateCylinderFileActivity.this.bindToLifecycle())
                .subscribe(aBoolean -> {
                    RxLogUtils.d("TAG", "执行333333333333333..." + String.valueOf(aBoolean));
                    if (aBoolean) {
                        filingSuccessful();
                    } else {
                        rollBackFiling();
                    }
                    cancelProgress();
                    RxLogUtils.d("TAG", "执行333333333333333...99");
                }, throwable -> {
                    RxLogUtils.d("TAG", "执行44444444444444...");
                    // An exception during the write is rolled back the same way as a failed write.
                    rollBackFiling();
                    cancelProgress();
                });
    }

    /**
     * 皮重：the tare is copied only if it parses as a number. Otherwise both tare fields are
     * cleared.
     */
    private void showTare(String weight) {
        // For example "16.5" is copied to both fields, while "16.5kg" or null clears them.
        try {
            Double.parseDouble(weight);
            binding.presetLayout.pzEt.setText(weight);
            binding.filingLayout.pzTV.setText(weight);
        } catch (Exception e) {
            binding.presetLayout.pzEt.setText("");
            binding.filingLayout.pzTV.setText("");
        }
    }

    /**
     * 芯片写入失败：删除已上传的档案，提示用户
     */
    private void rollBackFiling() {
        // The delete call depends on isRefluxBottle from jdCallback, so it must reflect the reply
        // of this same filing.
        if (isRefluxBottle) {
            delOneRefluxTank(false);
        } else {
            clearRecordData(false);
        }
        ToastUtils.showShortToast(R.string.cylinder_file_write_failed);
        playWarnSound();
    }

    /*
    写芯片
     */
    public boolean writeAccountNew2RFID(RecordInfo bottle, boolean bChecked) {
        // Fills fixed 16-byte blocks and writes them in order. The && chain stops at the first
        // failed write and returns false. Time values are stored one byte each: the year minus
        // 2000, then month, day and hour.
        JDate tNow = new JDate();

        byte[] blockData10 = new byte[16];
        byte[] blockData24 = new byte[16];
        byte[] blockData30 = new byte[16];
        byte[] blockData31 = new byte[16];
        byte[] blockData32 = new byte[16];

        blockData10[0] = (byte) ((bChecked ? 0x06: 0x02));
        blockData10[1] = (byte) (tNow.getYears() - 2000);
        blockData10[2] = (byte) tNow.getMonths();
        blockData10[3] = (byte) tNow.getDays();
        blockData10[4] = (byte) tNow.getHours();

        // A unified code puts its first 12 ASCII bytes at the start of block 30 and marks block 31
        // byte 15 with 0x04. Otherwise the number is split across the two blocks and marked with
        // 0x03.
        if (!StringUtil.isEmpty(bottle.getUnifiedCode())) {
            byte[] unifiedCode = bottle.getUnifiedCode().getBytes(Charset.forName("ascii"));
            System.arraycopy(unifiedCode, 0, blockData30, 0, 12);
            blockData31[15] = 0x04;
        } else {
            // The first 8 characters go to block 30 and characters 9–11 to block 31 bytes 12–14.
            // For example "AB1234567890" stores "AB123456" and "789", and the final "0" is not
            // written.
            byte[] gpbm = bottle.getGpbm().getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(gpbm, 0, blockData30, 0, Math.min(gpbm.length, 8));
            if (gpbm.length > 8) {
                byte[] gpbm1 = bottle.getGpbm().substring(8).getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(gpbm1, 0, blockData31, 12, Math.min(gpbm1.length, 3));
            }
            blockData31[15] = 0x03;
        }
        // Up to 4 bytes of the office code fill bytes 12–15 of block 30, after the number or
        // unified code.
        byte[] officeCode = bottle.getOfficecode().getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(officeCode, 0, blockData30, 12, Math.min(officeCode.length, 4));

        // The manufacturer code is split into two 7-bit bytes. For example 300 gives 300 & 0x7F =
        // 44 and 300 >> 7 = 2.
        int sccj = Convert.toInt(bottle.getSccj());
        blockData31[0] = (byte) (sccj & 0x7F);
        blockData31[1] = (byte) ((sccj >> 7) & 0x7F);
        blockData31[3] = 0;
        blockData31[2] = 0;
        // Only the first six characters of the yyyyMMdd production date, the year and month, are
        // stored; the day is dropped.
        byte[] scrq = Convert.dateFormat(bottle.getScrq(), "yyyyMMdd").getBytes(StandardCharsets.US_ASCII);
        blockData31[4] = scrq[0];
        blockData31[5] = scrq[1];
        blockData31[6] = scrq[2];
        blockData31[7] = scrq[3];
        blockData31[8] = scrq[4];
        blockData31[9] = scrq[5];
        blockData31[10] = (byte) (Convert.toInt(bottle.getGgxh()));
        blockData31[11] = 0;

        // Inspection times are written only when the box was checked and a last-check date exists:
        // the last-check year, month and day, then the current year, month, day and hour.
        if (bottle.getScjysj() != null && bChecked) {
            JDate time = new JDate(bottle.getScjysj());

            blockData32[0] = (byte) (time.getYears() - 2000);
            blockData32[1] = (byte) time.getMonths();
            blockData32[2] = (byte) time.getDays();
            blockData32[3] = (byte) (tNow.getYears() - 2000);
            blockData32[4] = (byte) tNow.getMonths();
            blockData32[5] = (byte) tNow.getDays();
            blockData32[6] = (byte) tNow.getHours();
        }
        // The tare is parsed from pzTV, and the first two bytes of DLHUtils' array for it fill
        // bytes 14–15 of block 32.
        System.arraycopy(DLHUtils.getByteArray(Double.parseDouble(binding.filingLayout.pzTV.getText().toString().trim())), 0, blockData32, 14, 2);
        //将登录用户代码写入卡

        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        // The user block is written only when the user's code is not "00000000" and the chip has
        // no user code yet. It holds 8 ASCII bytes of the code, the current time and 0x31. It is
        // skipped entirely in factory pattern.
        if (!"00000000".equalsIgnoreCase(userCode) && StringUtil.isEmpty(rfidInfo.getUsercode())) {
            byte[] blockDataUser = new byte[16];
            System.arraycopy(userCode.getBytes(Charset.forName("ascii")), 0, blockDataUser, 0, 8);
            blockDataUser[8] = (byte) (tNow.getYears() - 2000);
            blockDataUser[9] = (byte) tNow.getMonths();
            blockDataUser[10] = (byte) tNow.getDays();
            blockDataUser[11] = (byte) tNow.getHours();
            blockDataUser[12] = 0x31;
            blockDataUser[15] = 0;
            blockDataUser[14] = 0;
            blockDataUser[13] = 0;

            if (!AppConfig.IS_FACTORY_PATTERN && !dlhPda.writeUserCode(blockDataUser)) {
                return false;
            }
        }

        // After a successful registry check, one more block with first byte 0x5A is written after
        // the usual ones.
        if (isPutOnRecords) {
            byte[] blockData53 = new byte[16];
            blockData53[0] = 0x5A;
            return dlhPda.writeBlockMessage(1, 0, blockData10) &&
                    dlhPda.writeBlockMessage(2, 4, blockData24) &&
                    dlhPda.writeBlockMessage(3, 0, blockData30) &&
                    dlhPda.writeBlockMessage(3, 1, blockData31) &&
                    dlhPda.writeBlockMessage(3, 2, blockData32) &&
                    dlhPda.writeBlockMessage(5, 3, blockData53);
        }

        return dlhPda.writeBlockMessage(1, 0, blockData10) &&
                dlhPda.writeBlockMessage(2, 4, blockData24) &&
                dlhPda.writeBlockMessage(3, 0, blockData30) &&
                dlhPda.writeBlockMessage(3, 1, blockData31) &&
                dlhPda.writeBlockMessage(3, 2, blockData32);
    }



    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Presets and the filing counter are saved every time the screen goes to the background, so
     * they survive both leaving the screen and process death.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        //预设数据存储进缓存
        savePresetData();
        SPUtil.put(this, "JD_STR", binding.filingLayout.totalTv.getText().toString());
    }


    // ======================================== 拍照处理 ===================================


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TAKE_PHOTO compresses the captured file if it exists. VIEW_PICTURE replaces the list
        // chosen by startCameraType with the gallery's result. Any other code is treated as a scan
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (!FileUtil.isExistFile(filePathName)) {
                    ToastUtils.showShortToast(getString(R.string.image_does_not_exist));
                    return;
                }
                picCompression(filePathName);
            }
        } else if (requestCode == VIEW_PICTURE) {
            if (resultCode == RESULT_OK) {
                //刷新图片
                if (startCameraType) {
                    // The gallery returns the full path list after any deletions, so the list is
                    // rebuilt rather than merged.
                    picList.clear();
                    String json = data.getStringExtra("photoPathList");
                    if (!TextUtils.isEmpty(json)) {
                        picList.addAll(JSON.parseArray(json, String.class));
                    }
                    picAdapter.notifyDataSetChanged();
                } else {
                    // A changed preset list sets ispc so the filing photos are recopied when the
                    // preset is confirmed.
                    ispc = true;
                    yzPicList.clear();
                    String json = data.getStringExtra("photoPathList");
                    if (!TextUtils.isEmpty(json)) {
                        yzPicList.addAll(JSON.parseArray(json, String.class));
                    }
                    yzPicAdapter.notifyDataSetChanged();
                }

            }
        } else {
            // The ZXing result is checked first. Request code 1 (the unified-code scan) goes into
            // qrCodeBhEt in UNICODE mode and into gpbhEt otherwise.
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                String result = intentResult.getContents();
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showShortToast("请扫描正确的编码");
                    playRepeatSound();
                    return;
                } else {
                    if (requestCode == 1) {
                        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                            binding.filingLayout.qrCodeBhEt.setText(result);
                        } else {
                            binding.filingLayout.gpbhEt.setText(result);
                        }
                        return;
                    }
                }
            }

            // QR scan results without an action fill qrCodeBhEt with the extracted code; results
            // tagged SCAN_TANK_QRCODE go to setTankQrcode.
            ScanQrcodeIntentResult result = ScanQrcodeIntentIntegrator.parseActivityResult2(requestCode, resultCode, data);
            if (result != null) {
                if (TextUtils.isEmpty(result.getContents())) {
                    ToastUtils.showShortToast("请扫描正确的编码");
                    playRepeatSound();
                } else {
                    if (TextUtils.isEmpty(result.getAction())) {
                        binding.filingLayout.qrCodeBhEt.setText(getQrcodeInfo(result.getContents()));
                        return;
                    } else if (SCAN_TANK_QRCODE.equals(result.getAction())) {
                        setTankQrcode(result.getContents());
                        return;
                    }
                }
            }
        }
    }

    /**
     * 设置气瓶二维码
     *
     * @param qrcodeInfo
     */
    private void setTankQrcode(String qrcodeInfo) {
        // Only http or https text is handled; anything else is ignored. Chip-type links are shown
        // but never become the tracing URL. Recognised trace and short links do, and in QR_CODE
        // mode also fill qrCodeBhEt.
        if (qrcodeInfo.startsWith("https://") || qrcodeInfo.startsWith("http://")) {
            binding.filingLayout.tankQrcodeTv.setText(qrcodeInfo);
            if (qrcodeInfo.startsWith("http://trace.vendor.example/q0/chip/")) {
                //芯片二维码不作为溯源码
            } else if (qrcodeInfo.startsWith("http://trace.vendor.example/q0/") || qrcodeInfo.startsWith("http://shortlink.example/s/")) {
                dlhTracingSourceUrl = qrcodeInfo;
                if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()) {
                    binding.filingLayout.qrCodeBhEt.setText(getQrcodeInfo(dlhTracingSourceUrl));
                }
            }
            Log.d(TAG, "qrcodeInfo：" + qrcodeInfo);

            // Partner links look up public cylinder data by their extracted code. Every other link
            // goes to the archive lookup in fastCreateCylinderFile using the full text.
            if (qrcodeInfo.startsWith("http://bottles.partner.example") || qrcodeInfo.startsWith("http://bottles.partner.example")) {
                requestZjytInfo(getQrcodeInfo(qrcodeInfo));
            } else {
                fastCreateCylinderFile(qrcodeInfo);
            }
        }
    }

    /**
     * 选择生产日期
     */
    private void selectProductionDate() {
        // Needs a service life, because the scrap check below uses it. Unchecking the inspection
        // box fires its listener, which blanks the dependent dates.
        String serviceLife = binding.filingLayout.synxTv.getText().toString().trim();
        if (StringUtil.isEmpty(serviceLife)) {
            ToastUtils.showShortToast("请选择使用年限！");
            return;
        }
        if (binding.filingLayout.sjDateCb.isChecked()) {
            binding.filingLayout.sjDateCb.setChecked(false);
        }
        DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();

        // For old "44011" cylinders the latest allowed date is the first day of the current month,
        // eight years back. Everyone else may pick up to today.
        if ("44011".equals(orgCode) && binding.filingLayout.oldCylinderCb.isChecked()) {
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(DateUtils.nowDateTime());
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            currentCalendar.add(Calendar.YEAR, -8);
            datePickerDialogFragment.setMaxDate(currentCalendar.getTime().getTime());
        } else {
            datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        }


        datePickerDialogFragment.setOnDateChooseListener((year, month, day) -> {

            //首先判断是否打废
            if (CheckBackTimeUtils.isScrapped(String.format("%s-%s-%s", year, month, day), Integer.parseInt(serviceLife))) {
                // A date that isScrapped rejects for the chosen service life is cleared and warned
                // about.
                binding.filingLayout.btnScDate.setText("");
                DialogUtil.startTipsDialog(CreateCylinderFileActivity.this, "提示", "气瓶已经超过最长使用年限，请报废!");
                playWarnSound();
                return;
            }

            //先转化上检日期进行比较
            String inspectionDate = binding.filingLayout.btnSjDate.getText().toString().trim();
            if (!StringUtil.isEmpty(inspectionDate)) {
                long iDate = TimeUtils.stringToLong(inspectionDate, "yyyy-MM-dd");
                long pDate = TimeUtils.stringToLong(String.format("%s-%s-%s", year, month, day), "yyyy-MM-dd");
                // The production date must be strictly earlier than an existing last-check date;
                // the same day is rejected.
                if (iDate <= pDate) {
                    binding.filingLayout.btnScDate.setText("");
                    DialogUtil.startTipsDialog(CreateCylinderFileActivity.this, "提示", "生产日期不能晚于上检日期！");
                    playWarnSound();
                    return;
                }
            }
            binding.filingLayout.btnScDate.setText(String.format("%s-%s-%s", year, month, day));
        });
        datePickerDialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }

    /**
     * 选择上一次检验日期日期
     */
    private void selectLastCheckDate(final TextView view) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());

        // Filling today in first fires the btnSjDate watcher, so the dates computed for today
        // appear before the user picks.
        view.setText(now);

        // The picker runs from the fixed start "2007-01-01" to today. isTimeOverdue results 1 and
        // 3 blank the date and the computed fields and warn; any other result accepts the picked
        // date.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time -> {
                String productionDate = binding.filingLayout.btnScDate.getText().toString();
                String inspectionDate = time;
                String serviceLife = binding.filingLayout.synxTv.getText().toString().trim();
                int timeOverdue = CheckBackTimeUtils.isTimeOverdue(productionDate, inspectionDate, serviceLife);
                String message = "";
                switch (timeOverdue) {
                    case 1:
                        //已过期
                        message = "气瓶已过期，是否重新选择检验日期";
                        break;
                    case 3:
                        //打废了
                        message = "气瓶已经超过最长使用年限，请报废";

                        break;
                }
                if (!StringUtil.isEmpty(message)) {
                    view.setText("");
                    binding.filingLayout.nextInspectDateBtn.setText("");
                    binding.filingLayout.scrapDateBtn.setText("");
                    DialogUtil.startTipsDialog(CreateCylinderFileActivity.this, "提示", message);
                    playWarnSound();
                } else {
                    view.setText(time);
                }

        }, "2007-01-01", now, "yyyy-MM-dd");
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        customDatePicker.show(view.getText().toString());
    }

    /**
     * 选择下检日期
     */
    private void selectNextCheckDate(final TextView view, String minDate, String maxDate) {
        // A date-only, non-looping picker limited to the given range, opened at the button's
        // current text.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time -> view.setText(time), minDate, maxDate, "yyyy-MM-dd");
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        customDatePicker.show(view.getText().toString());
    }

    /**
     * 选择报废日期
     */
    private void selectScrapCheckDate(final TextView view, String minDate, String maxDate) {
        // Same kind of picker as the next-inspection one, limited to the production date and the
        // computed scrap date.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time -> view.setText(time), minDate, maxDate, "yyyy-MM-dd");
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
        customDatePicker.show(view.getText().toString());
    }


    /*
      拍照上传
     */
    private void takePicturesUpload() {

        // Each grid cell is a quarter of the screen wide. Deleting a filing photo only removes it
        // from the list, while deleting a preset photo also deletes its cached file and sets ispc.
        int photoGridItemWidth = DLHUtils.getScreenWidth(this) / 4;
        picAdapter = new PictureGridAdapter(this, picList, 6);
        binding.filingLayout.picGrid.setColumnWidth(photoGridItemWidth);
        binding.filingLayout.picGrid.setAdapter(picAdapter);
        picAdapter.setOnDeleteCallBack(new PictureGridAdapter.OnDeleteCallBack() {
            @Override
            public void onDeleteClick(int position) {
                if (position < picList.size()) {
                    picList.remove(position);
                    picAdapter.notifyDataSetChanged();
                }
            }
        });

        yzPicAdapter = new PictureGridAdapter(this, yzPicList, 4);
        binding.presetLayout.yzPicGrid.setColumnWidth(photoGridItemWidth);
        binding.presetLayout.yzPicGrid.setAdapter(yzPicAdapter);
        yzPicAdapter.setOnDeleteCallBack(new PictureGridAdapter.OnDeleteCallBack() {
            @Override
            public void onDeleteClick(int position) {
                if (position < yzPicList.size()) {
                    String path = yzPicList.get(position);
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    yzPicList.remove(position);
                    yzPicAdapter.notifyDataSetChanged();
                    ispc = true;
                }
            }
        });
        binding.filingLayout.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {
                        // The cell after the last photo is the add cell. Tapping it opens the
                        // camera; tapping a photo opens the gallery at that index. startCameraType
                        // records which grid was used.
                        if (position == picList.size()) {
                            startCameraType = true;
                            startCamera();
                        } else {
                            startCameraType = true;
                            Intent intent = new Intent(getContext(), GalleryActivity.class);
                            intent.putExtra("currentIndex", position);
                            String json = JSON.toJSONString(picList);
                            intent.putExtra("photoPathList", json);
                            startActivityForResult(intent, VIEW_PICTURE);
                        }
                    } else {
                        ToastUtils.showShortToast("请打开相机权限！");
                    }
                });
            }
        });

        binding.presetLayout.yzPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }

                rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (position == yzPicList.size()) {
                            startCameraType = false;
                            startCamera();
                        } else {
                            startCameraType = false;
                            Intent intent = new Intent(getContext(), GalleryActivity.class);
                            intent.putExtra("currentIndex", position);
                            String json = JSON.toJSONString(yzPicList);
                            intent.putExtra("photoPathList", json);
                            startActivityForResult(intent, VIEW_PICTURE);
                        }
                    } else {
                        ToastUtils.showShortToast("请打开相机权限！");
                    }
                });
            }
        });
        // With photo upload on, the cached preset photos are listed and copied into the filing
        // list at startup.
        if (isUploadPic) {
            initPresetCachePic();
            initJDPic();
        }
    }

    /**
     * 配置相机
     */
    private void startCamera() {

        // Photos are named tenant_account_millis.jpeg in the temp folder, which is created if
        // needed. The path is kept in filePathName for onActivityResult.
        UserInfo currentUser = DLHEnvironment.getCurrentUser(this);
        long timeStr = System.currentTimeMillis();
        String fileName = String.format("%s_%s_%s.%s", currentUser.getTenantCode(), currentUser.getUserAccount(),
                timeStr, "jpeg");

        File tempDir = new File(StorageUtils.getTempDir(getContext()));
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        File file = new File(tempDir, fileName);
        filePathName = file.getAbsolutePath();

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(this, file));
        try {
            startActivityForResult(takePhotoIntent, TAKE_PHOTO);
        } catch (Exception e) {
            ToastUtils.showShortToast("打开机照相失败");
        }
    }

    /*
      图片压缩
     */
    private void picCompression(final String picUrl) {

        // Luban leaves files under 500 KB as they are. When it returns a different file, the raw
        // capture is deleted. The result then goes to picList or to the preset cache, depending on
        // startCameraType.
        File diskCacheDir = new File(StorageUtils.getEngineDiskCacheDir(getContext()));
        UserInfo currentUser = DLHEnvironment.getCurrentUser(this);
        String fileName = String.format("%s_%s_%s", currentUser.getTenantCode(), currentUser.getUserAccount(),
                System.currentTimeMillis());
        Luban.with(this)
                .load(picUrl)
                .ignoreBy(500)
                .setTargetDir(diskCacheDir.getAbsolutePath())
                .setFileName(fileName)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (FileUtil.isExistFile(filePathName) && !file.getAbsolutePath().equals(new File(filePathName).getAbsolutePath())) {
                            FileUtil.deleteDirWithFile(new File(filePathName));
                        }
                        if (startCameraType) {
                            picList.add(file.getAbsolutePath());
                            picAdapter.notifyDataSetChanged();

                        } else {
                            savePresetCachePic(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast("图片压缩失败，请重新拍照。");
                    }
                }).launch();
    }

    /*
    复制预设缓存图片到 temp 文件夹
     */
    private void initJDPic() {

        // Each preset photo is copied into the temp folder, so moving filing photos after a
        // success leaves the cache intact. The list index in the name keeps copies made in the
        // same millisecond apart. An empty cache clears picList; a missing folder leaves it
        // unchanged.
        File fl = new File(StorageUtils.getPresetCachePicDir(this));
        if (!fl.exists()) {
            return;
        }
        File[] children = fl.listFiles();

        if (children == null) {
            return;
        }
        if (children.length <= 0) {
            picList.clear();
            picAdapter.notifyDataSetChanged();
            return;
        }
        UserInfo currentUser = DLHEnvironment.getCurrentUser(this);

        picList.clear();
        for (File file : children) {
            long timeStr = System.currentTimeMillis();
            String fileName = String.format("%s_%s_%s.%s", currentUser.getTenantCode(), currentUser.getUserAccount(),
                    timeStr + "_" + picList.size(), "jpeg");
            File tempDir = new File(StorageUtils.getTempDir(getContext()));
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File filec = new File(tempDir, fileName);
            boolean flag = RxFileUtils.copyFile(file.getAbsolutePath(), filec.getAbsolutePath());
            if (flag) {
                picList.add(filec.getAbsolutePath());
            }
        }
        picAdapter.notifyDataSetChanged();
        ispc = false;
    }


    /**
     * The temp and compression folders are deleted on destroy, so paths in picList do not outlive
     * the screen. The preset cache is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        File tempDir = new File(StorageUtils.getTempDir(getContext()));
        if (tempDir.exists()) {
            FileUtil.deleteDirWithFile(tempDir);
        }
        File diskCacheDir = new File(StorageUtils.getEngineDiskCacheDir(getContext()));
        if (diskCacheDir.exists()) {
            FileUtil.deleteDirWithFile(diskCacheDir);
        }
    }

    /**
     * When isOpenCheckZheJiang is true, offers to continue to ZJBarCodeBindActivity with the filed
     * number and flags for binding from the file screen.
     */
    private void toBindZheJiangSafetyBottleCode(String gpbm) {
        if (isOpenCheckZheJiang()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateCylinderFileActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否继续绑定安全瓶码");
            builder.setPositiveButton(App.getContext().getString(R.string.ok), (dialog, which) -> {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBind", true);
                bundle.putString("gpbm", gpbm);
                bundle.putBoolean("isSetUpFile", true);
                RxActivityUtils.skipActivity(CreateCylinderFileActivity.this, ZJBarCodeBindActivity.class, bundle);
            });
            builder.setNegativeButton(App.getContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            builder.show();
        }
    }

    /**
     * 保存预设图片进缓存
     */
    private void savePresetCachePic(File file) {
        // The compressed file is moved into the preset cache, then yzPicList is rebuilt from the
        // folder listing so it matches the files on disk.
        FileUtil.movingPicturesToDir(file.getAbsolutePath(), StorageUtils.getPresetCachePicDir(CreateCylinderFileActivity.this));

        File fl = new File(StorageUtils.getPresetCachePicDir(this));
        if (!fl.exists()) {
            return;
        }
        File[] children = fl.listFiles();

        if (children == null) {
            return;
        }
        if (children.length <= 0) {
            return;
        }
        yzPicList.clear();
        for (File fileItem : children) {
            yzPicList.add(fileItem.getAbsolutePath());
        }
        yzPicAdapter.notifyDataSetChanged();
        ispc = true;
    }

    //加载预设缓存图片
    private void initPresetCachePic() {
        // Appends the cached preset photos to yzPicList; an empty folder clears the list instead.
        File fl = new File(StorageUtils.getPresetCachePicDir(CreateCylinderFileActivity.this));
        if (!fl.exists()) {
            return;
        }
        File[] children = fl.listFiles();

        if (children == null) {
            return;
        }
        if (children.length <= 0) {
            yzPicList.clear();
            yzPicAdapter.notifyDataSetChanged();
            return;
        }

        for (File file : children) {
            yzPicList.add(file.getAbsolutePath());
        }
        yzPicAdapter.notifyDataSetChanged();
    }

    /**
     * 实时获取 钢瓶编号长度
     */
    private GMCDInfo getGMCDInfo() {
        // Each of these getters returns the drop list's current selection cast to its model type,
        // or null when nothing is selected.
        if (binding.presetLayout.gpbmcdJbtn.selectItem() == null) {
            return null;
        }
        return (GMCDInfo) binding.presetLayout.gpbmcdJbtn.selectItem();
    }

    /**
     * 实时获取 钢瓶规格型号
     */
    private GGXHInfo getGGXHInfo() {
        if (binding.presetLayout.gpggJbtn.selectItem() == null) {
            return null;
        }
        return (GGXHInfo) binding.presetLayout.gpggJbtn.selectItem();
    }

    /**
     * 实时获取 充装介质
     */
    private CZJZInfo getCZJZInfo() {
        if (binding.presetLayout.czjzJbtn.selectItem() == null) {
            return null;
        }
        return (CZJZInfo) binding.presetLayout.czjzJbtn.selectItem();
    }

    /**
     * 实时获取 生产厂家
     */
    private SCCJInfo getSCCJInfo() {
        if (binding.presetLayout.sccjJbtn.selectItem() == null) {
            return null;
        }
        return (SCCJInfo) binding.presetLayout.sccjJbtn.selectItem();
    }

    private GasOrg getSyncSiteInfo() {
        if (binding.presetLayout.syncSiteJbtn.selectItem() == null) {
            return null;
        }
        return (GasOrg) binding.presetLayout.syncSiteJbtn.selectItem();
    }

    /**
     * 实时获取 生产厂家
     */
    private SCCJInfo getCJSCCJInfo() {
        // The filing page's copy of the manufacturer list. validRecord accepts a selection here
        // when the preset list has none.
        if (binding.filingLayout.sccj2Jbtn.selectItem() == null) {
            return null;
        }
        return (SCCJInfo) binding.filingLayout.sccj2Jbtn.selectItem();
    }

    /**
     * 实时获取 网点
     */
    private OfficeInfo getOfficeInfo() {
        if (binding.presetLayout.wdbhBtn.selectItem() == null) {
            return null;
        }
        return (OfficeInfo) binding.presetLayout.wdbhBtn.selectItem();
    }

    /**
     * 实时获取 使用年限
     */
    private SYNXInfo getSYNXInfo() {
        if (binding.filingLayout.synxJbtn.selectItem() == null) {
            return null;
        }
        return (SYNXInfo) binding.filingLayout.synxJbtn.selectItem();
    }

    /**
     * 实时获取 检测站
     */
    private JCZInfo getJCZInfo() {
        if (binding.filingLayout.inspectionStationJbtn.selectItem() == null) {
            return null;
        }
        return (JCZInfo) binding.filingLayout.inspectionStationJbtn.selectItem();
    }

    private void requestGpcInfo(String url) {
        showProgress(getContext(), "正在查询");
        ApiRetrofit.getInstance().getRb(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .as(RxLife.as(this))
                .subscribe(rb -> {
                    cancelProgress();
                    if (rb.isHasErrors()) {
                        throw new ServerException(rb.getMessage());
                    }
                    if (rb.getData() != null && !TextUtils.isEmpty(rb.getData().toString())) {
                        CylinderPublicInfo publicInfo = GpcInfoUtils.parse(rb.getData().toString());
                        showCylinderPublicInfo(publicInfo);
                    }
                }, throwable -> {
                    cancelProgress();
                });
    }

    private void requestZjytInfo(String bq_code) {
        // Posts {"bq_code": code} to the partner endpoint, or to the app's own base URL in debug.
        // Only a reply with "code" 1 fills the form; errors just close the progress dialog.
        showProgress(getContext(), "正在查询");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bq_code", bq_code);
        ApiRetrofit.getInstance().postRb((AppConfig.IS_START_DEBUG ? ApiRetrofit.BASE_URL : "http://bottles.partner.example") + "/api/pub_qr_link/get_bottle_info", jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .as(RxLife.as(this))
                .subscribe(jObject -> {
                    cancelProgress();
                    if (checkNullError(jObject)) {
                        if (jObject.getIntValue("code") == 1) {
                            CylinderPublicInfo publicInfo = ZjytUtils.parse(jObject);
                            showCylinderPublicInfo(publicInfo);
                        }
                    }
                }, throwable -> {
                    cancelProgress();
                });
    }

    /**
     * A specification is matched when the bottle type contains its display text. If several match,
     * the longest display wins, so a type containing both "A" and "AB" selects "AB". Medium and
     * manufacturer need exact display matches, and the last match wins.
     */
    private void showCylinderPublicInfo(CylinderPublicInfo publicInfo) {

        List<GGXHInfo> ggxhinfos = new ArrayList();
        for (GGXHInfo info : DLHEnvironment.getGGXHData()) {
            if (publicInfo.getBottleType().contains(info.getDisplay())) {
                ggxhinfos.add(info);
            }
        }

        if (ggxhinfos.size() == 1) {
            binding.presetLayout.gpggJbtn.setCheckedValue(ggxhinfos.get(0).getCode());
        } else if (ggxhinfos.size() > 1) {
            // 取最长的那个
            GGXHInfo ggxhInfoTemp = null;
            for (GGXHInfo info : ggxhinfos) {
                if (ggxhInfoTemp == null) {
                    ggxhInfoTemp = info;
                    continue;
                }
                if (ggxhInfoTemp.getDisplay().length() < info.getDisplay().length()) {
                    ggxhInfoTemp = info;
                }
            }
            binding.presetLayout.gpggJbtn.setCheckedValue(ggxhInfoTemp.getCode());
        }

        for (CZJZInfo info : DLHEnvironment.getCZJZData()) {
            if (info.getDisplay().equals(publicInfo.getFillMedium())) {
                binding.presetLayout.czjzJbtn.setCheckedValue(info.getCode());
            }
        }

        showTare(publicInfo.getBottleWeight());

        for (SCCJInfo info : DLHEnvironment.getSCCJData()) {
            if (info.getDisplay().equals(publicInfo.getFactoryName())) {
                binding.presetLayout.sccjJbtn.setCheckedValue(info.getCode());
            }
        }

        binding.filingLayout.gpbhEt.setText(publicInfo.getBottleCode());
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            binding.filingLayout.qrCodeBhEt.setText(publicInfo.getBottleCode());
        }
        binding.filingLayout.synxJbtn.setCheckedValue(publicInfo.getSynx());
        binding.filingLayout.btnScDate.setText(publicInfo.getMadeDate());
    }

    /**
     * Looks up existing archives by cylinder QR code. Errorcode 0 (one archive) and 2 (several)
     * throw marker 12345 to stop the chain and open the existing archive. Any other code falls
     * through to the public lookup, whose data prefills this form.
     */
    private void fastCreateCylinderFile(String qrcodeInfo) {
        if (StringUtil.isEmpty(qrcodeInfo)) {
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put("token", mUserInfo.getToken());
        options.put("tenantCode", mUserInfo.getTenantCode());
        options.put("tankQrcode", qrcodeInfo);
        showProgress(getContext(), "正在查询");

        ApiRetrofit.getInstance().queryGasTank(options)
                .flatMap(new Function<JSONObject, ObservableSource<ResultBean>>() {
                    @Override
                    public ObservableSource<ResultBean> apply(JSONObject jsonObject) throws Exception {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        if (errorCode != 0) {
                            if (errorCode == 2) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                mTankInList = JSON.parseArray(data.toJSONString(), TankIn.class);
                                throw new ExceptionHandle.DLHException("存在档案记录", 12345);
                            }
                            return ApiRetrofit.getInstance().queryGasTankByTankQrcode(qrcodeInfo);
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                            mTankInList = new ArrayList<>();
                            mTankInList.add(tankIn);
                            throw new ExceptionHandle.DLHException("存在档案记录", 12345);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .as(RxLife.as(this))
                .subscribe(rb -> {
                    cancelProgress();
                    if (rb.isHasErrors()) {
                        throw new ServerException(rb.getMessage());
                    }
                    if (rb.getData() != null && !TextUtils.isEmpty(rb.getData().toString())) {
                        CylinderPublicInfo2 publicInfo = JSON.parseObject(rb.getData().toString(), CylinderPublicInfo2.class);
                        showCylinderPublicInfo2(publicInfo);
                    }
                }, throwable -> {
                    cancelProgress();
                    // With two or more archives the operator picks one in ChoiceArchivesDialog;
                    // otherwise the only one opens directly.
                    if (ExceptionHandle.handleException(throwable).code == 12345) {
                        if (mTankInList.size() >= 2) {
                            new ChoiceArchivesDialog(getContext()).setData(mTankInList).setOnChoiceTankInCallback(mTankIn -> {
                                showGasCylinderTankIn(qrcodeInfo, mTankIn);
                            }).show();
                        } else {
                            showGasCylinderTankIn(qrcodeInfo, mTankInList.get(0));
                        }
                    } else {
                        serverError(throwable);
                    }
                });
    }

    /**
     * Uses the same matching rules as showCylinderPublicInfo. The production date is moved to the
     * first of its month, so "yyyy-MM-15 HH:mm:ss" becomes "yyyy-MM-01", and a bottle code, when
     * present, becomes the internal number.
     */
    private void showCylinderPublicInfo2(CylinderPublicInfo2 publicInfo) {
        List<GGXHInfo> ggxhinfos = new ArrayList();
        for (GGXHInfo info : DLHEnvironment.getGGXHData()) {
            if (publicInfo.getTankSpeci().contains(info.getDisplay())) {
                ggxhinfos.add(info);
            }
        }

        if (ggxhinfos.size() == 1) {
            binding.presetLayout.gpggJbtn.setCheckedValue(ggxhinfos.get(0).getCode());
        } else if (ggxhinfos.size() > 1) {
            // 取最长的那个
            GGXHInfo ggxhInfoTemp = null;
            for (GGXHInfo info : ggxhinfos) {
                if (ggxhInfoTemp == null) {
                    ggxhInfoTemp = info;
                    continue;
                }
                if (ggxhInfoTemp.getDisplay().length() < info.getDisplay().length()) {
                    ggxhInfoTemp = info;
                }
            }
            binding.presetLayout.gpggJbtn.setCheckedValue(ggxhInfoTemp.getCode());
        }

        for (CZJZInfo info : DLHEnvironment.getCZJZData()) {
            if (info.getDisplay().equals(publicInfo.getFillMedium())) {
                binding.presetLayout.czjzJbtn.setCheckedValue(info.getCode());
            }
        }
        showTare(publicInfo.getTankWeight());


        for (SCCJInfo info : DLHEnvironment.getSCCJData()) {
            if (info.getDisplay().equals(publicInfo.getTankUnitName())) {
                binding.presetLayout.sccjJbtn.setCheckedValue(info.getCode());
            }
        }

        binding.filingLayout.gpbhEt.setText(publicInfo.getUnifiedcode());
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            binding.filingLayout.qrCodeBhEt.setText(publicInfo.getUnifiedcode());
        }
        binding.filingLayout.synxJbtn.setCheckedValue(String.valueOf(publicInfo.getServiceLife()));

        Date madeDate = DateUtils.str2Date(publicInfo.getMadeTime(), "yyyy-MM-dd HH:mm:ss");
        if (madeDate != null) {
            //生产日期按当月1日设置
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(madeDate);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            binding.filingLayout.btnScDate.setText(DateUtils.date2Str(calendar.getTime(), "yyyy-MM-dd"));
        }

        if (!TextUtils.isEmpty(publicInfo.getBottlecode())) {
            binding.filingLayout.dwnbhEt.setText(publicInfo.getBottlecode());
        }
    }

    /**
     * Opens CreateCylinderFileActivity2 for an existing archive, passing the QR code, the archive
     * as JSON and any non-empty preset unit prefix and property code.
     */
    private void showGasCylinderTankIn(String tankQrcode, TankIn mTankIn) {
        Intent intent = new Intent(mContext, CreateCylinderFileActivity2.class);
        intent.putExtra("tankQrcode", tankQrcode);
        intent.putExtra("TankIn", JSON.toJSONString(mTankIn));
        //带上预设的内编码前缀和使用登记代码
        if (yzrdInfo != null) {
            if (!StringUtil.isEmpty(yzrdInfo.getUnitPrefix())) {
                intent.putExtra("unitPrefix", yzrdInfo.getUnitPrefix());
            }
            if (!StringUtil.isEmpty(yzrdInfo.getPropertyCode())) {
                intent.putExtra("propertyCode", yzrdInfo.getPropertyCode());
            }
        }
        startActivity(intent);
    }

    /**
     * 其他地区查询档案
     */
    private void toInquireOtherArchive() {
        // The result of this launch comes back to the inquireOtherArchive handler, which copies
        // the chosen archive into the form.
        Intent intent = new Intent(getContext(), InquireOtherArchiveActivity.class);
        inquireOtherArchive.launch(intent);

    }
}
