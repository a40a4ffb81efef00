/*
 * Runs the gas-cylinder filling screen: the operator reads a cylinder by RFID, by a typed code or
 * by a camera scan, and the code is checked against the server before a filling record is posted.
 * cloudPlatformListener is the entry point for every read. It either asks fillRecords whether the
 * cylinder was already filled today or goes straight to queryRecordData. queryRecordInfo then
 * blocks scrapped, overdue or unregistered cylinders, and otherwise calls commitFillingRecord, or
 * calls sendGunControl first when gun control is ticked. Station, specification, temperature,
 * pressure, station number and net weight come from the form, which is saved to SharedPreferences
 * on pause and restored on create.
 */
package com.syvorio.gastank.pda.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.controls.JDropList;
import com.syvorio.gastank.pda.controls.MessageBox;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator;
import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;
import com.syvorio.gastank.pda.models.CZJLInfo;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.GMCDInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.PZInfo;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.RefillCheckUserEntity;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.ConvertUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.RandomUntil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ServerTimeUtils;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.dialog.AlertDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.ScannerType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements GestureDetector.OnGestureListener so that horizontal flings switch the ViewFlipper
 * between its two pages. Of the listener callbacks, only onFling acts; the rest return false or do
 * nothing.
 */
public class CZ_Activity extends PDABaseActivity implements GestureDetector.OnGestureListener {
    /**
     * Filling-station list. It holds only offices of type 2 or 3. The selection feeds validData,
     * the agencyNum and transcode values, and the orgCode used to load check users.
     */
    @BindView(R.id.btn_zdbh)
    JDropList btnZdbh;
    /**
     * Cylinder-specification list, filled from DLHEnvironment.getGGXHData(). validData requires a
     * selection, and savePresetData stores its code.
     */
    @BindView(R.id.btn_gpgg)
    JDropList btnGpgg;
    /**
     * The pressure and temperature fields are shown and required only for tenant 33703. Their
     * watchers cap input at two decimal places.
     */
    @BindView(R.id.et_pressure)
    EditText etPressure;
    @BindView(R.id.et_temperature)
    EditText etTemperature;
    /**
     * Station number, typed or picked from the 1–9 list. Integer.parseInt reads it in processData,
     * sendGunControl and savePresetData, so it must hold a decimal integer.
     */
    @BindView(R.id.et_gw)
    EditText etGw;
    /**
     * Cylinder code entered by hand or filled by a scan. It is displayed upper-case, and
     * btn_gpcheck upper-cases it again before validating.
     */
    @BindView(R.id.et_bh)
    EditText etBh;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Drop list of preset net weights in kilograms. A pick is written into etNetWeight and tvJz.
     */
    @BindView(R.id.btn_net_weight)
    JDropList netWeightBtn;
    @BindView(R.id.et_net_weight)
    EditText etNetWeight;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_jz)
    TextView tvJz;
    @BindView(R.id.tv_zdbh)
    TextView tvZdbh;
    @BindView(R.id.tv_gpgg)
    TextView tvGpgg;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.btn_gw)
    JDropList gwBtn;
    @BindView(R.id.ll_pressure)
    LinearLayout llPressure;
    @BindView(R.id.ll_temperature)
    LinearLayout llTemperature;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * Running count of successful submissions. It is saved under SharedPreferences key CZ_STR on
     * pause and reloaded in initBaseData.
     */
    @BindView(R.id.tv_total)
    TextView tvTotal;
    /**
     * Check-user (worker) list, loaded by getCheckUser. It is hidden and never loaded for tenant
     * 52013.
     */
    @BindView(R.id.btn_check_user)
    JDropList btCheckUser;
    @BindView(R.id.tv_check_user)
    TextView tvCheckUser;
    /**
     * When ticked, a cylinder that passes the checks goes to sendGunControl instead of straight to
     * commitFillingRecord.
     */
    @BindView(R.id.cb_gun_control)
    CheckBox cbGunControl;
    /**
     * Built in initBaseData and fed every touch event from onTouchEvent, so onFling can see
     * swipes.
     */
    private GestureDetector detector;
    /**
     * Taken from the application context in initBaseData and used to vibrate on blocked cylinders:
     * 3 seconds for most blocks, 1 second for a missing archive.
     */
    private Vibrator mVibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initBaseData, which uses the views. initPresetData runs
        // after initBaseData so that the drop lists already have data sources when setCheckedValue
        // restores a selection. slidePre then shows flipper child 1 first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.filling);
        initBaseData();
        initPresetData();
        slidePre();
        // For tenant 52013 the check-user row is hidden and no request is made.
        // commitFillingRecord and the station listener skip the check user for the same tenant.
        if ("52013".equals(mUserInfo.getTenantCode())) {
            tvCheckUser.setVisibility(View.GONE);
            btCheckUser.setVisibility(View.GONE);
        } else {
            getCheckUser();
        }
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Clears the typed code before handling the new read. rfidInfo is set by the caller: the
        // base class for chip reads, or btn_gpcheck and onActivityResult for codes.
        etBh.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(com.syvorio.gastank.pda.R.string.close_to_RFID_chip_again);
            playRepeatSound();
            return;
        }
        // Tenants 34066 and 33703 skip the server's filled-today query and go straight to
        // queryRecordData. Tenant 34066 instead runs its own same-day check inside
        // queryRecordInfo.
        if (!"34066".equals(mUserInfo.getTenantCode()) && !"33703".equals(mUserInfo.getTenantCode())) {
            fillRecords(true, rfidInfo.getChipsn());
        } else {
            queryRecordData();
        }
    }

    /**
     * 查询瓶信息
     *
     * @param isXp 是否芯片
     * @param code 码值
     */
    private void fillRecords(boolean isXp, String code) {
        // The code goes under key rfidcode when isXp is true and under gpbm otherwise. In this
        // class the only caller passes true with the chip serial.
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        mMap.put("tenantcode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        if (isXp) {
            mMap.put("rfidcode", code);
        } else {
            mMap.put("gpbm", code);
        }
        showProgress(this, "正在查询...");
        // fillRecords uses its own "FillRecords" key, so starting it cancels only its own
        // pending request.
        RxApiManager.get().cancel("FillRecords");
        // Reading is disabled while the request runs, so a second read cannot start another
        // lookup. The success handler turns it back on before looking at the response.
        enabledReadWrite(false);
        Disposable disposable = ApiRetrofit.getInstance().fillRecords(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(json -> {
                    cancelProgress();
                    enabledReadWrite(true);
                    if (checkNullError(json)) {
                        int errorcode = json.getIntValue("errorcode");
                        if (errorcode == 0) {
                            // 0-没有充装记录、1-有当天充装记录
                            int isFill = json.getIntValue("isFill");
                            if (isFill == 0) {
                                queryRecordData();
                            } else {
                                // Reading stays disabled while the dialog is open. Because the box
                                // is not cancelable, only "取消" or "继续充装" can close it, and both
                                // re-enable reading; only the second goes on to queryRecordData.
                                enabledReadWrite(false);
                                getMessageBox().setOnMiddleButtonClickListener("取消", (box, v) -> enabledReadWrite(true))
                                        .setOnLastButtonClickListener("继续充装", (box, v) -> {
                                            enabledReadWrite(true);
                                            queryRecordData();
                                        }).setBoxCancelable(false)
                                        .show(MessageBox.MessageType.What, "提示", "该瓶今日已经充装，是否继续充装");
                                playWarnSound();
                            }
                        } else {
                            // A non-zero errorcode only shows the server's msg text, and the flow
                            // stops there.
                            String message = json.getString("msg");
                            ToastUtils.showShortToast(message);
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("FillRecords", disposable);
    }

    /**
     * Loads the check users for the selected station: token, workerType "1" and, when a station is
     * selected, its value as orgCode. It runs on create and again whenever the station changes.
     */
    private void getCheckUser() {
        Map<String, Object> mMap = new HashMap<>(2);
        mMap.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        mMap.put("workerType", "1");
        OfficeInfo officeInfo = getOfficeInfo();
        if (officeInfo != null) {
            mMap.put("orgCode", officeInfo.getValue());
        }
        showProgress("正在加载...");
        // Any earlier GetCheckUser request is cancelled first, so a quick series of station
        // changes leaves only the latest response to fill the list.
        RxApiManager.get().cancel("GetCheckUser");
        Disposable disposable = ApiRetrofit.getInstance().fillworkerPlan(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(json -> {
                    cancelProgress();
                    if (checkNullError(json)) {
                        if (json.getIntValue("status") == 200) {
                            JSONArray data = json.getJSONArray("data");
                            // The data array is parsed into RefillCheckUserEntity items and
                            // becomes the list source. The first entry is preselected, so
                            // commitFillingRecord normally has a worker to send; an empty list
                            // leaves nothing selected.
                            List<RefillCheckUserEntity> checkUserEntitys = JSON.parseArray(data.toJSONString(), RefillCheckUserEntity.class);
                            btCheckUser.setDateSource(checkUserEntitys);
                            btCheckUser.setRelatedText(tvCheckUser);
                            if (checkUserEntitys != null && checkUserEntitys.size() > 0) {
                                btCheckUser.setCheckedValue(checkUserEntitys.get(0).getValue());
                            }
                        } else {
                            String message = json.getString("message");
                            ToastUtils.showShortToast(message);
                        }
                    }
                }, throwable -> {
                    // On a network or parse error the user gets a non-cancelable dialog. "重试"
                    // calls getCheckUser again, and "取消" closes the whole screen.
                    cancelProgress();
                    String message = ExceptionHandle.handleException(throwable).message;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(message);
                    builder.setPositiveButton("重试", (dialog1, which) -> {
                        dialog1.dismiss();
                        getCheckUser();
                    });
                    builder.setNegativeButton("取消", (dialog1, which) -> {
                        dialog1.dismiss();
                        finish();
                    });
                    builder.setCancelable(false);
                    builder.show();
                });
        RxApiManager.get().add("GetCheckUser", disposable);
    }

    /**
     * Guards and starts the cylinder lookup. The form must pass validData (warning sound
     * otherwise) and a chip code must be present (toast otherwise). Then reading is disabled and
     * OkhttpRequestHelper.queryRecordData2 is called with the chip serial, with queryRecordInfo as
     * the success callback and serverError as the failure callback.
     */
    private void queryRecordData() {
        if (!validData()) {
            playWarnSound();
            return;
        }
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        enabledReadWrite(false);
        OkhttpRequestHelper.queryRecordData2(this, null, rfidInfo.getChipsn(), this::queryRecordInfo, this::serverError);
    }

    /**
     * Reading is re-enabled first. Then errorcode chooses the path: 0 runs the date checks and
     * either sends or commits, 1 asks for an archive to be created, and any other value is
     * reported as a server error.
     */
    private void queryRecordInfo(JSONObject jsonObject) {
        enabledReadWrite(true);
        int errorcode = jsonObject.getIntValue("errorcode");
        switch (errorcode) {
            case 0:
                JSONObject data = jsonObject.getJSONObject("data");
                TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                // The cylinder summary is shown before any check runs, so the operator sees the
                // details even when filling is then blocked.
                tvMessage.setText(Html.fromHtml(getRecordByTankInfo(tankIn)));
                // Dates are compared as yyyyMMdd integers. Adding N × 10000 moves a date forward
                // by N years.
                int curTime = ConvertUtil.toInt(ConvertUtil.dateFormat(curDate, "yyyyMMdd"));
                // ----------- 报废日期检查
                if (!ObjectUtil.isNullOrEmpty(tankIn.getSynx()) && !ObjectUtil.isNullOrEmpty(tankIn.getScrq())) {
                    int scTime = ConvertUtil.toInt(ConvertUtil.dateFormat(tankIn.getScrq(), "yyyyMMdd"));
                    if ("33703".equals(mUserInfo.getTenantCode())) {
                        // Worked example: scrq 20100315 with synx 8 gives 20180315. For tenant
                        // 33703 the block applies on that day too (<=). For other tenants it
                        // starts the day after (<), for example with curTime 20180316.
                        if ((scTime + tankIn.getSynx().intValue() * 10000) <= curTime) {
                            startTipsDialog("提示", "当前气瓶超期未报废，不允许充装！");
                            playWarnSound();
                            mVibrator.vibrate(3 * 1000);
                            return;
                        }
                    } else if ((scTime + tankIn.getSynx().intValue() * 10000) < curTime) {
                        startTipsDialog("温馨提示", "钢瓶需要强制报废");
                        playWarnSound();
                        mVibrator.vibrate(3 * 1000);
                        return;
                    }
                }
                // ---------- 下次检验
                if (!ObjectUtil.isNullOrEmpty(tankIn.getXcjysj())) {
                    int xcjyTime = ConvertUtil.toInt(ConvertUtil.dateFormat(tankIn.getXcjysj(), "yyyyMMdd"));
                    if ("33703".equals(mUserInfo.getTenantCode())) {
                        if (xcjyTime <= curTime) {
                            startTipsDialog("提示", "当前气瓶超期未送检，不允许充装！");
                            playWarnSound();
                            mVibrator.vibrate(3 * 1000);
                            return;
                        }
                    } else if (xcjyTime < curTime) {
                        startTipsDialog("温馨提示", "钢瓶需要年检");
                        playWarnSound();
                        mVibrator.vibrate(3 * 1000);
                        return;
                    }
                }
                // --------------- 充装日期检查
                if ("34066".equals(mUserInfo.getTenantCode())) {
                    String lastCzsj = ConvertUtil.dateFormat(tankIn.getCzsj(), "yyyyMMdd");
                    String today = ConvertUtil.dateFormat(ServerTimeUtils.getServerTime(), "yyyyMMdd");
                    if (lastCzsj.equals(today)) {
                        startTipsDialog("温馨提示", "此钢瓶今天已经充装，请勿重复充装");
                        playWarnSound();
                        mVibrator.vibrate(3 * 1000);
                        return;
                    }
                }
                // This point is reached only when every check passed. Gun control posts the
                // command first, and sendGunControl commits the record only if the server asks for
                // an upload.
                if (cbGunControl.isChecked()) {
                    sendGunControl(tankIn);
                } else {
                    commitFillingRecord(tankIn);
                }
                break;
            // Tenant 33703 gets a stricter wording. In both cases a warning sound and a 1-second
            // vibration follow, and nothing is submitted.
            case 1: // 没有档案记录，需建档
                if ("33703".equals(mUserInfo.getTenantCode())) {
                    startTipsDialog("提示", "当前气瓶无档案，不允许充装！");
                } else {
                    startTipsDialog("温馨提示", "没有档案记录需建档");
                }
                playWarnSound();
                mVibrator.vibrate(1000);
                break;
            default:
                serverError(new ServerException("查询钢瓶异常"));
                break;
        }
    }

    /**
     * 查询气瓶信息
     */
    private void queryRecordData37016() {
        if (!validData()) {
            playWarnSound();
            return;
        }
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        enabledReadWrite(false);
        // This local mUserInfo is read fresh from DLHEnvironment and hides the inherited field for
        // the rest of the method.
        UserInfo mUserInfo = DLHEnvironment.getCurrentUser(mContext);
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", mUserInfo.getToken());
        options.put("tenantCode", mUserInfo.getTenantCode());
        // xpbm is added only when the chip serial is non-empty. The verification call still
        // receives the serial directly.
        if (!StringUtil.isEmpty(rfidInfo.getChipsn())) {
            options.put("xpbm", rfidInfo.getChipsn());
        }
        RxApiManager.get().cancel("QueryRecordData");
        showProgress(mContext, getString(R.string.loading));
        // zip emits only after both requests have answered, so the archive checks and the
        // verification result are judged together in apply.
        Disposable disposable = Observable.zip(
                ApiRetrofit.getInstance().queryGasTank(options),
                ApiRetrofit.getInstance().verificationBeforeFilling(mUserInfo.getTenantCode(), rfidInfo.getChipsn()),
                new BiFunction<JSONObject, JSONObject, TankIn>() {
                    @Override
                    public TankIn apply(JSONObject jsonObject, JSONObject jsonObject1) throws Exception {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        if (errorCode == 0) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            TankIn tankIn = JSON.parseObject(data.toJSONString(), TankIn.class);
                            int curTime = ConvertUtil.toInt(ConvertUtil.dateFormat(curDate, "yyyyMMdd"));
                            if (!ObjectUtil.isNullOrEmpty(tankIn.getSynx()) && !ObjectUtil.isNullOrEmpty(tankIn.getScrq())) {
                                int scTime = ConvertUtil.toInt(ConvertUtil.dateFormat(tankIn.getScrq(), "yyyyMMdd"));
                                if ((scTime + tankIn.getSynx().intValue() * 10000) < curTime) {
                                    // Throwing DLHException moves the stream into its error path.
                                    // ExceptionHandle.handleException turns it into the message
                                    // shown by startTipsDialog.
                                    throw new ExceptionHandle.DLHException("钢瓶需要强制报废", 10000);
                                }
                            }
                            if (!ObjectUtil.isNullOrEmpty(tankIn.getXcjysj())) {
                                int xcjyTime = ConvertUtil.toInt(ConvertUtil.dateFormat(tankIn.getXcjysj(), "yyyyMMdd"));
                                if (xcjyTime < curTime) {
                                    throw new ExceptionHandle.DLHException("钢瓶需要年检", 10000);
                                }
                            }
                            // The verification must report status 200 and data true. Either
                            // failure gives the same "contact the administrator" message.
                            if (jsonObject1.getIntValue("status") != 200) {
                                throw new ExceptionHandle.DLHException("充装校验失败，请联系管理员");
                            }
                            Boolean dataBl = jsonObject1.getBoolean("data");
                            if (!dataBl) {
                                throw new ExceptionHandle.DLHException("充装校验失败，请联系管理员");
                            }
                            return tankIn;
                        }
                        // A non-zero errorcode from queryGasTank produces no TankIn. The success
                        // handler checks for null before sending or committing.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<TankIn>bindToLifecycle())
                .subscribe(tankIn -> {
                    cancelProgress();
                    enabledReadWrite(true);
                    if (tankIn != null) {
                        if (cbGunControl.isChecked()) {
                            sendGunControl(tankIn);
                        } else {
                            commitFillingRecord(tankIn);
                        }
                    }
                }, throwable -> {
                    cancelProgress();
                    String message = ExceptionHandle.handleException(throwable).message;
                    startTipsDialog(message);
                    mVibrator.vibrate(3 * 1000);
                });
        RxApiManager.get().add("QueryRecordData", disposable);
    }

    /**
     * Restores the running total and shows the temperature and pressure rows for tenant 33703. It
     * then creates the gesture detector and vibrator, attaches the text watchers and fills the
     * four drop lists. It runs before initPresetData.
     */
    private void initBaseData() {
        String czStr = SPUtil.getString(this, "CZ_STR");
        // An empty stored value (nothing saved yet) shows as "0".
        tvTotal.setText("".equals(czStr) ? "0" : czStr);
        if ("33703".equals(DLHEnvironment.getCurrentUser(this).getTenantCode())) {
            llTemperature.setVisibility(View.VISIBLE);
            llPressure.setVisibility(View.VISIBLE);
        }
        detector = new GestureDetector(this, this);
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        etBh.setTransformationMethod(new AllCapTransformationMethod());
        // Shows the clear button only while the code field has text, and hides it again once the
        // field is empty.
        etBh.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
        etTemperature.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

        etPressure.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });

        etNetWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // Same two-decimal limit as the temperature and pressure fields, written as a
                // single condition. After trimming, the value is mirrored upper-cased into tvJz.
                if (posDot > 0 && temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
                tvJz.setText(edt.toString().toUpperCase(getResources().getConfiguration().locale));
            }
        });

        etGw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the station number into tvStation as it is typed.
                tvStation.setText(s.toString());
            }
        });
        // Only offices of type 2 or 3 are offered as filling stations. With no office list at all,
        // the source stays null.
        List<OfficeInfo> tempDataList = DLHEnvironment.getCurrentUser(this).getOfficeList();
        List<OfficeInfo> officeDataList = null;
        if (!ObjectUtil.isNullOrEmpty(tempDataList)) {
            officeDataList = new ArrayList<>();
            for (OfficeInfo info : tempDataList) {
                if (info.getOfficetype() == 2 || info.getOfficetype() == 3) {
                    officeDataList.add(info);
                }
            }
        }
        btnZdbh.setDateSource(officeDataList);
        btnZdbh.setRelatedText(tvZdbh);
        // Changing the station clears the chosen check user and reloads the list for the new
        // orgCode. Tenant 52013 never uses check users, so it gets no listener.
        if (!"52013".equals(mUserInfo.getTenantCode())) {
            btnZdbh.setOnItemClickListener(new JDropList.OnItemClickListener() {
                @Override
                public void onItemClick(ICheckedDisplay display) {
                    btCheckUser.clearSelected();
                    getCheckUser();
                }
            });
        }
        btnGpgg.setDateSource(DLHEnvironment.getGGXHData());
        btnGpgg.setRelatedTexts(tvGpgg, tvSpecification);
        // Stations 1 to 9 are offered. The pick is written into both etGw and tvStation.
        List<GMCDInfo> gwList = new ArrayList<>();
        gwList.add(new GMCDInfo(1));
        gwList.add(new GMCDInfo(2));
        gwList.add(new GMCDInfo(3));
        gwList.add(new GMCDInfo(4));
        gwList.add(new GMCDInfo(5));
        gwList.add(new GMCDInfo(6));
        gwList.add(new GMCDInfo(7));
        gwList.add(new GMCDInfo(8));
        gwList.add(new GMCDInfo(9));
        gwBtn.setDateSource(gwList);
        gwBtn.setRelatedTexts(etGw, tvStation);
        // Preset net weights in kilograms. processData multiplies the chosen value by 100 before
        // sending.
        List<PZInfo> dataList = new ArrayList<>();
        dataList.add(new PZInfo(5.0));
        dataList.add(new PZInfo(10.0));
        dataList.add(new PZInfo(13.0));
        dataList.add(new PZInfo(14.5));
        dataList.add(new PZInfo(15.0));
        dataList.add(new PZInfo(49.0));
        dataList.add(new PZInfo(50.0));
        netWeightBtn.setDateSource(dataList);
        netWeightBtn.setRelatedTexts(etNetWeight, tvJz);
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast. The order is
     * station, station code, specification, station number, net weight, and then, for tenant 33703
     * only, temperature and pressure. Values are only checked for emptiness, not parsed.
     */
    private boolean validData() {
        OfficeInfo officeInfo = getOfficeInfo();
        if (officeInfo == null) {
            ToastUtils.showShortToast("请选择充装站点");
            return false;
        }
        if (TextUtils.isEmpty(officeInfo.getOfficecode())) {
            ToastUtils.showShortToast("站点[%s]编码为空，请检查", officeInfo.getOfficename());
            return false;
        }
        GGXHInfo ggxhInfo = getGGXHInfo();
        if (ggxhInfo == null) {
            ToastUtils.showShortToast("请选择钢瓶规格");
            return false;
        }
        String gwStr = etGw.getText().toString();
        if (StringUtils.isEmpty(gwStr)) {
            ToastUtils.showShortToast("请设置充装工位");
            return false;
        }
        if (StringUtils.isEmpty(etNetWeight.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入充装净重");
            return false;
        }
        if ("33703".equals(DLHEnvironment.getCurrentUser(this).getTenantCode())) {
            if (StringUtils.isEmpty(etTemperature.getText().toString().trim())) {
                ToastUtils.showShortToast("请输入温度");
                return false;
            }
            if (StringUtils.isEmpty(etPressure.getText().toString().trim())) {
                ToastUtils.showShortToast("请输入压力");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the selected specification, or null when nothing is selected.
     */
    private GGXHInfo getGGXHInfo() {
        if (btnGpgg.selectItem() == null)
            return null;
        return (GGXHInfo) btnGpgg.selectItem();
    }

    /**
     * Returns the selected station, or null when nothing is selected. Callers that dereference it
     * directly rely on validData having passed.
     */
    private OfficeInfo getOfficeInfo() {
        if (btnZdbh.selectItem() == null) {
            return null;
        }
        return (OfficeInfo) btnZdbh.selectItem();
    }

    /**
     * Builds the record values from the form. It assumes validData passed: the office is
     * dereferenced without a check and the station number goes through Integer.parseInt. The start
     * time is the base class's curDate.
     */
    private CZJLInfo processData() {
        CZJLInfo info = new CZJLInfo();
        info.setAgencyNum(getOfficeInfo().getOfficecode());
        info.setOperatorSite(Integer.parseInt(etGw.getText().toString()));
        info.setFillingBeginDate(ConvertUtil.dateFormat(curDate, "yyyy-MM-dd HH:mm:ss"));
        info.setTemperature(etTemperature.getText().toString().trim());
        info.setPressure(etPressure.getText().toString().trim());
        // The net weight is read with 2 decimals and sent multiplied by 100. For example, 14.5
        // becomes 1450.0.
        double net = ConvertUtil.toFloat(etNetWeight.getText().toString().trim(), 2);
        info.setNetWeight(net * 100);
        // The filling duration comes from RandomUntil.getNum, with bounds chosen by weight tier.
        // For example, 14.5 falls in the "<= 15.0" tier, so bounds 50 and 120 are used; anything
        // above 50 uses 400 and 900.
        if (net <= 5.0) {
            info.setFillingLastTime(String.valueOf(RandomUntil.getNum(30, 76)));
        } else if (net <= 10.0) {
            info.setFillingLastTime(String.valueOf(RandomUntil.getNum(40, 90)));
        } else if (net <= 15.0) {
            info.setFillingLastTime(String.valueOf(RandomUntil.getNum(50, 120)));
        } else if (net <= 50) {
            info.setFillingLastTime(String.valueOf(RandomUntil.getNum(180, 360)));
        } else {
            info.setFillingLastTime(String.valueOf(RandomUntil.getNum(400, 900)));
        }
        return info;
    }

    /**
     * Returns the selected check user, or null when the list is empty or unselected.
     */
    private RefillCheckUserEntity getRefillUser() {
        if (btCheckUser.selectItem() == null) {
            return null;
        }
        return (RefillCheckUserEntity) btCheckUser.selectItem();
    }

    /**
     * 提交充装记录
     */
    private void commitFillingRecord(TankIn tankIn) {
        CZJLInfo info = processData();
        Map<String, Object> options = new HashMap<>(16);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("operatorId", DLHEnvironment.getCurrentUser(this).getUserid());
        options.put("barCode", rfidInfo.getChipsn());
        // In the unified-code archive mode the chip serial is sent a second time as unifiedCode.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            options.put("unifiedCode", rfidInfo.getChipsn());
        }
        options.put("agencyNum", info.getAgencyNum());
        options.put("fillingBeginDate", info.getFillingBeginDate());
        options.put("operatorSite", info.getOperatorSite());
        options.put("fillingLastTime", info.getFillingLastTime());
        options.put("netWeight", info.getNetWeight());
        // The tare weight is scaled by 100, the same as netWeight, so both are sent in the same
        // units.
        options.put("weight", tankIn.getPz() * 100.0);
        options.put("servicePressure", info.getPressure());
        options.put("temperature", info.getTemperature());
        // worker number and operator name are sent only when a check user is selected, and never
        // for tenant 52013.
        if (!"52013".equals(mUserInfo.getTenantCode())) {
            RefillCheckUserEntity refillUser = getRefillUser();
            if (refillUser != null) {
                options.put("workerNumber", refillUser.getValue());
                options.put("operatorName", refillUser.getDisplay());
            }
        }
        showProgress(this, getString(R.string.loading));
        // Cancels any earlier CommitJHData submission that is still pending before starting this
        // one.
        RxApiManager.get().cancel("CommitJHData");
        Disposable disposable = ApiRetrofit.getInstance().fillingRecord(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(jsonObject -> {
                    cancelProgress();
                    if (checkNullError(jsonObject)) {
                        int errorCode = jsonObject.getIntValue("errorcode");
                        switch (errorCode) {
                            case 0:
                                gTotalCount(tvTotal, 1);
                                ToastUtils.showShortToast("充装记录提交成功");
                                playOkSound();
                                break;
                            default:
                                serverError(new ServerException(jsonObject.getString("msg")));
                                break;
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("CommitJHData", disposable);
    }

    /**
     * 发送控枪指令
     *
     * @param tankIn 气瓶信息
     */
    private void sendGunControl(TankIn tankIn) {
        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        Map<String, Object> options = new HashMap<>(12);
        // transcode joins the tenant code and the station's office code with an underscore. For
        // example, tenant 12345 and office A01 give "12345_A01".
        options.put("transcode", String.format("%s_%s", orgCode, getOfficeInfo().getOfficecode()));
        options.put("acuaddr", Integer.parseInt(etGw.getText().toString()));
        options.put("hollowCode", rfidInfo.getChipsn());
        // The tare weight is scaled by 100 and cast to int, which truncates. For example, 15.256
        // kg becomes 1525.
        options.put("tareWeight", (int) (tankIn.getPz() * 100.0));
        RxApiManager.get().cancel("GunControl");
        Disposable disposable = ApiRetrofit.getInstance().sendGunControl(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JSONObject>bindToLifecycle())
                .subscribe(jsonObject -> {
                    if (checkNullError(jsonObject)) {
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            /**
                             * 是否上传
                             * 0 是
                             * 1 否
                             */
                            int isUpload = jsonObject.getJSONObject("data").getIntValue("isUpload");
                            // The record is committed only when the server answers isUpload 0. The
                            // success toast is shown in either case.
                            if (isUpload == 0) {
                                commitFillingRecord(tankIn);
                            }
                            ToastUtils.showShortToast("控枪指令发送成功");
                        } else {
                            serverError(new ServerException(jsonObject.getString("msg")));
                        }
                    }
                }, this::serverError);
        RxApiManager.get().add("GunControl", disposable);
    }

    @OnClick({R.id.btn_clear, R.id.btn_preset, R.id.btn_gpcheck,
            R.id.btn_scan, R.id.btn_delete, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                // The unified-code archive mode uses the ZXing integrator with the 12-digit
                // unified-coding scanner type. Other modes use ScanQrcodeIntentIntegrator.
                // onActivityResult parses the result in the same mode.
                if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator
                            .setOrientationLocked(false)
                            .setCameraId(0)
                            .setBeepEnabled(true)
                            .setDefaultScannerType(ScannerType.UnifiedCoding_12)
                            .initiateScan();
                } else {
                    // 扫码
                    new ScanQrcodeIntentIntegrator(this).initiateScan();
                }
                break;
            case R.id.btn_gpcheck:
                // A manual code must pass isCeramicLabel. It is then wrapped in a new RFIDInfo and
                // sent through cloudPlatformListener, just like a chip read.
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
            case R.id.btn_clear:
                gTotalCount(tvTotal, -1);
                break;
            case R.id.btn_preset:
                slidePre();
                break;
            case R.id.btn_ok:
                slideNext();
                break;
            case R.id.btn_delete:
                etBh.setText("");
                break;
        }
    }

    /**
     * 页面回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult == null) {
                return;
            }
            String result = intentResult.getContents();
            if (RegExpValidator.isUnifiedCode(result)) {
                etBh.setText(result);
            } else {
                ToastUtils.showShortToast("请扫描正确的编码或手动输入");
                playRepeatSound();
            }
        } else {
            String result = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // getQrcodeInfo extracts the cylinder code from the scanned text. An empty result is
            // reported as a wrong scan.
            String code = getQrcodeInfo(result);
            if (!TextUtils.isEmpty(code)) {
                etBh.setText(code);
                rfidInfo = new RFIDInfo();
                rfidInfo.setChipsn(code);
                cloudPlatformListener(CloudPlatformType.DEFAULT);
            } else {
                ToastUtils.showShortToast("请扫描正确的编码或手动输入");
                playRepeatSound();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savePresetData();
        SPUtil.put(this, "CZ_STR", tvTotal.getText().toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * 参数解释：
     * e1：第1个ACTION_DOWN MotionEvent
     * e2：最后一个ACTION_MOVE MotionEvent
     * velocityX：X轴上的移动速度，像素/秒
     * velocityY：Y轴上的移动速度，像素/秒
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final double FLING_MIN_X_DISTANCE = 50.0;
        final double FLING_MIN_X_VELOCITY = 50.0;

		/**
		 * attan2()传回的结果范围：-PI--PI
		 */
        //求斜边弧度
        double theta = Math.atan2(Math.abs(e2.getY() - e1.getY()), Math.abs(e2.getX() - e1.getX()));
        //计算出弧度与角度的比例(1弧度=57.29577951308232角度)
        double radian = 57.29577951308232;
        //求出斜边角度
        double phi = radian * theta;
        //夹角小于15度时按水平滑动处理
        if (phi < 15.0 && Math.abs(velocityX) > FLING_MIN_X_VELOCITY) {
            // A leftward swipe of more than 50 px shows child 0 through slideNext. A rightward
            // swipe shows child 1 through slidePre. Shorter moves do nothing.
            if (e1.getX() - e2.getX() > FLING_MIN_X_DISTANCE) {
                //向左滑动
                slideNext();
            } else if (e1.getX() - e2.getX() < -FLING_MIN_X_DISTANCE) {
                //向右滑动
                slidePre();
            }
        }

        return true;
    }

    /**
     * Shows flipper child 1 with the right-push animations. It returns early if that child is
     * already showing, so repeated calls do not replay the animation.
     */
    private void slidePre() {
        if (vf.getChildAt(1) == vf.getCurrentView())
            return;
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out1);
        vf.setOutAnimation(animationOut);
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in1);
        vf.setInAnimation(animationIn);
        vf.setDisplayedChild(1);
    }

    /**
     * Shows flipper child 0 with the left-push animations. It returns early if that child is
     * already showing.
     */
    private void slideNext() {
        if (vf.getChildAt(0) == vf.getCurrentView())
            return;
        Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out1);
        vf.setOutAnimation(animationOut);
        Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in1);
        vf.setInAnimation(animationIn);
        vf.setDisplayedChild(0);
    }

    /**
     * Restores the last saved form from the scan_cz JSON in the user_info preferences. A missing
     * key or unparsable JSON leaves the fields as initBaseData set them. Station and specification
     * are reselected by value, which requires the drop-list sources to be set already.
     */
    private void initPresetData() {
        SharedPreferences user = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        if (ObjectUtil.isNullOrEmpty(user)) {
            return;
        }
        String json = user.getString("scan_cz", null);
        if (StringUtils.isEmpty(json)) {
            return;
        }
        CZJLInfo info = JSON.parseObject(json, CZJLInfo.class);
        if (ObjectUtil.isNullOrEmpty(info)) {
            return;
        }
        etTemperature.setText(info.getTemperature());
        etPressure.setText(info.getPressure());
        // The stored net weight is the plain kilogram value from savePresetData. It is shown with
        // String.valueOf, so 15 becomes "15.0".
        if (info.getNetWeight() == null) {
            etNetWeight.setText("");
        } else {
            etNetWeight.setText(String.valueOf(info.getNetWeight()));
        }
        if (!StringUtils.isEmpty(info.getAgencyNum())) {
            btnZdbh.setCheckedValue(info.getAgencyNum());
        }
        if (!StringUtils.isEmpty(info.getSpecification())) {
            btnGpgg.setCheckedValue(info.getSpecification());
        }
        if (!StringUtils.isEmpty(String.valueOf(info.getOperatorSite()))) {
            etGw.setText(String.valueOf(info.getOperatorSite()));
        }
    }

    /**
     * Serialises the current form into CZJLInfo JSON under scan_cz. Empty fields and missing
     * selections are simply left out. The station stores its office code and the specification
     * stores its code, so initPresetData can reselect them.
     */
    private void savePresetData() {
        CZJLInfo info = new CZJLInfo();
        String temperature = etTemperature.getText().toString().trim();
        if (!StringUtils.isEmpty(temperature)) {
            info.setTemperature(temperature);
        }
        String pressure = etPressure.getText().toString().trim();
        if (!StringUtils.isEmpty(pressure)) {
            info.setPressure(pressure);
        }
        OfficeInfo officeInfo = getOfficeInfo();
        if (officeInfo != null) {
            info.setAgencyNum(officeInfo.getOfficecode());
        }
        GGXHInfo ggxhInfo = getGGXHInfo();
        if (ggxhInfo != null) {
            info.setSpecification(ggxhInfo.getCode());
        }
        String gw = etGw.getText().toString().trim();
        if (!StringUtils.isEmpty(gw)) {
            info.setOperatorSite(Integer.parseInt(gw));
        }
        String netWeight = etNetWeight.getText().toString().trim();
        if (!StringUtils.isEmpty(netWeight)) {
            // The net weight is stored unscaled here, unlike processData's ×100 value, because
            // initPresetData writes it straight back into the field.
            info.setNetWeight(Double.parseDouble(netWeight));
        }
        String json = JSON.toJSONString(info);
        SharedPreferences user = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        if (user != null) {
            user.edit().putString("scan_cz", json).apply();
        }
    }
}
