/*
 * Runs a cylinder record-creation screen: the user fills in cylinder attributes through drop
 * lists, text fields and date pickers, and a chip read, barcode scan or button press starts
 * commitRecord. commitRecord validates the form, builds a RecordInfo and posts it to the server,
 * and jdCallback handles the reply by error code. In PDA_NFC mode a success then writes five or
 * six data blocks to the RFID chip on an IO thread; in BLUETOOTH mode the returned barcode can be
 * printed. Form defaults are saved as JSON in SharedPreferences on pause and restored on start.
 * Photos are taken with the camera, compressed, and kept in two path lists that share one preset
 * cache directory.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.GpztType;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.hebei.PutOnRecordsUtils;
import com.syvorio.gastank.pda.adapter.PictureGridAdapter;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.controls.JScrollView;
import com.syvorio.gastank.pda.controls.MessageBox;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.lifecycle.BluetoothLifecycle;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.Device;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.GMCDInfo;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.PZInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.RecordInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.SYNXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.models.YZRDInfo;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.CheckBackTimeUtils;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.FileProvider7;
import com.syvorio.gastank.pda.util.FileUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.TimeUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.Utils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxFileUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.view.date.CustomDatePicker;
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.ScannerType;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Implements OnGestureListener so horizontal flings on either scroll view switch the ViewFlipper
 * between its two pages; only onFling does real work.
 */
public class SetUpFileActivity extends PDABaseActivity implements GestureDetector.OnGestureListener {

    private final static  String TAG = "SetUpFileActivity";

    /**
     * True while the duplicate-number message box is open; cloudPlatformListener and
     * pdaAndNfcListener then only play a warning, so a fresh chip read cannot start a second
     * submission while the user decides.
     */
    boolean isShowDialog = false;

    @BindView(R.id.title_content)
    TextView tvTitle;

    @BindView(R.id.btn_scan)
    Button btnScan;

    @BindView(R.id.ll_gpbh)
    LinearLayout llGpbh;

    @BindView(R.id.et_gmqz)
    EditText etGmqz;

    @BindView(R.id.et_gpbh)
    EditText etGpbh;

    @BindView(R.id.contentscrollview)
    JScrollView contentScrollview;

    @BindView(R.id.ViewFlipper)
    ViewFlipper vf;

    @BindView(R.id.ll_gmqz)
    LinearLayout llGmqz;

    @BindView(R.id.et_dwnqz)
    EditText etDwnqz;

    @BindView(R.id.edt_dwnbh)
    EditText etDwnbh;

    @BindView(R.id.btn_sj_date)
    Button btnSjDate;

    @BindView(R.id.btn_inspection_station)
    JDropList btnInspectionStation;

    @BindView(R.id.btn_synx)
    JDropList btnSynx;

    @BindView(R.id.btn_sc_date)
    Button btnScDate;

    @BindView(R.id.et_pz)
    EditText etPz;

    @BindView(R.id.tv_pz)
    TextView pzTV;

    @BindView(R.id.btn_set_up)
    Button btnSetUp;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.picGrid)
    GridView picGrid;

    @BindView(R.id.btn_czjz)
    JDropList czjzBtn;

    @BindView(R.id.btn_gpgg)
    JDropList gpggBtn;

    @BindView(R.id.btn_gmcd)
    JDropList gmcdBtn;

    @BindView(R.id.btn_sccj)
    JDropList sccjBtn;

    @BindView(R.id.btn_cj_sccj)
    JDropList cjSccjBtn;

    @BindView(R.id.btn_wdbh)
    JDropList wdbhBtn;

    @BindView(R.id.tv_sccj)
    TextView tvSccj;

    @BindView(R.id.btn_pz)
    JDropList pzBtn;

    @BindView(R.id.tv_czjz)
    TextView tvCzjz;

    @BindView(R.id.cb_sj_date)
    CheckBox sjDateCb;

    @BindView(R.id.et_bh)
    EditText etQrcode;

    @BindView(R.id.et_qyjc)
    EditText etQyjc;

    @BindView(R.id.yzscrollview)
    JScrollView yzScrollview;

    @BindView(R.id.yzPicGrid)
    GridView yzPicGrid;

    @BindView(R.id.rl_device)
    RecyclerView rlDevice;

    @BindView(R.id.btn_printer)
    Button btnPrinter;

    @BindView(R.id.btn_delete)
    Button btnDelete;

    @BindView(R.id.tv_gg)
    TextView ggTV;

    @BindView(R.id.tv_gmcd)
    TextView tvGmcd;

    @BindView(R.id.tv_gpgg)
    TextView tvGpgg;

    @BindView(R.id.tv_synx)
    TextView tvSynx;

    @BindView(R.id.tv_cj)
    TextView cjTV;

    @BindView(R.id.tv_inspection_station)
    TextView tvInspectionStation;

    @BindView(R.id.ll_inspection_station)
    LinearLayout llInspectionStation;

    @BindView(R.id.yz_tv)
    TextView yzTv;

    @BindView(R.id.tv_wdbh)
    TextView tvWdbh;
    /**
     * Offices of the current user whose office type is 2 or 3; it stays null when the user has no
     * offices, and it is the data source of the office drop list.
     */
    private List<OfficeInfo> officeDataList;

    /**
     * Request codes used by onActivityResult to tell camera and gallery results apart from scanner
     * results, which use request codes 1 and 2.
     */
    private final static  int TAKE_PHOTO = 1101;
    private final static  int VIEW_PICTURE = 1102;
    /**
     * 图片列表
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Drives the record photo grid; picList is the live list the adapter shows, so every change to
     * picList is followed by notifyDataSetChanged.
     */
    private PictureGridAdapter picAdapter;

    /**
     * Paths of preset photos, always rebuilt from the preset cache directory listing or from the
     * gallery result.
     */
    private ArrayList<String> yzPicList = new ArrayList<>();
    private PictureGridAdapter yzPicAdapter;
    /**
     * Created as a field initializer with this activity; used for the camera permission in the
     * grids and passed to the Bluetooth connection dialog.
     */
    private RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * 压制图片和预制的区分
     */
    private boolean startCameraType = true;

    /**
     * 添加或者删除的时候 标志位
     */
    private boolean ispc = false;

    /**
     * Semicolon-joined photo addresses built by validRecord on each call and sent as "images";
     * empty when photo upload is off.
     */
    private String imagesURL;

    /**
     * Read from preferences in onCreate; controls whether photo grids are shown, whether
     * validRecord demands photos, and whether photos are reloaded after each record.
     */
    private boolean isUploadPic;

    /**
     * Decides whether writeAccountNew2RFID also writes the extra sector 5 block; every entry point
     * sets it before commitRecord, and only a successful area query sets it to true.
     */
    private boolean isPutOnRecords = false;

    /**
     * Absolute path of the file the camera app was asked to write; onActivityResult checks it
     * exists and picCompression deletes it once a different compressed file is produced.
     */
    private String filePathName;

    /**
     * Taken in onCreate before initView, because initBaseData chooses the service-life options
     * from it and validRecord uses it for the photo count.
     */
    private String orgCode;
    /**
     * propertyCode is what the user types and what is saved as a preset; its watcher mirrors the
     * uppercased text into propertyCode2, which is what getRecordInfo uploads.
     */
    @BindView(R.id.property_code)
    EditText propertyCode;
    @BindView(R.id.propertyCode2)
    EditText propertyCode2;

    /**
     * 蓝牙
     */
    private BluetoothLifecycle bluetoothLifecycle;

    /**
     * Order matters here: preferences and org code are read first because initView and
     * initBaseData branch on them, then views are set up, then photo adapters are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_file);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.set_up_file);
        // Must be read before initView, which sets the photo grid visibility from it.
        isUploadPic = SPUtil.getBoolean(SetUpFileActivity.this, "isUploadPic");
        isScan = SPUtil.getBoolean(SetUpFileActivity.this,"IsScan");
        orgCode = DLHEnvironment.getCurrentUser(this).getOrgCode();


        initView();

        // Builds both photo adapters and, when photo upload is on, fills the grids from the preset
        // cache.
        takePicturesUpload();

        // Mutates the Configuration object held by the resources to mark the hardware keyboard as
        // hidden.
        getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
        // The Bluetooth printer helper exists only in BLUETOOTH mode; the printer button and the
        // barcode print after a successful record both dereference bluetoothLifecycle.
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            bluetoothLifecycle = new BluetoothLifecycle(this);
            bluetoothLifecycle.setRecycler(rlDevice);
            bluetoothLifecycle.setOnPrintCallback(new BluetoothLifecycle.OnPrintCallback() {
                @Override
                public void onConnectionStart() {
                }

                @Override
                public void onConnectionFail(String err) {
                }

                @Override
                public void onConnectionSuccess(Device connectedDevices) {
                    // Shows the connected printer's name on the printer button; a null device
                    // leaves the label as it was.
                    if (connectedDevices != null)
                        btnPrinter.setText(String.format("打印机：已连接[%s]", connectedDevices.getDeviceName()));
                }

                @Override
                public void onDisConnection() {
                    btnPrinter.setText(getString(R.string.noconnectprinter));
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
    }

    /**
     * 蓝牙按钮可见
     */
    @Override
    protected void bluetooth() {
        // In BLUETOOTH mode the company abbreviation row is shown because validRecord requires at
        // least four characters there and the barcode print uses it.
        llCompanyAbbreviation.setVisibility(View.VISIBLE);
        llScan.setVisibility(View.GONE);
        btnSetUp.setVisibility(View.VISIBLE);
        rlDevice.setVisibility(View.VISIBLE);
        btnPrinter.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.scan)
    LinearLayout llScan;

    /**
     * Chip-read mode with no manual submit: records start only from cloudPlatformListener, so both
     * the scan row and the submit button are hidden.
     */
    @Override
    protected void cloudNfc() {
        llScan.setVisibility(View.GONE);
        btnSetUp.setVisibility(View.GONE);
    }

    /**
     * Scan row and submit button are shown so a typed or scanned code can be submitted through the
     * btn_set_up branch.
     */
    @Override
    protected void qrCode() {
        llScan.setVisibility(View.VISIBLE);
        btnSetUp.setVisibility(View.VISIBLE);
    }

    @BindView(R.id.ll_company_abbreviation)
    LinearLayout llCompanyAbbreviation;

    @BindView(R.id.ll_gmcd)
    LinearLayout llGmcd;

    /**
     * In UNICODE mode the cylinder number comes from the scanned unified code (rfidInfo chip
     * serial), so the number, length and prefix rows are hidden.
     */
    @Override
    protected void unicode() {
        llGpbh.setVisibility(View.GONE);
        llGmcd.setVisibility(View.GONE);
        llGmqz.setVisibility(View.GONE);
        llScan.setVisibility(View.VISIBLE);
        btnSetUp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bluetoothReader() {
        btnSetUp.setVisibility(View.VISIBLE);
    }

    /**
     * The scan button is always hidden here; the scan text row is shown again only when the
     * "IsScan" preference is on.
     */
    @Override
    protected void pdaOrNfc() {
        // 强制关闭扫描按钮
        btnScan.setVisibility(View.GONE);
        llScan.setVisibility(View.GONE);
        btnSetUp.setVisibility(View.GONE);

        // With scanning enabled, validRecord requires the scanned text in PDA_NFC mode, and the
        // watcher below shows the delete button only while that text is non-empty.
        if (isScan) {
            llScan.setVisibility(View.VISIBLE);
            etQrcode.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (etQrcode.getText().length() != 0) {
                        btnDelete.setVisibility(View.VISIBLE);
                    } else {
                        btnDelete.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    private void initView() {
        // All three photo views follow the same flag, so with upload off neither record nor preset
        // photos are visible.
        picGrid.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);
        yzPicGrid.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);
        yzTv.setVisibility(isUploadPic ? View.VISIBLE : View.GONE);

        // The transformation only changes how text is displayed; the stored text keeps its case,
        // which is why getBM and the watchers uppercase explicitly.
        etGmqz.setTransformationMethod(new AllCapTransformationMethod());
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        etDwnbh.setTransformationMethod(new AllCapTransformationMethod());
        etDwnqz.setTransformationMethod(new AllCapTransformationMethod());
        propertyCode.setTransformationMethod(new AllCapTransformationMethod());
        propertyCode2.setTransformationMethod(new AllCapTransformationMethod());

        /*总计*/
        String jdStr = SPUtil.getString(SetUpFileActivity.this, "JD_STR");
        // The running total is restored from the "JD_STR" preference written in onPause; an empty
        // stored value shows "0".
        tvTotal.setText("".equals(jdStr) ? "0" : jdStr);

        // Drop lists must have their data sources before initPresetData calls setCheckedValue on
        // them.
        initBaseData();


        btnSjDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs whenever the last-inspection date text changes, including the clearing done
                // below, which returns early on the empty text.
                String sj = s.toString();
                if (StringUtil.isEmpty(sj)) {
                    return;
                }

                // Without a selected specification the date is accepted without any check.
                GGXHInfo ggxhInfo = getGGXHInfo();
                if (ggxhInfo == null) {
                    return;
                }

                // Picking a date ticks the checkbox, whose listener then shows the inspection
                // station row.
                if(!sjDateCb.isChecked()) {
                    sjDateCb.setChecked(true);
                }

                // Both dates are parsed as yyyy-MM-dd; if either fails to parse the check is
                // skipped.
                JDate sjdt = DateTime.parse(sj, "yyyy-MM-dd");
                JDate scdt = DateTime.parse(btnScDate.getText().toString(), "yyyy-MM-dd");
                if (sjdt == null || scdt == null) {
                    return;
                }

                Calendar calendar2 = sjdt.getCalendar();
                Calendar calendar3 = scdt.getCalendar();
                // Example: production date 2020-05-01 and inspection date 2019-12-01 gives
                // before() true, so the tip is shown, the date cleared, the box unticked and a
                // warning played.
                if (calendar2.before(calendar3)) {//检查日期应该在生产日期之后
                    DialogUtil.startTipsDialog(SetUpFileActivity.this, getString(R.string.abnormal_remind), "上次检验日期不能早于生产日期，请重选");
                    btnSjDate.setText("");
                    sjDateCb.setChecked(false);
                    playWarnSound();
                    return;
                }

            }
        });

        // The inspection station row is visible exactly while the last-inspection checkbox is
        // ticked.
        sjDateCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llInspectionStation.setVisibility(View.VISIBLE);
                } else {
                    llInspectionStation.setVisibility(View.GONE);
                }
            }
        });

        // After the empty and specification checks this watcher has no effect on the form.
        btnScDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sc = s.toString();
                if(StringUtil.isEmpty(sc)) {
                    return;
                }
                GGXHInfo ggxhInfo = getGGXHInfo();
                if (ggxhInfo == null) {
                    return;
                }
            }
        });
        // One detector serves both scroll views so a fling on either page reaches onFling;
        // onTouchEvent also hands activity touches to it.
        detector = new GestureDetector(this, this);     //第一个参数是Context
        contentScrollview.setGestureDetector(detector);
        yzScrollview.setGestureDetector(detector);
        /** 气瓶编号/气瓶单位编号自动填充 */
        etGmqz.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a prefix replaces the whole cylinder number with that prefix, uppercased
                // with the configuration locale, and setGpbmRight moves the caret to the end so
                // the user continues typing the digits.
                setGpbmRight(String.valueOf(s).toUpperCase(getResources().getConfiguration().locale));
            }
        });

        /** 单位内编号 */
        etDwnqz.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The unit number field is overwritten with the uppercased unit prefix on every
                // change; restoring a preset triggers this too.
                etDwnbh.setText(String.valueOf(s).toUpperCase(getResources().getConfiguration().locale));
            }
        });

        etPz.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // pzTV holds the tare that writeAccountNew2RFID parses with Double.parseDouble, so
                // it is kept in sync with etPz here.
                pzTV.setText(String.valueOf(s).toUpperCase(getResources().getConfiguration().locale));
            }
        });

        propertyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the typed property code into propertyCode2, the field uploaded by
                // getRecordInfo; after a successful record propertyCode2 is reset from
                // propertyCode again.
                propertyCode2.setText(String.valueOf(s).toUpperCase(getResources().getConfiguration().locale));
            }
        });

        // When no preset exists, the office stored under "OfficeCode" is preselected if the user
        // has an office with that code, and the form switches to the preset page so defaults can
        // be entered first.
        if(!initPresetData()) {
            // 默认网点编号登录人
            List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
            String officeCode = SPUtil.getString(this, "OfficeCode");
            Log.e("tempDataList", JSON.toJSONString(tempDataList));
            Log.e("officeCode", officeCode);
            for (int i = 0; i < tempDataList.size(); i++) {
                // The match ignores case and has no break, so any number of matches just sets the
                // same value again.
                if(tempDataList.get(i).getOfficecode().equalsIgnoreCase(officeCode)) {
                    wdbhBtn.setCheckedValue(officeCode); // 默认登录网点编号
                }
            }

            slidePre();

        }

    }

    /**
     * Fills every drop list with its choices and links each to the label views that show the
     * chosen value; validRecord and getRecordInfo read those labels and selections later.
     */
    private void initBaseData() {

        /** 气瓶编码长度 */
        List<GMCDInfo> gmcdList = new ArrayList<>();
        // Choosing a length makes validRecord require the cylinder number to have exactly that
        // many characters; with none chosen any length from 5 to 14 passes.
        gmcdList.add(new GMCDInfo(14));
        gmcdList.add(new GMCDInfo(12));
        gmcdList.add(new GMCDInfo(11));
        gmcdList.add(new GMCDInfo(10));
        gmcdList.add(new GMCDInfo(9));
        gmcdList.add(new GMCDInfo(8));
        gmcdList.add(new GMCDInfo(7));
        gmcdList.add(new GMCDInfo(6));
        this.gmcdBtn.setDateSource(gmcdList);
        gmcdBtn.setRelatedText(tvGmcd);

        /** 规格型号 */
        gpggBtn.setDateSource(DLHEnvironment.getGGXHData());
        // Selecting a specification updates both linked labels at once.
        gpggBtn.setRelatedTexts(tvGpgg, ggTV);


        /** 使用年限 */
        List<SYNXInfo> dataList = new ArrayList<>();
        // Org code 32025 gets a single 12-year option, which is then preselected and its list
        // hidden so the user cannot change it.
        if ("32025".equals(orgCode)) {
            dataList.add(new SYNXInfo(12));
        } else {
            dataList.add(new SYNXInfo(8));
            dataList.add(new SYNXInfo(10));
            dataList.add(new SYNXInfo(12));
            dataList.add(new SYNXInfo(15));
            dataList.add(new SYNXInfo(20));
        }
        btnSynx.setDateSource(dataList);
        btnSynx.setRelatedText(tvSynx);

        if ("32025".equals(orgCode)) {
            btnSynx.setCheckedValue(dataList.get(0).getValue());
            btnSynx.setVisibility(View.GONE);
        }

        /** 检验站 */
        List<JCZInfo> jczlist = DLHEnvironment.getJCZData();
        btnInspectionStation.setDateSource(jczlist);
        btnInspectionStation.setRelatedText(tvInspectionStation);

        /*压制生产厂家*/
        sccjBtn.setDateSource(DLHEnvironment.getSCCJData());
        sccjBtn.setRelatedTexts(tvSccj, cjTV);

        // Both manufacturer lists share the same data and labels; the two listeners keep them in
        // step, so picking in one checks the same value in the other and clearing one clears the
        // other.
        cjSccjBtn.setDateSource(DLHEnvironment.getSCCJData());
        cjSccjBtn.setRelatedTexts(tvSccj, cjTV);

        sccjBtn.setOnItemClickListener(new JDropList.OnItemClickListener() {
            @Override
            public void onItemClick(ICheckedDisplay display) {
                if(display != null) {
                    Log.e("display", "--" + display.getValue());
                    cjSccjBtn.setCheckedValue(display.getValue());
                } else {
                    cjSccjBtn.clearSelected();
                }
            }
        });

        cjSccjBtn.setOnItemClickListener(new JDropList.OnItemClickListener() {
            @Override
            public void onItemClick(ICheckedDisplay display) {
                if(display != null) {
                    Log.e("display -- null", "--");
                    sccjBtn.setCheckedValue(display.getValue());
                } else {
                    sccjBtn.clearSelected();
                }
            }
        });

        // Both start with no manufacturer; only initPresetData can preselect one.
        cjSccjBtn.clearSelected();
        sccjBtn.clearSelected();

        /*所装介质*/
        czjzBtn.setDateSource(DLHEnvironment.getCZJZData());
        czjzBtn.setRelatedText(tvCzjz);

        /** 网点编号 */
        List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
        if(!ObjectUtil.isNullOrEmpty(tempDataList)) {
            officeDataList = new ArrayList<>();
            for(OfficeInfo info : tempDataList) {
                // Only office types 2 and 3 are offered; other offices of the user are left out of
                // the list.
                if(info.getOfficetype() == 2 || info.getOfficetype() == 3) {
                    officeDataList.add(info);
                }
            }
        }
        wdbhBtn.setDateSource(officeDataList, true);
        wdbhBtn.setRelatedText(tvWdbh);

        /** 皮重 */
        List<PZInfo> dataList1 = new ArrayList<>();
        // Fixed tare choices; selecting one writes its value into etPz and pzTV through the linked
        // texts.
        dataList1.add(new PZInfo(5.0d));
        dataList1.add(new PZInfo(12.5d));
        dataList1.add(new PZInfo(16.0d));
        dataList1.add(new PZInfo(16.5d));
        dataList1.add(new PZInfo(45.0d));
        dataList1.add(new PZInfo(46.0d));
        dataList1.add(new PZInfo(47.0d));
        dataList1.add(new PZInfo(50.0d));
        dataList1.add(new PZInfo(52.5d));
        pzBtn.setDateSource(dataList1);
        pzBtn.setRelatedTexts(etPz, pzTV);
    }

    /**
     * Restores the defaults saved by savePresetData; returns false when the preferences hold no
     * "yz" entry or it parses to nothing, and initView then applies its own office default and
     * page switch.
     */
    private boolean initPresetData() {
        // 获取分享数据
        SharedPreferences data = getSharedPreferences("user_info",MODE_PRIVATE);
        if(ObjectUtil.isNullOrEmpty(data)) {
            return false;
        }

        String json = data.getString("yz", null);
        if(StringUtil.isEmpty(json)) {
            return false;
        }

        YZRDInfo info = JSON.parseObject(json, YZRDInfo.class);
        if(ObjectUtil.isNullOrEmpty(info)) {
            return false;
        }


        // Setting these texts fires their watchers, so the cylinder number becomes the saved
        // prefix, the unit number the saved unit prefix and pzTV the saved tare.
        etQyjc.setText(info.getQyjc());
        etPz.setText(info.getPz());
        pzTV.setText(info.getPz());
        etGmqz.setText(info.getPrefix());
        etDwnqz.setText(info.getUnitPrefix());

        // A drop-list value is applied only when it was saved, so missing keys leave the list as
        // initBaseData left it.
        if(!StringUtil.isEmpty(info.getCzjz())) {
            czjzBtn.setCheckedValue(info.getCzjz());
        }
        if(!StringUtil.isEmpty(info.getGgxh())) {
            gpggBtn.setCheckedValue(info.getGgxh());
        }
        if(!StringUtil.isEmpty(info.getGmcd())) {
            gmcdBtn.setCheckedValue(info.getGmcd());
        }
        // Without a saved office the same login-office default as in initView is used.
        if(!StringUtil.isEmpty(info.getWdbh())) {
            wdbhBtn.setCheckedValue(info.getWdbh());
        } else {
            // 默认网点编号登录人
            List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
            String officeCode = SPUtil.getString(this, "OfficeCode");
            Log.e("tempDataList", JSON.toJSONString(tempDataList));
            Log.e("officeCode", officeCode);
            for (int i = 0; i < tempDataList.size(); i++) {
                if(tempDataList.get(i).getOfficecode().equalsIgnoreCase(officeCode)) {
                    wdbhBtn.setCheckedValue(officeCode); // 默认登录网点编号
                }
            }
        }
        // Only one manufacturer code is saved, and it is checked in both manufacturer lists.
        if(!StringUtil.isEmpty(info.getSccj())) {
            sccjBtn.setCheckedValue(info.getSccj());
        }
        if(!StringUtil.isEmpty(info.getSccj())) {
            cjSccjBtn.setCheckedValue(info.getSccj());
        }
        if(!StringUtil.isEmpty(info.getSynx())) {
            btnSynx.setCheckedValue(info.getSynx());
        }
        // Setting propertyCode also fills propertyCode2 through its watcher.
        if(!StringUtil.isEmpty(info.getPropertyCode())) {
            propertyCode.setText(info.getPropertyCode());
        }
        // Returning true stops initView from resetting the office and from switching to the preset
        // page.
        return true;
    }

    /**
     * Entry point for a chip read in cloud-platform mode and for the manual submit with a ceramic
     * label; it refuses while the duplicate dialog is open or when no chip data is present.
     */
    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {

        if (isShowDialog) {
            playWarnSound();
            return;
        }

        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            playRepeatSound();
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        // Chip-read modes without the area query never write the extra sector 5 block.
        isPutOnRecords = false;
        commitRecord();
    }

    @Override
    protected void blueOrderCallback(String  msg) {
        // BlueReaderTools parses the reader message; onRfidInfo stores the chip and starts the
        // reader's set-up with the current form values, and newFileSuccess receives the reader's
        // reply to that set-up.
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                BlueReaderTools.startSetUp(
                        curDate,
                        sjDateCb.isChecked(),
                        getBM(etGpbh),
                        getOfficeInfo(),
                        btnScDate.getText().toString().trim(),
                        getGGXHInfo(),
                        btnSjDate.getText().toString().trim(),
                        pzTV.getText().toString().trim());
            }

            @Override
            public void newFileSuccess(String msg) {


                // The reply is read as hex text at fixed offsets: characters 4 to 11 are the chip
                // code, 12 to 29 the production date code (nine bytes), 30 to 37 the valve code
                // (four bytes); a reply shorter than 38 characters makes substring throw.
                String chipCode = msg.substring(4, 12);
                String chipDateCode = msg.substring(12, 30);
                // 通过读卡器读取的气瓶档案信息，生产日期和电子监管号需要从码表格式转换为ASCII格式
                String dateCode = StringUtil.hexStringtoASCIIString(chipDateCode); //读取到芯片的生产日期码表转为ASCII码
                String chipVarCode = msg.substring(30, 38); //电子监管码


                //读取到电子监管码
                byte[] varCodeByte = StringUtil.hexStringToByte(chipVarCode); //读取到的电子监管码转换为字节数组
                // getVaCode expands the four valve-code bytes into the five bytes passed in before
                // they are read as ASCII.
                byte[] vaCodeBytes = new byte[5];  // 电子监管码转换后的字节数组
                BlueReaderTools.getVaCode(varCodeByte, vaCodeBytes);
                String varCode = StringUtil.getASCIIString(vaCodeBytes) ;

                Log.i(TAG, chipCode + "===" +dateCode +"===" + varCode);

                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(chipCode);
                // When the valve code reads as "00000" the converted date code is stored as the
                // valve code instead.
                rfidInfo.setVacode("00000".equals(varCode) ? dateCode : varCode);
                // An empty or all-zero valve code only raises a warning; the record is still
                // submitted below.
                if (TextUtils.isEmpty(rfidInfo.getVacode())||  "00000".equals(rfidInfo.getVacode())||  "000000000".equals(rfidInfo.getVacode())) {
                    DialogUtil.startTipsDialog(SetUpFileActivity.this, getString(R.string.abnormal_remind), "阀体编码为空，缺少溯源信息");
                    playWarnSound();
                }

                isPutOnRecords = false;
                commitRecord();
            }

        });
    }

    /**
     * Entry point for a chip read in PDA and NFC modes: it checks the dialog flag, that a chip was
     * read and that the chip is not bound to another user, then picks one of three submission
     * paths by org code.
     */
    @Override
    protected void pdaAndNfcListener() {
        if (isShowDialog) {
            playWarnSound();
            return;
        }

        String userCode = DLHEnvironment.getCurrentUser(this).getUserCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            playRepeatSound();
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }

        // A chip whose stored user code differs from the logged-in user's code is rejected; a chip
        // without a user code passes.
        if (!StringUtil.isEmpty(rfidInfo.getUsercode()) && !userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
            playWarnSound();
            return;
        }

        /** 查询建档信息 */
        mRecordInfo = null;
        // Org code 44011 first asks the server for the chip's existing record and refuses
        // cylinders that are out for inspection or repair.
        if ("44011".equals(orgCode)) {
            OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), new RxCallBack() {
                @Override
                public void successCallBack(JSONObject jsonObject) {
                    // Error code 2 returns a list whose first entry is used, code 0 a single
                    // object; any other code leaves serverTankIn null and the record is submitted
                    // without the status check.
                    int errorCode = jsonObject.getIntValue("errorcode");
                    TankIn serverTankIn = null;
                    switch (errorCode) {
                        case 2:
                            JSONArray datas = jsonObject.getJSONArray("data");
                            JSONObject jo = datas.getJSONObject(0);
                            serverTankIn = JSON.parseObject(jo.toJSONString(), TankIn.class);
                            break;
                        case 0:
                            JSONObject data = jsonObject.getJSONObject("data");
                            serverTankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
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
            String corpCode = DLHEnvironment.getCurrentUser(this).getOrgCode();


            // In the area PutOnRecordsUtils matches, the office, cylinder number and chip serial
            // are checked with a server query first, and only a positive answer lets the chip
            // write include the extra block.
            if (PutOnRecordsUtils.isShijiazhuangArea(corpCode)) {
                OfficeInfo officeInfo = getOfficeInfo();
                // The office is required here because its code is part of the query.
                if (officeInfo == null) {
                    ToastUtils.showShortToast("请选择建档网点");
                    return;
                }

                String officeCode = officeInfo.getOfficecode();
                String gpbm = getBM(etGpbh);
                String xpbm = rfidInfo.getChipsn();
                // 查询上报置建档是否满足条件
                PutOnRecordsUtils.queryHebeiRegisterArchive(this, corpCode, officeCode, gpbm, xpbm, new PutOnRecordsUtils.OnQueryPutOnRecordsCallback() {
                    @Override
                    public void onPutOnRecords(boolean bl, String message) {
                        if (bl) {
                            isPutOnRecords = true;
                            commitRecord();
                        } else {
                            isPutOnRecords = false;
                            playWarnSound();
                            // The refusal message lists the office code, cylinder number and chip
                            // serial that were queried.
                            startTipsDialog(String.format("%s，站点编码[%s]，钢瓶号[%s]，芯片号[%s]", message, officeCode, gpbm, xpbm));
                        }
                    }
                });
            } else {
                isPutOnRecords = false;
                commitRecord();
            }
        }
    }

    /**
     * Writes the number into the cylinder number field and places the caret after the last
     * character.
     */
    private void setGpbmRight(String bm) {
        etGpbh.setText(bm);
        etGpbh.setSelection(etGpbh.length());
        etGpbh.getSelectionStart();
    }

    /**
     * 写入Rfid芯片
     */
    private void writeRfidListener() {
        RxLogUtils.d("TAG", "执行00000000000000...");

        // 写入芯片信息
        RecordInfo recordInfo = getRecordInfo(false);
        writeAccountNew2RFIDRx(recordInfo, sjDateCb.isChecked());
    }

    /**
     * Trims and uppercases with the configuration locale, so " ab12 " becomes "AB12"; every upload
     * and length check uses this form, not the raw text.
     */
    private String getBM(EditText bm) {
        return bm.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale);
    }

    /**
     * 按重码设置气瓶编码
     *
     * @param ngpbm
     */
    private void setGPBMByHZ(String ngpbm) {
        // Used with the next free number from a duplicate reply; an empty number leaves the field
        // unchanged.
        if (StringUtil.isEmpty(ngpbm)) {
            return;
        }
        setGpbmRight(ngpbm);
    }

    /********************************************************************************Start 获取Rfid设置数据*/

    /**
     * 规格型号
     *
     * @return
     */
    private GGXHInfo getGGXHInfo() {
        // Each getter returns null when nothing is selected and otherwise casts the selection to
        // the type its list was filled with in initBaseData.
        if (gpggBtn.selectItem() == null) {
            return null;
        }
        return (GGXHInfo) gpggBtn.selectItem();
    }

    /**
     * 气瓶编码长度
     *
     * @return
     */
    private GMCDInfo getGMCDInfo() {
        if (gmcdBtn.selectItem() == null) {
            return null;
        }
        return (GMCDInfo) gmcdBtn.selectItem();
    }

    /**
     * 生产厂家
     *
     * @return
     */
    private SCCJInfo getSCCJInfo() {
        if (sccjBtn.selectItem() == null) {
            return null;
        }
        return (SCCJInfo) sccjBtn.selectItem();
    }

    /**
     * 生产厂家(充装)
     *
     * @return
     */
    private SCCJInfo getCJSCCJInfo() {
        if (cjSccjBtn.selectItem() == null) {
            return null;
        }
        return (SCCJInfo) cjSccjBtn.selectItem();
    }

    /**
     * 使用年限
     *
     * @return
     */
    private SYNXInfo getSYNXInfo() {
        if (btnSynx.selectItem() == null) {
            return null;
        }
        return (SYNXInfo) btnSynx.selectItem();
    }

    /**
     * 网点编号
     *
     * @return
     */
    private OfficeInfo getOfficeInfo() {
        if (wdbhBtn.selectItem() == null) {
            return null;
        }
        return (OfficeInfo) wdbhBtn.selectItem();
    }

    /**
     * 充装介质
     *
     * @return
     */
    private CZJZInfo getCZJZInfo() {
        if (czjzBtn.selectItem() == null) {
            return null;
        }
        return (CZJZInfo) czjzBtn.selectItem();
    }

    /**
     * 检验站
     *
     * @return
     */
    private JCZInfo getJCZInfo() {
        if (btnInspectionStation.selectItem() == null) {
            return null;
        }
        return (JCZInfo) btnInspectionStation.selectItem();
    }


    /********************************************************************************End 获取Rfid设置数据*/

    /********************************************************************************Start 数据验证有效性*/

    /**
     * 验证气瓶信息是否填写完整
     *
     * @return
     */
    private boolean validRecord() {

        /** 规格型号  */
        if (getGGXHInfo() == null) {
            // Checks run in this order and the first failure shows its toast and returns false;
            // commitRecord then plays the warning sound.
            ToastUtils.showShortToast(R.string.select_production_specifications);
            return false;
        }

        /** 所装介质 */
        if (getCZJZInfo() == null) {
            ToastUtils.showShortToast(R.string.selective_filling_medium);
            return false;
        }

        /** 生产厂家 */
        if (getSCCJInfo() == null && getCJSCCJInfo() == null) {
            // A manufacturer in either of the two synced lists is enough.
            ToastUtils.showShortToast(R.string.select_manufacturer);
            return false;
        }

        /** 使用年限 */
        if (StringUtil.isEmpty(tvSynx.getText().toString())) {
            // Service life is checked through its label text because commitRecord parses that text
            // as an integer.
            ToastUtils.showShortToast(R.string.select_service_life);
            return false;
        }

        /** 皮重 */
        String pzStr = etPz.getText().toString().trim();
        if (StringUtil.isEmpty(pzStr)) {
            ToastUtils.showShortToast(R.string.input_tare);
            return false;
        }

        /** 钢瓶生产日期 */
        if (btnScDate.getText().length() == 0) {
            // A production date is always required, since getRecordInfo parses it and uses it as
            // the inspection date fallback.
            ToastUtils.showShortToast(R.string.select_production_date);
            return false;
        }

        /** 网点编号 */
        if (getOfficeInfo() == null) {
            ToastUtils.showShortToast("请选择网点");
            return false;
        }

        /** 有上次检验日期，验证是否输入 */
        if (sjDateCb.isChecked() && (btnSjDate.getText().length() == 0)) {
            // The inspection date is only required while its checkbox is ticked.
            ToastUtils.showShortToast(R.string.select_inspection_date);
            return false;
        }

        /** 验证气瓶信息是否正确 */
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            // UNICODE mode validates the scanned text against the unified-code pattern and skips
            // all cylinder number length checks.
            if (!RegExpValidator.isUnifiedCode(etQrcode.getText().toString())) {
                ToastUtils.showShortToast(R.string.enter_valid_unified_code);
                return false;
            }
        } else if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            // BLUETOOTH mode needs an abbreviation of at least four characters and a cylinder
            // number of 5 to 12 characters.
            if (StringUtils.isEmpty(etQyjc.getText().toString()) || etQyjc.length() < 4) {
                ToastUtils.showShortToast("请输入至少4位简称");
                return false;
            }
            String gpbm = getBM(etGpbh);
            if (gpbm.length() > 12 || gpbm.length() < 5) {
                ToastUtils.showShortToast("请输入有效的钢瓶编码");
                return false;
            }
        } else {
            String gpbm = getBM(etGpbh);
            // With no length chosen the number must have 5 to 14 characters; with a length chosen
            // it must match exactly, e.g. length 10 accepts "AB12345678" and rejects "AB1234567".
            if (getGMCDInfo() == null) {
                if (gpbm.length() > 14 || gpbm.length() < 5) {
                    ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
                    return false;
                }
            } else {
                // The chosen length is read back from its label text.
                if (gpbm.length() != Integer.parseInt(tvGmcd.getText().toString())) {
                    ToastUtils.showShortToast(R.string.does_not_match);
                    return false;
                }
            }

            // PDA_NFC mode adds checks against the unit number, the chip's stored codes and the
            // scan text.
            if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                String dwnbh = etDwnbh.getText().toString();
                if (!StringUtil.isEmpty(dwnbh)) {
                    String orgCode = DLHEnvironment.getCurrentUser(this).getOrgCode();
                    // For org code 52013 a non-empty unit number must be exactly 11 characters.
                    if ("52013".equals(orgCode) && dwnbh.length() != 11) {
                        ToastUtils.showShortToast("单位内编码长度只能11位");
                        return false;
                    }
                }

                UserInfo userInfo = DLHEnvironment.getCurrentUser(this);
                // For org code 44011 a chip that already holds a cylinder code must be cleared
                // before a new record.
                if ("44011".equalsIgnoreCase(userInfo.getOrgCode()) && !TextUtils.isEmpty(rfidInfo.getMfcode())) {
                    ToastUtils.showShortToast(R.string.please_clear_first);
                    return false;
                }

                // Outside debug builds, a chip bound to a user and holding a different cylinder
                // code than the one typed must be cleared first.
                if (!AppConfig.IS_START_DEBUG
                        && !StringUtil.isEmpty(rfidInfo.getUsercode())
                        && !StringUtil.isEmpty(rfidInfo.getMfcode())
                        && !gpbm.equals(rfidInfo.getMfcode())) {
                    ToastUtils.showShortToast(R.string.please_clear_first);
                    return false;
                }

                // With scanning on, the scanned text must be present and start with one of the two
                // accepted address prefixes.
                if (isScan) {

                    String scannerData = etQrcode.getText().toString();
                    if (StringUtil.isEmpty(scannerData)) {
                        DialogUtil.startTipsDialog(SetUpFileActivity.this, getString(R.string.abnormal_remind), "扫描功能已开启，内容不能为空");
                        return false;
                    }
                    if (!(scannerData.startsWith("http://qr.vendor.example/q0/") || scannerData.startsWith("http://short.example/s/"))) {
                        ToastUtils.showShortToast("扫描内容不符，无法操作");
                        return false;
                    }
                }
            }
        }

        /** 验证建档图片 */
        imagesURL = "";
        // Photo checks only apply when upload is on; the required count depends on the org code.
        if (isUploadPic) {
            // Org code 44011 needs at least four record photos, all others at least three.
            if ("44011".equals(orgCode)) {
                if (picList.size() < 4) {
                    ToastUtils.showShortToast("您必须拍照上传4张图片。");
                    return false;
                }
            } else {
                if (picList.size() < 3) {
                    ToastUtils.showShortToast("您必须拍照上传3张图片。");
                    return false;
                }
            }
            // Each photo becomes a fixed base address plus its file name followed by ";"; sbURL is
            // recomputed after every append without the trailing separator, so three photos give
            // three addresses joined by two semicolons.
            StringBuilder stringBuilder = new StringBuilder();
            String sbURL = "";
            for (String path : picList) {
                File pathFile = new File(path);

                stringBuilder.append("http://image.vendor.example/");
                stringBuilder.append(pathFile.getName());
                stringBuilder.append(";");
                sbURL = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            imagesURL = sbURL;
        }

        // Reaching here also means imagesURL is current for the upload that follows.
        return true;
    }

    /********************************************************************************End 数据验证有效性*/

    /********************************************************************************Start 记录上传到服务器*/
    private RecordInfo mRecordInfo;

    /**
     * 获取上传数据
     *
     * @param isRefresh 是否刷新
     * @return
     */
    private RecordInfo getRecordInfo(boolean isRefresh) {
        // With isRefresh false the cached record is returned, so the chip write uses exactly the
        // record that was just uploaded; commitRecord always passes true.
        if (!isRefresh) {
            if (mRecordInfo != null) {
                return mRecordInfo;
            }
        }

        /** 获取所装介质信息 */
        GGXHInfo ggxhInfo = getGGXHInfo();
        // Only sccjBtn's manufacturer is uploaded; validRecord's either-list rule relies on the
        // two lists being synced.
        SCCJInfo sccjInfo = getSCCJInfo();

        OfficeInfo officeInfo = getOfficeInfo();
        CZJZInfo czjzInfo = getCZJZInfo();
        JCZInfo jczInfo = getJCZInfo();

        mRecordInfo = new RecordInfo();
        mRecordInfo.setTenantcode(DLHEnvironment.getCurrentUser(this).getOrgCode());

        mRecordInfo.setUnitNumber(getBM(etDwnbh));

        // In PDA_NFC and BLUETOOTH_READER modes a 12-character cylinder number is also stored as
        // the unified code, and the chip serial, valve code and valve password come from the read
        // chip.
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType() || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            if (getBM(etGpbh).length() == 12) {
                mRecordInfo.setUnifiedCode(getBM(etGpbh));
            }
            mRecordInfo.setGpbm(getBM(etGpbh));
            mRecordInfo.setXpbm(rfidInfo.getChipsn());
            mRecordInfo.setFtbm(rfidInfo.getVacode());
            // With scanning on, the scanned text is reduced by getQrcodeInfo before being stored.
            if (isScan) {

                    String code = getQrcodeInfo(etQrcode.getText().toString());
                    mRecordInfo.setQrcode(code);

            }

            mRecordInfo.setValveKey(rfidInfo.getPassword());
        } else if (App.getFileModel() != EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            mRecordInfo.setXpbm(rfidInfo.getChipsn());
            mRecordInfo.setFtbm(rfidInfo.getChipsn());
        }

        // In UNICODE mode the scanned code is both unified code and cylinder number; every other
        // mode takes the number from the form.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            mRecordInfo.setUnifiedCode(rfidInfo.getChipsn());
            mRecordInfo.setGpbm(rfidInfo.getChipsn());
        } else {
            mRecordInfo.setGpbm(getBM(etGpbh));
        }



        if (officeInfo != null) {
            mRecordInfo.setOfficecode(officeInfo.getOfficecode());
        }

        if (ggxhInfo != null) {
            mRecordInfo.setGgxh(ggxhInfo.getCode());
            // The spec's service life is stored here, but commitRecord sends the value from the
            // service-life label instead.
            mRecordInfo.setSynx(ggxhInfo.getSynx());
            mRecordInfo.setQjzq(ggxhInfo.getQjzq());
        }


        if (sccjInfo != null) {
            mRecordInfo.setSccj(sccjInfo.getCode());
        }
        // A non-empty production date is expected to parse as yyyy-MM-dd; a text that does not
        // parse would make getCalendar fail on a null JDate.
        String scrqStr = this.btnScDate.getText().toString().trim();
        if (!StringUtil.isEmpty(scrqStr)) {
            Date scrqDate = DateTime.parse(scrqStr, "yyyy-MM-dd").getCalendar().getTime();
            mRecordInfo.setScrq(scrqDate);
        }


        // The last inspection date is taken only while the checkbox is ticked.
        if (sjDateCb.isChecked()) {
            String scjysj = this.btnSjDate.getText().toString().trim();
            if (!StringUtil.isEmpty(scjysj)) {

                Date scjysjDate = DateTime.parse(scjysj, "yyyy-MM-dd").getCalendar().getTime();
                mRecordInfo.setScjysj(scjysjDate);
            }
        }
        if (jczInfo != null) {
            mRecordInfo.setCheckStation(jczInfo.getName());
            mRecordInfo.setCheckCode(jczInfo.getCode());
        }

        /** 未填上次检验日期时使用生产日期 */
        if (mRecordInfo.getScjysj() == null) {
            // Without a last inspection date the production date is used, so scjysj is never null
            // when a production date exists.
            mRecordInfo.setScjysj(mRecordInfo.getScrq());
        }

        String pzStr = etPz.getText().toString().trim();
        mRecordInfo.setPz(Convert.toFloat(pzStr, 1));
        // validRecord has already ensured a medium is selected, so czjzInfo is not null on the
        // commitRecord path.
        mRecordInfo.setCzjz(czjzInfo.getCode());
        // The record time is the moment the record is built, not the server time.
        mRecordInfo.setJdsj(new Date());

        //保存物资编号
        mRecordInfo.setPropertyCode(propertyCode2.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale));

        return mRecordInfo;
    }

    /**
     * 上传气瓶建档信息
     */
    private void commitRecord() {
        // Validation runs first and also rebuilds imagesURL; a failed check ends with the warning
        // sound and no request.
        if (!validRecord()) {
            playWarnSound();
            return;
        }
        RxLogUtils.d(TAG,"建档使用登记代码："+propertyCode.getText().toString());

        // Rebuilds and caches the record from the current form; the chip write after a success
        // reads this cache.
        RecordInfo recordInfo = getRecordInfo(true);

        RxLogUtils.d(TAG,"建档使用登记代码2："+recordInfo.getPropertyCode());

        Map<String, Object> options = new HashMap<>();
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", recordInfo.getTenantcode());
        // The record type sent depends on the mode: PDA_NFC also sends the scan code and valve
        // key, QR_CODE and BLUETOOTH use the barcode type, and remaining chip modes the RFID type.
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            options.put("jdType", Constants.JD_ANGLE_VALVE);
            options.put("qrcode", recordInfo.getQrcode());
            options.put("valveKey", recordInfo.getValveKey());
        } else if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            options.put("jdType", Constants.JD_ORDINARY_VALVE);
        } else {
            options.put("jdType", App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType() || App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType() ? Constants.JD_BAR_CODE : Constants.JD_RFID_CODE);
        }

        options.put("action", "insert");
        options.put("gpbm", recordInfo.getGpbm());

        /** 单位内编号 */
        options.put("unitNumber", recordInfo.getUnitNumber());

        // Chip fields are left out in BLUETOOTH mode, where the server assigns the barcode
        // returned as "bar_code".
        if (App.getFileModel() != EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            options.put("xpbm", recordInfo.getXpbm());
            options.put("unifiedCode", recordInfo.getUnifiedCode());
            options.put("ftbm", recordInfo.getFtbm());
        }
        options.put("officecode", recordInfo.getOfficecode());
        // The office name is looked up again from the drop list because RecordInfo only keeps the
        // office code.
        options.put("officeName", getOfficeInfo() == null ? "" : getOfficeInfo().getOfficename());//网点名称
        options.put("ggxh", recordInfo.getGgxh());
        options.put("sccj", recordInfo.getSccj());
        options.put("scrq", recordInfo.getScrq());
        options.put("scjysj", recordInfo.getScjysj());
        // Tare is rounded to one decimal and sent as text, e.g. 12.5 stays "12.5".
        options.put("pz", String.valueOf(Convert.round(Double.valueOf(recordInfo.getPz()), 1)));
        options.put("czjz", recordInfo.getCzjz());

        options.put("qjzq", recordInfo.getQjzq());

        /** 钢瓶检验 */
        options.put("synx", Integer.parseInt(tvSynx.getText().toString()));  // 使用年限
        // Inspection station name and code are null when no station was selected.
        options.put("testUnitName", recordInfo.getCheckStation());  // 钢瓶检验站
        options.put("checkStation", recordInfo.getCheckCode());  // 检验站编码

        options.put("propertyCode",recordInfo.getPropertyCode());//物资编码

        options.put("images", imagesURL);//图片URL地址

        // 日志中不输出token
        Map<String, Object> logOptions = new HashMap<>(options);
        // The log copy drops the token; the request itself still carries it.
        logOptions.remove("token");
        RxLogUtils.d("commitRecord", logOptions.toString());

        // The progress dialog stays up until jdCallback, the error handler or the chip write
        // cancels it.
        showProgress(getContext(), getString(R.string.loading));
        // Any earlier request still pending under "CommitRecord" is cancelled before the new one
        // is registered under the same key.
        RxApiManager.get().cancel("CommitRecord");
        Disposable disposable = null;
        // BLUETOOTH mode posts to the barcode endpoint, all other modes to the record endpoint;
        // both deliver on the main thread and stop with the activity lifecycle.
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            disposable = ApiRetrofit.getInstance().commitBarcode(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(jsonObject -> {
                        // Replies that fail checkNullError never reach jdCallback.
                        if (checkNullError(jsonObject)) {
                            jdCallback(jsonObject);
                        }
                    }, this::serverError);
        } else {
            disposable = ApiRetrofit.getInstance().commitRecord(options)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(jsonObject -> {
                        if (checkNullError(jsonObject)) {
                            jdCallback(jsonObject);
                        }
                    }, this::serverError);
        }
        RxApiManager.get().add("CommitRecord", disposable);
    }

    /**
     * 上传气瓶建档信息完成后回调处理
     *
     * @param json
     */
    private void jdCallback(JSONObject json) {

        // Handles the server reply by error code: 0 success, 1 duplicate number, 3 server message,
        // 4 already recorded, 5 warning message, anything else a generic failure.
        switch (json.getIntValue("errorcode")) {
            case 0:
                // For PDA_NFC a success is not final yet: the chip must still be written, and the
                // progress dialog stays up until that finishes.
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    writeRfidListener();
                } else {
                    cancelProgress();
                    if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
                        // The server's barcode replaces the cached chip field and is offered for
                        // printing together with the company abbreviation.
                        mRecordInfo.setXpbm(json.getString("bar_code"));
                        showAlertDialog("打印条形码", mRecordInfo.getXpbm(), xpbm ->
                                bluetoothLifecycle.printBar(xpbm, etQyjc.getText().toString())
                        );
                    }
                    // Photos of the finished record are handed to the upload directory and the
                    // grid is emptied.
                    for (String path : picList) {
                        FileUtil.movingPicturesToDir(path, StorageUtils.getUploadDir(this));
                    }
                    picList.clear();
                    picAdapter.notifyDataSetChanged();

                    playOkSound();

                    ToastUtils.showShortToast(R.string.cylinder_file_success);


                    // The running total shown on screen goes up by one and is saved on pause.
                    gTotalCount(tvTotal, +1);
                    // May offer to open the safety-code binding screen for the cylinder just
                    // recorded.
                    this.goBarcodeBind(etGpbh.getText().toString().trim());

                    // The form is reset for the next cylinder: the number becomes the prefix
                    // alone, the unit number the unit prefix, and the scan text is cleared.
                    setGpbmRight(getBM(etGmqz));
                    etDwnbh.setText(getBM(etDwnqz));
                    etQrcode.setText("");

                    // Record photos are refilled with fresh copies of the preset photos.
                    if (isUploadPic) {
                        initJDPic();
                    }

                    propertyCode2.setText(propertyCode.getText());//保存建档使用代码
                }
                // Preset photos are now in sync with the record photos, so the ok button need not
                // reload them.
                ispc = false;
                break;
            // Duplicate number: the server suggests the next free number in "ngpbm"; confirming
            // puts it in the form and asks for the chip to be read again, while isShowDialog
            // blocks reads until a button is pressed.
            case 1:
                cancelProgress();
                /** 获取最新气瓶编号 */
                final String ngpbm = json.getString("ngpbm");
                playWarnSound();
                isShowDialog = true;
                getMessageBox()
                        .setOnPreButtonClickListener(getString(R.string.cancel), (box, v) -> isShowDialog = false)
                        .setOnLastButtonClickListener(getString(R.string.determine), (box, v) -> {
                            setGPBMByHZ(ngpbm);   // 赋值新编号
                            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
                            isShowDialog = false;
                        })
                        .show(MessageBox.MessageType.Warn, "警告", "有重码,您是否要按重码建档\n并在钢瓶上补打钢印号");
                break;
            // The server's own message is shown through the shared error handler.
            case 3:
                this.cancelProgress();
                this.serverError(new ServerException(json.getString("msg")));
                break;
            // The cylinder already has a record; both buttons only close the box, the confirm
            // button first pointing to the advanced delete function.
            case 4:

                this.cancelProgress();
                playWarnSound();
                getMessageBox()
                        .setOnPreButtonClickListener(getString(R.string.cancel), (box, v) -> isShowDialog = false)
                        .setOnLastButtonClickListener(getString(R.string.determine), (box, v) -> {
                            ToastUtils.showShortToast("请使用高级删除功能删除档案后建档");
                            isShowDialog = false;
                        })
                        .show(MessageBox.MessageType.Warn, "警告", "此钢瓶已经建档，您需要删除钢瓶档案吗？");

                break;
            // The server message is shown as a warning; the button clears the dialog flag.
            case 5:
                this.cancelProgress();
                playWarnSound();
                getMessageBox().setOnLastButtonClickListener(getString(R.string.determine), (box, v) -> isShowDialog = false)
                        .show(MessageBox.MessageType.Warn, "警告", json.getString("msg"));


                break;
            // Unknown codes report a generic submit failure.
            default:
                this.cancelProgress();
                this.serverError(new ServerException(getString(R.string.cylinder_file_submit_failed)));
                break;
        }
    }

    /********************************************************************************End 建档信息上传*/

    private GestureDetector detector;

    /**
     * Activity-level touches go to the same detector used by the scroll views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //将该touch事件交给GestureDetector处理
        return detector.onTouchEvent(event);
    }


    /**
     * The remaining listener methods return false or do nothing, so only flings are acted on.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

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
     * Accepts a fling only if it is within 15 degrees of horizontal and faster than 50 on x, then
     * needs more than 50 pixels of travel: leftward shows the main page, rightward the preset
     * page.
     */
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // 滑动方向与水平方向的夹角
        double theta = Math.atan2(Math.abs(event2.getY() - event1.getY()), Math.abs(event2.getX() - event1.getX()));
        // Converts radians to degrees; e.g. a move of 200 across and 30 down gives atan2(30, 200)
        // of about 8.5 degrees, which passes.
        double result = theta * 180 / Math.PI;
        if (result < 15 && Math.abs(velocityX) > 50) {
            if (event1.getX() - event2.getX() > 50) {
                slideNext();
            } else if (event1.getX() - event2.getX() < -50) {
                slidePre();
            }

        }
        // Returns true for every fling, even ones that do not switch pages.
        return true;
    }

    /**
     * 切换至预制
     */
    private void slidePre() {


        // Child 1 is the preset page; nothing happens if it is already shown, so repeated swipes
        // do not replay the animation.
        if (vf.getChildAt(1) == vf.getCurrentView()) {
            return;
        }

        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out1);
        vf.setOutAnimation(animationOut);
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in1);
        vf.setInAnimation(animationIn);
        vf.setDisplayedChild(1);
    }

    /**
     * 切换置压制
     */
    private void slideNext() {
        // Child 0 is the main form page; the left-push animations are used for this direction.
        if (vf.getChildAt(0) == vf.getCurrentView()) {
            return;
        }

        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out1);
        vf.setOutAnimation(animationOut);
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in1);
        vf.setInAnimation(animationIn);
        vf.setDisplayedChild(0);
    }


    /**
     * 保存预制默认值
     */
    private void savePresetData() {
        // Collects only non-empty values and selected items; anything left empty is missing from
        // the JSON and initPresetData then leaves that field alone.
        YZRDInfo info = new YZRDInfo();
        // 企业简称
        String qyjcStr = etQyjc.getText().toString().trim();
        if(!StringUtils.isEmpty(qyjcStr)) {
            info.setQyjc(qyjcStr);
        }
        /** 皮重 */
        String pzStr = etPz.getText().toString().trim();
        if (!StringUtil.isEmpty(pzStr)) {
            info.setPz(pzStr);
        }

        /** 规格型号 */
        GGXHInfo ggxhInfo = getGGXHInfo();
        if (ggxhInfo != null) {
            info.setGgxh(ggxhInfo.getCode());
        }
        /** 气瓶编码长度 */
        GMCDInfo gmcdInfo = getGMCDInfo();
        if (gmcdInfo != null) {
            // The code length is saved as text and restored through setCheckedValue on the length
            // list.
            info.setGmcd(String.valueOf(gmcdInfo.getGmcd()));
        }
        /** 网点 */
        OfficeInfo officeInfo = getOfficeInfo();
        if (officeInfo != null) {
            // The office is saved by its drop-list value, which is what setCheckedValue matches on
            // restore.
            info.setWdbh(officeInfo.getValue());
        }
        /** 生产厂家 */
        SCCJInfo sccjInfo = getSCCJInfo();
        if (sccjInfo != null) {
            // Only the first manufacturer list is saved; the restore applies it to both lists.
            info.setSccj(sccjInfo.getCode());
        }
        /** 使用年限 */
        SYNXInfo synxInfo = getSYNXInfo();
        if (synxInfo != null) {
            info.setSynx(synxInfo.getValue());
        }
        /** 所装介质 */
        CZJZInfo czjzInfo = getCZJZInfo();
        if (czjzInfo != null) {
            info.setCzjz(czjzInfo.getCode());
        }

        /** 气瓶编号前缀 */
        if(!StringUtil.isEmpty(etGmqz.getText().toString().trim())) {
            info.setPrefix(etGmqz.getText().toString());
        }
        /** 单位内编号 */
        if(!StringUtil.isEmpty(etDwnqz.getText().toString().trim())) {
            info.setUnitPrefix(etDwnqz.getText().toString());
        }
        /** 物资编码 */
        if(!StringUtil.isEmpty(propertyCode.getText().toString().trim())) {
            info.setPropertyCode(propertyCode.getText().toString());
        }

        // The JSON goes under "yz" in the private "user_info" preferences, the same place
        // initPresetData reads.
        String json = JSON.toJSONString(info);
        // 保存分享数据
        SharedPreferences data = getSharedPreferences("user_info",MODE_PRIVATE);
        if(data != null) {
            data.edit().putString("yz", json).apply();
        }

    }


    /**
     * Handle of the running chip write; a new write disposes an unfinished one first.
     */
    Disposable disposableWrite;

    /**
     * 写入新内容
     *
     * @param bottle
     * @param bChecked
     */
    private void writeAccountNew2RFIDRx(RecordInfo bottle, boolean bChecked) {

        RxLogUtils.d("TAG", "执行1111111111111...");

        // Stops an earlier write that has not finished so two writes never run on the chip at
        // once.
        if (disposableWrite != null && !disposableWrite.isDisposed()) {
            disposableWrite.dispose();
        }
        showProgress(this.getContext(), "正在写入...");
        // The chip write runs on an IO thread and its true or false result is handled on the main
        // thread, bound to the activity lifecycle.
        this.disposableWrite = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                RxLogUtils.d("TAG", "执行2222222222222...");

                // Any exception thrown by the write goes to the error consumer instead of onNext.
                boolean isResult = writeAccountNew2RFID(bottle, bChecked);
                emitter.onNext(isResult);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                RxLogUtils.d("TAG", "执行333333333333333..." + aBoolean);
                // On success the same reset as a non-chip success in jdCallback is done, and the
                // inspection station selection is also cleared.
                if (aBoolean) {
                    for (String path : picList) {
                        FileUtil.movingPicturesToDir(path, StorageUtils.getUploadDir(getContext()));
                    }
                    picList.clear();
                    picAdapter.notifyDataSetChanged();


                    playOkSound();
                    ToastUtils.showShortToast(R.string.cylinder_file_success);

                    gTotalCount(tvTotal, +1);
                    etDwnbh.setText(getBM(etDwnqz));
                    goBarcodeBind(etGpbh.getText().toString().trim());

                    setGpbmRight(getBM(etGmqz));
                    etQrcode.setText("");
                    btnInspectionStation.setCheckedValue("");
                    propertyCode2.setText(propertyCode.getText());//保存建档使用代码
                } else {
                    // A false result is handled like an error: the record data is cleared with
                    // false, a failure toast is shown and a warning played.
                    clearRecordData(false);
                    ToastUtils.showShortToast(R.string.cylinder_file_write_failed);
                    playWarnSound();
                }

                // Record photos are refilled from the preset cache after every write, whether it
                // succeeded or not.
                if (isUploadPic) {
                    initJDPic();
                }

                cancelProgress();
                RxLogUtils.d("TAG", "执行333333333333333...99");

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error is handled like a failed write: the uploaded record is removed and the user is told.
                RxLogUtils.d("TAG", "执行44444444444444...");
                // Mirrors the false-result branch, including reloading photos and closing the
                // progress dialog.
                clearRecordData(false);
                ToastUtils.showShortToast(R.string.cylinder_file_write_failed);
                playWarnSound();
                if (isUploadPic) {
                    initJDPic();
                }
                cancelProgress();
            }
        });
    }

    /**
     * 写入帐号到RFID芯片
     *
     * @param bottle
     * @param bChecked
     * @return
     */
    public boolean writeAccountNew2RFID(RecordInfo bottle, boolean bChecked) {
        // Stays false unless the final write chain runs and every write in it succeeds.
        boolean bRN = false;


        // Each chip block is 16 bytes; unwritten bytes stay zero.
        byte[] blockData10 = new byte[16];  // 角色管理
        byte[] blockData24 = new byte[16];  // 用户管理
        byte[] blockData30 = new byte[16];  // 手机移动操作（气瓶编码）
        byte[] blockData31 = new byte[16];  // 气瓶基本信息（出厂日期）
        byte[] blockData32 = new byte[16];  // 气瓶使用信息（上次检验日期）

        /*写入建档信息*/
        JDate tNow = new JDate();

        /** 角色管理 */
        blockData10[0] = (byte) (bChecked ? 0x06 : 0x02);
        // The first byte is 0x06 when an inspection date is written and 0x02 otherwise; the year
        // is stored as its offset from 2000, followed by month, day and hour of now.
        blockData10[1] = (byte) (tNow.getYears() - 2000);
        blockData10[2] = (byte) tNow.getMonths();
        blockData10[3] = (byte) tNow.getDays();
        blockData10[4] = (byte) tNow.getHours();

        /** 手机操作 */
        // 气瓶编码
        if (!StringUtil.isEmpty(bottle.getUnifiedCode())) {
            // A unified code fills bytes 0 to 11 of block 30 and marks block 31 byte 15 with 0x04;
            // the code must have at least 12 ASCII bytes or arraycopy throws.
            byte encodingType = 0x04;
            byte[] unifiedCode = bottle.getUnifiedCode().getBytes(Charset.forName("ascii"));
            System.arraycopy(unifiedCode, 0, blockData30, 0, 12);
            blockData31[15] = encodingType;
        } else {
            // Without a unified code the type byte is 0x03 and the cylinder number is split across
            // two blocks.
            byte encodingType = 0x03;
            byte[] gpbm = bottle.getGpbm().getBytes(StandardCharsets.US_ASCII);
            // Up to 8 characters go to block 30; e.g. "AB123456789" writes "AB123456" there and
            // "789" to bytes 12 to 14 of block 31, and characters past the eleventh are dropped.
            System.arraycopy(gpbm, 0, blockData30, 0, Math.min(gpbm.length, 8));
            // 气瓶编码超过8位时追加
            if (gpbm.length > 8) {
                byte[] gpbm1 = bottle.getGpbm().substring(8).getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(gpbm1, 0, blockData31, 12, Math.min(gpbm1.length, 3));
            }

            blockData31[15] = encodingType;
        }

        // 网点编码
        byte[] officeCode = bottle.getOfficecode().getBytes(StandardCharsets.US_ASCII);
        // Up to four bytes of the office code fill block 30 bytes 12 to 15, after the 12 code
        // bytes.
        System.arraycopy(officeCode, 0, blockData30, 12, Math.min(officeCode.length, 4));

        /** 基本信息 */
        int sccj = Convert.toInt(bottle.getSccj());
        // The manufacturer code is split into two 7-bit bytes, low bits first; e.g. 300 gives 300
        // & 0x7f = 44 and 300 >> 7 = 2.
        blockData31[0] = (byte) (sccj & 0x7f);
        blockData31[1] = (byte) ((sccj >> 7) & 0x7f);


        blockData31[3] = 0;
        blockData31[2] = 0;
        // Only the first six characters of the yyyyMMdd production date are written, so block 31
        // holds year and month but not the day.
        byte[] scrq = Convert.dateFormat(bottle.getScrq(), "yyyyMMdd").getBytes(StandardCharsets.US_ASCII);
        blockData31[4] = scrq[0];
        blockData31[5] = scrq[1];
        blockData31[6] = scrq[2];
        blockData31[7] = scrq[3];
        blockData31[8] = scrq[4];
        blockData31[9] = scrq[5];

        // The specification code must fit in one byte; byte 11 is kept zero.
        blockData31[10] = (byte) Convert.toInt(bottle.getGgxh());
        blockData31[11] = 0;


        /** 截取年份后两位,写入芯片有效期-不验证有效期是否合法 */
        if ((bottle.getScjysj() != null) && bChecked) {

            // Written only when the checkbox is ticked and a date exists: bytes 0 to 2 hold the
            // inspection date, bytes 3 to 6 the current date and hour, years as offsets from 2000.
            JDate time = new JDate(bottle.getScjysj());
            blockData32[0] = (byte) (time.getYears() - 2000);
            blockData32[1] = (byte) time.getMonths();
            blockData32[2] = (byte) time.getDays();

            blockData32[3] = (byte) (tNow.getYears() - 2000);
            blockData32[4] = (byte) tNow.getMonths();
            blockData32[5] = (byte) tNow.getDays();
            blockData32[6] = (byte) (tNow.getHours());
        }

        //皮重两个字节
        byte[] tmp = DLHUtils.getByteArray(Double.parseDouble(pzTV.getText().toString().trim()));
        // The first two bytes of the tare conversion fill the last two bytes of block 32, whether
        // or not an inspection date was written.
        System.arraycopy(tmp, 0, blockData32, 14, 2);

        /** 用户管理 */
        byte[] blockDataUser = new byte[16];
        // The user block is written only when the current user code is not eight zero characters
        // and the chip holds no user code yet; it needs at least eight ASCII bytes of user code.
        String userCode = DLHEnvironment.getCurrentUser(this).getUserCode();
        if (!"00000000".equalsIgnoreCase(userCode) && StringUtil.isEmpty(rfidInfo.getUsercode())) {
            byte[] userCodeByte = userCode.getBytes(Charset.forName("ascii"));
            System.arraycopy(userCodeByte, 0, blockDataUser, 0, 8);
            blockDataUser[8] = (byte) (tNow.getYears() - 2000);
            blockDataUser[9] = (byte) tNow.getMonths();
            blockDataUser[10] = (byte) tNow.getDays();
            blockDataUser[11] = (byte) tNow.getHours();
            // Byte 12 is set to 0x31 and bytes 13 to 15 to zero after the user code and date.
            blockDataUser[12] = 0x31;
            blockDataUser[15] = 0;
            blockDataUser[14] = 0;
            blockDataUser[13] = 0;
            // In factory mode the user block is skipped; otherwise a failed user write returns
            // false before any data block is written.
            if (!AppConfig.IS_FACTORY_PATTERN) {
                if (!dlhPda.writeUserCode(blockDataUser)) {//写入用户代码失败就退出
                    return false;
                }
            }
        }
        /** 上报置建档 */
        if (isPutOnRecords) {
            byte[] blockData53 = new byte[16];
            blockData53[0] = 0x5A;
            // The writes are chained with &&, so the first failure stops the rest and the result
            // is false; this chain also writes a sector 5 block whose first byte is 0x5A.
            bRN = (dlhPda.writeBlockMessage(1, 0, blockData10) && // 角色管理
                    dlhPda.writeBlockMessage(2, 4, blockData24) && // 用户管理（数据块）
                    dlhPda.writeBlockMessage(3, 0, blockData30) && // 自定义数据块
                    dlhPda.writeBlockMessage(3, 1, blockData31) && // 自定义数据块
                    dlhPda.writeBlockMessage(3, 2, blockData32) && // 自定义数据块
                    dlhPda.writeBlockMessage(5, 3, blockData53));  // 上报置建档
        } else {
            // Same five writes without the extra block.
            bRN = (dlhPda.writeBlockMessage(1, 0, blockData10) && // 角色管理
                    dlhPda.writeBlockMessage(2, 4, blockData24) && // 用户管理（数据块）
                    dlhPda.writeBlockMessage(3, 0, blockData30) && // 自定义数据块
                    dlhPda.writeBlockMessage(3, 1, blockData31) && // 自定义数据块
                    dlhPda.writeBlockMessage(3, 2, blockData32));  // 自定义数据块
        }
        return bRN;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Every pause saves the form defaults and the running total, so they survive the activity
        // being closed.
        super.onPause();

        /** 保存YZRDInfo值 */
        savePresetData();

        /*保存建档总量*/
        SPUtil.put(SetUpFileActivity.this, "JD_STR", tvTotal.getText().toString());
    }

    @OnClick({R.id.cb_sj_date, R.id.btn_clear, R.id.bt_ok, R.id.btn_set_up, R.id.btn_sj_date,
            R.id.btn_sc_date,R.id.btn_printer,R.id.btn_delete,R.id.ibtn_question, R.id.btn_yz,R.id.btn_scan,R.id.btn_unifiedcode})
    public void onViewClicked(View view) {

        // Buttons are bound through ButterKnife's OnClick list; each case handles one view id.
        switch (view.getId()) {
            case R.id.btn_delete:
                // Clearing the scan text also hides the delete button through the scan watcher.
                etQrcode.setText("");

                break;
            case R.id.bt_ok:
                slideNext();
                // Returning from the preset page recopies preset photos into the record grid only
                // when the preset photos changed.
                if (ispc) {
                    initJDPic();
                }
                break;

            case R.id.btn_printer:
                // Only reachable in BLUETOOTH mode, where bluetoothLifecycle exists; a missing or
                // disabled adapter stops with a toast.
                if (bluetoothLifecycle.getBluetoothAdapter() == null) {
                    ToastUtils.showShortToast(R.string.unsupportedbluetooth);
                    return;
                }

                if (!bluetoothLifecycle.getBluetoothAdapter().isEnabled()) {
                    ToastUtils.showShortToast(R.string.unenablebluetooth);
                    return;
                }

                bluetoothLifecycle.showConnectStatus(rxPermissions);
                break;
            case R.id.btn_yz:
                this.slidePre();
                break;
            // Lowers the running total by one.
            case R.id.btn_clear:
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_set_up:

                // BLUETOOTH mode submits the form directly with no chip involved.
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
                    isPutOnRecords = false;
                    commitRecord();
                    return;
                }

                // The reader is asked to query the chip with true when the cylinder number has
                // exactly 12 characters, the same rule getRecordInfo uses for the unified code.
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    if(etGpbh.getText().toString().trim().length() == 12) {
                        BlueReaderTools.queryChip(true);
                    } else {
                        BlueReaderTools.queryChip(false);
                    }
                    return;
                }

                String bm;
                // Ordinary valve mode keeps the scan text's case and trims it; other modes
                // uppercase it without trimming.
                if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
                    bm = etQrcode.getText().toString().trim();
                } else {
                    bm = etQrcode.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                }
                // A text matching the ceramic label pattern becomes the chip serial of a new
                // RFIDInfo and goes through the same path as a chip read; anything else gets a
                // toast.
                if (RegExpValidator.isCeramicLabel(bm)) {
                    rfidInfo = new RFIDInfo();
                    rfidInfo.setChipsn(bm);
                    cloudPlatformListener(CloudPlatformType.DEFAULT);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.cb_sj_date:
                // Unticking clears the inspection date and station label; ticking needs a
                // production date first, otherwise the box is unticked again.
                if(!sjDateCb.isChecked()) {
                    btnSjDate.setText("");
                    tvInspectionStation.setText("");
                    return;
                }
                if (btnScDate.getText().length() == 0) {
                    ToastUtils.showShortToast(R.string.select_production_date);
                    sjDateCb.setChecked(false);
                    return;
                }
                // Ticking opens the date picker, which prefills today's date and so triggers the
                // inspection date watcher.
                initDatePicker(btnSjDate);
                break;
            // The inspection date can only be picked after a production date.
            case R.id.btn_sj_date:
                if (btnScDate.getText().length() == 0) {
                    ToastUtils.showShortToast(R.string.select_production_date);
                    return;
                }
                initDatePicker(btnSjDate);
                break;
            // The production date needs a specification first; selectProductionDate also needs a
            // service life.
            case R.id.btn_sc_date:
                if (gpggBtn.selectItem() == null) {
                    ToastUtils.showShortToast(R.string.select_production_specifications);
                    return;
                }
                selectProductionDate();

                break;
            case R.id.ibtn_question:
                showMessageBox(getString(R.string.explanation), getString(R.string.unit_coding_instruction));
                break;
            case R.id.btn_scan:

                // UNICODE mode scans with request code 2 and the 12-character unified-code
                // scanner; other modes use the QR integrator, whose result is parsed separately in
                // onActivityResult.
                if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                    new IntentIntegrator(this)
                            .setOrientationLocked(false)
                            .setCameraId(0)
                            .setBeepEnabled(true)
                            .setDefaultScannerType(App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType() ?
                                    ScannerType.UnifiedCoding_12 :
                                    ScannerType.BarcodeAndQrcode)
                            .initiateScan(2);

                } else {
                    new ScanQrcodeIntentIntegrator(this)
                            .initiateScan();
                }
                break;
            // Request code 1 scans a unified code into the cylinder number field.
            case R.id.btn_unifiedcode:
                new IntentIntegrator(this)
                        .setOrientationLocked(false)
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setDefaultScannerType(ScannerType.UnifiedCoding_12)
                        .initiateScan(1);
                break;
        }
    }

    /**
     * Picks the production date no later than now and rejects dates past the service life.
     */
    private void selectProductionDate() {
        /** 使用年限 */
        final String serviceLife = tvSynx.getText().toString().trim();
        if (StringUtil.isEmpty(serviceLife)) {
            ToastUtils.showShortToast("请选择使用年限！");
            return;
        }
        final DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis());
        datePickerDialogFragment.setOnDateChooseListener(new DatePickerDialogFragment.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                // The date is formatted without zero padding, so month 4 and day 5 give "4-5";
                // isScrapped judges it against the service life in years.
                if (CheckBackTimeUtils.isScrapped(String.format("%s-%s-%s", year, month, day), Integer.parseInt(serviceLife))) {
                    DialogUtil.startTipsDialog(SetUpFileActivity.this, "提示", "气瓶已经超过最长使用年限，请报废!");
                    return;
                } else {
                    // If an inspection date is already set and is not after the new production
                    // date, a tip is shown but the date is still accepted.
                    String inspectionDate = SetUpFileActivity.this.btnSjDate.getText().toString().trim();
                    if (!StringUtil.isEmpty(inspectionDate)) {
                        long iDate = TimeUtils.stringToLong(inspectionDate, "yyyy-MM-dd");
                        long pDate = TimeUtils.stringToLong(String.format("%s-%s-%s", year, month, day), "yyyy-MM-dd");
                        if (iDate <= pDate) {
                            DialogUtil.startTipsDialog(SetUpFileActivity.this, "提示", "生产日期不能小于上检日期！");
                        }
                    }

                    // Setting the text fires the production date watcher.
                    SetUpFileActivity.this.btnScDate.setText(String.format("%s-%s-%s", year, month, day));
                }
            }
        });
        datePickerDialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }


    /**
     * Handles three kinds of results: camera captures, gallery edits, and scanner results under
     * the remaining request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO) {
            if( resultCode == Activity.RESULT_OK ){
                // A capture is only used if the camera app actually wrote the file at
                // filePathName.
                if(!FileUtil.isExistFile(filePathName)) {
                    String string = getString(R.string.image_does_not_exist);
                    ToastUtils.showShortToast(string);
                    return;
                }
                picCompression(filePathName);
            }

        } else if (requestCode == VIEW_PICTURE) {
            // The gallery returns the remaining photo paths as JSON, which replace the list of the
            // grid that opened it; an empty extra leaves that list empty.
            if( resultCode == Activity.RESULT_OK ){
                if (startCameraType) {
                    picList.clear();
                    String json = data.getStringExtra("photoPathList");
                    if (!TextUtils.isEmpty(json)) {
                        picList.addAll(JSON.parseArray(json, String.class));
                    }
                    picAdapter.notifyDataSetChanged();
                } else {
                    // Changing preset photos marks them as changed so the ok button reloads record
                    // photos.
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

            // A scanner result with empty contents is rejected with a toast and the retry sound.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                String resultString = result.getContents();

                if (TextUtils.isEmpty(resultString)) {
                    ToastUtils.showShortToast("请扫描正确的编码");
                    playRepeatSound();
                    return;
                }
                // Request code 1 fills the cylinder number with the scanned unified code.
                if (requestCode == 1) {
                    //获取到联码
                    etGpbh.setText(resultString);
                }

                // Request code 2 fills the scan text in UNICODE mode.
                if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType() && requestCode == 2) {
                    if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
                        etQrcode.setText(getQrcodeInfo(resultString));
                    } else {
                        etQrcode.setText(resultString);
                    }
                }

            }
            // Outside UNICODE mode the QR integrator's own parser is also applied, and an empty
            // result shows the retry toast.
            if (App.getFileModel() != EstablishArchivesModelEnum.UNICODE.getType()) {
                String onlyCode = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (!TextUtils.isEmpty(onlyCode)) {
                    if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
                        etQrcode.setText(getQrcodeInfo(onlyCode));
                    } else {
                        etQrcode.setText(onlyCode);
                    }
                } else {
                    ToastUtils.showShortToast("请扫描正确的编码");
                    playRepeatSound();
                }
            }
        }
    }

    /**
     * 根据生产日期和使用年限判断检验日期是否有效
     *
     * @param view
     */
    private void initDatePicker(final TextView view) {

        // Today's date is written into the field before the picker opens, so the picker starts at
        // today and the field is never left empty once opened.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        String nowStr = now.split(" ")[0];
        view.setText(nowStr);
        // The picker range runs from the start of 2007 to now; a choice replaces the field with
        // its date part.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time -> {
                view.setText(time.split(" ")[0]);
                String message = "";
                // isTimeOverdue compares production date, chosen inspection date and service life;
                // 1 means expired and 3 past the service life, other results show no message.
                switch (CheckBackTimeUtils.isTimeOverdue(this.btnScDate.getText().toString(), time.split(" ")[0], tvSynx.getText().toString().trim())) {
                    case 1:
                        message = "气瓶已过期，是否重新选择检验日期";
                        break;
                    case 3:
                        message = "气瓶已经超过最长使用年限，请报废";
                        break;
                }
                if (!StringUtil.isEmpty(message)) {
                    DialogUtil.startTipsDialog(this, "提示", message);
                }
            }, "2007-01-01 00:00"
                , now);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);

        // Opens the picker at the date currently in the field.
        customDatePicker.show(view.getText().toString());
    }

    private void takePicturesUpload() {

        // Both grids use a quarter of the screen width per column.
        int columnWidth = DLHUtils.getScreenWidth(this) / 4;

        // The third adapter argument is 6 for record photos and 4 for preset photos.
        picAdapter = new PictureGridAdapter(this, picList, 6);
        picGrid.setColumnWidth(columnWidth);
        picGrid.setAdapter(picAdapter);

        // 图片删除监听
        picAdapter.setOnDeleteCallBack(index -> {
            // Deleting a record photo only removes its path from the list; the file stays on disk.
            if (index < picList.size()) {
                picList.remove(index);
                picAdapter.notifyDataSetChanged();
            }
        });

        // 预制图片删除监听
        yzPicAdapter = new PictureGridAdapter(this, yzPicList, 4);//预制图片允许最多放4张
        yzPicGrid.setColumnWidth(columnWidth);
        yzPicGrid.setAdapter(yzPicAdapter);

        // Deleting a preset photo also deletes its file from the preset cache and marks the
        // presets as changed.
        yzPicAdapter.setOnDeleteCallBack(index -> {
            if (index < yzPicList.size()) {
                String path = yzPicList.get(index);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                yzPicList.remove(index);
                yzPicAdapter.notifyDataSetChanged();
                ispc = true;

            }
        });
        // 照相功能
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeated taps are ignored, and the camera permission is requested before
                // anything opens.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                SetUpFileActivity.this.rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // A position equal to the list size is past the last photo and
                                // starts the camera; any other position opens the gallery at that
                                // photo.
                                if (position == picList.size()) {
                                    startCameraType = true;
                                    // 打开照相机activity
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
        // The preset grid works the same way with startCameraType false, so results land in the
        // preset list.
        yzPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //申请权限
                SetUpFileActivity.this.rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                if (position == yzPicList.size()) {
                                    startCameraType = false;
                                    // 打开照相机activity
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

        // With photo upload on, preset photos are listed and copied into the record list at start.
        if (isUploadPic) {
            initPresetCachePic();
            initJDPic();
        }
    }

    /**
     * Asks the camera app to write a full-size image to a file named org_user_millis.jpeg in the
     * app's external "Images" directory.
     */
    private void startCamera() {
        // 打开照相机activity
        UserInfo currentUser = DLHEnvironment.getCurrentUser(SetUpFileActivity.this);
        String orgCode = currentUser.getOrgCode();
        String userCode = currentUser.getUserCode();
        long timeStr = System.currentTimeMillis();

        String fileName = String.format("%s_%s_%s.%s", orgCode,
                userCode,
                timeStr,
                "jpeg");

        File images = getExternalFilesDir("Images");
        if (!images.exists()) {
            images.mkdirs();
        }

        File file = new File(images, fileName);  // 实例化File对象
        // The path is remembered because the camera result intent does not carry it.
        filePathName = file.getAbsolutePath();

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is shared with the camera app through a content URI from FileProvider7.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(SetUpFileActivity.this, file));
        // If no camera activity can be started a toast is shown instead.
        try {
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (Exception e) {
            ToastUtils.showShortToast("打开机照相失败");
        }
    }

    private void picCompression(String picUrl) {
        // Compressed output goes to the "Images_Compression" directory, named org_user_millis.
        File images = getExternalFilesDir("Images_Compression");

        UserInfo currentUser = DLHEnvironment.getCurrentUser(SetUpFileActivity.this);
        String orgCode = currentUser.getOrgCode();
        String userCode = currentUser.getUserCode();
        long timeStr = System.currentTimeMillis();

        String fileName = String.format("%s_%s_%s", orgCode,
                userCode,
                timeStr);
        // ignoreBy(500) sets the size threshold below which Luban leaves the file uncompressed.
        Luban.with(this)
                .load(picUrl)
                .ignoreBy(500)
                .setTargetDir(images.getAbsolutePath())
                .setFileName(fileName)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The original capture is deleted unless Luban returned that same file.
                        if (FileUtil.isExistFile(filePathName) && !file.getAbsolutePath().equals(new File(filePathName).getAbsolutePath())) {
                            FileUtil.deleteDirWithFile(new File(filePathName));
                        }

                        // startCameraType, set when the grid was tapped, decides whether the photo
                        // joins the record list or the preset cache.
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

    /**
     * Hands the photo to the preset cache directory and rebuilds the preset list from that
     * directory's listing.
     */
    private void savePresetCachePic(File file) {
        FileUtil.movingPicturesToDir(file.getAbsolutePath(), StorageUtils.getPresetCachePicDir(SetUpFileActivity.this));
        File fl = new File(StorageUtils.getPresetCachePicDir(SetUpFileActivity.this));
        if (!fl.exists()) {
            return;
        }
        // A missing, unreadable or empty directory leaves the preset list as it was.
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
        // The new preset photo still has to be copied into record photos, which the ok button
        // does.
        ispc = true;
    }

    /**
     * 初始化建档图片
     */
    private void initJDPic() {
        // Copies every preset photo into the "Images" directory and makes the copies the record
        // photo list; a missing or unreadable cache directory leaves the list unchanged.
        File fl = new File(StorageUtils.getPresetCachePicDir(this));
        if (!fl.exists()) {
            return;
        }
        File[] children = fl.listFiles();
        if (children == null) {
            return;
        }
        // An empty cache directory empties the record photo list.
        if (children.length <= 0) {
            picList.clear();
            picAdapter.notifyDataSetChanged();
            return;
        }
        UserInfo currentUser = DLHEnvironment.getCurrentUser(this);
        picList.clear();
        long lastTime = 0;
        for (File file : children) {

            // Each name uses a strictly increasing timestamp, so three files copied in the same
            // millisecond T get T, T+1 and T+2 and never overwrite each other.
            long timeStr = Math.max(System.currentTimeMillis(), lastTime + 1);
            lastTime = timeStr;

            String fileName = String.format("%s_%s_%s.%s", currentUser.getOrgCode(),
                    currentUser.getUserCode(),
                    timeStr,
                    "jpeg");
            File images = getExternalFilesDir("Images");
            if (!images.exists()) {
                images.mkdirs();
            }

            File filec = new File(images, fileName);  // 实例化File对象

            // A failed copy is left out of the list.
            boolean flag = RxFileUtils.copyFile(file.getAbsolutePath(), filec.getAbsolutePath());
            if (flag) {
                picList.add(filec.getAbsolutePath());
            }
        }
        picAdapter.notifyDataSetChanged();
        // Record and preset photos are now in sync.
        ispc = false;
    }

    /**
     * 将缓存图片展示
     */
    private void initPresetCachePic() {
        // Appends every file in the preset cache to the preset list without clearing it first.
        File fl = new File(StorageUtils.getPresetCachePicDir(SetUpFileActivity.this));
        if (!fl.exists()) {
            return;
        }
        File[] children = fl.listFiles();
        if (children == null) {
            return;
        }
        // An empty cache directory clears the preset list.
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
     * 跳转碰码绑定
     *
     * @param gpbm
     */
    private void goBarcodeBind(String gpbm) {

        /** 当地政策是否需要碰码 */
        DLHEnvironment.getCurrentUser(this);
        // The binding prompt appears only when isOpenCheckZheJiang returns true.
        boolean isSafe = isOpenCheckZheJiang();
        if (isSafe) {
            // 提示需要碰安全瓶码
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否继续绑定安全瓶码");
            builder.setPositiveButton(App.getContext().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // The binding screen receives the cylinder number and two flags
                            // marking a binding started from record creation.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBind", true);
                            bundle.putString("gpbm", gpbm);
                            bundle.putBoolean("isSetUpFile",true);


                            RxActivityUtils.skipActivity(SetUpFileActivity.this, ZJBarCodeBindActivity.class, bundle);
                        }
                    });
            // Cancelling only closes the dialog.
            builder.setNegativeButton(App.getContext().getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss());
            builder.show();
        }


    }

    /**
     * Deletes both working photo directories when the activity is destroyed, so any capture or
     * copy still in them is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Compressed outputs left behind are removed here.
        File images_compression = getExternalFilesDir("Images_Compression");
        if (images_compression.exists()) {
            FileUtil.deleteDirWithFile(images_compression);
        }
        // Record photo copies and raw captures in "Images" are removed here.
        File images = getExternalFilesDir("Images");
        if (images.exists()) {
            FileUtil.deleteDirWithFile(images);
        }
    }
}
