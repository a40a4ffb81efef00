/*
 * Records a cylinder's return after inspection: the user enters a number and an inspection date,
 * looks up the server record, writes the result to the RFID tag where the reader mode allows, and
 * submits it with commitJHData. queryGasTank sends the lookup and queryCallback stores the answer
 * in tankIn, then derives the next-inspection and scrap dates into their buttons through
 * nextInspectionDate. gpbm and jydt are only filled by the validation methods, so validation must
 * run before a lookup or a submit that reads them. After a successful submit, jhCallback clears
 * tankIn, so each cylinder needs a fresh lookup. Tag data arrives in the inherited rfidInfo,
 * through the base-class listeners, the Bluetooth callback or manual entry.
 */
package com.syvorio.gastank.pda.activity.check;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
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
import com.blankj.utilcode.util.ClickUtils;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.CheckBackTimeUtils;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.DateUtils;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.NextInspectionDate;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.TimeUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.date.CustomDatePicker;
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The overridden base-class hooks pdaOrNfc, unicode, cloudPlatform and bluetoothReader each hide
 * or show parts of the layout for one reader mode; which one runs is decided outside this class.
 */
public class ReturnAfterCheckActivity extends PDABaseActivity {

    /**
     * When checked, the number row and both derived-date rows are hidden, and pdaAndNfcListener
     * then only accepts a tag whose mfcode is empty.
     */
    @BindView(R.id.cb_bj)
    CheckBox cbBj;
    @BindView(R.id.ll_gpbh)
    LinearLayout llGpbh;
    @BindView(R.id.et_jh_gpbh)
    EditText etJhGpbh;
    @BindView(R.id.btn_date)
    Button btnDate;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Manual entry field for a tag number; btn_gpcheck reads it and its delete button is visible
     * only while it holds text.
     */
    @BindView(R.id.et_qrcode)
    EditText etBh;
    /**
     * Running count that onPause stores under the "JH_STR" preference and initView restores.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.title_content)
    TextView titleView;

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.steps)
    TextView steps;
    @BindView(R.id.ll_test_date)
    LinearLayout llTestDate;

    @BindView(R.id.nextInspectDateLl)
    LinearLayout nextInspectDateLl;
    @BindView(R.id.nextInspectDateBtn)
    Button nextInspectDateBtn;
    @BindView(R.id.scrapDateLl)
    LinearLayout scrapDateLl;
    @BindView(R.id.scrapDateBtn)
    Button scrapDateBtn;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.checkBack)
    Button checkBack;
    @BindView(R.id.queryArchiveBtn)
    Button queryArchiveBtn;
    @BindView(R.id.ll_cb_bj)
    LinearLayout llCbBj;
    /**
     * Upper-cased text of etJhGpbh, set by cloudPlatformValidJHData or validJHData; commitJHData
     * sends it and pdaAndNfcListener compares it with the queried record's number.
     */
    private String gpbm;

    // 交瓶信息
    private TankIn tankIn;
    //原芯片编码
    private String oldXPBM;

    /**
     * Inspection date text captured during validation; queryCallback parses it with "yyyy-MM-dd",
     * so a lookup must follow a successful validation.
     */
    private String jydt;

    /**
     * Shared by queryCallback, the inspection date picker and the two date buttons, so all of them
     * show dates from the same computation.
     */
    private NextInspectionDate nextInspectionDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initView, because initView
        // touches the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_after_check);
        ButterKnife.bind(this);
        titleView.setText(R.string.return_after_check);
        nextInspectionDate = new NextInspectionDate();

        initView();
        initQrCode();

        getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /**
     * setTransformationMethod changes only how the text is displayed, not what getText returns,
     * which is why btn_gpcheck upper-cases the text itself.
     */
    private void initQrCode() {
        etBh.setTransformationMethod(new AllCapTransformationMethod());
        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the row does not shift
                // while typing.
                if (etBh.getText().length() != 0) {
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void pdaOrNfc() {
        // In PDA/NFC mode numbers come from the tag, so the manual entry row and the steps hint
        // are hidden.
        llScan.setVisibility(View.GONE);
        steps.setVisibility(View.GONE);
    }


    @Override
    protected void unicode() {
        // In this mode the checkBack button is the submit path: onViewClicked calls commitJHData
        // directly for the UNICODE file model.
        llScan.setVisibility(View.GONE);
        checkBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void cloudPlatform() {
        // Cloud platform mode offers no re-inspection checkbox; only the CLOUD_NFC file model also
        // hides the manual tag entry row.
        llCbBj.setVisibility(View.GONE);
        checkBack.setVisibility(View.VISIBLE);
        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()){
        }else if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()){
        }else if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()){
            llScan.setVisibility(View.GONE);
            checkBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bluetoothReader() {
        // Bluetooth reader mode: checkBack starts a chip query, and the reply returns through
        // blueOrderCallback.
        llScan.setVisibility(View.GONE);
        llCbBj.setVisibility(View.GONE);
        checkBack.setVisibility(View.VISIBLE);
    }

    private void initView() {
        String jhStr = SPUtil.getString(this, "JH_STR");
        // An empty stored value shows as "0" so the counter always displays a number.
        tvTotal.setText("".equals(jhStr) ? "0" : jhStr);
        etJhGpbh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etJhGpbh);
        // Lets the HTML record written by queryCallback scroll when it is longer than the view.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 是否补检状态
        cbBj.setOnCheckedChangeListener((compoundButton, b) -> {
            // Clearing the number means that unchecking the box later shows an empty field rather
            // than the old number.
            if (b) {
                llGpbh.setVisibility(View.GONE);
                etJhGpbh.setText("");

                nextInspectDateLl.setVisibility(View.GONE);
                scrapDateLl.setVisibility(View.GONE);
            } else {
                // Showing the rows again does not restore any number or dates cleared earlier.
                llGpbh.setVisibility(View.VISIBLE);

                nextInspectDateLl.setVisibility(View.VISIBLE);
                scrapDateLl.setVisibility(View.VISIBLE);
            }
        });
        // The picker runs from the inspection date up to the computed next-inspection date, so the
        // user can only pick within that range; the button is first reset to the computed value.
        ClickUtils.applyGlobalDebouncing(nextInspectDateBtn, view -> {
            if (btnDate.getText().length() == 0) {
                ToastUtils.showShortToast("请选择检验日期日期");
                return;
            }

            nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
            selectNextCheckDate(nextInspectDateBtn, btnDate.getText().toString(), nextInspectionDate.getNextInspectDateStr());
        });
        // Without a production date (no successful lookup yet) the button is only reset and no
        // picker opens; otherwise the range runs from the production date to twelve years later,
        // formatted through DateUtils.date2StrBeforeDay.
        ClickUtils.applyGlobalDebouncing(scrapDateBtn, view -> {
            scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
            if (nextInspectionDate.getScsj() == null) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nextInspectionDate.getScsj());
            calendar.add(Calendar.YEAR, 12);
            selectScrapCheckDate(scrapDateBtn, nextInspectionDate.getScsjStr(), DateUtils.date2StrBeforeDay(calendar.getTime(), "yyyy-MM-dd"));
        });
        ClickUtils.applyGlobalDebouncing(queryArchiveBtn, view -> {
            // Validation also fills gpbm and jydt, which queryGasTank and queryCallback read.
            if (!cloudPlatformValidJHData()) {
                playWarnSound();
                return;
            }
            // A null xpbm leaves the chip key out of the lookup, so the server matches on the
            // number alone.
            queryGasTank(gpbm, null);
        });
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // rfidInfo is present after a tag read or after btn_gpcheck builds one from a manual
        // number.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        if (!cloudPlatformValidJHData()) {
            playWarnSound();
            return;
        }
        // Only the CLOUD_NFC file model submits here; for the other models the call ends after
        // validation.
        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType()){
        }else if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()){
        }else if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.getType()){
            commitJHData();
        }
    }

    @Override
    protected void pdaAndNfcListener() {
        // Tag info is required before any checks; no warning sound is played here, unlike the
        // mismatch cases below.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            return;
        }
        String userCode = DLHEnvironment.getCurrentUser(this)
                .getAuthorizationCode();
        // The tag passes if its usercode equals the current authorization code ignoring case, or
        // if its usercode is empty; otherwise it needs a non-empty transferState and a
        // transferYhbm equal to the authorization code.
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (!StringUtil.isEmpty(rfidInfo.getUsercode())) {
                if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    playWarnSound();
                    return;
                } else if (!userCode.equalsIgnoreCase(rfidInfo
                        .getTransferYhbm())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    playWarnSound();
                    return;
                }
            }
        }
        // 判断是否为补检
        if (cbBj.isChecked()) {
            // bottle 是新瓶
            String gpbm = rfidInfo.getMfcode();
            // This local gpbm shadows the field; a non-empty mfcode means the tag already holds
            // data and is rejected.
            if (!StringUtil.isEmpty(gpbm)) {
                ToastUtils.showShortToast(R.string.not_new_value);
                return;
            }
            writeRfidListener();
        } else {
            // 先判断是否查档了
            if (!ObjectUtil.isNullOrEmpty(tankIn)) {
                // The chip serial is stored on the record before the comparison, so it stays on
                // tankIn even when the numbers differ.
                tankIn.setXpbm(rfidInfo.getChipsn());
                String gpbm = tankIn.getGpbm();
                // The queried record must belong to the number last validated from the field; on a
                // mismatch the record is dropped without a message and a new lookup is needed.
                if (gpbm.equalsIgnoreCase(this.gpbm)) {
                    writeRfidListener();
                } else {
                    tankIn = null;
                }
            } else {
                // Nothing is written until a lookup has produced tankIn.
                ToastUtils.showShortToast("请先查档");
            }
        }
    }

    @Override
    protected void blueOrderCallback(String msg) {
        // BlueReaderTools parses the reader reply and reports either tag info or a completed write
        // through this listener.
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                // Stored so commitJHData can send the chip serial and vacode of the tag just read.
                rfidInfo = mRfidInfo;
                if (ReturnAfterCheckActivity.this.tankIn != null) {
                    // A 12-character number selects the unified command and any other length the
                    // bottle command; with no record, no command is sent.
                    if (ReturnAfterCheckActivity.this.tankIn.getGpbm().length() == 12) {
                        // 二维码
                        byte[] unified = BlueReaderTools.getUnifiedSend(DLHEnvironment.getCurrentUser(ReturnAfterCheckActivity.this).getAuthorizationCode()
                                , curDate, ReturnAfterCheckActivity.this.tankIn);
                        App.mBluetoothSppService.write(unified);
                    } else {
                        byte[] bottle = BlueReaderTools.getBottleSend(DLHEnvironment.getCurrentUser(ReturnAfterCheckActivity.this).getAuthorizationCode()
                                , curDate, ReturnAfterCheckActivity.this.tankIn);
                        App.mBluetoothSppService.write(bottle);
                    }
                }
            }

            @Override
            public void newFileSuccess(String msg) {
                // The server submit follows only after the reader reports that the write
                // succeeded.
                commitJHData();
            }
        });
    }

    /**
     * 将登记信息写入标签
     */
    private boolean writeRfidListener() {
        // Re-inspection path: only the date fields are written, from btnDate, and the counter is
        // raised locally without any server request.
        if (cbBj.isChecked()) {
            Date jyDate = Convert.toDate(btnDate.getText().toString(), "yyyy-MM-dd");
            if (markCheckBack2RFID(jyDate)) {
                ToastUtils.showShortToast(R.string.return_after_check_success);
                gTotalCount(tvTotal, 1);
                setPrefix(etJhGpbh);
                playOkSound();
            } else {
                ToastUtils.showShortToast(R.string.return_after_check_fail);
                playWarnSound();
            }
        } else {
            // Normal path: the full record is written to the tag first, and the server submit
            // happens only if every block write succeeded.
            if (!ObjectUtil.isNullOrEmpty(tankIn)) {
                if (writeAccountCheckBack2RFID(tankIn)) {
                    ToastUtils.showShortToast(R.string.return_after_check_success);
                    commitJHData();
                } else {
                    ToastUtils.showShortToast(R.string.return_after_check_fail);
                    playWarnSound();
                }
            }
        }
        return false;
    }

    private boolean cloudPlatformValidJHData() {
        // Sets the gpbm field as a side effect, upper-cased with the current configuration locale.
        gpbm = etJhGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
        if (StringUtils.isBlank(gpbm)) {
            ToastUtils.showShortToast("请输入气瓶编号");
            return false;
        }
        // Accepted lengths are 5 to 14 characters inclusive: a 4-character number is rejected, a
        // 12-character one passes.
        if (gpbm.length() > 14 || gpbm.length() < 5) {
            ToastUtils.showShortToast("请输入有效的气瓶编号");
            return false;
        }
        // Sets jydt, the date text queryCallback later parses.
        jydt = btnDate.getText().toString();
        if (StringUtils.isBlank(jydt)) {
            ToastUtils.showShortToast("请选择检验日期");
            return false;
        }

        return true;
    }

    /**
     * Requires both derived-date buttons to hold text and checks inspection date ≤ next-inspection
     * date ≤ scrap date; equal dates pass because the comparisons are strict.
     */
    private boolean verifyValidDatData() {
        if (StringUtils.isBlank(nextInspectDateBtn.getText().toString())) {
            ToastUtils.showShortToast("请选择下检日期");
            return false;
        }
        if (StringUtils.isBlank(scrapDateBtn.getText().toString())) {
            ToastUtils.showShortToast("请选择报废日期");
            return false;
        }
        if (!StringUtils.isBlank(nextInspectDateBtn.getText().toString()) && !StringUtils.isBlank(scrapDateBtn.getText().toString())) {
            // btnDate holds text here when this runs from checkBack, since
            // cloudPlatformValidJHData already checked it.
            Date jyDate = DateUtils.str2Date(btnDate.getText().toString(), "yyyy-MM-dd");
            Date nextInspectDate = DateUtils.str2Date(nextInspectDateBtn.getText().toString(), "yyyy-MM-dd");
            Date scrapDate = DateUtils.str2Date(scrapDateBtn.getText().toString(), "yyyy-MM-dd");
            if (jyDate.getTime() > nextInspectDate.getTime()) {
                ToastUtils.showShortToast("检验日期不能晚于下检日期");
                return false;
            }

            if (nextInspectDate.getTime() > scrapDate.getTime()) {
                ToastUtils.showShortToast("下检日期不能晚于报废日期");
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike cloudPlatformValidJHData, this variant also requires tag info, skips the number field
     * when the re-inspection box is checked, and reports through string resources.
     */
    private boolean validJHData() {
        // 校验数据
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            return false;
        }
        if (cbBj.isChecked()) {
            // bottle 是新瓶
            String gpbm = rfidInfo.getMfcode();
            if (!StringUtil.isEmpty(gpbm)) {
                ToastUtils.showShortToast(R.string.not_new_value);
                return false;
            }
        } else {
            gpbm = etJhGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
            if (StringUtil.isEmpty(gpbm)) {
                ToastUtils.showShortToast(R.string.input_coding);
                return false;
            }
            if (gpbm.length() > 14 || gpbm.length() < 5) {
                ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
                return false;
            }
        }
        jydt = btnDate.getText().toString();
        if (StringUtil.isEmpty(jydt)) {
            ToastUtils.showShortToast(R.string.select_last_inspection);
            return false;
        }
        return true;
    }

    private void commitJHData() {
        // The inspection date is read again from btnDate rather than from jydt, so a date picked
        // after validation is what gets sent.
        JDate dt = DateTime.parse(btnDate.getText().toString(), "yyyy-MM-dd");
        Date jyDate = dt.getCalendar().getTime();
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        // Relies on gpbm having been set by a validation method beforehand.
        options.put("gpbm", gpbm);

        if (!StringUtil.isEmpty(oldXPBM)) {
            Log.i("TAG", "oldXPBM" + oldXPBM);
            options.put("oldXPBM", oldXPBM);
        }

        if (rfidInfo != null) {
            options.put("xpbm", rfidInfo.getChipsn());
            // ftbm is sent only when containVacode accepts the tag's vacode, otherwise as an empty
            // string.
            options.put("ftbm", containVacode(rfidInfo.getVacode()) ? rfidInfo.getVacode() : "");
        } else {
            // Without tag info both keys are empty, except that the UNICODE file model takes the
            // chip serial stored on the queried record, if there is one.
            options.put("xpbm", "");
            options.put("ftbm", "");
            if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                if (tankIn != null) {
                    options.put("xpbm", tankIn.getXpbm());
                }
            }
        }
        options.put("scjysj", jyDate);
        // 下次检验日期
        String nextInspectDateStr = nextInspectDateBtn.getText().toString();
        // Each derived date is sent only when its button holds text; otherwise its key is left out
        // of the request.
        if (!TextUtils.isEmpty(nextInspectDateStr)) {
            Date nextInspectDate = DateTime.parse(nextInspectDateStr, "yyyy-MM-dd")
                    .getCalendar()
                    .getTime();
            options.put("xcjysj", nextInspectDate);
        }
        // 报废日期
        String scrapDateStr = scrapDateBtn.getText().toString();
        if (!TextUtils.isEmpty(scrapDateStr)) {
            Date scrapDate = DateTime.parse(scrapDateStr, "yyyy-MM-dd")
                    .getCalendar()
                    .getTime();
            options.put("scrapDate", scrapDate);
        }
        showProgress(this, getString(R.string.loading));
        // Cancelling the pending request with the same key before registering the new one means
        // only the latest submit's response is handled.
        RxApiManager.get().cancel("CommitJHData");
        Disposable disposable = ApiRetrofit.getInstance().commitJHData(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    // jhCallback runs only when checkNullError accepts the response.
                    if (checkNullError(jsonObject)) {
                        jhCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("CommitJHData", disposable);
    }

    private void jhCallback(JSONObject json) {
        // Only errorcode 0 counts as success; every other code shows the server's "msg" through
        // serverError.
        int errorCode = json.getIntValue("errorcode");
        switch (errorCode) {
            case 0:
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.register_success);
                playOkSound();
                setPrefix(etJhGpbh);
                // Setting the button to its own text keeps the inspection date for the next
                // cylinder, while the derived dates are cleared below.
                btnDate.setText(btnDate.getText());

                nextInspectDateBtn.setText("");
                scrapDateBtn.setText("");
                // Clearing the record forces a new lookup before the next tag write.
                tankIn = null;
                break;
            default:
                serverError(new ServerException(json.getString("msg")));
        }
    }

    /**
     * 查档
     */
    private void queryGasTank(String gpbm, String xpbm) {
        // The previous record display is cleared before the new request is sent.
        tvMsg.setText("");
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", gpbm);
        // xpbm is sent only for the re-query that follows a choice from the duplicate list.
        if (!StringUtil.isEmpty(xpbm)) {
            options.put("xpbm", xpbm);
        }
        options.put("gpbt", Constants.GAS_TANK_SJ);
        showProgress(this, getString(R.string.loading));
        // Same cancel-then-register pattern as commitJHData, under its own key, so a newer lookup
        // replaces a pending one.
        RxApiManager.get().cancel("QueryGasTankJH");
        Disposable disposable = ApiRetrofit.getInstance().queryGasTankTrace(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        queryCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("QueryGasTankJH", disposable);
    }

    private void queryCallback(JSONObject json) {
        // Codes 0 to 3 are handled; any other code is ignored without a message.
        int errorCode = json.getIntValue("errorcode");
        switch (errorCode) {
            case 0:
                // 查档成功
                JSONObject data = json.getJSONObject("data");
                // The server's data object is turned into a TankIn by fastjson, which maps fields
                // by name.
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                // The record's inspection date is overwritten with the date entered on screen,
                // parsed from jydt, which validation must already have set.
                JDate jyDate = DateTime.parse(jydt, "yyyy-MM-dd");
                tankIn.setScjysj(jyDate.getCalendar().getTime());
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                //最长年限报废时间超过服务器时间进行提醒
                String scrqDate = TimeUtils.getDateToString(TimeUtils.dateToLong(tankIn.getScrq()));
                if (CheckBackTimeUtils.isScrapped(scrqDate, tankIn.getSynx())) {
                    tankIn = null;
                    DialogUtil.startTipsDialog(this, "提示", "气瓶已经超过最长使用年限，请报废!");
                    return;
                }
                // The derived dates come from production date, the entered inspection date and
                // synx, and are copied into the two date buttons.
                nextInspectionDate.compute(tankIn.getScrq(), tankIn.getScjysj(), tankIn.getSynx());
                nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
                scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
                break;
            case 1:
                // 查无此档
                serverError(new ServerException(getString(R.string.not_found)));
                break;
            case 2:
                // 编号重复
                scarpList.clear();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);
                    String scrq = jo.getString("scrq");
                    String xpbm = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    // Each row label joins bottleBusinessName and scrq with localised prefixes;
                    // the chip code is kept on the entry for the re-query.
                    String format = String.format("%s：%s  %s：%s", getString(R.string.cj), bottleBusinessName, getString(R.string.dates), scrq);
                    sxInfo.setScrq(format);
                    sxInfo.setXpbm(xpbm);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                // Choosing a row re-runs the lookup with both its number and its chip code, which
                // lets the server tell the duplicates apart.
                showPopupWindow(etJhGpbh, (position, gpbm1, xpbm1) -> queryGasTank(gpbm1, xpbm1));
                break;
            case 3:
                // 查档失败
                serverError(new ServerException(json.getString("msg")));
                break;
            default:
                break;
        }
    }


    /**
     * 将查档得到的气瓶信息写入标签
     */
    public boolean writeAccountCheckBack2RFID(TankIn tankIn) {
        // One timestamp is reused for every block, so all time fields written in this call agree.
        JDate tNow = new JDate();
        byte[] blockData10 = new byte[16];
        byte[] blockData24 = new byte[16];
        byte[] blockData30 = new byte[16];
        byte[] blockData31 = new byte[16];
        byte[] blockData2 = new byte[16];
        // Block (1,0) starts with the value 6, followed by the current year minus 2000, month, day
        // and hour, one byte each.
        blockData10[0] = 6;
        blockData10[1] = (byte) (tNow.getYears() - 2000);
        blockData10[2] = (byte) tNow.getMonths();
        blockData10[3] = (byte) tNow.getDays();
        blockData10[4] = (byte) tNow.getHours();

        // Bytes 4 to 7 of block (2,4) are written only when sjrq is set; otherwise they stay zero.
        if (tankIn.getSjrq() != null) {
            JDate t = new JDate(tankIn.getSjrq());
            blockData24[4] = (byte) (t.getYears() - 2000);
            blockData24[5] = (byte) t.getMonths();
            blockData24[6] = (byte) t.getDays();
            blockData24[7] = (byte) t.getHours();
        }
        byte[] gpbm = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
        // A 12-character number fills block30 bytes 0–11 and puts marker 4 in block31[15]; other
        // lengths put up to 8 bytes in block30 and marker 3. For "ABCDEFGHIJK", "ABCDEFGH" goes to
        // block30[0..7] and "IJK" to block31[12..14]; from a 14-character number only the first 11
        // characters are kept.
        if (tankIn.getGpbm().length() == 12) {
            // 二维码
            System.arraycopy(gpbm, 0, blockData30, 0, 12);
            blockData31[15] = 4;
        } else {
            //bottle
            System.arraycopy(gpbm, 0, blockData30, 0, Math.min(gpbm.length, 8));
            if (gpbm.length > 8) {
                byte[] gpbm1 = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
                System.arraycopy(gpbm1, 0, blockData31, 12, Math.min(gpbm1.length, 3));
            }
            blockData31[15] = 3;
        }
        // Up to 4 bytes of officecode go to block30[12..15]; for a 12-character number this fills
        // the block exactly.
        byte[] officeCode = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
        System.arraycopy(officeCode, 0, blockData30, 12, Math.min(officeCode.length, 4));

        int sccj = Convert.toInt(tankIn.getSccj());

        // sccj is split into two 7-bit bytes: 300 becomes 300 & 0x7f = 44 and 300 >> 7 = 2; values
        // above 16383 lose their high bits.
        blockData31[0] = (byte) (sccj & 0x7f);
        blockData31[1] = (byte) ((sccj >> 7) & 0x7f);
        blockData31[3] = 0;
        blockData31[2] = 0;

        // The production month as six ASCII digits in yyyyMM form fills block31 bytes 4 to 9.
        byte[] scrq = Convert.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(
                Charset.forName("ascii"));
        blockData31[4] = scrq[0];
        blockData31[5] = scrq[1];
        blockData31[6] = scrq[2];
        blockData31[7] = scrq[3];
        blockData31[8] = scrq[4];
        blockData31[9] = scrq[5];
        // ggxh is stored as one byte, so only its low 8 bits survive.
        blockData31[10] = (byte) Convert.toInt(tankIn.getGgxh());
        blockData31[11] = 0;

        // Block2 bytes 0–2 hold the inspection date that queryCallback or the date picker set on
        // the record; bytes 3–6 hold the current time.
        if (tankIn.getScjysj() != null) {
            JDate t = new JDate(tankIn.getScjysj());
            blockData2[0] = (byte) (t.getYears() - 2000);
            blockData2[1] = (byte) t.getMonths();
            blockData2[2] = (byte) t.getDays();
        }

        blockData2[3] = (byte) (tNow.getYears() - 2000);
        blockData2[4] = (byte) tNow.getMonths();
        blockData2[5] = (byte) tNow.getDays();
        blockData2[6] = (byte) tNow.getHours();

        byte[] pz = DLHUtils.getByteArray(tankIn.getPz());
        // The first 2 bytes returned by DLHUtils.getByteArray for pz go to block2[14..15], so that
        // array must hold at least 2 bytes.
        System.arraycopy(pz, 0, blockData2, 14, 2);

        // The user block is written only when the tag has no usercode: 8 ASCII bytes of the
        // authorization code (which therefore needs at least 8 characters), the timestamp, and
        // status '1'. If that write fails, no other block is written.
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            // 没有写入usercode空间
            String userCode = DLHEnvironment.getCurrentUser(this)
                    .getAuthorizationCode();
            byte[] blockDataUser = new byte[16];
            byte[] ucode = userCode.getBytes(Charset.forName("ascii"));
            System.arraycopy(ucode, 0, blockDataUser, 0, 8);
            blockDataUser[8] = (byte) (tNow.getYears() - 2000);
            blockDataUser[9] = (byte) tNow.getMonths();
            blockDataUser[10] = (byte) tNow.getDays();
            blockDataUser[11] = (byte) tNow.getHours();
            // 状态
            blockDataUser[12] = '1';

            blockDataUser[13] = 0;
            blockDataUser[14] = 0;
            blockDataUser[15] = 0;
            if (!dlhPda.writeUserCode(blockDataUser)) {
                return false;
            }
        }
        // && stops at the first failed write, so blocks written before the failure stay on the tag
        // and the method returns false.
        return dlhPda.writeBlockMessage(1, 0, blockData10)
                && dlhPda.writeBlockMessage(2, 4, blockData24)
                && dlhPda.writeBlockMessage(3, 0, blockData30)
                && dlhPda.writeBlockMessage(3, 1, blockData31)
                && dlhPda.writeBlockMessage(3, 2, blockData2);
    }

    /**
     * Reads blocks (1,0) and (3,2), overwrites only their first 5 and first 7 bytes, and writes
     * them back, so the other bytes, such as those in block2[14..15], stay as they were; if either
     * read returns null, nothing is written.
     */
    public boolean markCheckBack2RFID(Date checkDate) {
        JDate tNow = new JDate();
        byte[] blockData10 = new byte[16];
        byte[] blockData2 = new byte[16];
        blockData10[0] = 6;
        blockData10[1] = (byte) (tNow.getYears() - 2000);
        blockData10[2] = (byte) tNow.getMonths();
        blockData10[3] = (byte) tNow.getDays();
        blockData10[4] = (byte) tNow.getHours();

        // With a null date, bytes 0–2 keep the values just read from the tag, because only 7 bytes
        // are copied over and these are zero in blockData2.
        if (checkDate != null) {
            JDate t = new JDate(checkDate);
            blockData2[0] = (byte) (t.getYears() - 2000);
            blockData2[1] = (byte) t.getMonths();
            blockData2[2] = (byte) t.getDays();
        }
        blockData2[3] = (byte) (tNow.getYears() - 2000);
        blockData2[4] = (byte) tNow.getMonths();
        blockData2[5] = (byte) tNow.getDays();
        blockData2[6] = (byte) tNow.getHours();

        byte[] blockMessage10 = dlhPda.readBlockMessage(1, 0);
        byte[] blockMessage32 = dlhPda.readBlockMessage(3, 2);
        if (blockMessage10 != null && blockMessage32 != null) {
            System.arraycopy(blockData10, 0, blockMessage10, 0, 5);
            System.arraycopy(blockData2, 0, blockMessage32, 0, 7);

            return dlhPda.writeBlockMessage(1, 0, blockMessage10)
                    && dlhPda.writeBlockMessage(3, 2, blockMessage32);
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persisted here so the count survives leaving the screen and is restored by initView.
        SPUtil.put(this, "JH_STR", tvTotal.getText().toString());
    }

    @OnClick({R.id.btn_date,  R.id.btn_clear, R.id.btn_delete, R.id.btn_gpcheck, R.id.checkBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_date:
                selectInspectionDate(btnDate);
                break;
            case R.id.btn_clear:
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_delete:
                etBh.setText("");
                break;
            case R.id.btn_gpcheck:
                // Manual tag entry: the upper-cased text must pass RegExpValidator.isCeramicLabel
                // and becomes an RFIDInfo holding only chipsn, which then follows the same path as
                // a cloud-platform tag read.
                String bm = etBh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isCeramicLabel(bm)) {
                    etBh.setText("");
                    rfidInfo = new RFIDInfo();
                    rfidInfo.setChipsn(bm);
                    cloudPlatformListener(CloudPlatformType.DEFAULT);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }

                break;
            case R.id.checkBack:

                // Number, inspection date and the two derived dates are checked before any submit,
                // and each failure plays a warning sound.
                if (!cloudPlatformValidJHData()) {
                    playWarnSound();
                    return;
                }
                // 校验下检日期及报废日期
                if (!verifyValidDatData()) {
                    playWarnSound();
                    return;
                }
                // The Bluetooth model only starts a chip query here, and the write and submit
                // follow from blueOrderCallback; UNICODE submits at once, and other file models do
                // nothing.
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    // 点击组装指令
                    BlueReaderTools.queryChip(false);
                } else if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                    commitJHData();
                }
                break;
        }
    }

    private void selectInspectionDate(TextView view) {
        DatePickerDialogFragment dateDf = new DatePickerDialogFragment();
        // 检测日期不能大于当前日期
        dateDf.setMaxDate(System.currentTimeMillis());
        dateDf.setOnDateChooseListener((year, monthOfYear, dayOfMonth) -> {
            // The text is built without zero padding, so month 3 and day 5 give "year-3-5", which
            // DateTime.parse then reads with "yyyy-MM-dd".
            view.setText(String.format("%s-%s-%s", year, monthOfYear, dayOfMonth));
            // The record's date and the derived dates follow the date just picked, once a query
            // result exists.
            if (tankIn != null) {
                JDate jyDate = DateTime.parse(view.getText().toString(), "yyyy-MM-dd");
                tankIn.setScjysj(jyDate.getCalendar().getTime());
                nextInspectionDate.compute(tankIn.getScrq(), jyDate.getCalendar().getTime(), tankIn.getSynx());
                nextInspectDateBtn.setText(nextInspectionDate.getNextInspectDateStr());
                scrapDateBtn.setText(nextInspectionDate.getScrapDateStr());
            }
        });
        dateDf.show(getSupportFragmentManager(), "DatePickerDialogFragment");
    }

    /**
     * 下次检验日期 选择
     *
     * @param minDate 最小时间date 格式:yyyy-MM-dd
     */
    private void selectNextCheckDate(TextView view, String minDate, String maxDate) {
        // The chosen time is written back into the same view, and the picker opens at the view's
        // current text.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time ->
                view.setText(time), minDate, maxDate, "yyyy-MM-dd");
        // Date only, and the wheels stop at the range ends instead of wrapping around.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(view.getText().toString());
    }

    /**
     * 报废日期-选择
     *
     * @param minDate 最小时间date 格式:yyyy-MM-dd
     */
    private void selectScrapCheckDate(TextView view, String minDate, String maxDate) {
        // Same setup as selectNextCheckDate, used for the scrap date with the range passed by the
        // scrap button handler.
        CustomDatePicker customDatePicker = new CustomDatePicker(this, time ->
                view.setText(time), minDate, maxDate, "yyyy-MM-dd");
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        customDatePicker.show(view.getText().toString());
    }
}
