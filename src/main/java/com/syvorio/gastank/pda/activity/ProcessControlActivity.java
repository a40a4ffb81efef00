/*
 * Turns a tag's process-control flag on or off, reports its state, or resets it and reports the
 * reset to the server, depending on which radio option is chosen. A scan enters through
 * pdaAndNfcListener. It checks the selection, the tag info in rfidInfo and the user's
 * authorization code before calling setRFIDBlocks. setRFIDBlocks reads block 5, 4 through dlhPda,
 * edits its first bytes and writes the block back. Only the reset path goes on to trafficReset,
 * which reads the errorType that the reset branch has just set.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ProcessControlActivity extends PDABaseActivity {

    @BindView(R.id.tb_continue)
    ToggleButton tbContinue;
    @BindView(R.id.rg_process)
    RadioGroup rgProcess;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.title_content)
    TextView titleView;
    /**
     * Set to "1" or "2" by the reset branch just before trafficReset sends it as the steps value.
     */
    private String errorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_control);
        ButterKnife.bind(this);
        titleView.setText(R.string.process_control);
    }

    @Override
    protected void pdaAndNfcListener() {
        // -1 means no radio button is checked, so nothing is read from the tag until an option is
        // chosen.
        if (rgProcess.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShortToast(R.string.select_process_control_status);
            playWarnSound();
            return;
        }
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        // A tag whose usercode is empty or equals the user's code (ignoring case) passes.
        // Otherwise it passes only when a transfer state is recorded and the transfer code equals
        // the user's code.
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode()) && !StringUtil.isEmpty(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            } else if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
        }
        setRFIDBlocks();
        // Unless continuous mode is on, the selection is cleared, so each later scan needs a fresh
        // choice.
        if (!tbContinue.isChecked()) {
            rgProcess.clearCheck();
        }
    }

    /**
     * Reads the whole 16-byte block first, so each write changes only the first one or two bytes
     * and keeps the rest as read. A failed read stops before any option runs.
     */
    public void setRFIDBlocks() {
        boolean isOk;
        byte[] blockData54 = new byte[16];
        isOk = dlhPda.readBlockBoolean(5, 4, blockData54);
        if (!isOk) {
            ToastUtils.showShortToast(R.string.read_again);
            playWarnSound();
            return;
        }
        switch (rgProcess.getCheckedRadioButtonId()) {
            case R.id.rb_open:
                // Replaces all of byte 0 with 0x01, which clears any other bits that were set in
                // it.
                blockData54[0] = 0x01;
                if (dlhPda.writeBlockMessage(5, 4, blockData54)) {
                    ToastUtils.showShortToast(R.string.startup_successful);
                    playOkSound();
                } else {
                    ToastUtils.showShortToast(R.string.startup_failed);
                    playWarnSound();
                }
                break;
            case R.id.rb_close:
                blockData54[0] = 0x00;
                if (dlhPda.writeBlockMessage(5, 4, blockData54)) {
                    ToastUtils.showShortToast(R.string.shutdown_success);
                    playOkSound();
                } else {
                    ToastUtils.showShortToast(R.string.shutdown_failed);
                    playWarnSound();
                }
                break;
            // The checks run in order: 0x03 gives full_scanned_empty_not_yet, 0x01 gives
            // both_not_scanned, and 0xFF followed by 0xFF gives cylinder_resetting. The low bit is
            // tested first, and 0xFF also has that bit set, so it passes on to the reset test.
            case R.id.rb_state:
                if ((blockData54[0] & 0x01) != 0x01) {
                    tvState.setText(R.string.process_management_is_not_starting);
                } else if (blockData54[0] == (byte) 0xff && blockData54[1] == (byte) 0xff) {
                    tvState.setText(R.string.cylinder_resetting);
                } else if (((blockData54[0] >> 1) & 0x01) == 1) {
                    tvState.setText(R.string.full_scanned_empty_not_yet);
                } else {
                    tvState.setText(R.string.both_not_scanned);
                }
                playOkSound();
                break;
            case R.id.rb_reset:
                if ((blockData54[0] & 0x01) != 0x01) {
                    ToastUtils.showShortToast(R.string.enable_process_control_first);
                    playRepeatSound();
                    return;
                }
                // 0xFF in the first two bytes marks a cylinder that has been reset
                if (blockData54[0] == (byte) 0xff && blockData54[1] == (byte) 0xff) {
                    ToastUtils.showShortToast(R.string.is_reset_state);
                    playRepeatSound();
                    return;
                }
                // The second bit picks the steps value: byte 0x03 gives "1" and byte 0x01 gives
                // "2".
                if (((blockData54[0] >> 1) & 0x01) == 1) {
                    errorType = "1";
                } else {
                    errorType = "2";
                }
                blockData54[0] = (byte) 0xff;
                blockData54[1] = (byte) 0xff;
                // The tag is written before the server call, so a later network or server failure
                // leaves the tag already holding 0xFF 0xFF.
                if (dlhPda.writeBlockMessage(5, 4, blockData54)) {
                    trafficReset();
                } else {
                    ToastUtils.showShortToast(R.string.reset_failed);
                    playWarnSound();
                }
                break;
            default:
        }
    }

    /**
     * Posts the reset with the user's token, the tag's mfcode and chipsn, curDate formatted as
     * yyyyMMdd, and errorType.
     */
    private void trafficReset() {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("gpbm", rfidInfo.getMfcode());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("resetDt", new JDate(curDate).toString("yyyyMMdd"));
        options.put("steps", errorType);
        showProgress(this, getString(R.string.loading));
        // Cancels any earlier request under the same key before the new one is added, so at most
        // one reset call is tracked at a time.
        RxApiManager.get().cancel("TrafficReset");
        Disposable disposable = ApiRetrofit.getInstance()
                .trafficReset(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        // An errorcode of 0 counts as success. Any other value goes to serverError
                        // as a reset failure, and so do request errors through the second handler.
                        int errorCode = jsonObject.getIntValue("errorcode");
                        if (errorCode == 0) {
                            ToastUtils.showShortToast(R.string.reset_success);
                            playOkSound();
                        } else {
                            serverError(new ServerException(getString(R.string.reset_failed)));
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("TrafficReset", disposable);
    }
}
