/*
 * Lets an operator clear the record of one gas cylinder. The cylinder is found either from a chip
 * read (NFC/PDA, Bluetooth reader or cloud platform) or from a typed cylinder number or chip code.
 * Every lookup goes through OkhttpRequestHelper.queryRecordData into queryRecordInfo, which turns
 * the first record returned into a CylindersBean in mCylindersList and at once calls
 * clearRecordData to submit it. mCylindersList is the state shared between lookup and submission,
 * and the "btn" button resubmits whatever it still holds. The inherited rfidInfo is what the chip
 * listeners check, and blueOrderCallback replaces it.
 */
package com.syvorio.gastank.pda.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.OkhttpRequestHelper;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener;
import com.syvorio.gastank.pda.models.CylindersBean;
import com.syvorio.gastank.pda.models.RFIDInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 清档
 */
public class XHClearArchiveActivity extends PDABaseActivity {

    private static final String TAG = "XHClearArchiveActivity";
    private RxPermissions rxPermissions = new RxPermissions(this);
    private String xpbm = "";
    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    private String filePathName;
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    private Vibrator mVibrator;
    @BindView(R.id.codeTypeRb)
    RadioGroup codeTypeRb;
    @BindView(R.id.gpbmRb)
    RadioButton gpbmRb;
    @BindView(R.id.xpbmRb)
    RadioButton xpbmRb;
    @BindView(R.id.readChipLl)
    LinearLayout readChipLl;
    @BindView(R.id.hollowCodeCb)
    CheckBox hollowCodeCb;
    @BindView(R.id.readChipBtn)
    Button readChipBtn;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.cylindersRv)
    RecyclerView cylindersRv;

    /**
     * Holds at most one entry after a lookup, because queryRecordInfo clears it before adding. It
     * is emptied when the server answers a submission, but kept when the request fails, so "btn"
     * can retry it.
     */
    private List<CylindersBean> mCylindersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xh_clear_archive);
        ButterKnife.bind(this);
        tvTitle.setText("清档");
        //获取到手机震动服务
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Runs after ButterKnife.bind because initView touches bound views.
        initView();
    }

    /**
     * PDA/NFC
     */
    @Override
    protected void pdaOrNfc() {
        // Hides the type choice and forces cylinder-number mode, so a typed value at btn_gpcheck
        // is always checked with RegExpValidator.isGpbm.
        codeTypeRb.setVisibility(View.GONE);
        gpbmRb.setChecked(true);
        etGpbh.setHint("输入气瓶编号");
    }

    /**
     * 统一编码
     */
    @Override
    protected void unicode() {
        // Same mode as pdaOrNfc with only a different hint: a typed unified code is still
        // validated by isGpbm.
        codeTypeRb.setVisibility(View.GONE);
        gpbmRb.setChecked(true);
        etGpbh.setHint("输入统一编码");
    }

    /**
     * 蓝牙读卡器
     */
    @Override
    protected void bluetoothReader() {
        codeTypeRb.setVisibility(View.GONE);
        gpbmRb.setChecked(true);
        etGpbh.setHint("输入气瓶编号");
        // Shows the chip-read row so readChipBtn can ask BlueReaderTools.queryChip for a read; its
        // result comes back through blueOrderCallback.
        readChipLl.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setPrefix(etGpbh);

        codeTypeRb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only swaps the hint. Which lookup is used is decided at click time from
                // whichever radio button is checked.
                if (checkedId == R.id.gpbmRb) {
                    etGpbh.setHint("请输入气瓶编号");
                } else if (checkedId == R.id.xpbmRb) {
                    etGpbh.setHint("请输入/扫描芯片编码");
                }
            }
        });
    }

    /**
     * 综合平台
     */
    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // The type argument is not used: the lookup goes by chip serial alone, without the
        // enterprise and file checks that pdaAndNfcListener makes.
        etGpbh.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            return;
        }
        OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), this::queryRecordInfo);
    }

    /**
     * NFC/PDA
     */
    @Override
    protected void pdaAndNfcListener() {
        etGpbh.setText("");
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound();
            return;
        }
        // The ownership check runs only when the chip carries a user code that differs, ignoring
        // case, from the current user's authorization code. It then passes only if the chip has a
        // transfer state and a transfer target equal to the user's code. Example: chip usercode
        // "A1", user "B2", transferState "1", transferYhbm "b2" passes; the same chip with an
        // empty transferState is rejected.
        if (!userCode.equalsIgnoreCase(rfidInfo.getUsercode()) && !StringUtil.isEmpty(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }

            if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
        }
        // A chip without an mfcode counts as having no file, so no server lookup is made.
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playRepeatSound();
        } else {
            OkhttpRequestHelper.queryRecordData(this, null, rfidInfo.getChipsn(), this::queryRecordInfo);
        }
    }

    /**
     * 处理档案查询结果，查到后提交清档
     *
     * @param body 返回值
     */
    private void queryRecordInfo(JSONObject body) {
        etGpbh.setText("");
        // Error code 1 means no record. 2 means data is an array, of which only the first element
        // is used. 0 means data is a single object. Any other code shows a not-found dialog.
        switch (body.getIntValue("errorcode")) {
            case 1://没有档案信息
                startTipsDialog(getString(R.string.no_files));
                cancelProgress();
                break;
            case 2://返回数组，取第一条
                JSONArray data = body.getJSONArray("data");
                TankIn tankIn = JSON.parseObject(data.getJSONObject(0).toJSONString(), TankIn.class);
                mCylindersList.clear();
                // The entry pairs the record's cylinder and chip codes with the current user's
                // tenant code.
                CylindersBean cylinders = new CylindersBean(tankIn.getGpbm(), tankIn.getXpbm(), DLHEnvironment.getCurrentUser(this).getTenantCode());
                mCylindersList.add(0, cylinders);
                // Submission starts straight from the lookup, so a successful lookup clears the
                // record without a separate confirmation.
                clearRecordData();
                playOkSound();
                break;
            case 0://返回单个对象
                etGpbh.setText("");
                JSONObject d = body.getJSONObject("data");
                TankIn t = JSON.parseObject(d.toJSONString(), TankIn.class);
                mCylindersList.clear();
                CylindersBean c = new CylindersBean(t.getGpbm(), t.getXpbm(), DLHEnvironment.getCurrentUser(this).getTenantCode());
                mCylindersList.add(0, c);
                clearRecordData();
                playOkSound();
                break;
            default:
                startTipsDialog(getString(R.string.not_found));
                break;
        }
    }

    /**
     * 获取当前容器中数量
     */
    private void initCount() {
        // Shows the list size with a unit, e.g. one entry gives "1个".
        tvCount.setText(mCylindersList.size() + "个");
    }

    @OnClick({R.id.readChipBtn, R.id.btn, R.id.btn_gpcheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.readChipBtn://芯片读取
                BlueReaderTools.queryChip(hollowCodeCb.isChecked());
                break;
            case R.id.btn_gpcheck:
                // Uppercased with the device locale, so lowercase input can still match the
                // validators.
                String bm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                //气瓶编码
                if (gpbmRb.isChecked()) {
                    if (RegExpValidator.isGpbm(bm)) {
                        OkhttpRequestHelper.queryRecordData(this, bm, null, this::queryRecordInfo);
                    } else {
                        ToastUtils.showShortToast(R.string.enter_available_No);
                        playRepeatSound();
                    }
                } else if (xpbmRb.isChecked()) {
                    //芯片编号
                    if (RegExpValidator.isCeramicLabel(bm)) {
                        OkhttpRequestHelper.queryRecordData(this, null, bm, this::queryRecordInfo);
                    } else {
                        ToastUtils.showShortToast(R.string.enter_available_No);
                        playRepeatSound();
                    }
                }
                break;
            case R.id.btn:
                // The list is emptied after each answered submission, so pressing btn again after
                // a clear shows the scan-first toast.
                if (mCylindersList == null) {
                    ToastUtils.showShortToast("请先扫瓶");
                    return;
                }
                if (mCylindersList.size() == 0) {
                    ToastUtils.showShortToast("请先扫瓶");
                    return;
                }
                clearRecordData();
                break;
        }
    }

    /**
     * 提交清档请求
     */
    private void clearRecordData() {
        // The request body carries the user's token, the name and code of the user's office as the
        // clearing store, and the cylinder list as data.
        Map<String, Object> map = new HashMap<>(8);
        map.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        map.put("clearRecordStoreName", DLHEnvironment.getCurrentUser(this).getOffice().getOfficename());
        map.put("clearRecordStoreId", DLHEnvironment.getCurrentUser(this).getOffice().getOfficecode());
        map.put("data", mCylindersList);
        showProgress(XHClearArchiveActivity.this, getString(R.string.loading));
        // Any earlier submission still pending under the same key is cancelled first, so only the
        // latest one reports back. The new request is registered under that key once it has been
        // subscribed.
        RxApiManager.get().cancel("ClearRecordData");
        Disposable disposable = ApiRetrofit.getInstance().clearGasTank(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe(body -> {
                    cancelProgress();
                    // Cleared on every server answer, including failure messages. The error path
                    // leaves the list intact.
                    mCylindersList.clear();
                    // When checkNullError accepts the body, the server's msg is shown; otherwise a
                    // fixed failure text is shown.
                    if (checkNullError(body)) {
                        int errorCode = body.getIntValue("errorcode");
                        String msg = body.getString("msg");
                        ToastUtils.showShortToast(msg);
                    } else {
                        ToastUtils.showShortToast("清除失败");
                    }
                    playOkSound();
                }, e -> {
                    serverError(e);
                });
        RxApiManager.get().add("ClearRecordData", disposable);
    }

    @Override
    protected void blueOrderCallback(String hex) {
        // The Bluetooth reply is parsed into an RFIDInfo, which replaces rfidInfo and then goes
        // through the same checks as an NFC/PDA read. newFileSuccess is ignored here.
        BlueReaderTools.blueDataToRfidInfo(hex, new IBlueReaderListener() {
            @Override
            public void onRfidInfo(RFIDInfo mRfidInfo) {
                rfidInfo = mRfidInfo;
                pdaAndNfcListener();
            }

            @Override
            public void newFileSuccess(String order) {
            }
        });
    }
}
