/*
 * Writes a record from the server onto a blank RFID chip and reports the new chip serial back to
 * the server. The user first looks up a record by typed valve code, cylinder code or scanned label
 * code. The result is held in exactly one of tankIn (a cylinder record) or info (a valve-only
 * record). When the base class delivers a chip read through pdaAndNfcListener, the chip is checked
 * for owner and blankness. The held record is then written in full (tankIn) or as valve code and
 * key only (info), and the matching update request is sent. A lookup must come before the chip
 * read; otherwise the user is told to scan first.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.business.NewGbUtils;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.Y6Info;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.DLHUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Y62替换芯片
 */

public class ReplaceY62Activity extends PDABaseActivity {
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.et_bm)
    EditText etBm;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Both codes are read once in onCreate. corpCode goes into every query and the gas-station
     * update. userCode is compared with the chip's usercode and written into the user block.
     */
    private String corpCode;
    private String userCode;
    /**
     * Selects both the validator and the query key used by btn_gpcheck; true means valve-code
     * mode, false means cylinder-code mode.
     */
    private boolean isFtbm = true;
    /**
     * At most one of tankIn and info is non-null after a query. A successful update clears the one
     * it used, so the next chip needs a fresh lookup.
     */
    private TankIn tankIn = null;
    private Y6Info info = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y62_replace);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.y62_replace_chip);
        corpCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();

        // Changing the mode clears the input and sets the maximum length: 9 characters for a valve
        // code, 12 for a cylinder code. The filter limits length only; the format is checked by
        // RegExpValidator when the query button is pressed.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            etBm.setText("");
            //获取被选中radioButton的ID
            switch (group.getCheckedRadioButtonId()) {
                case R.id.radio0:
                    isFtbm = true;
                    etBm.setHint(R.string.input_valve_code);
                    etBm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)}); //允许用户输入的最大长度
                    break;
                case R.id.radio1:
                    isFtbm = false;
                    etBm.setHint(R.string.input_cylinder_code);
                    etBm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)}); //允许用户输入的最大长度
                    break;
            }
        });
        // 权限检查
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //权限缺少，需要申请
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Checks run in a fixed order, and each failure returns after a toast and a sound. First a
     * chip must have been read. Next it must belong to this enterprise, be unowned, or be in
     * transfer to it. Then it must look blank. Finally a record must already be looked up.
     */
    @Override
    protected void pdaAndNfcListener() {
        // 对芯片进行合规检测
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        // 检查是否为本企业
        if (!StringUtil.isEmpty(rfidInfo.getUsercode()) && !userCode.equalsIgnoreCase(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            } else if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                // 检查是否为转让目标企业
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
        }

        // 检查是否为空白芯片
        if (StringUtil.isEmpty(rfidInfo.getUsercode()) ||
                StringUtil.isEmpty(rfidInfo.getMfcode()) ||
                StringUtil.isEmpty(rfidInfo.getScrq()) ||
                StringUtil.isEmpty(String.valueOf(rfidInfo.getGpxh())) ||
                StringUtil.isEmpty(String.valueOf(rfidInfo.getSccj()))) {
            // 满足以上条件才允许进行替换
            if (tankIn == null && info == null) {
                ToastUtils.showShortToast(R.string.enter_scan_code);
                playRepeatSound();
                return;
            }
            // This branch is reached when any one of usercode, mfcode, scrq, gpxh or sccj is
            // empty, so a partly written chip also counts as blank.
            writeRfidListener();
        } else {
            // A chip with all five fields filled is refused here.
            ToastUtils.showShortToast("请使用空白芯片替换！");
            playRepeatSound();
        }


    }

    /**
     * Chooses the full cylinder write when tankIn is set and the valve-only write when info is
     * set. The update is sent only after the chip write returns true, so the server learns of the
     * new serial only for a chip that was written.
     */
    private void writeRfidListener() {
        if (tankIn != null) {
            if (writeAccountReplace2RFID()) {
                commitForGasStation();
            } else {
                playWarnSound();
                ToastUtils.showShortToast(R.string.cylinder_file_write_failed);
            }
        } else if (info != null) {
            if (writePwd2RFID()) {
                commitForFactory();
            } else {
                playWarnSound();
                ToastUtils.showShortToast("芯片替换写入失败");
            }
        }
    }

    /**
     * 工厂账户替换芯片
     */
    private void commitForFactory() {
        // Sends the valve's ftbm and old xpbm, and the serial of the chip just written as newXpbm.
        Map<String, Object> options = new HashMap<>(8);
        options.put("ftbm", info.getFtbm());
        options.put("xpbm", info.getXpbm());
        options.put("newXpbm", rfidInfo.getChipsn());

        showProgress(this, getString(R.string.loading));
        final String tag = "Y62ForModify";
        // Cancelling under the tag drops any earlier update still pending, and the new
        // subscription is stored under the same tag below. This keeps at most one factory update
        // in flight.
        RxApiManager.get().cancel(tag);
        Disposable disposable = ApiRetrofit.getInstance().factoryUpdate(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((JSONObject response) -> {
                    // The progress dialog is closed before the response is examined, so it goes
                    // away on both success and failure.
                    cancelProgress();
                    if (checkNullError(response)) {
                        switch (response.getIntValue("status")) {
                            case 200:
                                // 操作成功
                                ToastUtils.showShortToast(R.string.tag_replacement_succeed);
                                // Clearing the input, the message and info means the same record
                                // cannot go onto another chip without a new lookup.
                                etBm.setText("");
                                tvMsg.setText("");
                                info = null;
                                playOkSound();
                                break;
                            case 600:
                            default:
                                // Any status other than 200, 600 included, is reported through
                                // serverError with the server's message.
                                serverError(new ServerException(response.getString("message")));
                                break;
                        }
                    }

                }, this::serverError);

        RxApiManager.get().add(tag, disposable);
    }

    /**
     * 加气站账户替换芯片
     */
    private void commitForGasStation() {
        // Unlike the factory update, this one also carries corpCode, gpbm and the current user's
        // id. Its tag differs, so it does not cancel a pending factory update.
        String userid = DLHEnvironment.getCurrentUser(this).getUserid();

        Map<String, Object> options = new HashMap<>(8);
        options.put("corpCode", corpCode);
        options.put("ftbm", tankIn.getFtbm());
        options.put("xpbm", tankIn.getXpbm());
        options.put("newXpbm", rfidInfo.getChipsn());
        options.put("gpbm", tankIn.getGpbm());
        options.put("userId", userid);
        showProgress(this, getString(R.string.loading));
        final String tag = "Y62ForGasStation";
        RxApiManager.get().cancel(tag);
        Disposable disposable = ApiRetrofit.getInstance().gasStationUpdate(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((JSONObject response) -> {
                    cancelProgress();
                    if (checkNullError(response)) {
                        switch (response.getIntValue("status")) {
                            case 200:
                                // 操作成功
                                ToastUtils.showShortToast(R.string.tag_replacement_succeed);
                                etBm.setText("");
                                tvMsg.setText("");
                                // Clearing tankIn forces a new lookup before the next chip can be
                                // written.
                                tankIn = null;
                                playOkSound();
                                break;
                            case 600:
                            default:
                                serverError(new ServerException(response.getString("message")));
                                break;
                        }
                    }

                }, this::serverError);

        RxApiManager.get().add(tag, disposable);
    }

    /**
     * btn_scan clears the screen and starts a QR scan; the result comes back in onActivityResult.
     * btn_gpcheck validates the input for the current mode and queries by that key. Example: in
     * valve mode a valid code leads to gasStationQuery("ftbm", code). Invalid input gets a toast
     * and a sound, and no request is sent.
     */
    @OnClick({R.id.btn_scan, R.id.btn_gpcheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                etBm.setText("");
                tvMsg.setText("");

                new ScanQrcodeIntentIntegrator(this).initiateScan();
                break;
            case R.id.btn_gpcheck:
                tvMsg.setText("");

                // The input is upper-cased with the device locale before validation, so lower-case
                // typing is accepted.
                String bm = etBm.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (isFtbm) {
                    if (RegExpValidator.isFtbm(bm)) {
                        gasStationQuery("ftbm", bm);
                    } else {
                        ToastUtils.showShortToast("请输入有效阀体编码");
                        playRepeatSound();
                        return;
                    }
                } else {
                    if (RegExpValidator.isGpbm(bm)) {
                        gasStationQuery("gpbm", bm);
                    } else {
                        ToastUtils.showShortToast("请输入有效钢瓶编码");
                        playRepeatSound();
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty result, such as a cancelled scan, returns silently.
        String result = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Only labels with the expected prefix are accepted. The last six characters are sent as
        // the shortUrl key; for example, a result ending in AB12CD queries shortUrl=AB12CD.
        if (result.startsWith("http://fa09.cn/s/")) { //标签解析链接规则
            String associationCode = result.substring(result.length() - 6);
            gasStationQuery("shortUrl", associationCode);
        } else {
            ToastUtils.showShortToast(R.string.scan_code_on_cylinder);
            playRepeatSound();
        }
    }

    /**
     * 查询钢瓶信息
     */
    private void gasStationQuery(String bmType, String bmCode) {
        // The query holds corpCode plus exactly one key: ftbm, gpbm or shortUrl. A new query
        // cancels one still pending under the same tag.
        Map<String, Object> options = new HashMap<>(8);
        options.put("corpCode", corpCode);
        options.put(bmType, bmCode);

        showProgress(this, getString(R.string.loading));
        final String tag = "Y62GetRecord";
        RxApiManager.get().cancel(tag);
        Disposable disposable = ApiRetrofit.getInstance().gasStationQuery(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe((JSONObject response) -> {
                    cancelProgress();
                    if (checkNullError(response)) {
                        queryCallback(response);
                    }
                }, this::serverError);
        RxApiManager.get().add(tag, disposable);
    }

    /**
     * 查询回调
     */
    private void queryCallback(JSONObject response) {
        // A missing "tank" means a valve-only (Y62) record, which fills info; otherwise tankIn is
        // filled. Each branch clears the other field, so only the latest record is written.
        int status = response.getIntValue("status");
        JSONObject data = response.getJSONObject("data");
        switch (status) {
            case 200:
                JSONObject tank = data.getJSONObject("tank");
                if (tank == null) { // Y62
                    JSONObject valve = data.getJSONObject("valve");
                    info = JSON.parseObject(valve.toJSONString(), Y6Info.class);
                    tankIn = null;
                    // Html.fromHtml turns the <br/> separators built by getRecordByY6Info into
                    // line breaks in tvMsg.
                    tvMsg.setText(Html.fromHtml(getRecordByY6Info(info)));
                } else {
                    tankIn = JSON.parseObject(tank.toJSONString(), TankIn.class);
                    info = null;
                    tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                }
                playOkSound();
                break;
            case 600:
            default:
                serverError(new ServerException(response.getString("message")));
                break;
        }
    }

    /**
     * Builds one 16-byte block. Bytes 0–8 hold the first nine ASCII bytes of ftbm, and byte 9
     * stays zero. Bytes 10–15 hold the first six bytes decoded from the hex angleValveKey, e.g. a
     * 12-digit hex key gives six bytes. A shorter ftbm or key returns false before anything is
     * written. The block goes to the same position that writeAccountReplace2RFID uses for
     * blockData22.
     */
    private boolean writePwd2RFID() {
        byte[] blockData22 = new byte[16];
        byte[] rqm = info.getFtbm().getBytes(Charset.forName("ascii"));
        if (rqm != null && rqm.length >= 9) {
            System.arraycopy(rqm, 0, blockData22, 0, 9); //写入阀门编码
        } else {
            return false;
        }

        byte[] pwd = ConvertUtil.hexStringToBytes(info.getAngleValveKey());
        if (pwd != null && pwd.length >= 6) {
            System.arraycopy(pwd, 0, blockData22, 10, 6); //写入阀门密码
        } else {
            return false;
        }
        return dlhPda.writeBlockMessage(2, 2, blockData22);
    }

    /**
     * Builds every block from tankIn first, then writes them. It returns false on the first failed
     * check or write, and the caller then shows the failure toast without sending an update. Dates
     * are stored one byte per part, with the year as year minus 2000.
     */
    private boolean writeAccountReplace2RFID() {
        JDate tNow = new JDate();
        byte[] blockDataUser = new byte[16];
        byte[] blockData10 = new byte[16];
        byte[] blockData22 = new byte[16];
        byte[] blockData24 = new byte[16];
        byte[] blockData30 = new byte[16];
        byte[] blockData31 = new byte[16];
        byte[] blockData32 = new byte[16];
        // blockData10 holds a leading 0x02 followed by the current year, month, day and hour.
        blockData10[0] = 0x02;
        blockData10[1] = (byte) (tNow.getYears() - 2000);
        blockData10[2] = (byte) tNow.getMonths();
        blockData10[3] = (byte) tNow.getDays();
        blockData10[4] = (byte) tNow.getHours();
        // The valve code and key use the same block layout as writePwd2RFID. Here the code comes
        // from NewGbUtils.getRqm and the key from getValveKey.
        byte[] rqm = NewGbUtils.getRqm(tankIn.getFtbm());
        if (rqm != null && rqm.length >= 9) {
            System.arraycopy(rqm, 0, blockData22, 0, 9); //写入阀门编码
        } else {
            return false;
        }
        byte[] pwd = ConvertUtil.hexStringToBytes(tankIn.getValveKey());
        if (pwd != null && pwd.length >= 6) {
            System.arraycopy(pwd, 0, blockData22, 10, 6); //写入阀门密码
        } else {
            return false;
        }
        // blockData24 bytes 4–7 hold sjrq; they stay zero when sjrq is null.
        if (tankIn.getSjrq() != null) {
            JDate t = new JDate(tankIn.getSjrq());
            blockData24[4] = (byte) (t.getYears() - 2000);
            blockData24[5] = (byte) t.getMonths();
            blockData24[6] = (byte) t.getDays();
            blockData24[7] = (byte) t.getHours();
        }

        byte[] gpbm = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
        // A 12-character gpbm fills bytes 0–11 of blockData30, and 0x04 is stored in byte 15 of
        // blockData31. Otherwise at most 8 characters go into blockData30, characters 9–11 go into
        // bytes 12–14 of blockData31, and the marker is 0x03. Example: an 11-character code splits
        // 8 + 3 with marker 0x03.
        if (tankIn.getGpbm().length() == 12) {
            System.arraycopy(gpbm, 0, blockData30, 0, 12); //钢瓶编码
            blockData31[15] = 0x04;
        } else {
            System.arraycopy(gpbm, 0, blockData30, 0, Math.min(gpbm.length, 8)); //钢瓶编码
            if (gpbm.length > 8) {
                byte[] gpbm1 = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
                System.arraycopy(gpbm1, 0, blockData31, 12, Math.min(gpbm1.length, 3)); //钢瓶编码
            }
            blockData31[15] = 0x03;
        }
        byte[] officeCode = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
        // officecode takes bytes 12–15 of blockData30, after the at most 12 gpbm bytes, so the two
        // do not overlap.
        System.arraycopy(officeCode, 0, blockData30, 12, Math.min(officeCode.length, 4)); //检测机构代码

        int sccj = ConvertUtil.toInt(tankIn.getSccj());
        // sccj is split into two 7-bit groups. Example: 300 gives byte 0 = 300 & 0x7F = 44 and
        // byte 1 = (300 >> 7) & 0x7F = 2. Values up to 16383 are kept whole.
        blockData31[0] = (byte) ((sccj) & 0x7F);
        blockData31[1] = (byte) ((sccj >> 7) & 0x7F);
        blockData31[3] = 0;
        blockData31[2] = 0;

        // Formatting scrq as yyyyMM yields six ASCII digits, stored in bytes 4–9 of blockData31.
        byte[] scrq = ConvertUtil.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));
        blockData31[4] = scrq[0]; // 生产日期
        blockData31[5] = scrq[1]; // 生产日期
        blockData31[6] = scrq[2]; // 生产日期
        blockData31[7] = scrq[3]; // 生产日期
        blockData31[8] = scrq[4]; // 生产日期
        blockData31[9] = scrq[5]; // 生产日期
        blockData31[10] = (byte) ConvertUtil.toInt(tankIn.getGgxh()); // 规格型号值
        blockData31[11] = 0;

        // blockData32 bytes 0–2 hold the scjysj date, left zero when it is null. The first two
        // bytes of the pz array go into bytes 14–15.
        if (tankIn.getScjysj() != null) {
            JDate t = new JDate(tankIn.getScjysj());
            blockData32[0] = (byte) (t.getYears() - 2000);
            blockData32[1] = (byte) t.getMonths();
            blockData32[2] = (byte) t.getDays();
        }
        byte[] pzByteArray = DLHUtils.getByteArray(tankIn.getPz());
        System.arraycopy(pzByteArray, 0, blockData32, 14, 2);

        // 写入联合编码
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            // The user block is written only when the chip has no usercode. It holds the first 8
            // ASCII bytes of userCode, the jdsj date in bytes 8–11, '1' in byte 12 and zeros after
            // it.
            System.arraycopy(userCode.getBytes(Charset.forName("ascii")), 0, blockDataUser, 0, 8);
            if (tankIn.getJdsj() != null) {
                JDate t = new JDate(tankIn.getJdsj());
                blockDataUser[8] = (byte) (t.getYears() - 2000);
                blockDataUser[9] = (byte) t.getMonths();
                blockDataUser[10] = (byte) t.getDays();
                blockDataUser[11] = (byte) t.getHours();
            }
            blockDataUser[12] = '1';
            blockDataUser[13] = blockDataUser[14] = blockDataUser[15] = 0;
            if (!dlhPda.writeUserCode(blockDataUser)) {
                return false;
            }
        }


        // The writes run in a fixed order, and && stops at the first one that returns false.
        // Blocks after that point are not written, and the method returns false.
        return dlhPda.writeBlockMessage(1, 0, blockData10)
                && dlhPda.writeBlockMessage(2, 2, blockData22)
                && dlhPda.writeBlockMessage(2, 4, blockData24)
                && dlhPda.writeBlockMessage(3, 0, blockData30)
                && dlhPda.writeBlockMessage(3, 0, blockData30)
                && dlhPda.writeBlockMessage(3, 1, blockData31)
                && dlhPda.writeBlockMessage(3, 2, blockData32);
    }

    /**
     * Builds one HTML line per item, ended by <br/>: whether a chip key exists, xpbm, ftbm and
     * shortUrl. A null info gives an empty string. An exception while formatting stops the
     * appending and returns the lines built so far.
     */
    private String getRecordByY6Info(Y6Info info) {
        if (info == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(String.format("%s%s<br/>", "芯片密码：", StringUtil.isEmpty(info.getAngleValveKey()) ? "不存在" : "已存在"));
            sb.append(String.format("%s%s<br/>", getString(R.string.chip_coding), info.getXpbm()));
            sb.append(String.format("%s%s<br/>", getString(R.string.value_No_), info.getFtbm()));
            sb.append(String.format("%s%s<br/>", "协会短码：", info.getShortUrl()));
        } catch (Exception ignored) {
        }
        return sb.toString();
    }
}
