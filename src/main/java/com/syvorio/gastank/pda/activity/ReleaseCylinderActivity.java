/*
 * Assigns RFID-tagged cylinders to an office (network point) chosen from the current user's
 * offices of type 2 or 3. A chip read enters pdaAndNfcListener, which refuses chips that already
 * carry an office code and stores the chip's mfcode in gpbm. commitFPData then validates the
 * selection and the chip, and posts the release to the server. When the server returns errorcode
 * 0, fpCallback queries the record for display, adds one to the running total, and writes the
 * office code into block 3/0 of the chip. The total shown in tvTotal is restored from shared
 * preferences on start and saved again in onPause.
 */
package com.syvorio.gastank.pda.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钢瓶划拨
 */
public class ReleaseCylinderActivity extends PDABaseActivity {

    @BindView(R.id.title_content)
    TextView titleView;

    @BindView(R.id.tv_wdbh)
    TextView tvWdbh;

    @BindView(R.id.btn_wdbh)
    JDropList btnWd;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Set from rfidInfo.getMfcode() just before commitFPData runs, and read again by fpCallback
     * after the server replies, so it must not change between the two.
     */
    private String gpbm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_cylinder);
        ButterKnife.bind(this);
        titleView.setText(R.string.release_cylinder);

        initView();
        //将物理键盘标记为隐藏状态
        getResources().getConfiguration().hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    private void initView() {
        //获取保存的扫描总数
        String fpStr = SPUtil.getString(this, "FP_STR");
        // An empty stored string means no total has been saved yet, so the counter starts at 0.
        tvTotal.setText("".equals(fpStr) ? "0" : fpStr);

        //给TextView添加滚动条
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        initBaseData();
    }

    private void initBaseData() {
        List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
        // With a null or empty office list no data source is set on the drop list.
        if (!ObjectUtil.isNullOrEmpty(tempDataList)) {
            List<OfficeInfo> officeDataList = new ArrayList<>();
            for (OfficeInfo info : tempDataList) {
                //只保留类型为2、3的网点
                if (info.getOfficetype() == 2 || info.getOfficetype() == 3) {
                    officeDataList.add(info);
                }
            }

            // The list passed here is the filtered copy, so offices of any other type can never be
            // selected.
            btnWd.setDateSource(officeDataList, true);
            btnWd.setRelatedText(tvWdbh);
        }
    }

    private OfficeInfo getSelectedOfficeInfo() {
        // selectItem() is called twice; a null result means nothing is selected, and callers treat
        // that as "choose a network point".
        if (btnWd.selectItem() == null) {
            return null;
        }
        return (OfficeInfo) btnWd.selectItem();
    }

    @OnClick(R.id.btn_clear)
    public void onViewClicked() {
        // Passes -1 to the base class counter helper, as opposed to the +1 used after each
        // successful release.
        gTotalCount(tvTotal, -1);
    }

    @Override
    protected void pdaAndNfcListener() {
        // Cleared on every read, so a record shown for the previous chip never stays next to a new
        // one.
        tvMsg.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            return;
        }

        // A chip that already holds an office code counts as released and is refused before any
        // network call.
        if (!rfidInfo.getOfficeCode().isEmpty()) {
            ToastUtils.showShortToast(R.string.already_sent_the_cylinder);
            playRepeatSound();
            return;
        }

        //执行射频钢瓶划拨操作
        gpbm = rfidInfo.getMfcode();
        commitFPData();
    }

    /**
     * Runs its checks in order, and the first failure shows its toast and returns false. The
     * checks are: an office is selected; the chip has an mfcode; the chip's user code matches the
     * current user's authorization code (ignoring case), or else a transfer state exists whose
     * transfer target is the current user; and any office code on the chip equals the selected
     * office.
     */
    private boolean validFPData() {
        OfficeInfo officeInfo = getSelectedOfficeInfo();
        if (ObjectUtil.isNullOrEmpty(officeInfo)) {
            ToastUtils.showShortToast(R.string.choose_network);
            return false;
        }

        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.please_set_up_file_first);
            return false;
        }

        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            ToastUtils.showShortToast(R.string.no_pick_up);
            return false;
        } else if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            //如果存在移交状态，且移交对象为当前用户，也可以执行操作
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return false;
            } else if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                return false;
            }
        }

        //二者都存在，且二者代码不同时
        if (!StringUtil.isEmpty(rfidInfo.getOfficeCode()) && !officeInfo.getOfficecode().equalsIgnoreCase(rfidInfo.getOfficeCode())) {
            ToastUtils.showShortToast(R.string.clear_sector_info);
            return false;
        }

        return true;
    }

    /**
     * 射频钢瓶划拨
     */
    private void commitFPData() {
        //先验证
        if (!validFPData()) {
            // The repeat sound tells the operator the read was rejected and nothing was sent.
            playRepeatSound();
            return;
        }

        OfficeInfo officeInfo = getSelectedOfficeInfo();

        // Five entries are sent. The chip serial goes as xpbm and the selected office code as
        // officecode.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", gpbm);
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("officecode", officeInfo.getOfficecode());
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("CommitFPData");
        Disposable disposable = ApiRetrofit.getInstance().commitFPData(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    // checkNullError filters empty responses before the errorcode is read.
                    if (checkNullError(jsonObject)) {
                        fpCallback(jsonObject);
                    }
                }, this::serverError);
        RxApiManager.get().add("CommitFPData", disposable);
    }

    private void fpCallback(JSONObject json) {
        int errorCode = json.getIntValue("errorcode");

        // Only errorcode 0 counts as success. The record query runs asynchronously, while the
        // count and the chip write happen at once. The server-side release and the +1 stand even
        // if the chip write later fails; only the sound and toast differ.
        if (errorCode == 0) {
            //查询记录信息
            OkhttpRequestHelper.queryRecordData(this, gpbm, rfidInfo.getChipsn(), this::queryRecordInfo);

            //扫描总数加一
            gTotalCount(tvTotal, 1);

            //写卡片
            writeRfidListener();

        } else {
            serverError(new ServerException(getString(R.string.operation_fails)));
        }
    }

    /**
     * 写卡操作
     *
     * @return 未选择网点时为false
     */
    private boolean writeRfidListener() {
        // The selection is read again here because it may have changed while the request was in
        // flight.
        OfficeInfo officeInfo = getSelectedOfficeInfo();

        if (officeInfo == null) {
            return false;
        }

        if (writeRfidDepartment(officeInfo.getOfficecode())) {
            playOkSound();
            ToastUtils.showShortToast(R.string.operation_succeeds);
        } else {
            playWarnSound();
            ToastUtils.showShortToast(R.string.operation_fails);
        }

        return true;
    }

    private void queryRecordInfo(JSONObject jsonObject) {
        int errorCode = jsonObject.getIntValue("errorcode");
        if (errorCode == 0) {
            JSONObject data = jsonObject.getJSONObject("data");
            TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
            tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
        }
    }

    /**
     * 将网点写入rfid
     *
     * @param officeCode 网点编码，最多写入前4个字符
     * @return 读写块成功时为true
     */
    public boolean writeRfidDepartment(String officeCode) {
        // Reads block 3/0 and places up to the first four ASCII bytes of officeCode at bytes
        // 12–15. It then reads the block again into a fresh buffer, copies those four bytes over
        // it, and writes that buffer back. Bytes 0–11 therefore come from the second read. For
        // officeCode "AB12C" bytes 12–15 become 'A','B','1','2'. For "AB" only bytes 12 and 13
        // change, and bytes 14 and 15 keep the values from the first read.
        byte[] blockData30 = new byte[16];

        if (!dlhPda.readBlockBoolean(3, 0, blockData30)) {
            return false;
        }

        //令前面几位不变，最后4位变为新网点
        byte[] data = officeCode.getBytes(StandardCharsets.US_ASCII);
        // US_ASCII turns characters outside ASCII into '?', so at most four single bytes are ever
        // copied.
        System.arraycopy(data, 0, blockData30, 12, Math.min(data.length, 4));

        byte[] blockMessage30 = new byte[16];

        //重新读取块后写入网点
        if (dlhPda.readBlockBoolean(3, 0, blockMessage30)) {
            System.arraycopy(blockData30, 12, blockMessage30, 12, 4);

            // The result is true only when both reads and the write succeed.
            if (dlhPda.writeBlockMessage(3, 0, blockMessage30)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the displayed total text under FP_STR, the key initView reads back.
        SPUtil.put(this, "FP_STR", tvTotal.getText().toString());
    }
}
