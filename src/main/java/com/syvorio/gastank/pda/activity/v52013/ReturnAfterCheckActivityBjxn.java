package com.syvorio.gastank.pda.activity.v52013;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ReturnAfterCheckActivityBjxn extends PDABaseActivity {

    @BindView(R.id.et_qrcode)
    EditText etBh;
    @BindView(R.id.btn_date)
    Button btnDate;
    @BindView(R.id.btn_next_date)
    Button btnNextDate;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.checkBack)
    Button checkBack;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_cb_bj)
    LinearLayout llCbBj;
    @BindView(R.id.cb_bj)
    CheckBox cbBj;
    @BindView(R.id.ll_gpbh)
    LinearLayout llGpbh;
    @BindView(R.id.ll_test_date)
    LinearLayout llTestDate;
    @BindView(R.id.et_jh_gpbh)
    EditText etJhGpbh;
    @BindView(R.id.steps)
    TextView steps;

    private TankIn tankIn;
    private String gpbm;
    private String jydt;
    private String oldXPBM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_after_check_bjxn);
        ButterKnife.bind(this);
        titleView.setText(R.string.return_after_check);

        initView();
        initQrCode();

        Configuration config = getResources().getConfiguration();
        config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    private void initQrCode() {
        etBh.setTransformationMethod(new AllCapTransformationMethod());
        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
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
        llScan.setVisibility(View.GONE);
        steps.setVisibility(View.GONE);
    }

    @Override
    protected void cloudPlatform() {
        llCbBj.setVisibility(View.GONE);
    }

    @Override
    protected void bluetoothReader() {
        llScan.setVisibility(View.GONE);
        llCbBj.setVisibility(View.GONE);
        checkBack.setVisibility(View.VISIBLE);
    }

    private void initView() {
        String jhStr = SPUtil.getString(this, "JH_STR");
        tvTotal.setText("".equals(jhStr) ? "0" : jhStr);

        etJhGpbh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etJhGpbh);

        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        cbBj.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                llGpbh.setVisibility(View.GONE);
                etJhGpbh.setText("");
            } else {
                llGpbh.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        if (!cloudPlatformValidJHData()) {
            playWarnSound();
            return;
        }

        queryGasTank(gpbm, null);
    }

    @Override
    protected void pdaAndNfcListener() {
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            return;
        }

        queryRecordData();
    }

    @Override
    protected void blueOrderCallback(String msg) {
        BlueReaderTools.blueDataToRfidInfo(msg, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                pdaAndNfcListener();
            }

            @Override
            public void newFileSuccess(String msg) {
                commitJHData();
            }
        });
    }

    private boolean writeRfidListener() {
        if (cbBj.isChecked()) {
            Date jyDate = Convert.toDate(btnDate.getText().toString(), "yyyy-MM-dd");
            if (markCheckBack2RFID(jyDate)) {
                ToastUtils.showShortToast(R.string.return_after_check_success);
                gTotalCount(tvTotal, 1);
                setPrefix(etJhGpbh);
                playOkSound();
            } else {
                ToastUtils.showShortToast(R.string.return_after_check_fail);
                playWarnSound();
            }
        } else if (!ObjectUtil.isNullOrEmpty(tankIn)) {
            if (writeAccountCheckBack2RFID(tankIn)) {
                ToastUtils.showShortToast(R.string.return_after_check_success);
                commitJHData();
            } else {
                ToastUtils.showShortToast(R.string.return_after_check_fail);
                playWarnSound();
            }
        }

        return false;
    }

    private boolean cloudPlatformValidJHData() {
        gpbm = etJhGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
        if (StringUtils.isBlank(gpbm)) {
            ToastUtils.showShortToast("请输入气瓶编号");
            return false;
        } else if (gpbm.length() > 14 || gpbm.length() < 5) {
            ToastUtils.showShortToast("请输入有效的气瓶编号");
            return false;
        }
        jydt = btnDate.getText().toString();
        if (StringUtils.isBlank(jydt)) {
            ToastUtils.showShortToast("请选择上次检验日期");
            return false;
        }
        return true;
    }

    private boolean validJHData() {
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            return false;
        }

        if (cbBj.isChecked()) {
            String gpbm = rfidInfo.getMfcode();
            if (!StringUtil.isEmpty(gpbm)) {
                ToastUtils.showShortToast(R.string.not_new_value);
                return false;
            }
        } else {
            gpbm = etJhGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
            if (StringUtil.isEmpty(gpbm)) {
                ToastUtils.showShortToast(R.string.input_coding);
                return false;
            } else if (gpbm.length() > 14 || gpbm.length() < 5) {
                ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
                return false;
            }
        }
        jydt = btnDate.getText().toString();
        if (StringUtil.isEmpty(jydt)) {
            ToastUtils.showShortToast(R.string.select_last_inspection);
            return false;
        }
        return true;
    }

    private void queryRecordData() {
        // 验证有效性
        if (!validJHData()) {
            playWarnSound();
            return;
        }

        if (cbBj.isChecked()) {
            writeRfidListener();
            return;
        }

        if(!ObjectUtil.isNullOrEmpty(tankIn)){
            if (tankIn.getGpbm().equalsIgnoreCase(gpbm)) {
                writeRfidListener();
                return;
            } else {
                tankIn = null;
            }
        }
        queryGasTank(gpbm, null);
    }

    /**
     * 提交捡回数据
     */
    private void commitJHData() {
        Date jyDate = DateTime.parse(btnDate.getText().toString(), "yyyy-MM-dd").getCalendar().getTime();
        String nextJy = btnNextDate.getText().toString();
        Date nextJyDate = DateTime.parse(nextJy, "yyyy-MM-dd").getCalendar().getTime();

        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", gpbm);
        options.put("xpbm", rfidInfo.getChipsn());
        if(!StringUtil.isEmpty(oldXPBM)){
            Log.i("TAG", "oldXPBM" + oldXPBM);
            options.put("oldXPBM", oldXPBM);
        }
        options.put("ftbm", containVacode(rfidInfo.getVacode()) ? rfidInfo.getVacode() : "");
        options.put("scjysj", jyDate);
        options.put("xcjysj", nextJyDate);

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("CommitJHData");
        Disposable disposable = ApiRetrofit.getInstance().commitJHData(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        jhCallback(jsonObject);
                    }
                }, this::serverError);

        RxApiManager.get().add("CommitJHData", disposable);
    }

    private void jhCallback(JSONObject json) {
        int errorCode = json.getIntValue("errorcode");
        switch (errorCode) {
            case 0:
                // 成功
                gTotalCount(tvTotal, 1);
                ToastUtils.showShortToast(R.string.register_success);
                playOkSound();
                setPrefix(etJhGpbh);
                btnDate.setText(btnDate.getText());
                btnNextDate.setText("");
                this.tankIn = null;
                break;
            default:
                serverError(new ServerException(json.getString("msg")));
                break;
        }
    }

    private void queryGasTank(final String gpbm, final String xpbm) {
        tvMsg.setText("");
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", gpbm);
        if(!StringUtil.isEmpty(xpbm)) {
            options.put("xpbm", xpbm);
        }
        options.put("gpbt", Constants.GAS_TANK_SJ);

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("QueryGasTankJH");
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

        RxApiManager.get().add("QueryGasTankJH", disposable);
    }

    private void queryCallback(JSONObject json) {
        int errorCode = json.getIntValue("errorcode");

        JDate jyDate = DateTime.parse(jydt, "yyyy-MM-dd");
        switch (errorCode) {
            case 0:
                // 成功
                JSONObject data = json.getJSONObject("data");
                tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                tankIn.setXpbm(rfidInfo.getChipsn());
                tankIn.setScjysj(jyDate.getCalendar().getTime());
                Calendar c = Calendar.getInstance();
                c.setTime(tankIn.getScrq());
                c.add(Calendar.YEAR, 8);
                Calendar c2 = Calendar.getInstance();
                c2.setTime(jyDate.getCalendar().getTime());
                c2.add(Calendar.YEAR, 4);
                if (c2.getTime().getTime() <= c.getTime().getTime()) {
                    tankIn.setXcjysj(c2.getTime());
                    btnNextDate.setText(Convert.dateFormat(c2.getTime(), "yyyy-MM-dd"));
                } else {
                    String nextJyddStr = btnNextDate.getText().toString();
                    if (StringUtils.isBlank(nextJyddStr)) {
                        ToastUtils.showShortToast("请选择下次检验日期后再进行捡回");
                        playWarnSound();
                        tankIn = null;
                        return;
                    } else {
                        Date nextJyDate = Convert.toDate(nextJyddStr, "yyyy-MM-dd");
                        tankIn.setXcjysj(nextJyDate);
                    }
                }
                tvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                if(App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.getType()) {
                    writeRfidListener();
                } else if(App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.getType()){
                    if(tankIn.getGpbm().length() == 12) {
                        byte[] b = BlueReaderTools.getUnifiedSend(DLHEnvironment.getCurrentUser(this).getAuthorizationCode(), curDate, tankIn);
                        App.mBluetoothSppService.write(b);
                    } else {
                        byte[] b = BlueReaderTools.getBottleSend(DLHEnvironment.getCurrentUser(this).getAuthorizationCode(), curDate, tankIn);
                        App.mBluetoothSppService.write(b);
                    }
                } else {
                    commitJHData();
                }
                break;
            case 1:
                // 未找到气瓶
                serverError(new ServerException(getString(R.string.not_found)));
                break;
            case 2:
                scarpList.clear();
                JSONArray datas = json.getJSONArray("data");
                for (int i = 0; i < datas.size(); i++) {
                    SXInfo sxInfo = new SXInfo();
                    JSONObject jo = datas.getJSONObject(i);
                    String scrq = jo.getString("scrq");
                    String xpbm = jo.getString("xpbm");
                    String sccj = jo.getString("sccj");
                    DLHEnvironment.getSCCJInfoBycode(sccj);
                    String bottleBusinessName=jo.getString("bottleBusinessName");
                    String sccjAndScrq= String.format("%s：%s  %s：%s",getString(R.string.cj),bottleBusinessName,getString(R.string.dates),scrq);
                    sxInfo.setScrq(sccjAndScrq);
                    sxInfo.setXpbm(xpbm);
                    scarpList.add(sxInfo);
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders);
                showPopupWindow(etJhGpbh, (position, gpbm, selectedXpbm) -> queryGasTank(gpbm, selectedXpbm));
                break;
            case 3:
                serverError(new ServerException(json.getString("msg")));
                break;
            default:
                break;
        }
    }

    /**
     * 账号捆检
     *
     * @param tankIn
     */
    public boolean writeAccountCheckBack2RFID(TankIn tankIn) {
        JDate tNow = new JDate();
        byte[] aBlock10 = new byte[16];
        byte[] aBlock24 = new byte[16];
        byte[] aBlock30 = new byte[16];
        byte[] aBlock31 = new byte[16];
        byte[] aBlock32 = new byte[16];
        boolean result = false;

        //块10
        aBlock10[0] = '\u0006';
        aBlock10[1] = (byte) (tNow.getYears() - 2000);
        aBlock10[2] = (byte) tNow.getMonths();
        aBlock10[3] = (byte) tNow.getDays();
        aBlock10[4] = (byte) tNow.getHours();
        // 块24
        if (tankIn.getSjrq() != null) {
            JDate t = new JDate(tankIn.getSjrq());
            aBlock24[4] = (byte) (t.getYears() - 2000);
            aBlock24[5] = (byte) t.getMonths();
            aBlock24[6] = (byte) t.getDays();
            aBlock24[7] = (byte) t.getHours();
        }
        //块30
        byte[] gpbmBytes = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
        System.arraycopy(gpbmBytes, 0, aBlock30, 0, Math.min(gpbmBytes.length, 8));
        if (gpbmBytes.length > 8) {
            gpbmBytes = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
            System.arraycopy(gpbmBytes, 0, aBlock31, 12, Math.min(gpbmBytes.length, 3));
        }
        gpbmBytes = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
        System.arraycopy(gpbmBytes, 0, aBlock30, 12, Math.min(gpbmBytes.length, 4));
        //块31
        int sccj = Convert.toInt(tankIn.getSccj());
        aBlock31[0] = (byte) (sccj & 127);
        aBlock31[1] = (byte) ((sccj >> 7) & 127);
        aBlock31[3] = 0;
        aBlock31[2] = 0;
        byte[] scrqBytes = Convert.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));
        aBlock31[4] = scrqBytes[0];
        aBlock31[5] = scrqBytes[1];
        aBlock31[6] = scrqBytes[2];
        aBlock31[7] = scrqBytes[3];
        aBlock31[8] = scrqBytes[4];
        aBlock31[9] = scrqBytes[5];
        aBlock31[10] = (byte) Convert.toInt(tankIn.getGgxh());
        aBlock31[11] = 0;
        aBlock31[15] = 3;
        // 块32
        if (tankIn.getScjysj() != null) {
            JDate t = new JDate(tankIn.getScjysj());
            aBlock32[0] = (byte) (t.getYears() - 2000);
            aBlock32[1] = (byte) t.getMonths();
            aBlock32[2] = (byte) t.getDays();
        }
        aBlock32[3] = (byte) (tNow.getYears() - 2000);
        aBlock32[4] = (byte) tNow.getMonths();
        aBlock32[5] = (byte) tNow.getDays();
        aBlock32[6] = (byte) tNow.getHours();
        byte[] pzBytes = DLHUtils.getByteArray(tankIn.getPz());
        System.arraycopy(pzBytes, 0, aBlock32, 14, 2);

        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            // 写一个账号码。
            String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
            //写账号
            byte[] userCodeArr = new byte[16];
            byte[] userCodeBytes = userCode.getBytes(Charset.forName("ascii"));
            System.arraycopy(userCodeBytes, 0, userCodeArr, 0, 8);
            userCodeArr[8] = (byte) (tNow.getYears() - 2000);
            userCodeArr[9] = (byte) tNow.getMonths();
            userCodeArr[10] = (byte) tNow.getDays();
            userCodeArr[11] = (byte) tNow.getHours();
            userCodeArr[12] = '1';
            userCodeArr[15] = 0;
            userCodeArr[14] = 0;
            userCodeArr[13] = 0;
            if (!dlhPda.writeUserCode(userCodeArr)) {
                return false;
            }
        }

        if (dlhPda.writeBlockMessage(1, 0, aBlock10) &&
                dlhPda.writeBlockMessage(2, 4, aBlock24) &&
                dlhPda.writeBlockMessage(3, 0, aBlock30) &&
                dlhPda.writeBlockMessage(3, 1, aBlock31) &&
                dlhPda.writeBlockMessage(3, 2, aBlock32)) {
            result = true;
        }

        return result;
    }

    /**
     * 标记捆检
     */
    public boolean markCheckBack2RFID(Date checkDate) {
        JDate tNow = new JDate();

        byte[] aBlock10 = new byte[16];
        byte[] aBlock32 = new byte[16];
        boolean result = false;

        //块10
        aBlock10[0] = '\u0006';
        aBlock10[1] = (byte) (tNow.getYears() - 2000);
        aBlock10[2] = (byte) tNow.getMonths();
        aBlock10[3] = (byte) tNow.getDays();
        aBlock10[4] = (byte) tNow.getHours();
        // 块32
        if (checkDate != null) {
            JDate t = new JDate(checkDate);
            aBlock32[0] = (byte) (t.getYears() - 2000);
            aBlock32[1] = (byte) t.getMonths();
            aBlock32[2] = (byte) t.getDays();
        }
        aBlock32[3] = (byte) (tNow.getYears() - 2000);
        aBlock32[4] = (byte) tNow.getMonths();
        aBlock32[5] = (byte) tNow.getDays();
        aBlock32[6] = (byte) tNow.getHours();

        byte[] biaoji10 = dlhPda.readBlockMessage(1, 0);
        byte[] biaoji32 = dlhPda.readBlockMessage(3, 2);
        if (biaoji10 != null && biaoji32 != null) {
            System.arraycopy(aBlock10, 0, biaoji10, 0, 5);
            System.arraycopy(aBlock32, 0, biaoji32, 0, 7);
            if (dlhPda.writeBlockMessage(1, 0, biaoji10) && dlhPda.writeBlockMessage(3, 2, biaoji32)) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        SPUtil.put(this, "JH_STR", tvTotal.getText().toString());
    }

    @OnClick({R.id.btn_date, R.id.btn_gpcheck, R.id.checkBack, R.id.btn_delete, R.id.btn_next_date, R.id.btn_clear})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.btn_date:
                datePicker(btnDate);
                break;
            case R.id.btn_gpcheck: {
                String bm = etBh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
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
            }
            case R.id.checkBack:
                if (!cloudPlatformValidJHData()) {
                    playWarnSound();
                    return;
                }

                BlueReaderTools.queryChip(false);
                break;
            case R.id.btn_delete:
                etBh.setText("");
                break;
            case R.id.btn_clear:
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_next_date:
                datePicker2(btnNextDate);
                break;
        }
    }
}
