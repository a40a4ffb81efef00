/*
 * Runs backend queries as RxJava streams tied to a hosting activity. Each query method puts the
 * current user's token and tenant code, plus any non-empty search values, into a parameter map,
 * picks an ApiRetrofit call and passes it to okHttpRequest or okHttpRequest2. Those helpers ask
 * RxApiManager to cancel whatever is registered under the request tag, show a loading dialog, run
 * the call on the io scheduler, deliver results on the main thread, and register the new
 * Disposable under the same tag. The four tank queries all use the tag "QueryRecordData", so
 * starting one asks RxApiManager to cancel whichever of them is still registered.
 */
package com.syvorio.gastank.pda.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.fragment.MonthRecordFragment;
import com.syvorio.gastank.pda.interfacepack.HttpErrorCallBack;
import com.syvorio.gastank.pda.interfacepack.RecordListCallback;
import com.syvorio.gastank.pda.interfacepack.RxCallBack;
import com.syvorio.gastank.pda.models.CheckoutRecordsVo;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.SPUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OkhttpRequestHelper {
    public static void okHttpRequest(AbstractBaseActivity baseActivity, Observable<JSONObject> observable, Object tag, RxCallBack rxCallBack) {
        // Cancelling first means a repeated request with the same tag replaces the earlier one
        // rather than running alongside it.
        RxApiManager.get().cancel(tag);
        baseActivity.showProgress(baseActivity, baseActivity.getString(R.string.loading));
        // The io scheduler keeps the network call off the main thread, observeOn brings the
        // callbacks back to it so they can touch the UI, and bindToLifecycle ties the subscription
        // to the activity's lifecycle.
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(baseActivity.bindToLifecycle()).subscribe(jsonObject -> {
                    baseActivity.cancelProgress();
                    // The success callback runs only when checkNullError accepts the response; any
                    // error goes to the activity's serverError handler.
                    if (baseActivity.checkNullError(jsonObject)) {
                        rxCallBack.successCallBack(jsonObject);
                    }
                }, baseActivity::serverError);
        // Registering after subscribe stores the live subscription, so the next call with this tag
        // can reach it through cancel.
        RxApiManager.get().add(tag, disposable);
    }

    /**
     * Unlike okHttpRequest, either callback may be null, and failures are handled here: the dialog
     * is dismissed and the throwable goes to errorCallBack.
     */
    public static void okHttpRequest2(AbstractBaseActivity baseActivity, Observable<JSONObject> observable, Object tag, RxCallBack rxCallBack, HttpErrorCallBack errorCallBack) {
        RxApiManager.get().cancel(tag);
        baseActivity.showProgress(baseActivity, baseActivity.getString(R.string.loading));
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(baseActivity.bindToLifecycle()).subscribe(jsonObject -> {
                    baseActivity.cancelProgress();
                    // A null rxCallBack skips the response check as well, so only the dialog is
                    // dismissed.
                    if (rxCallBack != null && baseActivity.checkNullError(jsonObject)) {
                        rxCallBack.successCallBack(jsonObject);
                    }
                }, throwable -> {
                    baseActivity.cancelProgress();
                    if (errorCallBack != null) {
                        errorCallBack.onError(throwable);
                    }
                });
        RxApiManager.get().add(tag, disposable);
    }

    /**
     * Empty or missing codes are left out of the map, so with both empty only the token and tenant
     * code are sent.
     */
    public static void queryRecordData(AbstractBaseActivity baseActivity, String gpbm, String xpbm, RxCallBack rxCallBack) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(baseActivity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(baseActivity).getTenantCode());
        if (!StringUtil.isEmpty(gpbm)) {
            options.put("gpbm", gpbm);
        }
        if (!StringUtil.isEmpty(xpbm)) {
            options.put("xpbm", xpbm);
        }

        okHttpRequest(baseActivity, ApiRetrofit.getInstance().queryGasTank(options), "QueryRecordData", rxCallBack);
    }

    /**
     * Same credentials as queryRecordData, but the tank is looked up by a single tankQrcode value
     * on the same queryGasTank endpoint.
     */
    public static void queryRecordDataBytankQrcode(AbstractBaseActivity baseActivity, String tankQrcode, RxCallBack rxCallBack) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(baseActivity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(baseActivity).getTenantCode());
        if (!StringUtil.isEmpty(tankQrcode)) {
            options.put("tankQrcode", tankQrcode);
        }

        okHttpRequest(baseActivity, ApiRetrofit.getInstance().queryGasTank(options), "QueryRecordData", rxCallBack);
    }

    /**
     * 双向气瓶查询接口
     */
    public static void queryRefluxTank(AbstractBaseActivity baseActivity, String gpbm, String xpbm, RxCallBack rxCallBack) {
        // Builds the same parameters as queryRecordData but sends them to the queryRefluxTank
        // endpoint.
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(baseActivity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(baseActivity).getTenantCode());
        if (!StringUtil.isEmpty(gpbm)) {
            options.put("gpbm", gpbm);
        }
        if (!StringUtil.isEmpty(xpbm)) {
            options.put("xpbm", xpbm);
        }

        // Sharing the "QueryRecordData" tag means this request and the gas tank queries replace
        // one another.
        okHttpRequest(baseActivity, ApiRetrofit.getInstance().queryRefluxTank(options), "QueryRecordData", rxCallBack);
    }

    /**
     * Same parameters as queryRecordData, but routed through okHttpRequest2 so the caller can
     * react to failures.
     */
    public static void queryRecordData2(AbstractBaseActivity baseActivity, String gpbm, String xpbm, RxCallBack rxCallBack, HttpErrorCallBack errorCallBack) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(baseActivity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(baseActivity).getTenantCode());
        if (!StringUtil.isEmpty(gpbm)) {
            options.put("gpbm", gpbm);
        }
        if (!StringUtil.isEmpty(xpbm)) {
            options.put("xpbm", xpbm);
        }

        okHttpRequest2(baseActivity, ApiRetrofit.getInstance().queryGasTank(options), "QueryRecordData", rxCallBack, errorCallBack);
    }

    /**
     * With no callback, the query adds intervalDay 30 and stores the result in
     * MonthRecordFragment; with a callback, it omits intervalDay and hands the list to that
     * callback instead.
     */
    public static void recordList(AbstractBaseActivity baseActivity, RecordListCallback recordListCallback) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("token", DLHEnvironment.getCurrentUser(baseActivity).getToken());
        options.put("tenantCode", DLHEnvironment.getCurrentUser(baseActivity).getTenantCode());
        // The sending office code is read from shared preferences under the key "OfficeCode".
        options.put("sendOfficecode", SPUtil.getString(baseActivity, "OfficeCode"));
        if (ObjectUtil.isNullOrEmpty(recordListCallback)) {
            options.put("intervalDay", 30);
        }
        okHttpRequest(baseActivity, ApiRetrofit.getInstance().recordList(options), "RecordList", jsonObject -> {
            // Only errorcode 0 parses the data; any other code skips straight to the toast.
            int errorCode = jsonObject.getIntValue("errorcode");
            switch (errorCode) {
                case 0:
                    // The data array is serialised back to JSON text and parsed again into a typed
                    // CheckoutRecordsVo list.
                    List<CheckoutRecordsVo> crvList = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(), CheckoutRecordsVo.class);
                    if (ObjectUtil.isNullOrEmpty(recordListCallback)) {
                        MonthRecordFragment.setGIList(crvList);
                    } else {
                        recordListCallback.callback(crvList);
                    }
                    break;
                default:
                    break;
            }

            // The server message is toasted for every response that passes checkNullError, whether
            // or not errorcode was 0.
            ToastUtils.showShortToast(jsonObject.getString("msg"));
        });
    }
}
