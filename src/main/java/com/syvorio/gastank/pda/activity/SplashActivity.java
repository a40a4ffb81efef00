/*
 * Runs the startup sync once the app launches. It may first tell the scanner service how to
 * deliver barcodes and shows a safety hint. It then downloads reference dictionaries one after
 * another, replacing each local copy, and opens the main screen. Each loader starts the next one
 * only from its success branch, so the order is fixed: CZJZ, SCCJ, GGXH, JCZ, the filling check
 * items, then JYJG unless AppConfig.IS_START_DEBUG is set, and finally MainActivity. A request
 * error in any of the first five loaders, or a bad errorcode in the first four, goes through
 * splashError and ends at LoginActivity. A JYJG failure still opens MainActivity.
 */
package com.syvorio.gastank.pda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.DeviceSupportTools;
import com.syvorio.gastank.pda.engine.DLHService;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum;
import com.syvorio.gastank.pda.fragment.AfterFillingFragment;
import com.syvorio.gastank.pda.fragment.BeforeFillingFragment;
import com.syvorio.gastank.pda.fragment.XingHuaAfterFragment;
import com.syvorio.gastank.pda.fragment.XingHuaBeforeFragment;
import com.syvorio.gastank.pda.models.CZJZInfo;
import com.syvorio.gastank.pda.models.FillingCheckItemInfo;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.JCZInfo;
import com.syvorio.gastank.pda.models.JYJGInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends AbstractBaseActivity {

    /**
     * 扫描参数设置 action
     */
    private final String ACTION_SCANNER_APP_SETTINGS = "com.android.scanner.service_settings";
    /**
     * 广播发送模式标识
     */
    private final String TYPE_BARCODE_SEND_MODE = "barcode_send_mode";
    /**
     * 持续扫描标识
     */
    private final String TYPE_SCAN_CONTINUE = "scan_continue";
    /**
     * 广播标识key
     */
    private final String TYPE_BARCODE_BROADCAST_KEY = "key_barcode_broadcast";
    /**
     * 扫描数据结束符
     */
    private final String TYPE_END_CHAR = "endchar";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The scanner settings broadcast is sent only for the QR code, ordinary valve and
        // Bluetooth archive models; under any other model the scanner configuration is left as it
        // is.
        if (App.getFileModel() == EstablishArchivesModelEnum.QR_CODE.getType() ||
                App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.getType() ||
                App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH.getType()) {
            //获取二维码广播数据
            Intent intent = new Intent(ACTION_SCANNER_APP_SETTINGS)
                    .putExtra(TYPE_BARCODE_SEND_MODE, "BROADCAST")
                    .putExtra(TYPE_SCAN_CONTINUE, false)
                    .putExtra(TYPE_BARCODE_BROADCAST_KEY, "scannerdata")
                    .putExtra(TYPE_END_CHAR, "NONE");
            // Asks the scanner service to hand each barcode over as a broadcast extra under the
            // key scannerdata, with continuous scanning off and no end character appended, so the
            // payload is the bare code.
            sendBroadcast(intent);
        }

        TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
        // Explosion-proof devices get a fixed reassurance text; every other device shows the
        // generic safety tip string.
        if (DeviceSupportTools.isExplosionProofPDA()) {
            tv_hint.setText("防爆设备，请放心使用");
        } else {
            tv_hint.setText(getString(R.string.safety_tips));
        }

        // Starts the sync chain; every later loader is reached only from the success branch of the
        // one before it, so nothing else needs to be called here.
        initCZJZ();
    }


    private void initCZJZ() {
        Map<String, Object> options = new HashMap<>(8);
        // The four dictionary loaders send the same token and tenant code and differ only in the
        // which selector (czjz, sccj, ggxh, jcz).
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("which", "czjz");
        showProgress(this, getString(R.string.loading));
        // Drops any earlier request still registered under this tag before the new one is added at
        // the end, so calling the loader again does not leave two subscriptions writing the same
        // table.
        RxApiManager.get().cancel("Czjz");
        // The network call runs on the io scheduler and the callbacks on the main thread, because
        // they touch the progress dialog and start activities; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        Disposable disposable =
                ApiRetrofit.getInstance().loadDictData(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            // The dialog is dismissed before any branch runs, so the next loader's
                            // showProgress starts from a closed dialog.
                            cancelProgress();
                            if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                                // getIntValue yields 0 when errorcode is absent, so a response
                                // without that field takes the success branch.
                                int errorCode = jsonObject.getIntValue("errorcode");
                                if (errorCode == 0) {
                                    // The local table is emptied before the new rows are built, so
                                    // the stored data mirrors the server list instead of merging
                                    // with it; an empty msg array leaves the table empty.
                                    DLHService.deleteALLDLHCZJZ(getContext());
                                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                    List<CZJZInfo> datas = new ArrayList<>();
                                    // Each array element becomes one CZJZInfo carrying only name
                                    // and code; any other fields in the element are ignored.
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        CZJZInfo czjzInfo = new CZJZInfo();
                                        czjzInfo.setName(obj.getString("name"));
                                        czjzInfo.setCode(obj.getString("code"));
                                        datas.add(czjzInfo);
                                    }
                                    DLHService.saveCZJZ(getContext(), datas);
                                    // Success continues to the SCCJ loader; the return keeps the
                                    // failure call below from also running.
                                    initSCCJ();
                                    return;
                                }
                            }
                            // Reached for an empty response or a non-zero errorcode, and routed
                            // through the same handler as transport errors so the user ends at the
                            // login screen.
                            splashError(new ServerException(getString(R.string.synchronous_failed)));
                        }, this::splashError);
        RxApiManager.get().add("Czjz", disposable);
    }

    private void toLoginActivity() {
        RxActivityUtils.skipActivityAndFinish(this, LoginActivity.class);
    }

    private void initSCCJ() {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        // Same request and parsing as the CZJZ loader, but selecting the sccj dictionary and
        // storing SCCJInfo rows.
        options.put("which", "sccj");
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("Sccj");
        Disposable disposable =
                ApiRetrofit.getInstance().loadDictData(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            cancelProgress();
                            if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                                int errorCode = jsonObject.getIntValue("errorcode");
                                if (errorCode == 0) {
                                    // Clears the stored SCCJ rows before saving, so they are
                                    // replaced, not appended to.
                                    DLHService.deleteALLDLHSCCJ(getContext());
                                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                    List<SCCJInfo> datas = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        SCCJInfo sccjInfo = new SCCJInfo();
                                        sccjInfo.setName(obj.getString("name"));
                                        sccjInfo.setCode(obj.getString("code"));
                                        datas.add(sccjInfo);
                                    }
                                    DLHService.saveSCCJ(getContext(), datas);
                                    // Only a successful SCCJ save moves the chain on to GGXH.
                                    initGGXH();
                                    return;
                                }
                            }
                            splashError(new ServerException(getString(R.string.synchronous_failed)));
                        }, this::splashError);
        RxApiManager.get().add("Sccj", disposable);
    }

    private void initGGXH() {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        // The ggxh dictionary carries two extra numeric fields per entry besides name and code.
        options.put("which", "ggxh");
        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("Ggxh");
        Disposable disposable =
                ApiRetrofit.getInstance().loadDictData(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            cancelProgress();
                            if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                                int errorCode = jsonObject.getIntValue("errorcode");
                                if (errorCode == 0) {
                                    DLHService.deleteALLDLHGGXH(getContext());
                                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                    List<GGXHInfo> datas = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        GGXHInfo ggxhInfo = new GGXHInfo();
                                        ggxhInfo.setName(obj.getString("name"));
                                        ggxhInfo.setCode(obj.getString("code"));
                                        // synx and qjzq are read with getIntValue, so a missing or
                                        // null value is stored as 0.
                                        ggxhInfo.setSynx(obj.getIntValue("synx"));
                                        ggxhInfo.setQjzq(obj.getIntValue("qjzq"));
                                        datas.add(ggxhInfo);
                                    }
                                    DLHService.saveGGXH(getContext(), datas);
                                    // Only a successful GGXH save moves the chain on to JCZ.
                                    initJCZ();
                                    return;
                                }
                            }
                            splashError(new ServerException(getString(R.string.synchronous_failed)));
                        }, this::splashError);
        RxApiManager.get().add("Ggxh", disposable);
    }

    private void initJCZ() {
        Map<String, Object> options = new HashMap<>(4);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("which", "jcz");
        // No progress dialog is shown for this request; the previous loader has already dismissed
        // its own, and initCZJC opens a new one.
        RxApiManager.get().cancel("Jcz");
        Disposable disposable =
                ApiRetrofit.getInstance().loadDictData(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                                int errorCode = jsonObject.getIntValue("errorcode");
                                if (errorCode == 0) {
                                    DLHService.deleteALLDLHJCZ(getContext());
                                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                                    List<JCZInfo> datas = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        JCZInfo jczInfo = new JCZInfo();
                                        jczInfo.setName(obj.getString("name"));
                                        jczInfo.setCode(obj.getString("code"));
                                        datas.add(jczInfo);
                                    }
                                    DLHService.saveJCZ(getContext(), datas);
                                    // A successful JCZ save moves on to the filling check items.
                                    initCZJC();
                                    return;
                                }
                            }
                            splashError(new ServerException(getString(R.string.synchronous_failed)));
                        }, this::splashError);
        RxApiManager.get().add("Jcz", disposable);
    }

    private void initCZJC() {
        // The tenant code is passed both as the first argument of initialCZJC and as corpCode,
        // with the device authorization code sent as pdaCode.
        String orgCode = DLHEnvironment.getCurrentUser(this).getTenantCode();
        Map<String, Object> options = new HashMap<>(8);
        options.put("corpCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        options.put("pdaCode", DLHEnvironment.getCurrentUser(this).getAuthorizationCode());

        showProgress(this, getString(R.string.loading));
        RxApiManager.get().cancel("Czjz");
        Disposable disposable =
                ApiRetrofit.getInstance().initialCZJC(orgCode, options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            // The dialog is closed first, because every branch below either
                            // continues the chain or leaves this screen.
                            cancelProgress();
                            //租户52013不初始化检测项

                            if (!"52013".equals(DLHEnvironment.getCurrentUser(mContext).getTenantCode())) {
                                // No errorcode or status field is checked here; any non-empty
                                // response is parsed as check items.
                                if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                                    List<FillingCheckItemInfo> gIList0 = new ArrayList<>();//充装前
                                    List<FillingCheckItemInfo> gIList1 = new ArrayList<>();//充装后

                                    // The data array is re-serialized and bound to
                                    // FillingCheckItemInfo. itemType 1 goes to the before-filling
                                    // list, 2 to the after-filling list, and any other type is
                                    // dropped. For example, types [1, 2, 2, 5] give one before
                                    // item and two after items.
                                    List<FillingCheckItemInfo> checkItemInfoList = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(),
                                            FillingCheckItemInfo.class);
                                    for (FillingCheckItemInfo checkItemInfo : checkItemInfoList) {
                                        if (checkItemInfo.getItemType() == 1) {//充装前
                                            gIList0.add(checkItemInfo);
                                        } else if (checkItemInfo.getItemType() == 2) {//充装后
                                            gIList1.add(checkItemInfo);
                                        }
                                    }

                                    // The message field carries the check-history code. An empty
                                    // or missing value removes the stored key, so a code from an
                                    // earlier sync does not linger.
                                    String code = jsonObject.getString("message");
                                    if (TextUtils.isEmpty(code)) {
                                        SPUtil.remove(getContext(), "checkHistoryCode");

                                    } else {
                                        SPUtil.put(this, "checkHistoryCode", code);//存储检测历史
                                    }
                                    // Tenant 44011 has its lists handed to the XingHua fragments
                                    // and every other tenant to the generic ones; in both cases
                                    // they are passed through static setters, not through an
                                    // instance.
                                    if ("44011".equals(orgCode)) {//星华使用专用的检测项页面
                                        XingHuaBeforeFragment.setGIList(gIList0);
                                        XingHuaAfterFragment.setGIList(gIList1);
                                    } else {
                                        BeforeFillingFragment.setGIList(gIList0);
                                        AfterFillingFragment.setGIList(gIList1);
                                    }
                                }
                            }

                            // With IS_START_DEBUG set, the inspection-organization sync is skipped
                            // and MainActivity opens directly.
                            if (AppConfig.IS_START_DEBUG) {
                                RxActivityUtils.skipActivityAndFinish(this, MainActivity.class);
                            } else {
                                initJYJG();
                            }
                        }, this::splashError);
        RxApiManager.get().add("Czjz", disposable);
    }

    private void initJYJG() {
        // This endpoint takes no which selector; the tenant is identified by token and tenant code
        // alone.
        Map<String, Object> options = new HashMap<>(4);
        options.put("token", DLHEnvironment.getCurrentUser(this).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode());
        RxApiManager.get().cancel("Jyjg");
        Disposable disposable =
                ApiRetrofit.getInstance().initialJYJG(options)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(jsonObject -> {
                            if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                                // This endpoint signals success with status 200 instead of
                                // errorcode 0.
                                int errorCode = jsonObject.getIntValue("status");
                                if (errorCode == 200) {
                                    // Deletion happens before data is checked, so a status-200
                                    // reply with an empty or missing data array clears the local
                                    // table and saves nothing.
                                    DLHService.deleteALLDLHJYJG(getContext());
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    if (!ObjectUtil.isNullOrEmpty(jsonArray)) {
                                        List<JYJGInfo> datas = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            JYJGInfo jyjgInfo = new JYJGInfo();
                                            // getInteger leaves a missing orgId as null instead of
                                            // turning it into 0.
                                            jyjgInfo.setOrgId(obj.getInteger("orgId"));
                                            jyjgInfo.setOrgCode(obj.getString("orgCode"));
                                            jyjgInfo.setOrgShortName(obj.getString("orgShortName"));
                                            jyjgInfo.setOrgName(obj.getString("orgName"));
                                            jyjgInfo.setCorpCode(obj.getString("corpCode"));
                                            datas.add(jyjgInfo);
                                        }
                                        DLHService.saveJYJG(getContext(), datas);
                                    }
                                }
                            }

                            // MainActivity opens whatever the status or data was, so this step
                            // never sends the user back to login.
                            RxActivityUtils.skipActivityAndFinish(this, MainActivity.class);
                        }, throwable -> {
                            // A request error is only logged, with no toast or sound, and still
                            // leads to MainActivity.
                            BuglyLog.e("DLH_NFC", "e.toString = " + throwable.toString());
                            RxActivityUtils.skipActivityAndFinish(this, MainActivity.class);
                        });
        RxApiManager.get().add("Jyjg", disposable);
    }

    /**
     * Shared failure path for the first five loaders: it shows the message ExceptionHandle derives
     * from the error, logs it under the DLH_NFC tag, plays the warning sound, closes the dialog
     * and opens the login screen.
     */
    private void splashError(Throwable e) {
        ToastUtils.showShortToast(ExceptionHandle.handleException(e).message);
        BuglyLog.e("DLH_NFC", "e.toString = " + e.toString());
        playWarnSound();
        // Needed because a transport error reaches this method through onError and never passes
        // through the success lambda that dismisses the dialog.
        cancelProgress();
        toLoginActivity();
    }
}
