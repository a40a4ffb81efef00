/*
 * Marks NFC chips and records the result on the server. When the base class reports a chip read,
 * the chip's record is queried by chip serial. If errorcode is 0, a chip whose user code differs
 * from the current user's authorization code gets marker byte 0xA5 written locally and is counted.
 * For any other errorcode, the marker is written and then transConfirm is called. If the server
 * returns a status other than 200 or 405, or the request fails, the byte is rewritten as 0x5A. The
 * count shown in tvTotal goes through gTotalCount, and the reset button also uses it.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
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
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能描述 气瓶确权
 */
public class AuthenticActivity extends PDABaseActivity {

    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Read once in onCreate from the "user_info" preferences, null if no username was saved; sent
     * as the receiver in authenticRecord.
     */
    private String loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentic);
        ButterKnife.bind(this);
        loginUser = getSharedPreferences("user_info", MODE_PRIVATE).getString("username", null);
    }

    @Override
    protected void pdaAndNfcListener() {
        // Taken before the rfidInfo check and later compared, ignoring case, with the user code
        // stored on the chip.
        final String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        // rfidInfo is the last chip read held by the base activity; with none, a sound and toast
        // ask for another read and nothing is queried.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            playRepeatSound();
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), new RxCallBack() {
            @Override
            public void successCallBack(JSONObject messageObj) {
                int errorCode = messageObj.getIntValue("errorcode");
                // Errorcode 0 takes the branch that only writes the chip and counts it, with no
                // upload; any other code goes to writeRfidListener, which writes and then uploads.
                if (errorCode == 0) {
                    // A chip whose user code equals the current user's code is refused with a
                    // toast and is not written.
                    if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
                        if (writeRfidBinding()) {
                            ToastUtils.showShortToast("该钢瓶已确权");
                            gTotalCount(tvTotal, 1);
                        } else {
                            ToastUtils.showShortToast("确权写入失败，请重新读取芯片！");
                            playWarnSound();
                        }
                    } else {
                        ToastUtils.showShortToast("本企业芯片无法确权！");
                    }
                } else {
                    writeRfidListener();
                }
            }
        });
    }

    /**
     * The upload is tried only after the chip write succeeds; if the write fails, a toast and the
     * warning sound follow and no request is sent.
     */
    private void writeRfidListener() {
        if (writeRfidBinding()) {
            authenticRecord();
        } else {
            ToastUtils.showShortToast("确权写入失败");
            playWarnSound();
        }
    }

    /**
     * 功能描述 确权写入接口
     */
    private boolean writeRfidBinding() {
        // Reads the block, changes only byte 0 and writes the whole array back, so the other bytes
        // keep the values just read; a null read or a failed write returns false.
        byte[] record;
        /** 读取数据 */
        record = dlhPda.readBlockMessage(1, 5);
        if (record != null) {
            // The cast is needed because 0xA5 is 165, above byte's maximum of 127; it is stored as
            // -91.
            record[0] = (byte) 0xA5;
            if (dlhPda.writeBlockMessage(1, 5, record)) {
                return true;
            }else {
                return false;
            }
        }

        return false;
    }

    /**
     * 功能描述 上传气瓶确权记录
     *
     */
    private void authenticRecord() {
        // Corp comes from SPUtil's RECEIVECORP entry; the map's initial capacity of 4 covers its
        // three entries.
        String corp = SPUtil.getString(this, "RECEIVECORP");
        Map<String, Object> param = new HashMap<>(4);
        param.put("xpbm", rfidInfo.getChipsn());
        param.put("receiver", loginUser);
        param.put("receiveCorp", corp);
        showProgress(this,getString(R.string.loading));
        // Cancels any earlier request under the "Authentic" key so only the newest one is running;
        // the new disposable is registered under the same key at the end.
        RxApiManager.get().cancel("Authentic");
        // The request runs on the io scheduler and results arrive on the main thread;
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        Disposable disposable = ApiRetrofit.getInstance().transConfirm(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(jsonObject -> {
                    cancelProgress();
                    // Progress is already cancelled, so a false check just stops here.
                    if (!checkNullError(jsonObject)) {
                        return;
                    }
                    int status = jsonObject.getIntValue("status");
                    // 200 plays the ok sound and counts one; 405 only shows the message and leaves
                    // byte 0xA5 on the chip; any other status rewrites the byte to 0x5A before
                    // showing the message.
                    if (status == 200) {
                        playOkSound();
                        ToastUtils.showShortToast(R.string.cylinder_authentic_success);
                        gTotalCount(tvTotal, 1);
                    } else if (status == 405) {
                        ToastUtils.showShortToast(jsonObject.getString("message"));
                    } else {
                        writeRfidUnbind();
                        ToastUtils.showShortToast(jsonObject.getString("message"));
                    }
                }, throwable -> {
                    // Any error from the request or the handler also rewrites the byte to 0x5A,
                    // then shows a dialog, logs to Bugly and plays the warning sound.
                    writeRfidUnbind();
                    DialogUtil.startTipsDialog(this, getString(R.string.abnormal_remind), ExceptionHandle.handleException(throwable).message);
                    BuglyLog.e("DLH_NFC", "e.toString = " + throwable.toString());
                    playWarnSound();
                    cancelProgress();
                });
        RxApiManager.get().add("Authentic",disposable);
    }

    /**
     * 功能描述 确解绑写入接口
     */
    private boolean writeRfidUnbind() {
        byte[] record;
        /** 读取数据 */
        record = dlhPda.readBlockMessage(1, 5);
        if (record != null) {
            // 0x5A is 90, which fits in a byte, so no cast is needed; the read-modify-write
            // follows the same steps as writeRfidBinding.
            record[0] = 0x5A;
            if (dlhPda.writeBlockMessage(1, 5, record)) {
                return true;
            }else{
                return false;
            }
        }

        return false;
    }

    @OnClick(R.id.btn_reset)
    public void onViewClicked(View view) {
        // The reset button passes -1 to gTotalCount, while each confirmation passes 1.
        gTotalCount(tvTotal, -1);
    }

}
