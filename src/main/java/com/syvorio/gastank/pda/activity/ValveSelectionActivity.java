/*
 * Screens angle valves. The operator picks qualified or repair and enters a 5-character enterprise
 * code and an optional remark. On each chip read, the chip's details are shown as HTML. Then block
 * (5, 3) is read, its first five bytes are replaced with a result flag and an hour-precision
 * timestamp, and it is written back. The matching counter goes up by 1, and the result is posted
 * to the server, with a cancel/retry dialog on failure. The counters, enterprise code and remark
 * are saved in onPause and restored by initView, so they survive leaving the screen.
 */
package com.syvorio.gastank.pda.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.controls.MessageBox;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.ResultBean;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ValveSelectionActivity extends PDABaseActivity {


    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_qualified)
    TextView tvQualified;
    @BindView(R.id.tv_repair)
    TextView tvRepair;
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;
    @BindView(R.id.tenantcodeEt)
    EditText tenantcodeEt;
    @BindView(R.id.remarkEt)
    EditText remarkEt;
    /**
     * Fetched once in onCreate; its login name is sent as "operator" on every submit.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valve_selection);
        ButterKnife.bind(this);
        //获取当前用户信息
        mUserInfo = DLHEnvironment.getCurrentUser(this);
        titleView.setText(R.string.screen);
        initView();
    }

    private void initView() {
        // Stored by onPause as "qualified-repair". For example, "12-3" puts "12" in the qualified
        // counter and "3" in the repair counter.
        String fmsxStr = SPUtil.getString(this, "FMSX_STR");
        // Lets long chip details scroll inside the text view.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!StringUtil.isEmpty(fmsxStr)) {
            tvQualified.setText(fmsxStr.split("-")[0]);
            tvRepair.setText(fmsxStr.split("-")[1]);
        }
        //从本地存储中获取
        String tenantcode = SPUtil.getString(this, "valves_filtrate_tenantcode", "");
        tenantcodeEt.setText(tenantcode);

        String remark = SPUtil.getString(this, "valves_filtrate_remark", "");
        remarkEt.setText(remark);
    }

    @Override
    protected void pdaAndNfcListener() {
        // -1 means no radio button is checked; nothing is read or written until a result is
        // chosen.
        if (rgSelect.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShortToast(R.string.select_filter_state_first);
            playWarnSound();
            return;
        }
        // Clears the previous chip's details, so a failed read does not leave stale text on
        // screen.
        tvMsg.setText("");
        DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        } else {
            // Lines are joined with <br/> and rendered through Html.fromHtml below; optional
            // fields are simply skipped when they are empty or their lookup fails.
            StringBuilder sb = new StringBuilder();
            if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
                sb.append(getString(R.string.userCode_Non_authorization));
            } else {
                sb.append(getString(R.string.userCode_authorization));
            }
            sb.append("<br/>");
            sb.append(String.format("%s%s<br/>", getString(R.string.cylinder_coding), rfidInfo.getMfcode()));
            // A valve code of "00000" is treated as no valve and shown blank; submitData applies
            // the same rule to "ftbm".
            sb.append(String.format("%s%s<br/>", getString(R.string.value_No_), rfidInfo.getVacode().equalsIgnoreCase("00000") ? "" : rfidInfo.getVacode()));
            OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, rfidInfo.getOfficeCode());
            sb.append(String.format("%s%s<br/>", getString(R.string.dept), officeInfo != null ? officeInfo.getOfficename() : ""));
            if (!StringUtil.isEmpty(rfidInfo.getCzgw())) {
                sb.append(String.format("%s%s<br/>", getString(R.string.filling_station), rfidInfo.getCzgw()));
            }
            if (!StringUtil.isEmpty(rfidInfo.getCzsj())) {
                sb.append(String.format("%s%s<br/>", getString(R.string.last_time_filling), rfidInfo.getCzsj()));
            }
            // Model and manufacturer codes are looked up only when positive; an unknown code omits
            // the line.
            if (rfidInfo.getGpxh() > 0) {
                GGXHInfo info = DLHEnvironment.getGGXHInfoBycode(String.valueOf(rfidInfo.getGpxh()));
                if (!ObjectUtil.isNullOrEmpty(info)) {
                    sb.append(String.format("%s%s<br/>", getString(R.string.type_of_cylinder), info.getName()));
                }
            }
            if (rfidInfo.getSccj() > 0) {
                SCCJInfo info = DLHEnvironment.getSCCJInfoBycode(String.valueOf(rfidInfo.getSccj()));
                if (!ObjectUtil.isNullOrEmpty(info)) {
                    sb.append(String.format("%s%s<br/>", getString(R.string.manufacturer), info.getName()));
                }
            }
            if (!StringUtil.isEmpty(rfidInfo.getScrq())) {
                sb.append(String.format("%s%s<br/>", getString(R.string.produced_date), rfidInfo.getScrq()));
            }
            tvMsg.setText(Html.fromHtml(sb.toString()));

            // The enterprise code is checked after the details are displayed, so the operator
            // still sees the chip even when the code blocks the write. It must be exactly 5
            // characters after trimming.
            String tenantcode = tenantcodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(tenantcode)) {
                ToastUtils.showShortToast("请输入企业号");
                return;
            }
            if (tenantcode.length() != 5) {
                ToastUtils.showShortToast("请输入合法企业号");
                return;
            }

            //写入RFID 卡片
            writeRfidListener();
        }

    }

    /**
     * 写入卡片内容
     */
    private boolean writeRfidListener() {
        // Read-modify-write: the block is read first so bytes 5–15 keep their existing content;
        // only bytes 0–4 are replaced.
        byte[] sourceBytes = new byte[16];
        boolean readOk = dlhPda.readBlockBoolean(5, 3, sourceBytes);
        if (!readOk) {
            ToastUtils.showShortToast(R.string.filter_failed);
            playWarnSound();
            return false;
        }
        JDate tNow = new JDate();
        //处理结果标志
        sourceBytes[0] = (byte) (rgSelect.getCheckedRadioButtonId() == R.id.rb_qualified ? 0x5a : 0xa5);
        //操作时间
        sourceBytes[1] = (byte) (tNow.getYears() - 2000);
        sourceBytes[2] = (byte) tNow.getMonths();
        sourceBytes[3] = (byte) tNow.getDays();
        sourceBytes[4] = (byte) tNow.getHours();

        //写入卡片(扇区5，块3)
        boolean writeOk = dlhPda.writeBlockMessage(5, 3, sourceBytes);
        // The counter is bumped as soon as the chip write succeeds; a later failed submit undoes
        // neither the count nor the chip data.
        if (writeOk) {
            //统计数量,本次结果+1
            gTotalCount(rgSelect.getCheckedRadioButtonId() == R.id.rb_qualified ? tvQualified : tvRepair, 1);
            //写入卡片成功后提交数据至服务器
            ToastUtils.showShortToast(R.string.filter_success);
            submitData();
        } else {
            ToastUtils.showShortToast(R.string.filter_failed);
            playWarnSound();
        }
        // The caller ignores this value.
        return writeOk;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The counters are saved as "qualified-repair" text, matching the split in initView; the
        // fields are saved trimmed.
        SPUtil.put(this, "FMSX_STR", String.format("%s-%s", tvQualified.getText().toString(), tvRepair.getText().toString()));
        String tenantcode = tenantcodeEt.getText().toString().trim();
        SPUtil.put(this, "valves_filtrate_tenantcode", tenantcode);
        String remark = remarkEt.getText().toString().trim();
        SPUtil.put(this, "valves_filtrate_remark", remark);
    }

    private void submitData() {
        // Field values are read at submit time, so a retry sends whatever is in the fields then.
        String tenantcode = tenantcodeEt.getText().toString().trim();
        String remark = remarkEt.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("xpbm", rfidInfo.getChipsn());
        jsonObject.put("ftbm", rfidInfo.getVacode().equalsIgnoreCase("00000") ? "" : rfidInfo.getVacode());
        if (rgSelect.getCheckedRadioButtonId() == R.id.rb_qualified) {
            jsonObject.put("status", "合格");
        } else {
            jsonObject.put("status", "返修");
        }
        jsonObject.put("operator", mUserInfo.getLoginName());
        jsonObject.put("tenantcode", tenantcode);
        jsonObject.put("remark", remark);
        // Chip reading stays disabled until the submit succeeds or the operator presses Cancel in
        // the failure dialog.
        enabledReadWrite(false);
        showProgress(this, "正在提交");
        // Cancels any earlier submit still in flight before registering this one under the same
        // key.
        RxApiManager.get().cancel("angleValvesFiltrate");
        Disposable disposable = ApiRetrofit.getInstance()
                .angleValvesFiltrate(jsonObject.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean rb) throws Exception {
                        // Throwing here makes RxJava route a non-zero result code to the error
                        // consumer below, so server rejections get the same retry dialog as
                        // network errors.
                        if (rb.getCode() != 0) {
                            throw new ExceptionHandle.DLHException(rb.getErrorMessage());
                        }
                        cancelProgress();
                        ToastUtils.showShortToast(rb.getMessage());
                        enabledReadWrite(true);
                        playOkSound();
                        // Clearing the choice forces the operator to pick a result again for the
                        // next chip.
                        rgSelect.clearCheck();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cancelProgress();
                        ToastUtils.showShortToast(ExceptionHandle.handleException(throwable).message);
                        // The dialog cannot be dismissed by touch. Cancel re-enables reading and
                        // clears the choice; Retry calls submitData again, which rebuilds the
                        // payload and disables reading once more.
                        getMessageBox()
                                .setOnMiddleButtonClickListener("取消", new MessageBox.onMiddleButtonClickListener() {
                                    @Override
                                    public void onClick(MessageBox dialog, View view) {
                                        enabledReadWrite(true);
                                        rgSelect.clearCheck();
                                    }
                                })
                                .setOnLastButtonClickListener("重试", new MessageBox.onLastButtonClickListener() {
                                    @Override
                                    public void onClick(MessageBox dialog, View view) {
                                        submitData();
                                    }
                                }).setBoxCancelable(false)
                                .show(MessageBox.MessageType.What, "提示", "提交失败请重试");
                        playWarnSound();
                    }
                });
        RxApiManager.get().add("angleValvesFiltrate", disposable);
    }
}
