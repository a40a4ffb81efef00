/*
 * Registers gas cylinders as sent for repair. A cylinder number comes from the text field via the
 * send button, from a PDA/NFC chip read, or from a Bluetooth reader message, and every path ends
 * in sendToRepair, which builds the request options and posts them. sxCallback handles the reply
 * by error code. Success shows the record and updates the counter. Code 2 lists the matching
 * cylinders in a popup, and the chosen one is sent again with its gpbm and xpbm. Code 3 rejects
 * the cylinder. The counter text in tvTotal is read from the "SX_STR" preference at start and
 * written back on pause.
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
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.blue.BluetoothSppService;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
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
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SentToRepairActivity extends PDABaseActivity {
    @BindView(R.id.title_content)
    TextView titleView;
    /**
     * Cylinder number the user types; it is shown in capitals and submitted in upper case.
     */
    @BindView(R.id.et_sx_gpbh)
    EditText etGpbhSx;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.sx_prompt)
    TextView sxPrompt;
    @BindView(R.id.query_chip)
    Button queryChip;//查询芯片
    @BindView(R.id.query_chip_ll)
    LinearLayout queryChipLl;//查询芯片布局
    @BindView(R.id.input_ll)
    LinearLayout inputLl;//手输布局
    /**
     * Its checked state is passed to BlueReaderTools.queryChip on a chip query.
     */
    @BindView(R.id.cb_hollow_code)
    CheckBox cbHollowCode;//空芯读取
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_to_repair);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        titleView.setText(R.string.sent_to_repair);
        initView();
        this.getResources().getConfiguration().hardKeyboardHidden= Configuration.HARDKEYBOARDHIDDEN_YES;//隐藏手机键盘

    }

    private void initView() {
        // 读取总数
        String sxStr = SPUtil.getString(this, "SX_STR");
        // An empty stored value is shown as "0", so a first launch starts the counter at zero.
        tvTotal.setText("".equals(sxStr) ? "0" : sxStr);
        etGpbhSx.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etGpbhSx);
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());

        // In Bluetooth reader mode the chip query row replaces the manual input row and the
        // prompt; in every other mode only the query row is hidden.
        if (App.getFileModel()== EstablishArchivesModelEnum.BLUETOOTH_READER.getType()){
            queryChipLl.setVisibility(View.VISIBLE);
            inputLl.setVisibility(View.GONE);
            sxPrompt.setVisibility(View.GONE);
        }else {
            queryChipLl.setVisibility(View.GONE);
        }
    }
    @Override
    protected void pdaOrNfc() {
        sxPrompt.setVisibility(View.GONE);
    }

    /**
     * In cloud platform mode a scan sends nothing and only shows a toast.
     */
    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        ToastUtils.showShortToast("请输入气瓶编号送修，无需扫描芯片");
    }

    /**
     * A chip read fills the field with its mfcode, then calls sendToRepair with both arguments
     * null. In PDA_NFC mode this makes sendToRepair validate and use rfidInfo; in other modes a
     * null gpbm is put into the options.
     */
    @Override
    protected void pdaAndNfcListener() {//扫描出芯片详情
        if (!ObjectUtil.isNullOrEmpty(rfidInfo)){
            String gpbh = rfidInfo.getMfcode();
            etGpbhSx.setText(gpbh);
            sendToRepair(null,null);
        }else {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
        }
    }

    /**
     * rfidInfo must be non-null, since it is read without a check. The chip passes only if it has
     * a usercode equal to the user's authorization code, ignoring case, and a non-empty mfcode.
     * Example: usercode "a1" and authorization code "A1" pass. On a mismatch, a non-empty transfer
     * state whose transferYhbm matches the code also passes. Each failure shows its own toast and
     * returns false.
     */
    private boolean validSXData() {
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.no_pick_up);
            return false;
        }
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return false;
            }
            if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return false;
            }
        }
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            return false;
        }
        return true;
    }

    /**
     * Outside PDA_NFC mode gpbm is put as given, even null, and xpbm only when non-empty. In
     * PDA_NFC mode an explicit gpbm1 wins; otherwise the scanned chip is validated and its mfcode
     * and chipsn are sent. A failed check returns before any progress dialog is shown.
     */
    private void sendToRepair(String gpbm1, String xpbm) {
        Map<String, Object> options = new HashMap<>(8);
        if (App.getFileModel()!=EstablishArchivesModelEnum.PDA_NFC.getType()){
            options.put("gpbm", gpbm1);
            if (!StringUtils.isEmpty(xpbm)){
                options.put("xpbm", xpbm);
            }
        }else {
            if (!StringUtil.isEmpty(gpbm1)) {
                options.put("gpbm", gpbm1);
                if (!StringUtil.isEmpty(xpbm)){
                    options.put("xpbm", xpbm);
                }
            } else {
                if (!validSXData()) {
                    playRepeatSound();//扫描提示音为驳回提示音
                    return;
                }
                options.put("gpbm", rfidInfo.getMfcode());
                options.put("xpbm", rfidInfo.getChipsn());
            }
        }
        // Every request carries the current user's token and tenant code.
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        showProgress(this, getString(R.string.loading));
        // Cancels any earlier request under the same key before starting this one, so only the
        // latest reply updates the screen; the new disposable is stored under that key below.
        RxApiManager.get().cancel("SendToRepair");
        // The request runs on the io scheduler and its result arrives on the main thread.
        // bindToLifecycle ends the subscription with the activity's lifecycle; stream errors go to
        // serverError.
        Disposable disposable = ApiRetrofit.getInstance().sendToRepair(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        jsonObject -> {
                            // The progress dialog closes before the reply is checked, so it also
                            // closes when checkNullError rejects the reply.
                            cancelProgress();
                            if (this.checkNullError(jsonObject)) {
                                this.sxCallback(jsonObject);
                            }
                        }, this::serverError);
        RxApiManager.get().add("SendToRepair", disposable);
    }

    private void sxCallback(JSONObject json) {
        switch (json.getIntValue("errorcode")) {
            case 0:// 送修数据
                JSONObject data = json.getJSONObject("data");
                // The data object is serialized and parsed again to map it onto TankIn.
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                String sx = this.getRecordByTankInfo(tankIn);
                tvMsg.setText(Html.fromHtml(sx));
                this.setPrefix(etGpbhSx);
                // Adds 1 to the counter for each successful registration.
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.register_success);
                playOkSound();
                break;
            case 2:// 重复选择
                // Cleared first so candidates from an earlier reply do not stay in the popup list.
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
                    // Each label joins the business name and scrq with the cj and dates captions;
                    // the chip code is stored separately so the choice can be sent back.
                    String sccjAndScrq = String.format("%s：%s  %s：%s",getString(R.string.cj), bottleBusinessName,getString(R.string.dates), scrq);
                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(chipCode);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                // The chosen item is sent again with an explicit gpbm and xpbm, which takes the
                // explicit-number branch and names the exact chip among the duplicates.
                this.showPopupWindow(etGpbhSx, (position, gpbm, xpbm) -> {
                    this.sendToRepair(gpbm, xpbm);
                });
                break;
            case 3:// 气瓶已在送修列表
                ToastUtils.showShortToast(R.string.is_already_registered);
                this.playRepeatSound();//驳回提示音
                break;
            // Any other code is raised as a ServerException carrying the server's msg.
            default:
                this.serverError(new ServerException(json.getString("msg")));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the shown count so initView restores it on the next start.
        SPUtil.put(this, "SX_STR", tvTotal.getText().toString());
    }

    @OnClick({R.id.btn_send_repair, R.id.btn_clear, R.id.query_chip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_repair:
                // Upper-cases the input with the device locale, for example "ab12" becomes "AB12",
                // before sending it as an explicit number.
                String gpbm = etGpbhSx.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (!StringUtil.isEmpty(gpbm)) {
                    // Clears the previous result before the new request.
                    tvMsg.setText("");
                    sendToRepair(gpbm, null);
                } else {
                    ToastUtils.showShortToast(getString(R.string.enter_available_No));
                    this.playRepeatSound();//驳回提示音
                }
                break;
            case R.id.btn_clear:
                // Passes -1 to the counter helper.
                gTotalCount(tvTotal, -1);
                break;
            // The hollow-code box decides how the chip query is sent.
            case R.id.query_chip:
               //查询芯片
                BlueReaderTools.queryChip(cbHollowCode.isChecked());
                break;
        }
    }

    @Override
    protected void blueOrderCallback(String msg) {//蓝牙读卡器
        // The reader's raw message is parsed into an RFIDInfo, which replaces rfidInfo. Its mfcode
        // is then sent as an explicit number, so the PDA_NFC chip check is skipped. newFileSuccess
        // does nothing here.
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                etGpbhSx.setText(rfidInfo.getMfcode());
                sendToRepair(rfidInfo.getMfcode(),null);
            }

            @Override
            public void newFileSuccess(String msg) {

            }
        });
    }

    /**
     * 判断是否启用了蓝牙阅读器，并且在进行一系列逻辑判断作出提示
     * @return true 蓝牙阅读器模式下未连接蓝牙终端，false 其他情况
     */
    private boolean isBluetoothReaderModel(){
        // Any other file model returns false without checking Bluetooth.
        if (App.getFileModel()==EstablishArchivesModelEnum.BLUETOOTH_READER.getType()){
            // 3 为蓝牙已连接状态
            if(!BlueReaderTools.getBlueAdapter().isEnabled()
                    || App.mBluetoothSppService.getState() != BluetoothSppService.STATE_CONNECTED ){
                //未连接
                RxActivityUtils.skipActivity(this, DeviceListActivity.class);
                ToastUtils.showShortToast(getString(R.string.please_connect_bluetooth_terminal));
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
