/*
 * Shows the data read from a gas cylinder RFID chip and, depending on the checkboxes, wipes the
 * chip and deletes its server archive or only clears the chip's department code. The base class
 * supplies rfidInfo and calls one of three entry points depending on the reading mode:
 * cloudPlatformListener, pdaAndNfcListener or blueOrderCallback. The cloudPlatform,
 * bluetoothReader and pdaOrNfc hooks hide the widgets that mode does not use. In the PDA/NFC path,
 * the user-code, transfer and department checks, plus any asynchronous archive or reflux lookups,
 * all end in showOrDelete. That method displays the chip and then calls clearRFID, which uses the
 * shared isRefluxBottle flag to pick the server delete endpoint. The cbKp checkbox decides whether
 * the clear options stay checked after each operation.
 */
package com.syvorio.gastank.pda.activity;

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
import com.syvorio.gastank.pda.GpztType;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.TankIn;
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

/**
 * 高级功能
 */

public class AdvancedFunctionActivity extends PDABaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate, so they are null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.et_qrcode)
    EditText etQrcode;

    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.cb_clear)
    CheckBox cbClear;
    @BindView(R.id.cb_clearbm)
    CheckBox cbClearbm;

    @BindView(R.id.btn_pz)
    Button btnPz;
    @BindView(R.id.cb_hollow_code)
    CheckBox cbHollowCode;
    @BindView(R.id.query_chip)
    Button queryChip;
    @BindView(R.id.cb_kp)
    CheckBox cbKp;
    @BindView(R.id.ll_cb_kp)
    LinearLayout ll_cb_kp;
    @BindView(R.id.scan_bt)
    LinearLayout scanBt;
    @BindView(R.id.testBtn)
    Button testBtn;

    private String TAG = "AdvancedFunctionActivity";

    /**
     * Read once from preferences in onCreate and compared case-insensitively with the department
     * code on the chip or in the server archive.
     */
    private String officeCode;//部门编号
    private String orgCode;//企业编号

    /**
     * Set true only by queryXHRefluxBottleRecordInfo when the reflux lookup returns errorcode 0 or
     * 2. It is reset before that lookup and again in the delOneRefluxTank response. clearRFID
     * reads it to choose between delOneRefluxTank and clearRecordData(true).
     */
    private boolean isRefluxBottle = false;//是否为流液瓶

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        // initView must run after bind, because it uses the bound views.
        setContentView(R.layout.activity_advanced_function);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.advanced);
        // The tenant code selects tenant-specific rules further down: department checks for 41175
        // and 52013, the archive pre-check and extra block write for 44011, and the
        // clear-permission check for 45043.
        orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        officeCode = SPUtil.getString(this, "OfficeCode");
        initView();
    }

    @Override
    protected void cloudPlatform() {
        // In cloud-platform mode there is no department clearing, tare weighing, hollow-code
        // option or chip query, so only full clearing and display remain.
        cbClearbm.setVisibility(View.GONE);//清除部门编号
        btnPz.setVisibility(View.GONE); //皮重
        cbHollowCode.setVisibility(View.GONE);
        queryChip.setVisibility(View.GONE);
    }

    @Override
    protected void bluetoothReader() {
        // In Bluetooth-reader mode the scan row, tare button, department-clear option and the
        // keep-checkbox row are hidden.
        scanBt.setVisibility(View.GONE);
        btnPz.setVisibility(View.GONE);//皮重
        btnPz.setVisibility(View.GONE);
        cbClearbm.setVisibility(View.GONE);//清除部门编号
        ll_cb_kp.setVisibility(View.GONE);//扣皮开关

    }

    @Override
    protected void pdaOrNfc() {
        scanBt.setVisibility(View.GONE);
        cbHollowCode.setVisibility(View.GONE);
        queryChip.setVisibility(View.GONE);
    }

    private void initView() {
        //消息文本框可滚动
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Makes the two clear options mutually exclusive: checking one unchecks the other, and
        // unchecking leaves both off. clearRFID tests cbClear first, but this listener already
        // guarantees both are never on together.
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
        // The helper-screen button appears only when the debug flag in AppConfig is set.
        if (AppConfig.IS_START_DEBUG) {
            testBtn.setVisibility(View.VISIBLE);
        } else {
            testBtn.setVisibility(View.GONE);
        }
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxActivityUtils.skipActivity(mContext, AdvancedHelperActivity.class);
            }
        });
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Also reached from the btn_gpcheck click with an RFIDInfo that holds only a chip serial
        // number. Here clearing only calls the server; nothing is written to a chip.
        tvMsg.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }

        if (cbClear.isChecked()) {
            tvMsg.setText("");
            clearRecordData();
        } else {
            etQrcode.setText("");
            tvMsg.setText(String.format("芯片编号:%s", rfidInfo.getChipsn()));
            playOkSound();
        }

        //检验单选框
        if (!cbKp.isChecked()) {
            cbClear.setChecked(false);
        }
    }


    @Override
    protected void pdaAndNfcListener() {
        // 页面显示文本框
        tvMsg.setText("");
        // The logged-in user's authorization code, matched case-insensitively against the user
        // code stored on the chip.
        String authorizationCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();

        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }

        // 用户编号不匹配
        if (!authorizationCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (!StringUtil.isEmpty(rfidInfo.getUsercode())) {
                if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                    // 非资产转移 
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    playWarnSound();
                    return;
                } else {
                    if (!authorizationCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                        //非资产转移承接方 
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    }
                }
            }
        }


        // 判断是否是部门管理模式
        if (!StringUtil.isEmpty(rfidInfo.getUsercode())
                && !StringUtil.isEmpty(rfidInfo.getMfcode())
                && ("41175".equals(orgCode) || "52013".equals(orgCode))) {

            if (StringUtil.isEmpty(rfidInfo.getOfficeCode())) {
                // 芯片没有部门编号的情况
                OkhttpRequestHelper.queryRecordData(this, rfidInfo.getMfcode(), rfidInfo.getChipsn(), recordJson
                        -> queryRecordInfo(recordJson));
                return;
            } else {
                // 匹配部门编号
                if (!officeCode.equalsIgnoreCase(rfidInfo.getOfficeCode())) {
                    ToastUtils.showShortToast(R.string.divisional_management);
                    playWarnSound();
                    return;
                }
            }
        }


        // For tenant 44011, clearing first needs the server archive. A cylinder that is out for
        // inspection or repair may not be cleared, and a chip with no normal archive may belong to
        // a reflux bottle.
        if ("44011".equals(orgCode)) {
            if (cbClear.isChecked()) {
                OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), new RxCallBack() {
                    @Override
                    public void successCallBack(JSONObject jsonObject) {
                        TankIn hrTankIn;
                        // Errorcode 0 carries one archive object and 2 carries an array whose
                        // first element is used; any other code means no archive was found.
                        switch (jsonObject.getIntValue("errorcode")) {
                            case 0:
                                JSONObject data = jsonObject.getJSONObject("data");
                                hrTankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                                break;
                            case 2:
                                JSONArray datas = jsonObject.getJSONArray("data");
                                JSONObject jo = datas.getJSONObject(0);
                                hrTankIn = JSON.parseObject(jo.toJSONString(), TankIn.class);
                                break;
                            default:
                                hrTankIn = null;
                                break;
                        }

                        if (hrTankIn != null) {
                            // 判断是否在送检，送修钢瓶
                            if (hrTankIn.getGpzt() != null) {
                                if (hrTankIn.getGpzt() == GpztType.STATUS_INSPECTION.getValue()) {
                                    startTipsDialog("清除档案数据失败", "钢瓶送检中，请做检回操作！");
                                    return;
                                } else if (hrTankIn.getGpzt() == GpztType.STATUS_REPAIR.getValue()) {
                                    startTipsDialog("清除档案数据失败", "钢瓶送修中，请做修回操作！");
                                    return;
                                }
                            }
                            //钢瓶档案已找到，按非流液瓶处理
                            isRefluxBottle = false;
                            // A normal archive exists, so clearRFID will delete it through
                            // clearRecordData(true).
                            showOrDelete();

                        } else {
                            //查询是否为流液瓶
                            isRefluxBottle = false;
                            // With no normal archive, the reflux-tank lookup decides the flag, and
                            // its callback continues with showOrDelete.
                            OkhttpRequestHelper.queryRefluxTank(AdvancedFunctionActivity.this, null, rfidInfo.getChipsn(), refluxJson -> queryXHRefluxBottleRecordInfo(refluxJson));
                        }
                    }
                });
                // This return keeps showOrDelete from running before the asynchronous lookup ends;
                // the callback calls it instead.
                return;
            }

        }
        // Reached when no department lookup or 44011 pre-check took over the flow.
        showOrDelete();
    }

    /**
     * 查询流液瓶档案
     *
     * @param jsonObject
     */
    private void queryXHRefluxBottleRecordInfo(JSONObject jsonObject) {
        // The parsed record is not used after this. Only whether the response has errorcode 0 or 2
        // matters, because that marks the chip as a reflux bottle for clearRFID.
        TankIn tankIn;
        // The flag is reset before this lookup and set only when a reflux record is found.
        // showOrDelete runs whatever the errorcode.
        switch (jsonObject.getIntValue("errorcode")) {
            case 0:
                isRefluxBottle = true;
                JSONObject data = jsonObject.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                break;
            case 2:
                isRefluxBottle = true;
                JSONArray datas = jsonObject.getJSONArray("data");
                JSONObject jo = datas.getJSONObject(0);
                tankIn = JSON.parseObject(jo.toJSONString(), TankIn.class);
                break;
            default:
                break;
        }
        showOrDelete();
    }


    @Override
    protected void blueOrderCallback(String msg) {
        // The raw reader message is turned into an RFIDInfo. When cbClear is checked, the server
        // archive is cleared directly, with no chip block writes. A newFileSuccess report from the
        // reader triggers clearRecordData(true).
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                setPageHtmlShow();
                if (cbClear.isChecked()) {
                    clearRecordData();
                }
            }

            @Override
            public void newFileSuccess(String msg) {
                clearRecordData(true);
            }
        });

    }

    /**
     * All PDA/NFC paths end here. It shows the chip details, then clears when either clear option
     * is checked, otherwise it plays the OK sound.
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
     * 页面HTML显示配置
     */
    private void setPageHtmlShow() {
        // Builds an HTML fragment with one "<br/>" per line, which Html.fromHtml renders into
        // tvMsg. Most optional fields add a line only when they are non-empty.
        StringBuilder sb = new StringBuilder();
        // 芯片无用户编号说明为非授权芯片
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            sb.append(getString(R.string.userCode_Non_authorization));
        } else {
            sb.append(getString(R.string.userCode_authorization));
        }
        sb.append("<br/>");
        sb.append(String.format("%s%s<br/>", getString(R.string.cylinder_coding), rfidInfo.getMfcode()));

        if (!StringUtil.isEmpty(rfidInfo.getChipsn())) {
            sb.append(String.format("%s%s<br/>", getString(R.string.chip_coding), rfidInfo.getChipsn()));
        }
        // A valve code of "00000" in any letter case is shown as blank instead of the raw value.
        sb.append(String.format("%s%s<br/>", getString(R.string.value_No_), "00000".equalsIgnoreCase(rfidInfo.getVacode()) ? "" : rfidInfo.getVacode()));

        // Looks up the department name from the chip's office code; if no office matches, the
        // department line is shown with an empty name.
        OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, rfidInfo.getOfficeCode());

        sb.append(String.format("%s%s<br/>", getString(R.string.dept), officeInfo != null ? officeInfo.getOfficename() : ""));

        if (!StringUtil.isEmpty(rfidInfo.getCzgw())) {
            sb.append(String.format("%s%s<br/>", getString(R.string.filling_station), rfidInfo.getCzgw()));
        }
        if (!StringUtil.isEmpty(rfidInfo.getCzsj())) {
            sb.append(String.format("%s%s<br/>", getString(R.string.last_time_filling), rfidInfo.getCzsj()));
        }
        // Cylinder type and manufacturer are numeric codes. Only positive codes are looked up in
        // the dictionaries, and a code with no dictionary entry adds no line.
        if (rfidInfo.getGpxh() > 0) {
            GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(String.valueOf(rfidInfo.getGpxh()));
            if (!ObjectUtil.isNullOrEmpty(ggxhInfo)) {
                sb.append(String.format("%s%s<br/>", getString(R.string.type_of_cylinder), ggxhInfo.getName()));
            }
        }
        if (rfidInfo.getSccj() > 0) {
            SCCJInfo sccjInfo = DLHEnvironment.getSCCJInfoBycode(String.valueOf(rfidInfo.getSccj()));
            if (!ObjectUtil.isNullOrEmpty(sccjInfo)) {
                sb.append(String.format("%s%s<br/>", getString(R.string.manufacturer), sccjInfo.getName()));
            }
        }
        // The legacy manufacturer text is separate from the numeric code, so a chip can show two
        // manufacturer lines.
        if (!StringUtil.isEmpty(rfidInfo.getOldSccj())) {
            sb.append(String.format("%s%s<br/>", getString(R.string.manufacturer), rfidInfo.getOldSccj()));
        }

        if (!StringUtil.isEmpty(rfidInfo.getScrq())) {
            sb.append(String.format("%s%s<br/>", getString(R.string.produced_date), rfidInfo.getScrq()));
        }

        if (!StringUtil.isEmpty(rfidInfo.getLastCheckDate())) {
            sb.append(String.format("%s%s<br/>", "上检测日期：", rfidInfo.getLastCheckDate()));
        }

        if (!StringUtil.isEmpty(rfidInfo.getState())) {
            sb.append(String.format("%s%s<br/>", "钢瓶状态：", DLHUtils.getState(rfidInfo.getState())));
        }

        if (!TextUtils.isEmpty(rfidInfo.getTransferState())) {
            sb.append(String.format("%s%s<br/>", "资产转移：", rfidInfo.getTransferStateStr()));
        }

        tvMsg.setText(Html.fromHtml(sb.toString()));

        RxLogUtils.d(TAG, rfidInfo.toString());
    }


    /**
     * 查询用户档案信息
     */
    private void queryRecordInfo(JSONObject jsonObject) {
        TankIn tankIn;
        // Only errorcode 0 triggers the department comparison. Any other code, such as no archive
        // found, goes on to showOrDelete without it.
        int errorCode = jsonObject.getIntValue("errorcode");
        if (errorCode == 0) {
            JSONObject data = jsonObject.getJSONObject("data");
            tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
            // 匹配部门编号
            if (!officeCode.equalsIgnoreCase(tankIn.getOfficecode())) {
                ToastUtils.showShortToast(R.string.divisional_management);
                playWarnSound();
                return;
            }

        }
        showOrDelete();
    }


    /**
     * 删除RFID数据
     */
    protected void clearRFID() {

        // rfidInfo can be null here, for example when clearRFID runs before any chip has been
        // read.
        if (rfidInfo == null) {
            playWarnSound();
            return;
        }
        // 清除档案
        if (cbClear.isChecked()) {
            // 清除芯片块数据
            if (clearRFIDBlocks()) {
                tvMsg.setText("");
                if (isRefluxBottle) {
                    //删除流液瓶
                    delOneRefluxTank();
                } else {
                    clearRecordData(true);
                }

            } else {
                ToastUtils.showShortToast(R.string.chip_clear_failure);
                playWarnSound();
            }
            // 清除部门编号
        } else if (cbClearbm.isChecked()) {
            // 清除部门编号
            if (clearOfficeCode()) {
                ToastUtils.showShortToast(R.string.chip_clear_success);
                tvMsg.setText("");
                playOkSound();
            } else {
                ToastUtils.showShortToast(R.string.chip_clear_failure);
                playWarnSound();
            }
        }

        // Resets both clear options unless cbKp is checked, which mirrors the reset in
        // cloudPlatformListener.
        if (!cbKp.isChecked()) {
            cbClear.setChecked(false);
            cbClearbm.setChecked(false);
        }
    }

    /**
     * 清除芯片块数据
     *
     * @return 是否成功
     */
    public boolean clearRFIDBlocks() {

        // Three zero-filled 16-byte buffers, one per block; the first two writeBlockMessage
        // arguments choose where each is written.
        byte[] blockMessage10 = new byte[16];
        byte[] blockMessage20 = new byte[16];
        byte[] blockMessage30 = new byte[16];

        if (!AppConfig.IS_FACTORY_PATTERN) {
            // Unless the factory-pattern flag is set, the first byte written to location (1, 0) is
            // 2 instead of 0.
            blockMessage10[0] = 2;
        }

        // Tenant 44011 gets one extra zero write at (5, 3), and its result is not checked. For
        // 45043 the permission check runs only if block (3, 0) could be read; if the read fails,
        // the wipe goes ahead.
        if ("44011".equals(orgCode)) {
            dlhPda.writeBlockMessage(5, 3, blockMessage20);
        } else if ("45043".equals(orgCode)) {
            if (dlhPda.readBlockBoolean(3, 0, blockMessage30)) {
                // 判断用瓶是否有删除的权限
                if (!isAllowClearRfid(blockMessage30)) {
                    startTipsDialog("清除档案数据失败","无权限，请联系管理员");
                    return false;
                }
            }

        }

        // The && operator short-circuits, so writing stops at the first failed block and false is
        // returned. Any blocks already written stay zeroed.
        return (dlhPda.writeBlockMessage(1, 0, blockMessage10)
                && dlhPda.writeBlockMessage(2, 4, blockMessage20)
                && dlhPda.writeBlockMessage(3, 0, blockMessage20)
                && dlhPda.writeBlockMessage(3, 1, blockMessage20)
                && dlhPda.writeBlockMessage(3, 2, blockMessage20));
    }

    /**
     * Reads block (3, 0), zeroes bytes 12 to 15, which is where isAllowClearRfid reads the
     * department code, and writes the block back. Returns false if the read fails or permission is
     * denied; a denial also shows a dialog.
     */
    public boolean clearOfficeCode() {
        byte[] blockMessage30 = new byte[16];

        if (dlhPda.readBlockBoolean(3, 0, blockMessage30)) {
            if (isAllowClearRfid(blockMessage30)) {
                blockMessage30[12] = 0x00;
                blockMessage30[13] = 0x00;
                blockMessage30[14] = 0x00;
                blockMessage30[15] = 0x00;
                return dlhPda.writeBlockMessage(3, 0, blockMessage30);
            } else {
                startTipsDialog("清除部门数据失败", "无权限，请联系管理员");
            }
        }
        return false;
    }

    /**
     * 是否允许清除RFID芯片
     *
     * @param blockMessage30
     * @return true 允许，false 不允许
     */
    private boolean isAllowClearRfid(byte[] blockMessage30) {
        // Only tenant 45043 is restricted. The four ASCII bytes at offsets 12 to 15 form the
        // chip's department code. An empty code is allowed, and any other code must be in the
        // user's office list. Every other tenant is always allowed.
        if ("45043".equals(orgCode)) {
            byte[] qzbm = new byte[4];
            System.arraycopy(blockMessage30, 12, qzbm, 0, 4);
            String officeCode = ConvertUtil.getASCIIString(qzbm);
            // 不存在部门编号
            if (TextUtils.isEmpty(officeCode)) {
                return true;
            }
            return isContainOfficeCode(officeCode);
        }
        return true;
    }

    /**
     * 是否包含部门编号
     *
     * @param rfidOfficeCode-->用瓶部门编号
     * @return true包含、false不包含
     */
    private boolean isContainOfficeCode(String rfidOfficeCode) {
        // A linear scan of the logged-in user's offices using exact, case-sensitive equals, unlike
        // the equalsIgnoreCase checks used elsewhere.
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
        // The three physical scan keys clear the message area first, and the key is still passed
        // to the base class so its own handling runs.
        if (keyCode == Constants.PHYSICAL_BUTTONS_1 || keyCode == Constants.PHYSICAL_BUTTONS_2 || keyCode == Constants.PHYSICAL_BUTTONS_3) {
            tvMsg.setText("");
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.query_chip, R.id.btn_gpcheck, R.id.btn_pz, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.query_chip:// 查询空芯片
                BlueReaderTools.queryChip(cbHollowCode.isChecked());
                break;
            case R.id.btn_gpcheck:
                // The typed code is upper-cased with the device locale before validation, so
                // lowercase input still passes isCeramicLabel. A valid code becomes a minimal
                // RFIDInfo holding only the serial number and is handled like a cloud-platform
                // read.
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
                // 去皮重
                RxActivityUtils.skipActivity(this, TareWeightActivity.class);
                break;
            case R.id.btn_delete:
                etQrcode.setText("");
                break;
        }
    }

    private void clearRecordData() {
        // The request carries the user token, the chip serial as "xpbm" and the tenant code.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());

        showProgress(this, getString(R.string.loading));
        // A pending request registered under "ClearRecordData" is cancelled before the new one is
        // added under the same key, so only the latest request is tracked.
        RxApiManager.get().cancel("ClearRecordData");
        // The call runs on the IO scheduler, delivers results on the main thread, and is bound to
        // the activity lifecycle so that closing the screen disposes it.
        Disposable disposable = ApiRetrofit.getInstance().clearRecordData(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())

                .subscribe(jsonObject -> {
                    cancelProgress();
                    // If checkNullError passes, the server message is shown and the OK sound plays
                    // for any errorcode. Only errorcode 0 also clears the input, and in
                    // Bluetooth-reader mode it also sends the reader a delete-file command.
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        String msg = jsonObject.getString("msg");
                        Log.e("msg==", "" + msg);
                        if (errorCode == 0) {
                            // 蓝牙阅读器模式，删除蓝牙的播档信息
                            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                                //删除蓝牙阅读器文件
                                byte[] bytes = BlueReaderTools.deleteFile(DLHEnvironment.getCurrentUser(this).getAuthorizationCode(), curDate, cbHollowCode.isChecked());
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
     * 删除流液瓶档案
     */
    private void delOneRefluxTank() {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());

        showProgress(this, getString(R.string.loading));
        // This reuses the "ClearRecordData" key, so starting a reflux delete cancels a normal
        // clear still in flight, and the other way round.
        RxApiManager.get().cancel("ClearRecordData");
        Disposable disposable = ApiRetrofit.getInstance().delOneRefluxTank(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())

                .subscribe(jsonObject -> {
                    cancelProgress();
                    // The flag is reset on every response that reaches this callback, whether it
                    // succeeded or not, but not on the serverError path.
                    isRefluxBottle = false;
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        String msg = jsonObject.getString("msg");
                        if (errorCode == 0) {
                            // 蓝牙阅读器模式，删除蓝牙的播档信息
                            if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                                //删除蓝牙阅读器文件
                                byte[] bytes = BlueReaderTools.deleteFile(DLHEnvironment.getCurrentUser(this).getAuthorizationCode(), curDate, cbHollowCode.isChecked());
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
