/*
 * Records gas cylinders being sent for inspection. A chip read arrives by PDA/NFC, the cloud
 * platform or a Bluetooth reader and is checked against the logged-in user's authorization code,
 * with a transfer-state exception. It may then have the current date written to the chip, and is
 * posted to the server through sjCommit. Whether a JYJGInfo record exists decides the mode.
 * Without one, the user picks a station from a drop list. With one, batch fields from
 * SharedPreferences are added, and a successful commit opens a batch that only sjBatchCommit
 * closes. A server result of 2 lists duplicate cylinders, and the user's choice re-enters sjCommit
 * with explicit codes. The running count in tvTotal is saved in onPause and restored in initView.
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
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SentToCheckActivity extends PDABaseActivity {

    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_submission)
    Button btnSubmission;
    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.btn_inspect)
    Button btnInspect;
    @BindView(R.id.ll_station)
    LinearLayout llStation;
    @BindView(R.id.btn_check)
    JDropList btnCheck;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.ll_cb_wjd)
    LinearLayout ll_cb_wjd;
    @BindView(R.id.hollowCode)
    CheckBox hollowCode;
    @BindView(R.id.cb_wjd)
    CheckBox cbWjd;
    /**
     * Set by commitSJData just before writeRfidListener. True means the chip already holds a
     * cylinder code, so after the date is written the record is committed to the server. False
     * means a blank chip in cbWjd mode, which is only counted locally.
     */
    private boolean validResult = true;
    /**
     * Computed once in onCreate and never changed. It picks the endpoint variant in sjCommit and
     * decides whether batch parameters are added.
     */
    private boolean jYJGInfoIsNull = true;
    /**
     * Becomes true after a successful commit in batch mode and false after sjBatchCommit succeeds.
     * The submission button and the back key only offer to end a batch while it is true.
     */
    private boolean startBatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_to_check);
        ButterKnife.bind(this);
        titleView.setText(R.string.sent_to_check);
        // No JYJGInfo means station mode: the batch button is hidden and the station list is
        // filled from the JCZ data. Otherwise the station picker is hidden.
        jYJGInfoIsNull = ObjectUtil.isNullOrEmpty(DLHEnvironment.getJYJGInfo());
        if (jYJGInfoIsNull) {
            btnSubmission.setVisibility(View.GONE);
            List<JCZInfo> list = DLHEnvironment.getJCZData();
            btnCheck.setDateSource(list);
            btnCheck.setRelatedText(tvStation);
        } else {
            llStation.setVisibility(View.GONE);
        }
        initView();
        // Marks the hardware keyboard as hidden on the activity's current Configuration object.
        getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    @Override
    protected void pdaOrNfc() {
    }

    @Override
    protected void cloudPlatform() {
        // Cloud platform input commits straight from cloudPlatformListener, so neither the cbWjd
        // option nor the submission button is used.
        ll_cb_wjd.setVisibility(View.GONE);
        btnSubmission.setVisibility(View.GONE);
    }

    @Override
    protected void bluetoothReader() {
        // In Bluetooth reader mode the submission button starts a chip query instead of ending a
        // batch, as handled in onViewClicked.
        btnSubmission.setText("开始送检");
        btnSubmission.setVisibility(View.VISIBLE);
        hollowCode.setVisibility(View.VISIBLE);
    }

    private void initView() {
        String sjStr = SPUtil.getString(this, "SJ_STR");
        // An empty stored count is shown as 0. The value comes from the text saved in onPause.
        tvTotal.setText("".equals(sjStr) ? "0" : sjStr);
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // A chip must have been read first, because sjCommit with two nulls takes the chip serial
        // from rfidInfo.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound();
            return;
        }
        sjCommit(null, null);
    }

    /**
     * 蓝牙读写器回调
     *
     * @param smsg 响应帧
     */
    @Override
    protected void blueOrderCallback(String smsg) {
        // Chars 2-4 of the frame are the command code. For A0/A3, chars 4-12 are the
        // 8-hex-character chip serial. For example, a frame of the form "..A0" followed by
        // "12345678" gives cmd "A0" and xpbm "12345678".
        String cmd = smsg.substring(2, 4);
        if (cmd.equals("A0") || cmd.equals("A3")) {
            String xpbm = smsg.substring(4, 12);
            rfidInfo = new RFIDInfo();
            rfidInfo.setChipsn(xpbm);
            // When the Bluetooth reader file model is active and cbWjd is checked, the chip is
            // only counted locally with no server call. Otherwise it is committed.
            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType() && cbWjd.isChecked()) {
                ToastUtils.showShortToast(R.string.sent_to_check_success);
                gTotalCount(tvTotal, 1);
                playOkSound();
            } else {
                sjCommit(null, null);
            }
            return;
        }
        // This branch reads rfidInfo set by an earlier A0/A3 frame; before any such frame there
        // is no transfer state to accept another company's chip.
        if (cmd.equals("A1") || cmd.equals("A4")) {
            String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
            // Chars 12-28 are 16 hex characters (8 bytes) that are converted to ASCII and compared
            // case-insensitively with the user's authorization code.
            String chipUserCode = StringUtil.hexStringtoASCIIString(smsg.substring(12, 28));
            if (!userCode.equalsIgnoreCase(chipUserCode)) {
                // A code mismatch is tolerated only when rfidInfo carries a transfer state and its
                // transfer user code equals the current user's code.
                if (rfidInfo == null || TextUtils.isEmpty(rfidInfo.getTransferState())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    playWarnSound();
                    return;
                } else {
                    if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    }
                    // This matches commitSJData, where checking cbWjd allows only chips that have
                    // no cylinder code, so a chip whose mfcode is already set is refused here.
                    if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType() && cbWjd.isChecked()) {
                        String gpbm = rfidInfo.getMfcode();
                        if (!StringUtil.isEmpty(gpbm)) {
                            ToastUtils.showShortToast(R.string.not_new_value);
                            playWarnSound();
                            return;
                        }
                    }
                }
            }
        }
        // This point is reached for A1/A4 frames that passed the checks and for every other
        // command code. The payload runs from char 12 to the end, minus the last two characters.
        String substring = smsg.substring(12, smsg.length());
        String chipContent = substring.substring(0, substring.length() - 2);
        BlueReaderTools.sendCheck(hollowCode.isChecked(), curDate, chipContent);
    }

    @Override
    protected void pdaAndNfcListener() {
        // The PDA/NFC path requires a chip read before the ownership and write rules in
        // commitSJData are applied.
        if (!ObjectUtil.isNullOrEmpty(rfidInfo)) {
            commitSJData();
        } else {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
        }
    }

    /**
     * 得到当前选中的检测站
     *
     * @return 检测站
     */
    private JCZInfo getJczInfo() {
        // A null selection means no station was chosen, and sjCommit then omits the checkStation
        // and testUnitName fields.
        if (btnCheck.selectItem() == null) {
            return null;
        }
        return (JCZInfo) btnCheck.selectItem();
    }

    /**
     * 提交送检数据
     */
    private void commitSJData() {
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        // An empty user code on the chip is reported as not picked up, before any ownership
        // comparison is made.
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.no_pick_up);
            return;
        }
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return;
            } else {
                if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    return;
                }
            }
        }
        // SJ_XPBM holds only the serial of the last chip committed in batch mode, so scanning that
        // same chip again is refused.
        String sjXpbm = SPUtil.getString(this, "SJ_XPBM");
        if (rfidInfo.getChipsn().equals(sjXpbm)) {
            ToastUtils.showShortToast("该钢瓶已完成送检扫瓶");
            return;
        }
        // There are four cases. A code with cbWjd checked is refused. A code with cbWjd unchecked
        // gets the date written and is then committed. No code with cbWjd checked gets the date
        // written and is counted locally. No code with cbWjd unchecked is refused.
        String gpbm;
        gpbm = rfidInfo.getMfcode();
        if (!StringUtil.isEmpty(gpbm)) {
            etGpbh.setText(gpbm);
            if (cbWjd.isChecked()) {
                ToastUtils.showShortToast(R.string.not_new_value);
            } else {
                validResult = true;
                writeRfidListener();
            }
        } else {
            if (cbWjd.isChecked()) {
                validResult = false;
                writeRfidListener();
            } else {
                ToastUtils.showShortToast(R.string.blank_chip_cannot_sent_for_inspection);
            }
        }
    }

    /**
     * 写卡回调
     *
     * @return boolean
     */
    private boolean writeRfidListener() {
        // The date is written to the chip first. The server commit or local count happens only
        // after that write succeeds.
        boolean result = writeRfidCheck();
        if (result) {
            if (validResult) {
                sjCommit(null, null);
            } else {
                ToastUtils.showShortToast(R.string.sent_to_check_success);
                gTotalCount(tvTotal, 1);
                playOkSound();
            }
        } else {
            ToastUtils.showShortToast(R.string.sent_to_check_fail);
            playWarnSound();
        }
        return result;
    }

    /**
     * 提交送检数据
     */
    private void sjCommit(String gpbm, String xpbm) {
        // Called with two nulls to commit the scanned chip, with gpbm only from the inspect
        // button, or with both codes from the duplicate popup.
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
                // Only this branch passes the cylinder code through dongGuanCheck, and only in
                // batch mode.
                options.put("gpbm", dongGuanCheck(rfidInfo.getMfcode(), orgCode));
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
        // Any earlier request under the same key is cancelled, so only the latest response is
        // handled. The new one is registered at the end of the method.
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

    /**
     * 送检接口回调
     *
     * @param json json数据
     */
    private void sjCallback(JSONObject json) {
        // The error codes mean: 0 success, 2 duplicate candidates, 3 already registered, and
        // anything else is shown as a ServerException carrying the server's msg.
        int error = json.getIntValue("errorcode");
        switch (error) {
            case 0:
                // Batch bookkeeping applies only in batch mode when the file model is not UNICODE.
                // It remembers the chip serial for the repeat check and opens the batch.
                if (!jYJGInfoIsNull && App.getFileModel() != EstablishArchivesModelEnum.UNICODE.getType()) {
                    if (rfidInfo != null) {
                        SPUtil.put(this, "SJ_XPBM", rfidInfo.getChipsn());
                    }
                    startBatch = true;
                }
                JSONObject data = json.getJSONObject("data");
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                etGpbh.setText("");
                playOkSound();
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.sent_to_check_success);
                break;
            case 2:
                // scarpList is rebuilt from the data array, and each row shows the manufacturer
                // name and production date with its chip code. The popup's choice calls sjCommit
                // again with the chosen gpbm and xpbm, which takes the explicit-code branch.
                scarpList.clear();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);
                    String scrq = jo.getString("scrq");
                    String chipCode = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    String sccjAndScrq = String.format("%s：%s  %s：%s",
                            getString(R.string.cj),
                            bottleBusinessName,
                            getString(R.string.dates),
                            scrq);
                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(chipCode);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                showPopupWindow(etGpbh, (position, gpbm, xpbm) -> sjCommit(gpbm, xpbm));
                break;
            case 3:
                ToastUtils.showShortToast(R.string.is_already_registered);
                break;
            default:
                ServerException e = new ServerException(json.getString("msg"));
                serverError(e);
                break;
        }
    }

    /**
     * 组织code为44011时，钢瓶编码前追加S
     *
     * @param gpbm 钢瓶编码
     * @param orgCode 组织code
     * @return String 钢瓶编码
     */
    private String dongGuanCheck(String gpbm, String orgCode) {
        // With orgCode "44011", "A123" becomes "SA123" while "S123" stays unchanged. Other org
        // codes or a null gpbm are returned as given.
        if ("44011".equals(orgCode) && gpbm != null && !gpbm.startsWith("S")) {
            return String.format("S%s", gpbm);
        }
        return gpbm;
    }

    /**
     * 设置批次参数
     */
    private void setCatchParams(Map<String, Object> options) {
        String sjsj = SPUtil.getString(this, "InspectionDate");
        // If InspectionDate is empty, this shows a toast and returns without adding any batch
        // fields to options.
        if (StringUtil.isEmpty(sjsj)) {
            ToastUtils.showShortToast("已完成批次提交，请重新选择检测站和日期");
            return;
        }
        String jyjgInfoJson = SPUtil.getString(this, "JYJGInfo");
        // The JYJGInfo JSON saved in preferences supplies the checking organisation's corp code,
        // org code and short name.
        JYJGInfo jyjgInfo = JSON.parseObject(jyjgInfoJson, JYJGInfo.class);
        options.put("checkCorpCode", jyjgInfo.getCorpCode());
        options.put("checkCode", jyjgInfo.getOrgCode());
        options.put("checkName", jyjgInfo.getOrgShortName());
        options.put("sendOfficecode", SPUtil.getString(this, "OfficeCode"));
        options.put("sjsj", sjsj);
    }

    /**
     * 控件点击
     */
    @OnClick({R.id.btn_clear, R.id.btn_submission, R.id.btn_inspect, R.id.et_gpbh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Passes -1 to gTotalCount, the same value used after a batch is closed.
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_inspect:
                // Manual entry clears cbWjd and upper-cases the text with the device locale. It
                // then sends gpbm alone if RegExpValidator.isGpbm accepts it.
                cbWjd.setChecked(false);
                String gpbm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(gpbm)) {
                    sjCommit(gpbm, null);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.btn_submission:
                if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                    // The Bluetooth reader is asked to query the chip, passing the hollowCode
                    // flag.
                    BlueReaderTools.queryChip(hollowCode.isChecked());
                } else {
                    if (startBatch) {
                        // Outside Bluetooth mode the button ends the open batch after a
                        // confirmation dialog.
                        showSelected(getString(R.string.batch_inspection),
                                () -> sjBatchCommit());
                    } else {
                        ToastUtils.showShortToast("没有可结束的送检批次");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 结束送检批次
     */
    private void sjBatchCommit() {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        setCatchParams(options);
        // endFlag marks this request as closing the batch. It reuses the same batch fields as each
        // single commit.
        options.put("endFlag", true);
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("SjBatchCommit");
        Disposable disposable = ApiRetrofit.getInstance().sjBatchCommit(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        String msg = jsonObject.getString("msg");
                        if (errorCode == 0) {
                            // Clearing InspectionDate makes setCatchParams refuse to add batch
                            // fields until a new date is stored. The count is reset and the user
                            // is sent to MainActivity.
                            SPUtil.put(this, "InspectionDate", "");
                            playOkSound();
                            startBatch = false;
                            gTotalCount(tvTotal, -1);
                            ToastUtils.showShortToast(msg);
                            RxActivityUtils.skipActivity(this, MainActivity.class);
                        } else {
                            ServerException e = new ServerException(msg);
                            serverError(e);
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("SjBatchCommit", disposable);
    }

    /**
     * 写卡检测
     *
     * @return true成功
     */
    private boolean writeRfidCheck() {
        JDate tNow = new JDate();
        byte[] rfidMessage10 = new byte[16];
        byte[] rfidMessage24 = new byte[16];
        // Up to 50 attempts are made. Each attempt reads block 1/0 and block 2/4 and stamps the
        // date into them, and a failed read or write moves on to the next attempt.
        for (int n = 0; n < 50; n++) {
            if (dlhPda.readBlockBoolean(1, 0, rfidMessage10)) {
                if (dlhPda.readBlockBoolean(2, 4, rfidMessage24)) {
                    // Block 1 gets 0x04 followed by year-2000, month, day and hour in bytes 0-4.
                    // Block 2 gets the same date in bytes 4-7. Year-2000 must fit in a byte.
                    rfidMessage10[0] = 0x04;
                    rfidMessage10[1] = (byte) (tNow.getYears() - 2000);
                    rfidMessage10[2] = (byte) (tNow.getMonths());
                    rfidMessage10[3] = (byte) (tNow.getDays());
                    rfidMessage10[4] = (byte) (tNow.getHours());
                    rfidMessage24[4] = (byte) (tNow.getYears() - 2000);
                    rfidMessage24[5] = (byte) (tNow.getMonths());
                    rfidMessage24[6] = (byte) (tNow.getDays());
                    rfidMessage24[7] = (byte) (tNow.getHours());
                    // For chips that already hold a code, both blocks are read again. Only bytes
                    // 0-4 and 4-7 are copied into those fresh buffers, so the rest of each block
                    // is written back as last read.
                    if (validResult) {
                        byte[] rfidMessage1 = new byte[16];
                        byte[] rfidMessage2 = new byte[16];
                        boolean read1 = dlhPda.readBlockBoolean(1, 0, rfidMessage1);
                        boolean read2 = dlhPda.readBlockBoolean(2, 4, rfidMessage2);
                        if (read1 && read2) {
                            System.arraycopy(rfidMessage10, 0, rfidMessage1, 0, 5);
                            System.arraycopy(rfidMessage24, 4, rfidMessage2, 4, 4);
                            if (dlhPda.writeBlockMessage(1, 0, rfidMessage1)
                                    && dlhPda.writeBlockMessage(2, 4, rfidMessage2)) {
                                return true;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // A blank chip gets the stamped buffers written directly.
                        if (dlhPda.writeBlockMessage(1, 0, rfidMessage10)
                                && dlhPda.writeBlockMessage(2, 4, rfidMessage24)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached only when all 50 attempts fail to read and write both blocks.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The displayed count is persisted as text so initView can restore it.
        SPUtil.put(this, "SJ_STR", tvTotal.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // With an open batch the user is asked to end it, and cancelling leaves the activity open.
        // Otherwise it returns to MainActivity and finishes.
        if (startBatch) {
            showSelected(getString(R.string.batch_inspection),
                    () -> sjBatchCommit());
        } else {
            RxActivityUtils.skipActivityAndFinish(this, MainActivity.class);
        }
    }

    // 送检下一步提示窗 start
    public void showSelected(String message, final CheckCallback checkCallback) {
        // The confirm button dismisses the dialog and then runs the callback. The cancel button
        // only dismisses.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setNoEdit(true);
        builder.setPositiveButton(getString(R.string.determine), (dialog, which) -> {
            dialog.dismiss();
            checkCallback.success();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }
    // 送检下一步提示窗 end
}
