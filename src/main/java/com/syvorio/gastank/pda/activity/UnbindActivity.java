/*
 * Handles unbinding a cylinder's RFID chip from an enterprise. When the base-class read hook
 * fires, the chip must be owned by the current user's authorization code, or be in transfer to it.
 * The server must also report no existing record (errorcode 0). If both hold, a 16-byte unbind
 * block is written to the chip, and a transfer record is posted with the current tenant, login
 * user and a stored receiving enterprise. A successful post adds 1 to the on-screen total; a
 * non-200/405 status or a network error overwrites the same chip block with zeros.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * description: 解绑
 */
public class UnbindActivity extends PDABaseActivity {

    @BindView(R.id.tv_total_unbind)
    TextView tvTotal;
    /**
     * Username from the "user_info" preferences, read once in onCreate; null if none is stored,
     * and sent as "fromUser".
     */
    private String loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind);
        ButterKnife.bind(this);
        //获取当前登录用户名称
        loginUser = getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("username", null);
    }

    @OnClick(R.id.iv_reset_unbind)
    public void onViewClicked(View view) {
        // The reset icon passes -1 to the base-class counter helper on the total view, whereas a
        // successful unbind passes 1.
        gTotalCount(tvTotal, -1);
    }

    @Override
    protected void pdaAndNfcListener() {
        // Compared case-insensitively against the chip's owner code and, for chips in transfer,
        // against the transfer target code.
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        // An empty or missing read stops here with the repeat sound, before any network or chip
        // write.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            playRepeatSound();
            ToastUtils.showShortToast(R.string.read_again);
            return;
        } else {
            // Chips with no owner code always pass. For example, with owner "A" and user "b", an
            // empty transfer state rejects the chip, while a transfer target "B" lets it through.
            if (!StringUtil.isEmpty(rfidInfo.getUsercode())) {
                if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
                    if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                        playWarnSound();
                        return;
                    } else {
                        if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                            playWarnSound();
                            return;
                        }
                    }
                }
            }
        }

        //写入数据之前先查询记录，errorcode 为 0 时才写入
        OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), new RxCallBack() {
            @Override
            public void successCallBack(JSONObject object) {
                // Only errorcode 0 leads to the chip write; any other value just shows the
                // server's "msg", and the chip is left untouched.
                int errorcode = object.getIntValue("errorcode");
                if (errorcode == 0) {
                    writeRfidListener();
                } else {
                    ToastUtils.showShortToast(object.getString("msg"));
                }
            }
        });
    }


    /**
     * 写入解绑标记，成功后提交解绑记录
     *
     * @return 始终返回 false
     */
    private boolean writeRfidListener() {
        // The chip is written before the server call, so the server record is only attempted once
        // the marker is physically on the chip.
        boolean writeSucceed = writeRfidUnbind();
        if (writeSucceed) {
            unbindRecord();
        } else {
            ToastUtils.showShortToast("解绑写入失败");
            playWarnSound();
        }
        // The result is constant and the caller in the query callback ignores it.
        return false;
    }

    /**
     * 标识 ： 0x5a
     * 操作员编码
     * 日期，系统日期
     *
     * @return 是否写入成功
     */
    private boolean writeRfidUnbind() {
        // Exactly 8 bytes are copied into bytes 1–8, so the stored code must encode to at least 8
        // ASCII bytes (otherwise arraycopy throws); anything longer is cut off.
        String pdauserCode = SPUtil.getString(this, "PDAUSERCODE");
        JDate tNow = new JDate();
        // Block layout: byte 0 marker, bytes 1–8 operator, bytes 9–12 year offset, month, day and
        // hour; bytes 13–15 stay zero.
        byte[] sourceBytes = new byte[16];
        sourceBytes[0] = (byte) (0x5a);//标识 ： 90
        System.arraycopy(pdauserCode.getBytes(Charset.forName("ascii")), 0, sourceBytes, 1, 8);//操作员
        // The year is stored as an offset from 2000 so it fits in a single byte.
        sourceBytes[9] = (byte) (tNow.getYears() - 2000);//操作时间
        sourceBytes[10] = (byte) tNow.getMonths();
        sourceBytes[11] = (byte) tNow.getDays();
        sourceBytes[12] = (byte) tNow.getHours();
        // Same (1, 5) location that the server-failure paths later overwrite with an all-zero
        // block.
        boolean writeOk = dlhPda.writeBlockMessage(1, 5, sourceBytes);
        return writeOk;
    }

    /**
     * 解绑记录
     * 统计 +
     */
    private void unbindRecord() {
        // Receiving enterprise saved in preferences elsewhere; it is passed through unchanged.
        String receiveCorp = SPUtil.getString(this, "RECEIVECORP");
        // Sized for exactly the four entries put below.
        Map<String, Object> map = new HashMap<>(4);
        //转出企业
        map.put("fromCorp", DLHEnvironment.getCurrentUser(this).getTenantCode());
        //转出人
        map.put("fromUser", loginUser);
        //转入企业
        map.put("receiveCorp", receiveCorp);
        //芯片编号
        map.put("xpbm", rfidInfo.getChipsn());
        showProgress(this, getString(R.string.loading));
        // Drops any earlier unbind request still in flight, so only one is active; the new one is
        // registered under the same key at the end.
        RxApiManager.get().cancel("Unbind");
        Disposable disposable = ApiRetrofit.getInstance()
                .transfer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(result -> {
                    cancelProgress();
                    // Success (200) plays the OK sound and adds 1 to the total. 405 only shows the
                    // message and leaves the chip's marker in place. Any other status wipes the
                    // chip block.
                    if (checkNullError(result)) {
                        int status = result.getIntValue("status");
                        if (status == 200) {
                            //提示成功
                            playOkSound();
                            ToastUtils.showShortToast(R.string.cylinder_unbind_success);
                            gTotalCount(tvTotal, 1);
                        } else if (status == 405) {
                            ToastUtils.showShortToast(result.getString("message"));
                        } else {
                            //清空卡片数据
                            dlhPda.writeBlockMessage(1, 5, new byte[16]);
                            ToastUtils.showShortToast(result.getString("message"));
                        }
                    }
                }, throwable -> {
                    //清空卡片数据
                    dlhPda.writeBlockMessage(1, 5, new byte[16]);
                    DialogUtil.startTipsDialog(UnbindActivity.this, getString(R.string.abnormal_remind),
                            ExceptionHandle.handleException(throwable).message);
                    BuglyLog.e("DLH_NFC", "e.toString = " + throwable.toString());
                    playWarnSound();
                    // The progress dialog is closed only after the tips dialog is started.
                    cancelProgress();
                });
        RxApiManager.get().add("Unbind", disposable);
    }
}
