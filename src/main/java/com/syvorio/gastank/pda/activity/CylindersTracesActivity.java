/*
 * Shows a gas cylinder's trace history, its pre-filling check result and its latest exception
 * record, looked up either by a scanned tag's chip code or by a typed cylinder number. A tag read
 * arrives in cloudPlatformListener or pdaAndNfcListener, and a button click arrives in
 * onViewClicked. Each sets xpbm or gpbm, clears the other, and calls initData. initData empties
 * the display, starts the two status queries and refreshes RefreshLayout, whose callbacks call
 * getTraces. All three requests read the shared xpbm/gpbm fields, so those must be set before
 * initData runs.
 */
package com.syvorio.gastank.pda.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.activity.abnormal.ExceptionbottleInfo;
import com.syvorio.gastank.pda.adapter.CylindersTracesAdapter;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.base.PDABaseActivity;
import com.syvorio.gastank.pda.common.RegExpValidator;
import com.syvorio.gastank.pda.factory.model.CloudPlatformType;
import com.syvorio.gastank.pda.models.ResultBean;
import com.syvorio.gastank.pda.models.TracesBean;
import com.syvorio.gastank.pda.util.AllCapTransformationMethod;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.view.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 瓶循环
 */
public class CylindersTracesActivity extends PDABaseActivity {
    private static final String TAG = "CylindersTracesActivity";
    @BindView(R.id.et_gpbh)
    EditText etGpbh;
    @BindView(R.id.title_content)
    TextView tvTitle;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.refillableStatusTv)
    TextView refillableStatusTv;
    @BindView(R.id.exceptionRecordTv)
    TextView exceptionRecordTv;
    @BindView(R.id.kechTv)
    TextView kechTv;
    @BindView(R.id.suyuanTv)
    TextView suyuanTv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Backing list shared with tracesAdapter; getTraces replaces or appends to it, and every
     * change is followed by notifyDataSetChanged so the ListView stays in step.
     */
    private ArrayList<TracesBean> tracesList = new ArrayList<>();
    private CylindersTracesAdapter tracesAdapter;
    private RxPermissions rxPermissions = new RxPermissions(this);
    private Vibrator mVibrator; //震动
    /**
     * Lookup keys sent with every request; the start value "" makes getTraces return early until a
     * tag is read or a number is entered.
     */
    private String xpbm = ""; //芯片编码
    private String gpbm = ""; //钢瓶编码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cylinders_traces);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.cylinders_traces);
        // Used only by queryFillingBottle, which vibrates for 1000 ms when the check reports an
        // error.
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        // Must follow ButterKnife.bind, because initView uses the bound views.
        initView();
    }

    @Override
    protected void pdaOrNfc() {
        etGpbh.setHint("输入气瓶编号");
    }

    private void initView() {
        etGpbh.setTransformationMethod(new AllCapTransformationMethod());
        setPrefix(etGpbh);

        tracesAdapter = new CylindersTracesAdapter(this, tracesList);
        lv.setAdapter(tracesAdapter);

        // Pull-to-refresh and load-more both go through getTraces, which tells them apart by
        // refreshLayout's page index.
        refreshLayout.setOnUpdateDataCallback(() -> getTraces());
        refreshLayout.setOnLoadMoreDataCallback(() -> getTraces());
    }

    @Override
    protected void cloudPlatformListener(CloudPlatformType type) {
        // Clears any typed number so it is not shown next to data loaded from the tag.
        etGpbh.setText("");
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
        } else if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
        } else {
            xpbm = rfidInfo.getChipsn();
            gpbm = null;
            initData();
        }
    }

    @Override
    protected void pdaAndNfcListener() {
        etGpbh.setText("");
        String userCode = DLHEnvironment.getCurrentUser(this).getAuthorizationCode();
        // Order of checks: no tag info means reread; no mfcode means no file. A tag whose owner
        // code matches the user case-insensitively, or has no owner, passes. A tag with a transfer
        // state passes only if the transfer target matches the user. Anything else warns and
        // stops. Example: owner "ab12" with user "AB12" passes.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again);
            playRepeatSound();
            return;
        } else if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            return;
        } else if (userCode.equalsIgnoreCase(rfidInfo.getUsercode()) || StringUtil.isEmpty(rfidInfo.getUsercode())) {

        } else if (!TextUtils.isEmpty(rfidInfo.getTransferState())) {
            if (!userCode.equalsIgnoreCase(rfidInfo.getTransferYhbm())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
                playWarnSound();
                return;
            }
        } else {
            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching);
            playWarnSound();
            return;
        }
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files);
            playRepeatSound();
            return;
        }
        xpbm = rfidInfo.getChipsn();
        gpbm = null;
        initData();
    }

    //查询附加信息
    private void queryRecordInfo(JSONObject recordObj) {
    }

    //充装前检验状态
    private void queryFillingBottle() {
        showProgress(mContext, "正在查询...");
        // Cancels the previous request under this key, so a slow reply for an earlier cylinder
        // cannot overwrite the result for the current one.
        RxApiManager.get().cancel("queryFillingBottle");
        // Runs on the io scheduler and delivers on the main thread so the TextView can be set;
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        Disposable disposable = ApiRetrofit.getInstance().queryFillingBottle(mUserInfo.getTenantCode(), xpbm, gpbm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean rb) throws Exception {
                        cancelProgress();
                        // An error result means the cylinder failed the check: the server message
                        // is shown in brackets, and the device vibrates and plays the warning
                        // sound.
                        if (rb.isHasErrors()) {
                            refillableStatusTv.setText(String.format("可充校验：异常\n[%s]", rb.getMessage()));
                            mVibrator.vibrate(1000);
                            playWarnSound();
                        } else {
                            refillableStatusTv.setText("可充校验：正常");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        cancelProgress();
                        // A network or parse failure gets its own text, so it is not mistaken for
                        // a failed check.
                        refillableStatusTv.setText("可充校验：查询失败");
                        playWarnSound();
                    }
                });

        RxApiManager.get().add("queryFillingBottle", disposable);
    }

    //查询异常单
    private void queryBottleExceptionRecordByGpbm() {
        showProgress(mContext, "正在查询...");
        RxApiManager.get().cancel("queryBottleExceptionRecordByGpbm");
        Disposable disposable = ApiRetrofit.getInstance().queryBottleExceptionRecordByGpbm(mUserInfo.getTenantCode(), xpbm, gpbm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean rb) throws Exception {
                        cancelProgress();
                        if (rb.isHasErrors()) {
                            exceptionRecordTv.setText("");
                        } else {
                            // The data is serialised back to JSON and parsed again to map it onto
                            // ExceptionbottleInfo.
                            ExceptionbottleInfo bean = JSON.parseObject(JSON.toJSONString(rb.getData()), ExceptionbottleInfo.class);
                            String statusStr = "";
                            // Status 1 is shown as not submitted, 2 or 3 as not reviewed, and 4 as
                            // reviewed; any other value leaves the status text empty. Example:
                            // status 3 with code E01 gives the prefix, then "E01", then the
                            // not-reviewed text.
                            if (bean.getExceptionStatus() == 1) {
                                statusStr = "未提交";
                            } else if (bean.getExceptionStatus() == 2 || bean.getExceptionStatus() == 3) {
                                statusStr = "未审核";
                            } else if (bean.getExceptionStatus() == 4) {
                                statusStr = "已审核";
                            }
                            exceptionRecordTv.setText(String.format("最近异常单：%s %s", "" + bean.getExceptionCode(), statusStr));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure only dismisses the progress dialog; the field stays blank
                        // because initData cleared it.
                        cancelProgress();
                    }
                });

        RxApiManager.get().add("queryBottleExceptionRecordByGpbm", disposable);
    }

    private void initData() {
        // Clears old results first, so nothing from the previous cylinder stays on screen while
        // the new requests run.
        exceptionRecordTv.setText("");
        refillableStatusTv.setText("");
        tracesList.clear();
        tracesAdapter.notifyDataSetChanged();

        queryFillingBottle();//是否可充
        queryBottleExceptionRecordByGpbm();//异常信息
        // The trace list is not queried here directly; it loads through refreshLayout, whose
        // callbacks call getTraces.
        refreshLayout.refresh();
    }

    @OnClick(R.id.btn_gpcheck)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gpcheck:
                // Upper-cases the text itself, because the caps transformation set in initView
                // only changes how the text is displayed.
                String bm = etGpbh.getText().toString().toUpperCase(getResources().getConfiguration().locale);
                if (RegExpValidator.isGpbm(bm)) {
                    // Nulling the chip code makes all three queries look up by cylinder number
                    // only.
                    xpbm = null;
                    gpbm = bm;
                    initData();
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No);
                    playRepeatSound();
                }
                break;
        }
    }

    //瓶到瓶链
    private void getTraces() {
        // No key has been set yet, so the refresh indicator is stopped and no request is made.
        if (TextUtils.isEmpty(xpbm) && TextUtils.isEmpty(gpbm)) {
            refreshLayout.complete();
            return;
        }
        showProgress(mContext, "正在查询...");
        RxApiManager.get().cancel("getChipTraceList");
        // Page index and page size come from refreshLayout, so one method serves both the first
        // page and later pages.
        Disposable disposable = ApiRetrofit.getInstance().getChipTraceList(mUserInfo.getTenantCode(), refreshLayout.getPageIndex(), refreshLayout.getPageSize(), xpbm, gpbm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ResultBean>() {
                    @Override
                    public void accept(ResultBean rb) throws Exception {
                        cancelProgress();
                        if (rb.isHasErrors()) {
                            refreshLayout.complete();
                        } else {
                            // The data is an object whose "rows" holds the page of traces and
                            // whose "total" holds the overall count.
                            JSONObject obj = JSON.parseObject(rb.getData().toString());
                            String rows = obj.getString("rows");
                            int total = obj.getIntValue("total");
                            // On page 1 the list is replaced and the total is stored; later pages
                            // append. Example: page 1 brings 10 of 25 rows, so the list holds 10;
                            // page 2 adds 10 more, making 20.
                            if (refreshLayout.getPageIndex() == 1) {
                                refreshLayout.setTotal(total);
                                tracesList.clear();
                            }
                            refreshLayout.checkRefreshMode();
                            // With no rows the list is left unchanged, but complete is still
                            // called, so the indicator stops.
                            if (rows != null) {
                                List<TracesBean> list = JSON.parseArray(rows, TracesBean.class);
                                tracesList.addAll(list);
                                tracesAdapter.notifyDataSetChanged();
                            }
                            refreshLayout.complete();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stops the refresh indicator on failure so the user can pull again.
                        refreshLayout.complete();
                        cancelProgress();
                    }
                });
        RxApiManager.get().add("getChipTraceList", disposable);
    }
}
