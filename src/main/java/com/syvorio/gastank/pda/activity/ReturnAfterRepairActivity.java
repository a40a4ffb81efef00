/*
 * Records a gas cylinder's return after repair: the user enters a cylinder code, a chip is read,
 * the cylinder is looked up on the server, and the return is registered. A chip read reaches
 * pdaAndNfcListener from an NFC/PDA or cloud-platform event, or from a typed ceramic label; a
 * query-chip button starts the Bluetooth path instead. The read is checked by validXHData and then
 * passed to queryGasTank, whose reply is handled by queryCallback. Depending on App.getFileModel,
 * queryCallback writes chip blocks and then calls repairBack, asks the Bluetooth reader to query
 * the chip (continued in blueOrderCallback), or calls repairBack directly. The inherited rfidInfo
 * and the fields tankIn and oldXPBM carry state between these steps, and the success counter
 * survives restarts through the XH_STR preference.
 */
package com.syvorio.gastank.pda.activity;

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
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.entity.BluetoothFilingSuccessInfo;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.interfacepack.PopupWindowCallback;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.SXInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 检修后回归
 */

public class ReturnAfterRepairActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView titleView;
    /**
     * Cylinder code input; its upper-cased text is the gpbm sent in both requests, and validXHData
     * requires it to be 5 to 14 characters long.
     */
    @BindView(R.id.et_xh_gpbh)
    EditText etGpbhXh;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Running count of successful returns: xhCallback adds one, the clear button passes -1, and
     * onPause saves the text under XH_STR.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.steps)
    TextView steps;
    /**
     * Row for typing a ceramic label; it is hidden in Bluetooth mode by initView and by the
     * pdaOrNfc and bluetooth hooks.
     */
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.et_qrcode)
    EditText etBh;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.query_chip)
    Button queryChip;

    /**
     * Chip serial the server held for the cylinder before this return. queryCallback sets it,
     * repairBack sends it when non-empty, and it is emptied after a successful return so it is not
     * reused for the next cylinder.
     */
    private String oldXPBM;
    /**
     * Last cylinder record from queryGasTank, with its xpbm replaced by the chip just read; the
     * chip write and the Bluetooth setup both read from it.
     */
    private TankIn tankIn;
    private static final String TAG = "ReturnAfterRepair";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_after_repair);
        // Binding must happen before initView and initQrcode, because both use the bound view
        // fields.
        ButterKnife.bind(this);
        titleView.setText(R.string.return_after_repair);
        initView();
        initQrcode();
        //标记硬键盘为隐藏
        getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    private void initView() {
        etGpbhXh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etGpbhXh);
        String xhStr = SPUtil.getString(this, "XH_STR");
        // An empty stored value, as on first use, shows 0 rather than a blank counter.
        tvTotal.setText("".equals(xhStr) ? "0" : xhStr);
        //可滚动文本框
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        //蓝牙读写器
        //显示界面
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
            // In Bluetooth mode the chip is queried through the button, so the ceramic-label row
            // and step hints are hidden.
            queryChip.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
            steps.setVisibility(View.GONE);
        } else {
            queryChip.setVisibility(View.GONE);
        }
    }

    /**
     * 陶瓷标签
     */
    private void initQrcode() {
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
                // The clear button shows only while the label field has text; INVISIBLE rather
                // than GONE keeps its space in the layout.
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
        //显示界面
        llScan.setVisibility(View.GONE);
        steps.setVisibility(View.GONE);
    }

    @Override
    protected void bluetooth() {
        //显示界面
        llScan.setVisibility(View.GONE);
        steps.setVisibility(View.GONE);
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Every cloud platform type takes the same path as an NFC/PDA read.
        pdaAndNfcListener();
    }

    /**
     * NFC or PDA
     */
    @Override
    protected void pdaAndNfcListener() {
        // Without chip data there is nothing to bind the cylinder code to, so the event is
        // ignored.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            return;
        }
        // A failed check has already shown its own toast; the repeat sound only signals the
        // rejection.
        if (!validXHData()) {
            playRepeatSound();
            return;
        }
        String gpbm = etGpbhXh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
        // The first lookup never filters by chip serial; a serial is passed only when the user
        // picks among duplicate cylinders.
        String xpbm = null;
        queryGasTank(gpbm, xpbm);
    }

    /**
     * 回填RFID
     *
     * @return true 成功, false 失败
     */
    private boolean writeRfidListener() {
        boolean isSuccess = false;
        // With no queried cylinder the write is skipped and counts as a failure.
        if (tankIn != null) {
            //写入回归信息
            isSuccess = writeAccountRepairBack2RFID(tankIn);
        }
        if (isSuccess) {
            ToastUtils.showShortToast(R.string.return_after_repair_success);
            // The server is told about the return only after every chip block is written, so a
            // failed write leaves the server record unchanged.
            repairBack();
            return true;
        } else {
            ToastUtils.showShortToast(R.string.return_after_repair_fail);
            playWarnSound();
            return false;
        }
    }

    /**
     * In PDA_NFC mode the chip must carry a user code. If that code differs from the current
     * user's authorization code, the chip must have a transfer state and its transfer user code
     * must match instead. All these comparisons ignore case.
     */
    private boolean validXHData() {
        String gpbm = etGpbhXh.getText().toString();
        //只有PDA_NFC模式下做权限判断
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
                ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
                return false;
            }
            String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
            if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
                ToastUtils.showShortToast(R.string.no_pick_up);
                return false;
            } else if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
                if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    return false;
                }
                if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                    return false;
                }
            }
        }
        // The length rule applies in every mode: a 12-character code passes, while 4 or 15
        // characters are rejected.
        if (gpbm.length() > 14 || gpbm.length() < 5) {
            ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
            return false;
        }
        return true;
    }

    //回归接口
    protected void repairBack() {
        String gpbm = etGpbhXh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
        // The request sends gpbm from the input and xpbm from the current chip serial.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", gpbm);
        options.put("xpbm", rfidInfo.getChipsn());
        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
            // ftbm is sent only in PDA_NFC mode, and it is blank when containVacode rejects the
            // chip's vacode.
            String vacode = containVacode(rfidInfo.getVacode()) ? rfidInfo.getVacode() : "";
            options.put("ftbm", vacode);
        }
        if (!StringUtil.isEmpty(oldXPBM)) {
            options.put("oldXPBM", oldXPBM);
        }
        if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType()) {
            // jdType is added only for the ordinary-valve file model.
            options.put("jdType", Constants.JD_ORDINARY_VALVE);
        }
        // The pending RepairBack call is cancelled before the new one is registered under the same
        // key, so a quick resubmit replaces the earlier request instead of running beside it.
        RxApiManager.get().cancel("RepairBack");

        showProgress(this, getString(R.string.loading));
        Disposable disposable = ApiRetrofit.getInstance().repairBack(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    // Only replies accepted by checkNullError reach xhCallback; request errors go
                    // to serverError.
                    if (checkNullError(jsonObject)) {
                        xhCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("RepairBack", disposable);
    }

    private void xhCallback(JSONObject json) {
        // fastjson's getIntValue yields 0 when errorcode is absent, and this switch treats 0 as
        // success.
        int errCode = json.getIntValue("errorcode");
        switch (errCode) {
            case 0:
                gTotalCount(tvTotal, 1);
                //回归成功
                ToastUtils.showShortToast(R.string.register_success);
                playOkSound();
                // setPrefix resets the code field for the next cylinder.
                setPrefix(etGpbhXh);
                oldXPBM = "";
                break;
            default:
                serverError(new ServerException(json.getString("msg")));
                break;
        }
    }

    private void queryGasTank(String gpbm, String xpbm) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", gpbm);
        if (!StringUtil.isEmpty(xpbm)) {
            options.put("xpbm", xpbm);
        }
        // gpbt marks the lookup with the GAS_TANK_SX constant.
        options.put("gpbt", Constants.GAS_TANK_SX);

        showProgress(this, getString(R.string.loading));
        // Cancelling under QueryGasTankXH ensures only the newest lookup's reply is handled.
        RxApiManager.get().cancel("QueryGasTankXH");
        Disposable disposable = ApiRetrofit.getInstance().queryGasTankTrace(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        queryCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("QueryGasTankXH", disposable);
    }

    private void queryCallback(JSONObject json) {
        int errCode = json.getIntValue("errorcode");
        switch (errCode) {
            case 0:
                //返回ok的时候，存储此罐
                JSONObject data = json.getJSONObject("data");
                // The data object is serialized again and parsed into a TankIn.
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                //记录上次chipsn
                oldXPBM = tankIn.getXpbm();
                //回归写入RFID
                if (rfidInfo != null) {
                    // The record takes the serial of the chip just read, so the chip write carries
                    // the new serial while oldXPBM keeps the old one.
                    tankIn.setXpbm(rfidInfo.getChipsn());
                }
                //显示信息
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                //直接回写
                if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    writeRfidListener();
                } else {
                    // In Bluetooth mode the reader is asked to query the chip, with a flag that is
                    // true for a 12-character code. Its reply arrives later in blueOrderCallback,
                    // which continues the return.
                    if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                        //蓝牙设备  查芯片
                        BlueReaderTools.queryChip(etGpbhXh.getText().toString().trim().length() == 12);
                    } else {
                        // Any other file model registers with the server directly, without writing
                        // a chip.
                        repairBack();
                    }
                }
                break;
            case 1:
                //找不到气瓶信息
                serverError(new ServerException(getString(R.string.not_found)));
                break;
            case 2:
                //返回重复的列表
                scarpList.clear();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);
                    String scrq = jo.getString("scrq");
                    String xpbm = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    //获取生产厂家
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName = jo.getString("bottleBusinessName");
                    // Each entry shows the maker name and production date; its chip serial is kept
                    // for the follow-up query.
                    String sccjAndScrq = getString(R.string.cj) + "：" + bottleBusinessName + "  " + getString(R.string.dates) + "：" + scrq;
                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(xpbm);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                // Picking an entry reruns the lookup with that cylinder code and chip serial,
                // which narrows the result to one record.
                showPopupWindow(etGpbhXh, new PopupWindowCallback() {
                    @Override
                    public void callback(int position, String gpbm, String xpbm) {
                        queryGasTank(gpbm, xpbm);
                    }
                });
                break;
            default:
                serverError(new ServerException(json.getString("msg")));
                break;
        }
    }

    /**
     * 写入气瓶回归操作的信息
     *
     * @return true 写入成功
     */
    public boolean writeAccountRepairBack2RFID(TankIn tankIn) {
        // Builds five 16-byte blocks from tankIn and the current time and writes them in the order
        // listed at the end. The && chain stops at the first failed write and returns false, so
        // blocks written before the failure stay written.
        JDate tNow = new JDate();
        byte[] blockData10 = new byte[16];
        byte[] blockData24 = new byte[16];
        byte[] blockData30 = new byte[16];
        byte[] blockData31 = new byte[16];
        byte[] blockData32 = new byte[16];
        // 格式版本（1 字节）
        byte format = 2;
        blockData10[0] = format;
        // 创建日期（4 字节）
        blockData10[1] = (byte) (tNow.getYears() - 2000);
        blockData10[2] = (byte) tNow.getMonths();
        blockData10[3] = (byte) tNow.getDays();
        blockData10[4] = (byte) tNow.getHours();

        // Without sjrq, bytes 4 to 7 of block 24 stay zero.
        if (tankIn.getSjrq() != null) {
            JDate t = new JDate(tankIn.getSjrq());
            blockData24[4] = (byte) (t.getYears() - 2000);
            blockData24[5] = (byte) t.getMonths();
            blockData24[6] = (byte) t.getDays();
            blockData24[7] = (byte) t.getHours();
        }
        byte[] gpbmBytes = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
        //气瓶编码
        if (tankIn.getGpbm().length() == 12) {
            System.arraycopy(gpbmBytes, 0, blockData30, 0, 12);
            blockData31[15] = 4;
        } else {
            System.arraycopy(gpbmBytes, 0, blockData30, 0, gpbmBytes.length < 8 ? gpbmBytes.length : 8);
            if (gpbmBytes.length > 8) {
                byte[] gpbmTail = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
                System.arraycopy(gpbmTail, 0, blockData31, 12, gpbmTail.length < 3 ? gpbmTail.length : 3);
            }
            blockData31[15] = 3;
        }
        // 送检机构编码（4 字节，高字节优先）
        byte[] officecode = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
        // Up to 4 bytes of office code go into bytes 12 to 15 of block 30; a shorter code leaves
        // the remaining bytes zero.
        System.arraycopy(officecode, 0, blockData30, 12, officecode.length < 4 ? officecode.length : 4);
        // 生产厂家（2 字节）
        int sccj = Convert.toInt(tankIn.getSccj());
        // The maker code is split into two 7-bit bytes, low part first. For example, 300 gives 300
        // & 0x7F = 44 and (300 >> 7) & 0x7F = 2. Bits above 14 are lost.
        blockData31[0] = (byte) (sccj & 0x7F);
        blockData31[1] = (byte) (sccj >> 7 & 0x7F);
        // 预留
        blockData31[2] = 0;
        blockData31[3] = 0;
        // 出厂日期（6 字节，yyyyMM）
        byte[] bScrq = Convert.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));
        blockData31[4] = bScrq[0];
        blockData31[5] = bScrq[1];
        blockData31[6] = bScrq[2];
        blockData31[7] = bScrq[3];
        blockData31[8] = bScrq[4];
        blockData31[9] = bScrq[5];
        // 规格型号编码（2 字节）
        blockData31[10] = (byte) Convert.toInt(tankIn.getGgxh());
        blockData31[11] = 0;
        // 上次检验时间（3 字节）
        if (tankIn.getScjysj() != null) {
            JDate t = new JDate(tankIn.getScjysj());
            blockData32[0] = (byte) (t.getYears() - 2000);
            blockData32[1] = (byte) t.getMonths();
            blockData32[2] = (byte) t.getDays();
        }
        // Bytes 3 to 6 of block 32 repeat the current time in the same layout as block 10.
        blockData32[3] = (byte) (tNow.getYears() - 2000);
        blockData32[4] = (byte) tNow.getMonths();
        blockData32[5] = (byte) tNow.getDays();
        blockData32[6] = (byte) tNow.getHours();
        // The last two bytes come from pz; getByteArray must return at least two bytes or
        // arraycopy throws.
        System.arraycopy(DLHUtils.getByteArray(tankIn.getPz()), 0, blockData32, 14, 2);
        return dlhPda.writeBlockMessage(1, 0, blockData10)
                && dlhPda.writeBlockMessage(2, 4, blockData24)
                && dlhPda.writeBlockMessage(3, 0, blockData30)
                && dlhPda.writeBlockMessage(3, 1, blockData31)
                && dlhPda.writeBlockMessage(3, 2, blockData32);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saving the counter here lets initView restore it on the next start.
        SPUtil.put(this, "XH_STR", tvTotal.getText().toString());
    }

    @OnClick({R.id.btn_delete, R.id.query_chip, R.id.btn_gpcheck, R.id.btn_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // The clear button passes -1 to gTotalCount.
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_delete:
                etBh.setText("");
                break;
            case R.id.btn_gpcheck:
                // A valid label is lower-cased, clears the field, and becomes the serial of a
                // fresh RFIDInfo. It then follows the same path as an NFC read, and the
                // cylinder-code check still applies.
                String bm = etBh.getText().toString().toLowerCase(getResources().getConfiguration().locale);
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
            case R.id.query_chip:
                // The lookup sends no chip serial; an empty code stops with a hard-coded prompt.
                String gpbm = etGpbhXh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (TextUtils.isEmpty(gpbm)) {
                    ToastUtils.showShortToast("请输入气瓶编号");
                    break;
                }
                queryGasTank(gpbm, null);
                break;
            default:
                break;
        }
    }

    /**
     * 蓝牙设备
     * */
    @Override
    protected void blueOrderCallback(String msg) {
        // Reader replies arrive here as text. onRfidInfo handles a chip read, and newFileSuccess
        // handles a completed filing.
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                Log.e("mRfidInfo", "" + mRfidInfo);
                // Setup is sent only after a cylinder has been queried and has a jdsj, and only
                // when the chip reply carries both a user code and a serial; otherwise the read
                // just replaces rfidInfo.
                if (tankIn != null && tankIn.getJdsj() != null && rfidInfo.getUsercode() != null && rfidInfo.getChipsn() != null) {
                    Date jdsj = tankIn.getJdsj();
                    // isDate tells the reader whether a last-inspection date exists, because
                    // dateFormat receives a null scjysj in that case.
                    boolean isDate = tankIn.getScjysj() != null;
                    BlueReaderTools.startSetUp(jdsj, isDate, getBM(etGpbhXh), tankIn.getOfficecode(),
                            Convert.dateFormat(tankIn.getScrq(), "yyyy-MM-dd"), tankIn.getGgxh(),
                            Convert.dateFormat(tankIn.getScjysj(), "yyyy-MM-dd"), tankIn.getPz() + "");
                }
            }

            @Override
            public void newFileSuccess(String msg) {
                BluetoothFilingSuccessInfo info = BlueReaderTools.parseData(msg);
                Log.i(TAG, info.getChipCode() + "===" + info.getDateCode() + "===" + info.getVarCode());
                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(info.getChipCode());
                // A var code of 00000 is replaced by the date code before it is stored as vacode.
                rfidInfo.setVacode("00000".equals(info.getVarCode()) ? info.getDateCode() : info.getVarCode());
                // The return is registered only after the reader reports a successful filing.
                repairBack();
            }
        });
    }

    private String getBM(EditText bm) {
        // Unlike the other reads of this field, getBM trims before upper-casing.
        return bm.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale);
    }

}
