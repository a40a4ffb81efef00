/*
 * Erases a scanned cylinder's chip archive and then its server record, showing the chip's details
 * first. When the inherited scan hook pdaAndNfcListener runs, it checks the inherited rfidInfo and
 * calls showOrDelete. That method renders the details as HTML, then has clearRFID write blank
 * blocks through dlhPda. Only if every write succeeds does it send the server clear request.
 * orgCode, read once in onCreate, selects per-tenant special cases in the chip writes and
 * permission checks. On server success in the Bluetooth reader model, a delete command is also
 * sent over the Bluetooth SPP service.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XHRefluxBottleClearActivity extends PDABaseActivity {

    private String TAG = "XHRefluxBottleClearActivity";


    /**
     * orgCode is the current user's tenant code and decides the tenant-specific branches below.
     * officeCode is the value stored under the "OfficeCode" preference key and is compared against
     * server records in queryRecordInfo.
     */
    private String orgCode, officeCode;

    @BindView(R.id.title_content)
    TextView tvTitle;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reflux_bottle_clear);

        ButterKnife.bind(this);

        tvTitle.setText("回流瓶删档");

        // Both codes are read once here, so a user or office change takes effect only when the
        // activity is recreated.
        orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        officeCode = SPUtil.getString(this, "OfficeCode");

        initView();
    }


    private void initView() {
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void pdaAndNfcListener() {
        // The previous cylinder's details are cleared first, so a rejected scan leaves an empty
        // view rather than stale data.
        tvMsg.setText("");
        DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        // With no chip data, the user is told to bring the chip close again and nothing is erased.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        showOrDelete();
    }

    // 显示芯片信息并删档
    private void showOrDelete() {
        // The details are rendered before erasing, so the view shows what the chip held. A
        // successful erase then blanks the view again in clearRFID.
        setPageHtmlShow();
        clearRFID();
    }

    /**
     * Builds the details as HTML lines separated by <br/> and shows them through Html.fromHtml.
     * Optional fields add a line only when they are present.
     */
    private void setPageHtmlShow() {
        StringBuilder msg = new StringBuilder();
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            //提示 未授权
            msg.append(getString(R.string.userCode_Non_authorization));
        } else {
            msg.append(getString(R.string.userCode_authorization));
        }
        msg.append("<br/>");
        //钢瓶编码行
        msg.append(String.format("%s%s<br/>", getString(R.string.cylinder_coding), rfidInfo.getMfcode()));
        //有芯片信息
        if (!StringUtil.isEmpty(rfidInfo.getChipsn())) {
            msg.append(String.format("%s%s<br/>", getString(R.string.chip_coding), rfidInfo.getChipsn()));
        }

        //编号
        msg.append(String.format("%s%s<br/>", getString(R.string.value_No_), "00000".equalsIgnoreCase(rfidInfo.getVacode()) ? "" : rfidInfo.getVacode()));
        OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, rfidInfo.getOfficeCode());
        msg.append(String.format("%s%s<br/>", getString(R.string.dept), officeInfo != null ? officeInfo.getOfficename() : ""));
        if (!StringUtil.isEmpty(rfidInfo.getCzgw())) {
            msg.append(String.format("%s%s<br/>", getString(R.string.filling_station), rfidInfo.getCzgw()));
        }
        if (!StringUtil.isEmpty(rfidInfo.getCzsj())) {
            msg.append(String.format("%s%s<br/>", getString(R.string.last_time_filling), rfidInfo.getCzsj()));
        }
        // Model and manufacturer are numeric codes, looked up only when positive. A code with no
        // matching entry adds no line.
        if (rfidInfo.getGpxh() > 0) {
            GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(String.valueOf(rfidInfo.getGpxh()));
            if (!ObjectUtil.isNullOrEmpty(ggxhInfo)) {
                msg.append(String.format("%s%s<br/>", getString(R.string.type_of_cylinder), ggxhInfo.getName()));
            }
        }
        if (rfidInfo.getSccj() > 0) {
            SCCJInfo sccjInfo = DLHEnvironment.getSCCJInfoBycode(String.valueOf(rfidInfo.getSccj()));
            if (!ObjectUtil.isNullOrEmpty(sccjInfo)) {
                msg.append(String.format("%s%s<br/>", getString(R.string.manufacturer), sccjInfo.getName()));
            }
        }
        // This can add a second manufacturer line after the one from the numeric code, since the
        // two checks are independent.
        if (!StringUtil.isEmpty(rfidInfo.getOldSccj())) {
            msg.append(String.format("%s%s<br/>", getString(R.string.manufacturer), rfidInfo.getOldSccj()));
        }
        if (!StringUtil.isEmpty(rfidInfo.getScrq())) {
            msg.append(String.format("%s%s<br/>", getString(R.string.produced_date), rfidInfo.getScrq()));
        }
        if (!StringUtil.isEmpty(rfidInfo.getLastCheckDate())) {
            msg.append(String.format("%s%s<br/>", "上检测日期：", rfidInfo.getLastCheckDate()));
        }
        if (!StringUtil.isEmpty(rfidInfo.getState())) {
            msg.append(String.format("%s%s<br/>", "钢瓶状态：", DLHUtils.getState(rfidInfo.getState())));
        }
        if (!TextUtils.isEmpty(rfidInfo.getTransferState())) {
            msg.append(String.format("%s%s<br/>", "资产转移：", rfidInfo.getTransferStateStr()));
        }
        tvMsg.setText(Html.fromHtml(msg.toString()));
        RxLogUtils.d(TAG, rfidInfo.toString());
    }

    /**
     * Goes on to showOrDelete when errorcode is non-zero or the record's office code matches
     * officeCode, ignoring case. A record owned by another office stops with a warning sound.
     */
    private void queryRecordInfo(JSONObject result) {
        int code = result.getIntValue("errorcode");
        if (code == 0) {
            JSONObject data = result.getJSONObject("data");
            TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
            // 判断该档案是否是分科档案，若为分科则显示不支持删除
            if (!officeCode.equalsIgnoreCase(tankIn.getOfficecode())) {
                ToastUtils.showShortToast(R.string.divisional_management);
                playWarnSound();
                return;
            }
        }
        showOrDelete();
    }

    /**
     * 清除芯片钢瓶信息
     */
    protected void clearRFID() {
        // Null chip data only plays a warning, with no toast and no server call.
        if (rfidInfo == null) {
            playWarnSound();
            return;
        }
        // 使用统一清档方法清档
        if (clearRFIDBlocks()) {
            tvMsg.setText("");
            // 清除档案信息（服务器）
            clearRecordData();
        } else {
            ToastUtils.showShortToast(R.string.chip_clear_failure);
            playWarnSound();
        }
    }

    /**
     * 清空RFID信息
     */
    public boolean clearRFIDBlocks() {
        // clear is sixteen zero bytes, one full block. byteArr10 is also zero, except that byte 0
        // becomes 0x02 when AppConfig.IS_FACTORY_PATTERN is false.
        byte[] clear = new byte[16];
        byte[] byteArr10 = new byte[16];

        if (!AppConfig.IS_FACTORY_PATTERN) {
            byteArr10[0] = 0x02;
        }

        // 机构特例
        if ("44011".equals(orgCode)) { // 清空QZBM机构编码信息
            // For tenant 44011, block 3 of sector 5 is zeroed as well. Its result is not checked,
            // so a failure there does not stop the erase.
            dlhPda.writeBlockMessage(5, 3, clear);
        } else if ("45043".equals(orgCode)) { // 清除档案扇区时，需要判断权限，
            byte[] byteArr3 = new byte[16];
            // 读取3扇区第一块的 数据
            boolean read3 = dlhPda.readBlockBoolean(3, 0, byteArr3);
            if (read3 && !isAllowClearRfid(byteArr3)) {
                startTipsDialog("清除档案数据失败", "无权限，请联系管理员");
                return false;
            }
        }
        // 依次写入，任一块失败即停止
        return dlhPda.writeBlockMessage(1, 0, byteArr10)
                && dlhPda.writeBlockMessage(2, 4, clear)
                && dlhPda.writeBlockMessage(3, 0, clear)
                && dlhPda.writeBlockMessage(3, 1, clear)
                && dlhPda.writeBlockMessage(3, 2, clear);
    }

    /**
     * 清空登记机构信息
     */
    public boolean clearOfficeCode() {
        // Clears only the office code held in bytes 12–15 of sector 3 block 0, keeping bytes 0–11
        // by writing back the block that was read. It returns false on a failed read or a denied
        // permission.
        byte[] byteArr3 = new byte[16];
        // 读取3扇区第一块的 数据
        boolean read3 = dlhPda.readBlockBoolean(3, 0, byteArr3);
        if (read3) { // 读取3扇区第一块的成功
            boolean allowClearRfid = isAllowClearRfid(byteArr3);
            if (!allowClearRfid) {
                startTipsDialog("清除部门数据失败", "无权限，请联系管理员");
                return false;
            }
            byte[] emptyOCode = new byte[4];
            // Copying four zero bytes over offsets 12–15 blanks the stored office code in place.
            System.arraycopy(emptyOCode, 0, byteArr3, 12, 4);
            // 将3扇区第一块12-15 清零后写入
            boolean write3 = dlhPda.writeBlockMessage(3, 0, byteArr3);

            return write3;
        } else {
            return false;
        }
    }

    /**
     * 是否允许删档
     */
    private boolean isAllowClearRfid(byte[] byteArr3) {
        // Only tenant 45043 is restricted. For it, bytes 12–15 are read as an ASCII office code.
        // An empty code allows clearing; otherwise clearing is allowed only if that code is among
        // the user's offices.
        if ("45043".equals(orgCode)) {
            // 该机构为特例，需判断权限
            byte[] qzbm = new byte[4];
            System.arraycopy(byteArr3, 12, qzbm, 0, 4); // 读取12-15的机构编码
            String rfidOfficeCode = ConvertUtil.getASCIIString(qzbm);
            if (TextUtils.isEmpty(rfidOfficeCode)) {
                return true;
            }
            boolean isPerfect = isContainOfficeCode(rfidOfficeCode);
            return isPerfect;

        } else {
            // 其他机构都支持清除档案信息
            return true;
        }
    }

    /**
     * 判断 该部门是否有清档权限
     */
    private boolean isContainOfficeCode(String rfidOfficeCode) {
        // Compares with equals, so the match is case-sensitive and needs the exact stored code. An
        // empty office list denies.
        List<OfficeInfo> officeDataList = DLHEnvironment.getCurrentUser(mContext).getOfficeList();
        for (OfficeInfo officeInfo : officeDataList) {
            if (officeInfo.getOfficecode().equals(rfidOfficeCode)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // F3, F4 and F5 clear the detail view and still pass to the superclass, so any inherited
        // handling of those keys also runs.
        if (keyCode == KeyEvent.KEYCODE_F3
                || keyCode == KeyEvent.KEYCODE_F4
                || keyCode == KeyEvent.KEYCODE_F5) {
            tvMsg.setText("");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearRecordData() {
        // Identifies the record by chip serial plus tenant code, with the user's token for
        // authorization.
        Map<String, Object> params = new HashMap<>(8);
        params.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        params.put("xpbm", rfidInfo.getChipsn());
        params.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());

        showProgress(this, getString(R.string.loading));
        // 重复点击取消请求
        RxApiManager.get().cancel("ClearRecordData");

        Disposable disposable = ApiRetrofit.getInstance().clearRecordData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    cancelProgress();
                    // A failed null check returns silently, after the progress dialog has already
                    // been dismissed.
                    if (!checkNullError(result)) {
                        return;
                    }
                    int code = result.getIntValue("errorcode");
                    String msg = result.getString("msg");
                    if (code == 0) {
                        // 此处需要与蓝牙交互
                        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()) {
                            byte[] deleteFile = BlueReaderTools.deleteFile(
                                    DLHEnvironment.getCurrentUser(this).getAuthorizationCode(),
                                    curDate,
                                    false);
                            App.mBluetoothSppService.write(deleteFile);
                        }
                    }
                    // The server message is shown and the OK sound plays for any reply that passes
                    // the null check, including one with a non-zero errorcode.
                    ToastUtils.showShortToast(msg);
                    playOkSound();
                }, this::serverError);

        RxApiManager.get().add("ClearRecordData", disposable);
    }
}
