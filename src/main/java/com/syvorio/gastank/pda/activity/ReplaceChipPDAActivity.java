/*
 * Looks up a cylinder's record by the typed code, writes that record onto a replacement RFID chip,
 * and reports the new chip to the server, keeping a stored count of replacements. A query from
 * btn_gpcheck fills tankIn and sets isSetUpFile; only after that does a physical key ask the
 * reader for the chip. The chip data then flows through pdaAndNfcListener, replaceVaCode,
 * writeRFIDListener and writeAccountReplace2RFID, and commitForModify runs only if every block
 * write succeeds. In Bluetooth reader mode the replace button queries the chip instead, and
 * blueOrderCallback runs set-up on the reader and commits on success. A successful commit clears
 * tankIn, isSetUpFile and the message and QR views, so the next cylinder must be queried again.
 */
package com.syvorio.gastank.pda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.business.NewGbUtils;
import com.syvorio.gastank.pda.common.Constants;
import com.syvorio.gastank.pda.common.JDate;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.entity.BluetoothFilingSuccessInfo;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.ConvertUtil;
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

public class ReplaceChipPDAActivity extends PDABaseActivity {

    private static final String TAG = "ReplaceChipPDAActivity";

    private Disposable disposable;

    @BindView(R.id.et_gpbh)
    EditText etGpbh;

    @BindView(R.id.txt_msg)
    TextView mTvMsg;

    @BindView(R.id.txt_total)
    TextView totalTxt;

    @BindView(R.id.title_content)
    TextView titleView;
    @BindView(R.id.cb_qrcode)
    CheckBox cbQrcode;
    @BindView(R.id.bt_scan)
    Button btScan;

    @BindView(R.id.tv_qrcode)
    TextView tvQrCode;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.replace_ll)
    LinearLayout replaceLl;
    @BindView(R.id.replace_bt)
    Button replaceBt;

    /**
     * True only after a query answered with errorcode 0 and until the next reset; it gates both
     * the key-triggered chip read and the write in replaceVaCode.
     */
    private boolean isSetUpFile = false;
    private String userCode;
    private boolean isEnableReadCard = true;
    private String scanAction;

    private String data;

    /**
     * Record parsed from the query response and read by the chip writes, the Bluetooth set-up and
     * the commit; it is set to null before each new query and after a successful commit.
     */
    private TankIn tankIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_chip_pda);
        ButterKnife.bind(this);
        titleView.setText(R.string.replace_chip);
        // Restores the running replacement count that onPause saved; an empty stored string shows
        // as 0.
        String rcStr = SPUtil.getString(this, "RC_STR");
        totalTxt.setText("".equals(rcStr) ? "0" : rcStr);
        userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();

        // The transformation only changes what is displayed, so the query and getBM still
        // upper-case the text themselves.
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());

        setPrefix(etGpbh);

        // The QR row is shown only while the box is checked, and while it is checked replaceVaCode
        // refuses to write until a code is scanned.
        cbQrcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    llScan.setVisibility(View.VISIBLE);
                }else {
                    llScan.setVisibility(View.GONE);
                }
            }
        });

        // The replace button row appears only in Bluetooth reader mode, where the chip is queried
        // through BlueReaderTools instead of a physical key.
        if (App.getFileModel()==EstablishArchivesModelEnum.BLUETOOTH_READER.getType()){
            replaceLl.setVisibility(View.VISIBLE);
        }else {
            replaceLl.setVisibility(View.GONE);
        }

        // Camera access is requested up front for QR scanning, with request code 1.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 1);
        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        initBroadcastReceiver();
    }

    @Override
    protected void pdaAndNfcListener() {
        // Reached with chip data from the reader; with no chip info in rfidInfo the user is asked
        // to hold the chip close again and nothing is written.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }

        replaceVaCode();
    }

    /**
     * Scanner output is only stored in the QR view, and it is sent as valvecode at commit time.
     */
    @Override
    protected void onOriginalScanData(String scannerData) {
        if (TextUtils.isEmpty(scannerData)) {
            ToastUtils.showShortToast(R.string.scan_correct_code);
            playRepeatSound();
        } else {
            tvQrCode.setText(scannerData);
        }
    }

    /**
     * Blocks the write when no record is loaded, or when the QR option is on but no code has been
     * scanned.
     */
    private void replaceVaCode(){
        if (isSetUpFile) {
            if (cbQrcode.isChecked() && StringUtil.isEmpty(tvQrCode.getText().toString())){
                ToastUtils.showShortToast("请扫描协会二维码");
                playRepeatSound();
            }else {
                writeRFIDListener();
            }
        }else {
            ToastUtils.showShortToast("未建档钢瓶不能使用");
            playRepeatSound();
        }
    }

    /**
     * 提交接口
     */
    private void commitForModify() {
        // The old chip number comes from the loaded record and the new one from the chip just
        // read, so both tankIn and rfidInfo must be set before this runs.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("oldxpbm", tankIn.getXpbm());
        options.put("xpbm", rfidInfo.getChipsn());
        options.put("gpbm", tankIn.getGpbm());
        String code = tvQrCode.getText().toString();
        // valvecode is sent only when a QR code was scanned.
        if (!StringUtil.isEmpty(code)){
            options.put("valvecode", getQrcodeInfo(code));
        }

        OkhttpRequestHelper.okHttpRequest(ReplaceChipPDAActivity.this, ApiRetrofit.getInstance().commitForModify(options),
                "CommitForModify", jsonObject -> {
                    int errorcode = jsonObject.getIntValue("errorcode");
                    switch (errorcode) {
                        // On success the count goes up by one and the screen state is reset, so
                        // the same record cannot be committed again without a new query.
                        case 0:
                            ToastUtils.showShortToast(R.string.tag_replacement_succeed);
                            setPrefix(etGpbh);
                            gTotalCount(totalTxt, 1);
                            isSetUpFile = false;
                            mTvMsg.setText("");
                            tvQrCode.setText("");
                            tankIn = null;
                            playOkSound();
                            break;
                        case 3:
                            serverError(new ServerException(getString(R.string.tag_replacement_failed)));
                            break;
                    }
                });
    }

    /**
     * 写芯片获取返回写入结果
     */
    private void  writeRFIDListener() {
        // The server is told about the new chip only when every block write reports success; a
        // failed write leaves the record loaded so the user can retry.
        boolean blockFlag = writeAccountReplace2RFID(tankIn);
        if (blockFlag) {
            //请求接口 更换芯片
            commitForModify();
        } else {
            playWarnSound();
            ToastUtils.showShortToast(R.string.cylinder_file_write_failed);
        }
    }


    @OnClick({R.id.bt_scan, R.id.btn_clear, R.id.btn_gpcheck, R.id.replace_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_scan:
                // Starting a scan clears the loaded flag, so a fresh query is needed before
                // writing.
                isSetUpFile = false;
                mTvMsg.setText("");
                new ScanQrcodeIntentIntegrator(ReplaceChipPDAActivity.this).initiateScan();
                break;
            case R.id.btn_clear:
                // The clear button passes -1 to gTotalCount along with the count view.
                gTotalCount(totalTxt, -1);
                break;

            case R.id.btn_gpcheck://查询
                //重新查询前先变成未建档状态
                isSetUpFile = false;
                tankIn = null;
                mTvMsg.setText("");
                // The text is upper-cased with the current locale before validation, so lower-case
                // input is checked the same way as typed capitals.
                String bm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(bm)) {
                    bmGetRecord(bm);
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;

            case R.id.replace_bt:
                isSetUpFile = false;
                // is12 tells BlueReaderTools.queryChip whether the typed code has exactly 12
                // characters, the same length that selects the 12-byte layout in
                // writeAccountReplace2RFID.
                String s = etGpbh.getText().toString().trim();
                boolean is12=false;
                if (s.length() == 12) {
                    is12 = true;
                }
                BlueReaderTools.queryChip(is12);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case Constants.PHYSICAL_BUTTONS_1:
            case Constants.PHYSICAL_BUTTONS_2:
            case Constants.PHYSICAL_BUTTONS_3:
                // Trigger keys are always consumed here. They start a chip read only when the
                // typed code is valid and a record is loaded; otherwise a toast says what is
                // missing.
                if (RegExpValidator.isGpbm(etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale))) {
                    if (isSetUpFile) {
                        ToastUtils.showShortToast(R.string.close_to_RFID_chip);
                        if (null != dlhPda)
                            dlhPda.getRfidChipInfo();
                    } else {
                        ToastUtils.showShortToast("请确认钢瓶是否建档");
                        playRepeatSound();
                    }
                } else {
                    ToastUtils.showShortToast(R.string.enter_valid_cylinder_code);
                    playRepeatSound();
                }
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty parse result shows the retry toast and leaves the previous QR code in place.
        String result = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShortToast(R.string.scan_correct_code);
            playRepeatSound();
        } else {
            tvQrCode.setText(result);
        }
    }

    /**
     * 查询 获取档案信息
     */
    private void bmGetRecord(String bm) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("gpbm", bm);
        showProgress(this, getString(R.string.loading));
        //BmGetRecord这个tag方便后期链接管理
        RxApiManager.get().cancel("BmGetRecord");
        Disposable disposable = ApiRetrofit.getInstance().queryGasTank(options).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    // Progress is dismissed before the null check, so it closes on every reply
                    // that arrives; errors go to serverError.
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        queryCallback(jsonObject);
                    }

                }, this::serverError);
        RxApiManager.get().add("BmGetRecord", disposable);
    }

    /**
     * Only errorcode 0 loads a record and sets the flag. Codes 1 and 2 and any other value report
     * an error and leave isSetUpFile false.
     */
    private void queryCallback(JSONObject json) {
        int errorcode = json.getIntValue("errorcode");
        switch (errorcode) {
            case 0:
                JSONObject dataRecord = json.getJSONObject("data");
                tankIn= JSON.parseObject(dataRecord.toJSONString(), TankIn.class);
                mTvMsg.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                isSetUpFile = true;
                playOkSound();
                break;
            case 1:
                serverError(new ServerException("钢瓶未建档"));
                isSetUpFile = false;
                break;
            case 2:
                serverError(new ServerException(getString(R.string.two_file_info)));
                isSetUpFile = false;
                break;
            default:
                serverError(new ServerException(getString(R.string.error_state)));
                isSetUpFile = false;
                break;
        }
    }

    /**
     * 保存累计更换数量
     */
    @Override
    public void onPause() {
        super.onPause();
        // Saves the displayed count so that onCreate can restore it.
        SPUtil.put(this, "RC_STR", totalTxt.getText().toString());
    }


    /**
     * 写芯片数据
     *
     * @param tankIn
     * @return
     */
    public boolean writeAccountReplace2RFID(TankIn tankIn) {
        // All six 16-byte blocks are filled in memory before anything is written to the chip;
        // unset bytes stay zero.
        byte[] blockDataUser = new byte[16];//用户码块
        byte[] blockDataValve = new byte[16];//阀门块
        byte[] blockData24 = new byte[16];//二网块
        byte[] blockData30 = new byte[16];
        byte[] blockData31 = new byte[16];
        byte[] blockData32 = new byte[16];

        byte[] valCode = NewGbUtils.getRqm(tankIn.getFtbm());//芯片的阀门编码
        boolean isRqm = false;
        // A 9-byte code from getRqm is copied as is and later written to block 2,2. Any other
        // length is packed into 4 bytes by valveToint and written to block 2,0.
        if (9 == valCode.length) {
            isRqm = true;
            System.arraycopy(valCode, 0, blockDataValve, 0, 9);
        } else {
            isRqm = false;
            byte[] intvc = new byte[4];
            StringUtil.valveToint(valCode, intvc);
            System.arraycopy(intvc, 0, blockDataValve, 0, 4);
        }

        //二网块
        if (null != tankIn.getSjrq()) {
            // The bytes stay zero when the date is absent; the year is stored as its offset from
            // 2000 so it fits in one byte.
            JDate date = new JDate(tankIn.getSjrq());
            blockData24[4] = (byte) (date.getYears() - 2000);
            blockData24[5] = (byte) date.getMonths();
            blockData24[6] = (byte) date.getDays();
            blockData24[7] = (byte) date.getHours();
        }

        //档案块1
        byte[] gybhcode = tankIn.getGpbm().getBytes(Charset.forName("ascii"));
        // The layout depends on the code's length. A 12-character code fills bytes 0-11 of
        // blockData30 and sets marker 0x04 in blockData31[15]. Otherwise up to 8 characters go to
        // blockData30, characters 9 to 11 go to blockData31 bytes 12-14, and the marker is 0x03.
        // For example, an 11-character code puts its first 8 bytes in blockData30 and its last 3
        // at blockData31 12, 13 and 14.
        if (tankIn.getGpbm().length() == 12) {
            System.arraycopy(gybhcode, 0, blockData30, 0, 12);
            blockData31[15]= ((byte) 0x04);
        }else {
            System.arraycopy(gybhcode, 0, blockData30, 0, Math.min(gybhcode.length, 8));
            if (gybhcode.length > 8) {
                byte[] b1 = tankIn.getGpbm().substring(8).getBytes(Charset.forName("ascii"));
                System.arraycopy(b1, 0, blockData31, 12, Math.min(b1.length, 3));
            }
            blockData31[15]= ((byte) 0x03);
        }

        byte[] officeCode = tankIn.getOfficecode().getBytes(Charset.forName("ascii"));
        // The office code takes bytes 12-15 of blockData30, cut to 4 bytes, so it never overlaps
        // the 12-byte code.
        System.arraycopy(officeCode, 0, blockData30, 12, Math.min(officeCode.length, 4));
        //档案2
        //写入厂家代码
        int factorycode = ConvertUtil.toInt(tankIn.getSccj());
        // The factory code is split into two 7-bit bytes, low part first. For 300 this gives 300 &
        // 0x7f = 44 and (300 >> 7) & 0x7f = 2; values above 16383 lose their high bits.
        blockData31[0] = (byte) (factorycode & 0x7f);
        blockData31[1] = (byte) ((factorycode >> 7) & 0x7f);
        blockData31[3] = 0x00;
        blockData31[2] = 0x00;
        //写入生产日期
        byte[] ccrq = ConvertUtil.dateFormat(tankIn.getScrq(), "yyyyMM").getBytes(Charset.forName("ascii"));

        // The yyyyMM string is 6 ASCII bytes and fills bytes 4-9 of blockData31.
        System.arraycopy(ccrq, 0, blockData31, 4, 6);
        //写入容积
        blockData31[10] = ((byte) ConvertUtil.toInt(tankIn.getGgxh()));
        blockData31[11] = ((byte) 0x00);
        //档案3
        //写入下次检验时间
        if (null != tankIn.getScjysj()) {
            JDate date = new JDate(tankIn.getScjysj());
            blockData32[0] = (byte) (date.getYears() - 2000);
            blockData32[1] = (byte) date.getMonths();
            blockData32[2] = (byte) date.getDays();

        }
        //写入皮重
        byte[] pz = DLHUtils.getByteArray(tankIn.getPz());
        // The first two bytes from getByteArray become the tare weight in the last two bytes of
        // blockData32.
        System.arraycopy(pz, 0, blockData32, 14, 2);

        //用户码
        if (StringUtil.isEmpty(rfidInfo.getUsercode())) {
            System.arraycopy(userCode.getBytes(Charset.forName("ascii")), 0, blockDataUser, 0, 8);
            if (null != tankIn.getJdsj()) {
                JDate date = new JDate(tankIn.getJdsj());
                blockDataUser[8] = (byte) (date.getYears() - 2000);
                blockDataUser[9] = (byte) date.getMonths();
                blockDataUser[10] = (byte) date.getDays();
                blockDataUser[11] = (byte) date.getHours();
            }
            blockDataUser[12] = (byte) 0x31;
            blockDataUser[13] = 0x00;//自用预留（根据具体业务情况使用）
            blockDataUser[14] = 0x00;//自用预留
            blockDataUser[15] = 0x00;//自用预留


            // If the user-code write fails, the method returns before any other block is touched.
            if (!dlhPda.writeUserCode(blockDataUser)) {
                return false;
            }
        }

        // The && chain writes the blocks in order and stops at the first failure, so a false
        // result can leave earlier blocks already written.
        if (isRqm) {
            return (dlhPda.writeBlockMessage(2, 2, blockDataValve)//阀门块
                    && dlhPda.writeBlockMessage(2, 4, blockData24)//二网块
                    && dlhPda.writeBlockMessage(3, 0, blockData30)//档案1
                    && dlhPda.writeBlockMessage(3, 1, blockData31)//档案2
                    && dlhPda.writeBlockMessage(3, 2, blockData32));//档案3
        } else {
            return (dlhPda.writeBlockMessage(2, 0, blockDataValve)//阀门块
                    && dlhPda.writeBlockMessage(2, 4, blockData24)//二网块
                    && dlhPda.writeBlockMessage(3, 0, blockData30)//档案1
                    && dlhPda.writeBlockMessage(3, 1, blockData31)//档案2
                    && dlhPda.writeBlockMessage(3, 2, blockData32));//档案3
        }
    }

    @Override
    protected void blueOrderCallback(String data) {
        // The reader answers through two callbacks: chip info, which starts set-up, and set-up
        // success, which commits.
        BlueReaderTools.blueDataToRfidInfo(data, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo info) {
                rfidInfo=info;
                Log.e("mRfidInfo",""+info);
                // Setup needs a looked-up record in tankIn when the reader answers.
                if (tankIn == null) {
                    ToastUtils.showShortToast("未建档钢瓶不能使用");
                    playRepeatSound();
                    return;
                }
                // startSetUp takes the code from the edit text rather than from tankIn, and its
                // dates as yyyy-MM-dd; the boolean says whether a next-check date exists.
                Date jdsj=tankIn.getJdsj();
                boolean scjysj= tankIn.getScjysj()!=null;
                BlueReaderTools.startSetUp(jdsj, scjysj,getBM(etGpbh),tankIn.getOfficecode(),
                        Convert.dateFormat(tankIn.getScrq(),"yyyy-MM-dd"),tankIn.getGgxh(),
                        Convert.dateFormat(tankIn.getScjysj(),"yyyy-MM-dd"),tankIn.getPz()+"");
            }

            @Override
            public void newFileSuccess(String s) {
                BluetoothFilingSuccessInfo successInfo = BlueReaderTools.parseData(s);
                Log.i(TAG,successInfo.getChipCode()+"==="+successInfo.getDateCode()+"==="+successInfo.getVarCode() );
                // A fresh RFIDInfo replaces the one from onRfidInfo, so commitForModify sends the
                // chip code that set-up reported.
                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(successInfo.getChipCode());
                // When the var code is 00000, the date code is used as vacode instead.
                rfidInfo.setVacode("00000".equals(successInfo.getVarCode())?successInfo.getDateCode():successInfo.getVarCode());

                commitForModify();
            }
        });
    }

    /**
     * Returns the field's text, trimmed and upper-cased with the current locale.
     */
    private String getBM(EditText typeEdit) {
        return typeEdit.getText().toString().trim().toUpperCase(getResources().getConfiguration().locale);
    }
}
