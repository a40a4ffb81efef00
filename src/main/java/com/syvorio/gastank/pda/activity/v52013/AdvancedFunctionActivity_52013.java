/*
 * Screen for wiping a gas-cylinder chip's record data or its department code, then deleting the
 * matching record on the server. A chip read arrives through one of three mode hooks (cloud
 * platform, PDA/NFC, Bluetooth reader) and fills the inherited rfidInfo. The handlers then run
 * siteClearRecordDataVerify, which checks ownership either locally or through a record query
 * answered in queryRecordInfo. Passing checks lead to showOrDelete, which renders the chip and,
 * when a clear checkbox is ticked, has clearRFID write the chip blocks before a server delete.
 */
package com.syvorio.gastank.pda.activity.v52013;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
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
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.AdvancedHelperActivity;
import com.syvorio.gastank.pda.activity.TareWeightActivity;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvancedFunctionActivity_52013 extends PDABaseActivity {

    private String TAG = "AdvancedFunctionActivity";
    //协议气瓶
    private boolean isRefluxBottle = false;

    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.cb_clear)
    CheckBox cbClear;
    @BindView(R.id.cb_clearbm)
    CheckBox cbClearbm;
    @BindView(R.id.et_qrcode)
    EditText etQrcode;
    @BindView(R.id.btn_pz)
    Button btnPz;
    @BindView(R.id.cb_kp)
    CheckBox cbKp;
    @BindView(R.id.ll_cb_kp)
    LinearLayout ll_cb_kp;
    @BindView(R.id.scan_bt)
    LinearLayout scanBt;
    @BindView(R.id.cb_hollow_code)
    CheckBox cbHollowCode;
    @BindView(R.id.query_chip)
    Button queryChip;
    @BindView(R.id.testBtn)
    Button testBtn;

    /**
     * Department code from shared preferences, compared case-insensitively with the chip's or the
     * server record's office code.
     */
    private String officeCode;
    private String orgCode;
    /**
     * Permission codes of the logged-in user; containing "9" switches deletion checks to the
     * server record query.
     */
    private JSONArray permissionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_function_52013);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.advanced);
        UserInfo currentUser = DLHEnvironment.getCurrentUser(this);
        orgCode = currentUser.getTenantCode();
        permissionsList = currentUser.getPermissionsList();
        officeCode = SPUtil.getString(this, "OfficeCode");
        initView();
    }

    /**
     * In cloud-platform mode the department-code clear, tare weighing, hollow-code option and chip
     * query controls are hidden.
     */
    @Override
    protected void cloudPlatform() {
        cbClearbm.setVisibility(View.GONE);
        btnPz.setVisibility(View.GONE);
        cbHollowCode.setVisibility(View.GONE);
        queryChip.setVisibility(View.GONE);
    }

    @Override
    protected void bluetoothReader() {
        scanBt.setVisibility(View.GONE);
        btnPz.setVisibility(View.GONE);
        btnPz.setVisibility(View.GONE);
        cbClearbm.setVisibility(View.GONE);
        ll_cb_kp.setVisibility(View.GONE);
    }

    @Override
    protected void pdaOrNfc() {
        scanBt.setVisibility(View.GONE);
        cbHollowCode.setVisibility(View.GONE);
        queryChip.setVisibility(View.GONE);
    }

    private void initView() {
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Ticking one clear mode unticks the other, so only one of the full wipe and the
        // department-code wipe is selected at a time.
        cbClear.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbClearbm.setChecked(false);
            }
        });
        cbClearbm.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbClear.setChecked(false);
            }
        });
        // The helper test button is shown only when debug mode is on in AppConfig.
        if (AppConfig.IS_START_DEBUG) {
            testBtn.setVisibility(View.VISIBLE);
        } else {
            testBtn.setVisibility(View.GONE);
        }
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxActivityUtils.skipActivity(mContext, AdvancedHelperActivity.class);
            }
        });
    }

    /**
     * Cloud-platform read handler: with no chip data it asks for a re-read; with cbClear ticked it
     * runs the non-PDA verification, which ends in a server delete without writing the chip;
     * otherwise it only shows the chip number.
     */
    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        tvMsg.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        if (cbClear.isChecked()) {
            tvMsg.setText("");
            siteClearRecordDataVerify(false);
        } else {
            etQrcode.setText("");
            tvMsg.setText(String.format("芯片编号:%s", rfidInfo.getChipsn()));
            playOkSound();
        }
        // Without cbKp ticked, the clear mode lasts for a single read.
        if (!cbKp.isChecked()) {
            cbClear.setChecked(false);
        }
    }

    /**
     * Refuses the chip unless it belongs to the operator: a non-empty chip user code must equal
     * the operator's authorization code, or, when the chip has a transfer state, the transfer
     * target code must match instead. An empty chip user code passes the check.
     */
    @Override
    protected void pdaAndNfcListener() {
        tvMsg.setText("");
        String authorizationCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
        } else {
            if (!authorizationCode.equalsIgnoreCase(rfidInfo.getUsercode()) && !StringUtil.isEmpty(rfidInfo.getUsercode())) {//判断民品是谁的
                if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);//与操作企业不匹配
                    playWarnSound();
                    return;
                } else {// 当前钢瓶已转移，判断主感应区权限
                    if (!authorizationCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    }
                }
            }
            siteClearRecordDataVerify(true);
        }
    }

    /**
     * Bluetooth data is decoded into RFIDInfo by BlueReaderTools; each chip read is displayed and,
     * if cbClear is ticked, verified for deletion. newFileSuccess reports a finished reader file
     * operation and calls clearRecordData(true).
     */
    @Override
    protected void blueOrderCallback(String readerCardTypeResult) {
        BlueReaderTools.blueDataToRfidInfo(readerCardTypeResult, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo rfidInfo) {
                AdvancedFunctionActivity_52013.this.rfidInfo = rfidInfo;
                setPageHtmlShow();
                if (cbClear.isChecked()) {
                    siteClearRecordDataVerify(false);
                }
            }

            @Override
            public void newFileSuccess(String message) {
                clearRecordData(true);
            }
        });
    }

    /**
     * Shows the chip contents, then wipes the chip in the ticked clear mode or, with no mode
     * ticked, just confirms the read with a sound.
     */
    private void showOrDelete() {
        setPageHtmlShow();
        if (cbClear.isChecked() || cbClearbm.isChecked()) {
            clearRFID();
        } else {
            playOkSound();
        }
    }

    /**
     * 设置界面展示
     */
    private void setPageHtmlShow() {
        // Builds one HTML line per field, each ending in <br/>, and renders the lot with
        // Html.fromHtml; optional fields with empty values are left out.
        StringBuilder stringBuilder = new StringBuilder();
        //userCode各个地区的备案号
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            stringBuilder.append(getString(R.string.userCode_Non_authorization));
        } else {
            stringBuilder.append(getString(R.string.userCode_authorization));
        }
        stringBuilder.append("<br/>");
        //钢瓶编号
        stringBuilder.append(String.format("%s%s<br/>", getString(R.string.cylinder_coding), rfidInfo.getMfcode()));
        //芯片编号
        if (!StringUtil.isEmpty(rfidInfo.getChipsn())) {
            stringBuilder.append(String.format("%s%s<br/>", getString(R.string.chip_coding), rfidInfo.getChipsn()));
        }
        //备案
        stringBuilder.append(String.format("%s%s<br/>", getString(R.string.value_No_), "00000".equalsIgnoreCase(rfidInfo.getVacode()) ? "" : rfidInfo.getVacode()));
        //部门
        OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, rfidInfo.getOfficeCode());
        stringBuilder.append(String.format("%s%s<br/>", getString(R.string.dept), officeInfo != null ? officeInfo.getOfficename() : ""));
        //加气厂
        if (!StringUtil.isEmpty(rfidInfo.getCzgw())) {
            stringBuilder.append(String.format("%s%s<br/>", getString(R.string.filling_station), rfidInfo.getCzgw()));
        }
        //上次充装时间
        if (!StringUtil.isEmpty(rfidInfo.getCzsj())) {
            stringBuilder.append(String.format("%s%s<br/>", getString(R.string.last_time_filling), rfidInfo.getCzsj()));
        }
        //钢瓶类型
        if (rfidInfo.getGpxh() > 0) {
            GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(String.valueOf(rfidInfo.getGpxh()));
            if (!ObjectUtil.isNullOrEmpty(ggxhInfo)) {
                stringBuilder.append(String.format("%s%s<br/>", getString(R.string.type_of_cylinder), ggxhInfo.getName()));
            }
        }
        //制造厂家
        if (rfidInfo.getSccj() > 0) {
            SCCJInfo sccjInfo = DLHEnvironment.getSCCJInfoBycode(String.valueOf(rfidInfo.getSccj()));
            if (!ObjectUtil.isNullOrEmpty(sccjInfo)) {
                stringBuilder.append(String.format("%s%s<br/>", getString(R.string.manufacturer), sccjInfo.getName()));
            }
        }
        // A text manufacturer name is printed too, so two manufacturer lines can appear.
        if (!StringUtil.isEmpty(rfidInfo.getOldSccj())) {
            stringBuilder.append(String.format("%s%s<br/>", getString(R.string.manufacturer), rfidInfo.getOldSccj()));
        }
        //制造日期
        if (!StringUtil.isEmpty(rfidInfo.getScrq())) {
            stringBuilder.append(String.format("%s%s<br/>", getString(R.string.produced_date), rfidInfo.getScrq()));
        }
        //上次检测日期
        if (!StringUtil.isEmpty(rfidInfo.getLastCheckDate())) {
            stringBuilder.append(String.format("%s%s<br/>", "上检测日期：", rfidInfo.getLastCheckDate()));
        }
        //钢瓶状态
        if (!StringUtil.isEmpty(rfidInfo.getState())) {
            stringBuilder.append(String.format("%s%s<br/>", "钢瓶状态：", DLHUtils.getState(rfidInfo.getState())));
        }
        //资产转移
        if (!TextUtils.isEmpty(rfidInfo.getTransferState())) {
            stringBuilder.append(String.format("%s%s<br/>", "资产转移：", rfidInfo.getTransferStateStr()));
        }
        tvMsg.setText(Html.fromHtml(stringBuilder.toString()));
        RxLogUtils.d(TAG, rfidInfo.toString());
    }

    /**
     * Handles the server record query. With errorcode 0 the record's office code must equal
     * officeCode; with permission "9" a record with no office is refused outright and a mismatch
     * gives the site-specific message, so officeCode "A01" against record office "A02" warns and
     * stops. A nonzero errorcode skips these checks and the flow continues. isPDA picks between
     * showing or wiping the chip and the direct server delete.
     */
    private void queryRecordInfo(JSONObject jsonObject, boolean isPDA) {
        int errorcode = jsonObject.getIntValue("errorcode");
        if (errorcode == 0) {
            //拿到档案信息
            JSONObject jsonMsg = jsonObject.getJSONObject("data");
            TankIn tankIn = JSON.parseObject(jsonMsg.toJSONString(), TankIn.class);
            int msgToast = R.string.divisional_management;
            if (permissionsList.contains("9")) {
                if (StringUtil.isEmpty(tankIn.getOfficecode())) {
                    ToastUtils.showShortToast(R.string.unaffiliated_site);//站点没从属于任何部门不能删除
                    playWarnSound();
                    return;
                }
                msgToast = R.string.site_different_not_delete;//你的站点与被删除钢瓶的站点不一样不能删除
            }
            if (!officeCode.equalsIgnoreCase(tankIn.getOfficecode())) {
                ToastUtils.showShortToast(msgToast);
                playWarnSound();
                return;
            }
        }
        if (isPDA) {
            showOrDelete();
        } else {
            clearRecordData();
        }
    }

    /**
     * 清除rfid数据
     */
    protected void clearRFID() {
        // Without chip data there is nothing to write, so only a warning sound plays.
        if (rfidInfo == null) {
            playWarnSound();
            return;
        }
        // Full wipe: once the blocks are cleared the server record is deleted, through the
        // reflux-tank call when isRefluxBottle is set.
        if (cbClear.isChecked()) {
            if (clearRFIDBlocks()) {
                tvMsg.setText("");
                if (isRefluxBottle) {
                    delOneRefluxTank();
                } else {
                    clearRecordData(true);
                }
            } else {
                ToastUtils.showShortToast(R.string.chip_clear_failure);
                playWarnSound();
            }
        } else if (cbClearbm.isChecked()) {
            if (clearOfficeCode()) {
                ToastUtils.showShortToast(R.string.chip_clear_success);
                tvMsg.setText("");
                playOkSound();
            } else {
                ToastUtils.showShortToast(R.string.chip_clear_failure);
                playWarnSound();
            }
        }
        // Resets both clear modes after each operation unless cbKp keeps them.
        if (!cbKp.isChecked()) {
            cbClear.setChecked(false);
            cbClearbm.setChecked(false);
        }
    }


    /**
     * 清除芯片中的档案区块
     */
    public boolean clearRFIDBlocks() {
        // Zero-filled 16-byte blocks overwrite the record area; need10clear differs only in its
        // first byte, set to 2 outside factory mode, and is the one written at position (1, 0).
        byte[] need2clear = new byte[16]; //需要清空的区块
        byte[] need10clear = new byte[16]; //需要清空的区块 1 0
        if (!AppConfig.IS_FACTORY_PATTERN) {
            need10clear[0] = 2;
        }
        // For orgCode 44011 the block at (5, 3) is also zeroed first; for 45043 the block at (3,
        // 0) is read and the wipe stops with a dialog if its department is not one the operator
        // holds. If that read fails the check is skipped and the wipe goes ahead.
        if ("44011".equals(orgCode)) {
            dlhPda.writeBlockMessage(5, 3, need2clear);
        } else {
            if ("45043".equals(orgCode)) {
                byte[] bytes = new byte[16];
                boolean b = dlhPda.readBlockBoolean(3, 0, bytes);
                if (b && !isAllowClearRfid(bytes)) {
                    startTipsDialog("清除档案数据失败", "无权限，请联系管理员");
                    return false;
                }
            }
        }
        // The writes are chained with &&, so the first failed write stops the rest and returns
        // false while earlier blocks stay cleared; a failure at (3, 0) leaves (1, 0) and (2, 4)
        // already written.
        boolean writeBlockMessage = dlhPda.writeBlockMessage(1, 0, need10clear);
        return writeBlockMessage && dlhPda.writeBlockMessage(2, 4, need2clear) &&
                dlhPda.writeBlockMessage(3, 0, need2clear) &&
                dlhPda.writeBlockMessage(3, 1, need2clear) &&
                dlhPda.writeBlockMessage(3, 2, need2clear);
    }

    /**
     * 只清除区域编码权限人员才能清除区域编码
     */
    public boolean clearOfficeCode() {
        // Reads the block at (3, 0), checks the operator may clear the department held in bytes 12
        // to 15, zeroes those four bytes and writes the block back with bytes 0 to 11 unchanged. A
        // failed read returns false without writing.
        byte[] read = new byte[16];
        boolean b = dlhPda.readBlockBoolean(3, 0, read);
        if (b) {
            if (!isAllowClearRfid(read)) {
                startTipsDialog("清除部门数据失败", "无权限，请联系管理员");
                return false;
            }
            read[12] = 0x00;
            read[13] = 0x00;
            read[14] = 0x00;
            read[15] = 0x00;
            return dlhPda.writeBlockMessage(3, 0, read);
        } else {
            return false;
        }
    }

    /**
     * 只清除区域编码里的部门才能清除
     * 45043需求
     */
    private boolean isAllowClearRfid(byte[] read) {
        // Only orgCode 45043 is restricted: bytes 12 to 15 are read as ASCII text and an empty
        // code is allowed. Any other orgCode passes.
        if ("45043".equals(orgCode)) {
            byte[] officeCodeByte = new byte[4];
            System.arraycopy(read, 12, officeCodeByte, 0, 4);
            String rfidOfficeCode = ConvertUtil.getASCIIString(officeCodeByte);
            if (TextUtils.isEmpty(rfidOfficeCode)) {
                return true;
            }
            return isContainOfficeCode(rfidOfficeCode);
        }
        return true;
    }

    /**
     * 随车人员是否拥有操作当前部门的权限
     */
    private boolean isContainOfficeCode(String rfidOfficeCode) {
        // Exact, case-sensitive match against the operator's office list; an empty list refuses
        // every code.
        List<OfficeInfo> officeDataList = DLHEnvironment.getCurrentUser(mContext).getOfficeList();
        for (OfficeInfo info : officeDataList) {
            if (info.getOfficecode().equals(rfidOfficeCode)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F3 to F5 clear the message before the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_F3 ||
                keyCode == KeyEvent.KEYCODE_F4 ||
                keyCode == KeyEvent.KEYCODE_F5) {
            tvMsg.setText("");
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_delete, R.id.btn_gpcheck, R.id.btn_pz, R.id.query_chip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                etQrcode.setText("");
                break;
            case R.id.btn_gpcheck:
                // The typed code is upper-cased with the device locale. If it passes the
                // ceramic-label check it becomes a chip record holding only the chip number, and
                // runs through the cloud-platform path as if read.
                String bm = etQrcode.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isCeramicLabel(bm)) {
                    etQrcode.setText("");
                    rfidInfo = new RFIDInfo();
                    rfidInfo.setChipsn(bm);
                    cloudPlatformListener(CloudPlatformType.DEFAULT);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
            case R.id.btn_pz:
                RxActivityUtils.skipActivity(this, TareWeightActivity.class);
                break;
            case R.id.query_chip:
                // The hollow-code checkbox state is passed on to the Bluetooth chip query.
                BlueReaderTools.queryChip(cbHollowCode.isChecked());
                break;
        }
    }

    /**
     * 删除档案信息验证
     */
    private void siteClearRecordDataVerify(boolean isPdaAndNfc) {
        // Permission "9" checks ownership against the server record. Otherwise the PDA path checks
        // locally: for orgCode 41175 or 52013, with both user code and cylinder code present, the
        // chip office code must match officeCode, falling back to the server query when the chip
        // holds none. The non-PDA path without "9" goes straight to the server delete.
        if (permissionsList.contains("9")) {
            //只能删除自己站点下的档案才能清除档案
            OkhttpRequestHelper.queryRecordData(this, rfidInfo.getMfcode(), rfidInfo.getChipsn(), jsonObject -> queryRecordInfo(jsonObject, isPdaAndNfc));
        } else if (isPdaAndNfc) {
            if (!StringUtil.isEmpty(rfidInfo.getUsercode()) && !StringUtil.isEmpty(rfidInfo.getMfcode()) && ("41175".equals(orgCode) || "52013".equals(orgCode))) {//必须有备案编号和钢瓶信息
                if (StringUtil.isEmpty(rfidInfo.getOfficeCode())) {
                    OkhttpRequestHelper.queryRecordData(this, rfidInfo.getMfcode(), rfidInfo.getChipsn(), jsonObject -> queryRecordInfo(jsonObject, isPdaAndNfc));
                    return;
                } else if (!officeCode.equalsIgnoreCase(rfidInfo.getOfficeCode())) {
                    ToastUtils.showShortToast(R.string.divisional_management);
                    playWarnSound();
                    return;
                }
            }
            showOrDelete();
        } else {
            clearRecordData();
        }
    }

    private void clearRecordData() {
        // Asks the server to delete the record for the current chip number and tenant. A pending
        // request under the ClearRecordData tag is cancelled first, so only one delete is in
        // flight; delOneRefluxTank shares the tag.
        Map<String, Object> map = new HashMap<>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("xpbm", rfidInfo.getChipsn());
        map.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("ClearRecordData");
        Disposable disposable = ApiRetrofit.getInstance().clearRecordData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        String msg = jsonObject.getString("msg");
                        Log.e("msg==", "" + msg);
                        // On success in Bluetooth reader mode the reader also gets a delete-file
                        // command built from the operator's authorization code and curDate. The
                        // server message and the OK sound follow whatever the errorcode.
                        if (errorCode == 0) {
                            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                                byte[] bytes = BlueReaderTools.deleteFile(DLHEnvironment.getCurrentUser(this).getAuthorizationCode(), curDate,
                                        cbHollowCode.isChecked());
                                App.mBluetoothSppService.write(bytes);
                            }
                            etQrcode.setText("");
                        }
                        ToastUtils.showShortToast(msg);
                        playOkSound();
                    }
                }, this::serverError);
        RxApiManager.get().add("ClearRecordData", disposable);
    }

    /**
     * 删除一只协议气瓶
     */
    private void delOneRefluxTank() {
        // Same request and response flow as clearRecordData, but sent to the reflux-tank delete
        // endpoint.
        Map<String, Object> map = new HashMap<>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("xpbm", rfidInfo.getChipsn());
        map.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("ClearRecordData");
        Disposable disposable = ApiRetrofit.getInstance().delOneRefluxTank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    // The flag is reset on any response reaching this handler, so the next wipe
                    // uses the normal delete.
                    isRefluxBottle = false;
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        String msg = jsonObject.getString("msg");
                        if (errorCode == 0) {
                            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                                byte[] bytes = BlueReaderTools.deleteFile(DLHEnvironment.getCurrentUser(this).getAuthorizationCode(), curDate,
                                        cbHollowCode.isChecked());
                                App.mBluetoothSppService.write(bytes);
                            }
                            etQrcode.setText("");
                        }
                        ToastUtils.showShortToast(msg);
                        playOkSound();
                    }
                }, this::serverError);
        RxApiManager.get().add("ClearRecordData", disposable);
    }


}
