/*
 * Records gas cylinders as sent for inspection, taking each cylinder from a chip read (Bluetooth
 * reader, cloud platform or PDA/NFC) or from a typed code. Every single submission first asks the
 * server for the last check record and aborts if that batch already carries a checkout number;
 * otherwise it commits the cylinder, and a duplicate-match reply shows a pick list whose choice is
 * committed directly by sjCommit2. When inspection-institution (JYJG) info is present, extra batch
 * fields from SharedPreferences are attached, a successful commit opens a batch (startBatch), and
 * the batch is later closed by sjBatchCommit. The running count in tvTotal is persisted under
 * "SJ_STR" in onPause and restored in onCreate.
 */
package com.syvorio.gastank.pda.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.controls.CustomDialog;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.entity.LastCheckRecord;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.CheckCallback;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送检
 */
public class SentToCheckActivity44011 extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Station picker, used only when no JYJG info exists; getJczInfo reads its selection to fill
     * checkStation and testUnitName.
     */
    @BindView(R.id.btn_check)
    JDropList btnCheck;
    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.btn_inspect)
    Button btnInspect;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_submission)
    Button btnSubmission;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.ll_cb_wjd)
    LinearLayout ll_cb_wjd;
    /**
     * Its checked state is passed to BlueReaderTools.sendCheck and queryChip, so it only matters
     * in Bluetooth reader mode.
     */
    @BindView(R.id.hollowCode)
    CheckBox hollowCode;


    /**
     * Set once in onCreate. True selects station-dropdown mode; false makes the commit paths
     * attach setCatchParams fields, prefix codes through dongGuanCheck and allow a batch to be
     * opened. It is also passed to sjCommit as its first argument.
     */
    private boolean jYJGInfoIsNull = true;

    // 是否存在未结束的送检批次
    private boolean startBatch = false;

    @Override
    protected void pdaOrNfc() {
        // 去掉RFID回调
    }

    @Override
    protected void cloudPlatform() {
        // In cloud platform mode there is no checkbox row and no submission button, so batch
        // ending is reachable only through onBackPressed.
        ll_cb_wjd.setVisibility(View.GONE);
        btnSubmission.setVisibility(View.GONE);
    }

    @Override
    protected void bluetoothReader() {
        // In Bluetooth mode this button starts a chip query instead of ending a batch; see
        // onViewClicked.
        btnSubmission.setText("开始送检");

        btnSubmission.setVisibility(View.VISIBLE);
        hollowCode.setVisibility(View.VISIBLE);
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // rfidInfo must already be filled before a cloud platform read can be submitted; otherwise
        // the user is asked to read again.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound();
            return;
        }

        queryExistCheckRecord(null, null);
    }

    @Override
    protected void blueOrderCallback(String smsg) {
        // smsg is a hex string of at least 4 characters; characters 2 to 3 hold the command code
        // that picks the branch.
        String cmd = smsg.substring(2, 4);
        if (cmd.equals("A0") || cmd.equals("A3")) {
            // Characters 4 to 11 are taken as the chip serial. A fresh RFIDInfo holding only that
            // serial replaces any earlier one, and the query then goes through the chip path
            // because both codes are null.
            String xpbm = smsg.substring(4, 12);

            rfidInfo = new RFIDInfo();
            rfidInfo.setChipsn(xpbm);

            queryExistCheckRecord(null, null);

        } else {
            if (cmd.equals("A1") || cmd.equals("A4")) {
                String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
                // Characters 12 to 27, 16 hex characters, are turned into 8 ASCII characters and
                // compared case-insensitively with the user's authorization code. A mismatch is
                // accepted only when the current rfidInfo has a transfer state whose transferYhbm
                // matches the user, the same rule dataCheck applies.
                String chipUserCode=StringUtil.hexStringtoASCIIString(smsg.substring(12, 28));
                if (!userCode.equalsIgnoreCase(chipUserCode)) {
                    if (rfidInfo == null || TextUtils.isEmpty(rfidInfo.getTransferState())) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    }

                    if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    }
                }
            }
            // Commands other than A1 and A4 skip the ownership check. The payload runs from
            // character 12 and drops the last 2 characters; for example, a 40-character message
            // yields characters 12 to 37.
            String chipContent = smsg.substring(12, smsg.length());
            chipContent = chipContent.substring(0, chipContent.length() - 2);
            BlueReaderTools.sendCheck(hollowCode.isChecked(), this.curDate, chipContent);
        }

    }

    @Override
    protected void pdaAndNfcListener() {
        // rfidInfo is filled outside this class before this listener runs; without it nothing is
        // submitted.
        if (!ObjectUtil.isNullOrEmpty(rfidInfo)) {
            dataCheck();
        } else {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_to_check_44011);
        ButterKnife.bind(this);

        titleView.setText(R.string.sent_to_check);

        // Decided once here. Without JYJG info the submission button is hidden and the station
        // dropdown is loaded from JCZ data; with it the station row is hidden.
        jYJGInfoIsNull = ObjectUtil.isNullOrEmpty(DLHEnvironment.getJYJGInfo());
        if (jYJGInfoIsNull) {
            btnSubmission.setVisibility(View.GONE);
            List<JCZInfo> list = DLHEnvironment.getJCZData();
            btnCheck.setDateSource(list);
            btnCheck.setRelatedText(tvStation);
        } else {
            llStation.setVisibility(View.GONE);
        }

        String sjStr = SPUtil.getString(this, "SJ_STR");
        // An empty stored string, meaning nothing was saved by onPause yet, shows "0".
        tvTotal.setText("".equals(sjStr) ? "0" : sjStr);
        // 设置字母全部大写
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 标记硬键盘为隐藏
        getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     * 获取检测站信息
     */
    private JCZInfo getJczInfo() {
        // Returns null when nothing is selected, and the commit requests are then sent without
        // station fields.
        if (btnCheck.selectItem() == null) {
            return null;
        }
        return (JCZInfo) btnCheck.selectItem();
    }

    private void dataCheck() {
        // Chips must carry a user code. A chip owned by another enterprise is accepted only when
        // it is in a transfer state whose transferYhbm equals this user's authorization code.
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.no_pick_up);
            return;
        }

        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return;
            }

            if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return;
            }
        }

        // The code is shown in the input for display only; the later query is called with nulls
        // and so sends the chip serial.
        String gpbm = rfidInfo.getMfcode();
        if (!StringUtil.isEmpty(gpbm)) {
            etGpbh.setText(gpbm);
            // The send-for-inspection time is written to the chip before the server is told, so a
            // failed write never reaches the server.
            boolean result = writeRfidCheck();
            if (result) {
                queryExistCheckRecord(null, null);
            } else {
                ToastUtils.showShortToast(R.string.sent_to_check_fail);
                playWarnSound();
            }
        } else {
            ToastUtils.showShortToast(R.string.blank_chip_cannot_sent_for_inspection);
        }
    }

    private void queryExistCheckRecord(String gpbm, String xpbm) {
        // Two chained requests: the first checks the last check record, and flatMap then builds
        // and sends the commit.
        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        String token = DLHEnvironment.getCurrentUser(this).getToken();
        Map<String, Object> baseOptions = new HashMap<>(8);
        baseOptions.put("token", token);
        baseOptions.put("tenantCode", orgCode);
        // setCatchParams runs in both modes. When InspectionDate is empty it only shows a toast,
        // and the request still goes out without batch fields.
        setCatchParams(baseOptions);
        showProgress(this, getString(R.string.loading));
        // Cancelling the previous "SjCommit" disposable and registering this one under the same
        // key keeps at most one commit chain tracked at a time.
        RxApiManager.get().cancel("SjCommit");
        Disposable disposable = ApiRetrofit.getInstance().queryExistCheckRecord(baseOptions)
                .flatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        // When checkNullError fails the record checks are skipped and the commit
                        // still proceeds.
                        if (checkNullError(jsonObject)) {
                            int errorcode = jsonObject.getIntValue("errorcode");
                            if (errorcode != 0) {
                                throw new ServerException(jsonObject.getString("msg"));
                            } else {

                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {

                                    LastCheckRecord mLastCheckRecord = JSON.parseObject(data, LastCheckRecord.class);
                                    if (mLastCheckRecord != null) {
                                        // A non-empty checkoutNumber means the current batch was
                                        // already submitted. Code 10000 routes the error to
                                        // serverError2, which ends the batch locally.
                                        if (!TextUtils.isEmpty(mLastCheckRecord.getCheckoutNumber())) {
                                            //当前批次已提交
                                            throw new ExceptionHandle.DLHException("当前批次已提交，请重新选择批次送检", 10000);
                                        }
                                    }
                                }
                            }
                        }
                        Map<String, Object> options = new HashMap<>(8);
                        options.put("token", token);
                        options.put("tenantCode", orgCode);

                        JCZInfo jczInfo = getJczInfo();
                        if (jczInfo != null) {
                            options.put("checkStation", jczInfo.getCode());
                            options.put("testUnitName", jczInfo.getName());
                        }

                        // Both codes empty means the chip path, which takes the serial from
                        // rfidInfo. The typed-code path from btn_inspect passes gpbm with a null
                        // xpbm, so xpbm goes as null.
                        if (TextUtils.isEmpty(gpbm) && TextUtils.isEmpty(xpbm)) {
                            options.put("xpbm", rfidInfo.getChipsn());

                            if (!jYJGInfoIsNull) {
                                options.put("gpbm", dongGuanCheck(rfidInfo.getMfcode(),orgCode));
                                setCatchParams(options);
                            }
                        } else {
                            options.put("gpbm", gpbm);
                            options.put("xpbm", xpbm);
                            if (!jYJGInfoIsNull) {
                                setCatchParams(options);
                            }
                        }
                        // The mode flag is passed through together with the options.
                        return ApiRetrofit.getInstance().sjCommit(jYJGInfoIsNull, options);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        sjCallback(jsonObject);
                    }
                }, this::serverError2);
        RxApiManager.get().add("SjCommit", disposable);

    }

    public void serverError2(Throwable e) {
        cancelProgress();
        // Code 10000 only comes from the already-submitted check. Read/write stays disabled until
        // the dialog is confirmed, and confirming clears InspectionDate, closes the batch, resets
        // the total and moves to MainActivity.
        if (ExceptionHandle.handleException(e).code == 10000) {
            enabledReadWrite(false);
            String message = ExceptionHandle.handleException(e).message;
            DialogUtil.startTipsDialog(this, getString(R.string.abnormal_remind), message, false, () -> {
                enabledReadWrite(true);
                SPUtil.put(this, "InspectionDate", "");
                playOkSound();
                startBatch = false;
                gTotalCount(tvTotal, -1);
                RxActivityUtils.skipActivity(this, MainActivity.class);
            });
            playWarnSound();
        } else {
            String message = ExceptionHandle.handleException(e).message;
            startTipsDialog(message);
        }
    }

    /**
     * Sends the same commit options as queryExistCheckRecord but skips the batch-state check. It
     * is used for the cylinder picked from the duplicate list, and its errors go to the base
     * serverError.
     */
    private void sjCommit2(String gpbm, String xpbm) {
        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", orgCode);

        JCZInfo jczInfo = getJczInfo();
        if (jczInfo != null) {
            options.put("checkStation", jczInfo.getCode());
            options.put("testUnitName", jczInfo.getName());
        }

        if (TextUtils.isEmpty(gpbm) && TextUtils.isEmpty(xpbm)) {
            options.put("xpbm", rfidInfo.getChipsn());

            if (!jYJGInfoIsNull) {
                options.put("gpbm", dongGuanCheck(rfidInfo.getMfcode(),orgCode));
                setCatchParams(options);
            }
        } else {
            options.put("gpbm", gpbm);
            options.put("xpbm", xpbm);
            if (!jYJGInfoIsNull) {
                setCatchParams(options);
            }
        }

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("SjCommit");
        Disposable disposable = ApiRetrofit.getInstance().sjCommit(jYJGInfoIsNull, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        sjCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("SjCommit", disposable);

    }

    private void sjCallback(JSONObject json) {
        // 0 is success, 2 means several cylinders matched, 3 means already registered; any other
        // code is shown as a server error.
        switch (json.getIntValue("errorcode")) {
            case 0:
                // A batch is opened only in JYJG mode and when the file model is not UNICODE; the
                // chip serial is then stored under "SJ_XPBM".
                if (!jYJGInfoIsNull && App.getFileModel() != EstablishArchivesModelEnum.UNICODE.getType()) {
                    if (rfidInfo != null) SPUtil.put(this, "SJ_XPBM", rfidInfo.getChipsn());
                    this.startBatch = true;
                }

                JSONObject data = json.getJSONObject("data");
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                tvMsg.setText(Html.fromHtml(this.getRecordByTankInfo(tankIn)));
                etGpbh.setText("");
                playOkSound();
                // The displayed total grows by one per successful commit and is saved in onPause.
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.sent_to_check_success);
                break;
            case 2:
                // scarpList is cleared first so candidates from an earlier reply don't mix in.
                // Each entry is labelled with its maker name and date and keeps its chip serial.
                scarpList.clear();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);
                    String scrq = jo.getString("scrq");
                    String chipCode = jo.getString("xpbm");
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    String sccjAndScrq = String.format("%s：%s  %s：%s", getString(R.string.cj), bottleBusinessName, getString(R.string.dates), scrq);
                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(chipCode);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                // The chosen candidate's gpbm and xpbm are committed through sjCommit2 without
                // checking the batch again.
                showPopupWindow(etGpbh, (position, gpbm, xpbm) -> sjCommit2(gpbm, xpbm));
                break;
            case 3:
                ToastUtils.showShortToast(R.string.is_already_registered);
                break;
            default:
                serverError(new ServerException(json.getString("msg")));
        }

    }

    //东莞送检，原厂编码前面需要拼上S
    private String dongGuanCheck(String gpbm,String orgCode){
        // Only tenant "44011" gets the "S" prefix, and only once: "AB12" becomes "SAB12", "SAB12"
        // stays as is, and other tenants get the code unchanged.
        if (!"44011".equals(orgCode)) {
            return gpbm;
        } else {
            if (!gpbm.startsWith("S")) {
                gpbm = String.format("S%s", gpbm);
            }

            return gpbm;
        }
    }

    private void setCatchParams(Map<String, Object> options) {

        // Batch fields need InspectionDate. When it is empty the map is left untouched and the
        // caller still sends its request.
        String sjsj = SPUtil.getString(this, "InspectionDate");
        if (StringUtil.isEmpty(sjsj)) {
            ToastUtils.showShortToast("已完成批次提交，请重新选择检测站和日期");
            return;
        }

        // The institution's corp code, org code and short name come from the JSON stored under
        // "JYJGInfo", and the office code from "OfficeCode".
        String jyjgInfoJson = SPUtil.getString(this, "JYJGInfo");
        JYJGInfo jyjgInfo = JSON.parseObject(jyjgInfoJson, JYJGInfo.class);

        options.put("checkCorpCode", jyjgInfo.getCorpCode());
        options.put("checkCode", jyjgInfo.getOrgCode());
        options.put("checkName", jyjgInfo.getOrgShortName());
        options.put("sendOfficecode", SPUtil.getString(this, "OfficeCode"));
        options.put("sjsj", sjsj);
    }

    @OnClick({R.id.btn_inspect, R.id.btn_clear, R.id.btn_submission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_inspect:
                // Typed codes are upper-cased with the device locale before RegExpValidator.isGpbm
                // checks them, matching the all-caps display set in onCreate.
                String gpbm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbm)) {
                    queryExistCheckRecord(gpbm, null);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.btn_clear:
                // Passes -1 to gTotalCount, the same call made whenever a batch ends.
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_submission:
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    // The reader answers through blueOrderCallback, which submits the chip.
                    BlueReaderTools.queryChip(hollowCode.isChecked());
                } else {
                    // Outside Bluetooth mode the button asks for confirmation and then ends the
                    // batch, but only when a successful commit has opened one.
                    if (startBatch) {
                        showSelected(getString(R.string.batch_inspection), () -> sjBatchCommit());
                    } else {
                        ToastUtils.showShortToast("没有可结束的送检批次");
                    }
                }
                break;
        }
    }

    private void sjBatchCommit() {
        // Runs the same already-submitted check as queryExistCheckRecord. Here code 10000 is
        // passed to serverError3, which treats it as a finished batch.
        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        String token = DLHEnvironment.getCurrentUser(this).getToken();
        Map<String, Object> baseOptions = new HashMap<>(8);
        baseOptions.put("token", token);
        baseOptions.put("tenantCode", orgCode);
        setCatchParams(baseOptions);
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("SjCommit");
        Disposable disposable = ApiRetrofit.getInstance().queryExistCheckRecord(baseOptions)
                .flatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(JSONObject jsonObject) throws Exception {
                        if (checkNullError(jsonObject)) {
                            int errorcode = jsonObject.getIntValue("errorcode");
                            if (errorcode != 0) {
                                throw new ServerException(jsonObject.getString("msg"));
                            } else {

                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {

                                    LastCheckRecord mLastCheckRecord = JSON.parseObject(data, LastCheckRecord.class);
                                    if (mLastCheckRecord != null) {
                                        if (!TextUtils.isEmpty(mLastCheckRecord.getCheckoutNumber())) {
                                            //当前批次已提交
                                            throw new ExceptionHandle.DLHException("当前批次已提交", 10000);
                                        }
                                    }
                                }
                            }
                        }

                        Map<String, Object> options = new HashMap<>(8);
                        options.put("token", token);
                        options.put("tenantCode", orgCode);
                        setCatchParams(options);
                        // endFlag true, along with the stored batch fields, marks this request as
                        // closing the batch.
                        options.put("endFlag", true);
                        return ApiRetrofit.getInstance().sjBatchCommit(options);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        String msg = jsonObject.getString("msg");

                        if (errorCode == 0) {
                            // On success the inspection date is cleared so later commits need a
                            // new station and date, the batch is closed, the total is reset and
                            // the screen moves to MainActivity.
                            SPUtil.put(this, "InspectionDate", "");
                            playOkSound();
                            startBatch = false;
                            gTotalCount(tvTotal, -1);
                            ToastUtils.showShortToast(msg);
                            RxActivityUtils.skipActivity(this, MainActivity.class);
                        } else {
                            serverError(new ServerException(msg));
                        }
                    }
                }, this::serverError3);
        // Cancels the pending "SjCommit" chain but registers itself under the separate key
        // "SjBatchCommit".
        RxApiManager.get().add("SjBatchCommit", disposable);
    }

    public void serverError3(Throwable e) {
        cancelProgress();
        // An already-submitted batch (code 10000) gets the same local cleanup as a successful
        // batch end and shows a completion toast; other errors open a tips dialog.
        if (ExceptionHandle.handleException(e).code == 10000) {
            SPUtil.put(this, "InspectionDate", "");
            playOkSound();
            startBatch = false;
            gTotalCount(tvTotal, -1);
            ToastUtils.showShortToast("提交完成");
            RxActivityUtils.skipActivity(this, MainActivity.class);
        } else {
            String message = ExceptionHandle.handleException(e).message;
            startTipsDialog(message);
        }
    }

    /**
     * 写 RFID 送检
     */
    private boolean writeRfidCheck() {
        // Makes up to 50 attempts and returns true only when both blocks are written in one
        // attempt; false after 50 failures. Each block is addressed by the (1, 0) and (2, 4)
        // arguments of readBlockBoolean.
        JDate tNow = new JDate();
        byte[] blockData10 = new byte[16];
        byte[] blockData24 = new byte[16];
        for (int i = 0; i < 50; i++) {
            if (dlhPda.readBlockBoolean(1, 0, blockData10) && dlhPda.readBlockBoolean(2, 4, blockData24)) {
                // Byte 0 is set to 0x04. Bytes 1 to 4 get the year minus 2000 as one byte, then
                // month, day and hour, and bytes 4 to 7 of the second block get the same four
                // values.
                blockData10[0] = 0x04;
                blockData10[1] = (byte) (tNow.getYears() - 2000);
                blockData10[2] = (byte) tNow.getMonths();
                blockData10[3] = (byte) tNow.getDays();
                blockData10[4] = (byte) tNow.getHours();
                blockData24[4] = (byte) (tNow.getYears() - 2000);
                blockData24[5] = (byte) tNow.getMonths();
                blockData24[6] = (byte) tNow.getDays();
                blockData24[7] = (byte) tNow.getHours();

                byte[] blockMessage10 = new byte[16];
                byte[] blockMessage24 = new byte[16];
                // Both blocks are read again into fresh buffers, and only the changed ranges (5
                // bytes at 0, 4 bytes at 4) are copied in, so all other bytes are written back as
                // just read.
                boolean readSuccess10 = dlhPda.readBlockBoolean(1, 0, blockMessage10);
                boolean readSuccess24 = dlhPda.readBlockBoolean(2, 4, blockMessage24);
                if (readSuccess10 && readSuccess24) {
                    System.arraycopy(blockData10, 0, blockMessage10, 0, 5);
                    System.arraycopy(blockData24, 4, blockMessage24, 4, 4);

                    // If only the first write succeeds, the next attempt reads and writes both
                    // blocks again.
                    if (dlhPda.writeBlockMessage(1, 0, blockMessage10) && dlhPda.writeBlockMessage(2, 4, blockMessage24)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the "SJ_STR" restore in onCreate so the total survives leaving the screen.
        SPUtil.put(this, "SJ_STR", tvTotal.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // An open batch must be confirmed and ended before leaving; with no open batch the screen
        // goes straight to MainActivity and finishes.
        if (startBatch) {
            showSelected(getString(R.string.batch_inspection), () -> sjBatchCommit());
        } else {
            RxActivityUtils.skipActivityAndFinish(this, MainActivity.class);
        }
    }


    /**
     * 显示确认对话框，确定后执行回调
     */
    public void showSelected(String message, final CheckCallback checkCallback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setNoEdit(true);
        // The dialog is dismissed before the callback runs. Cancel only dismisses it and leaves
        // startBatch and the stored date untouched.
        builder.setPositiveButton(getString(R.string.determine), (dialog, which) -> {
            dialog.dismiss();
            checkCallback.success();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
}
