/*
 * Decides whether an organisation code belongs to the listed area and asks the server whether a
 * cylinder has a filed registration archive. The archive query runs on an IO thread and shows a
 * progress dialog on the calling activity. Results come back on the main thread through a
 * callback. Only one query runs at a time, because each call cancels the previous one registered
 * under the same key.
 */
package com.syvorio.gastank.pda.activity.hebei;

import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.AbstractBaseActivity;
import com.syvorio.gastank.pda.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 判断是否有上线备案验证权限的工具类
 * 石家庄市的气瓶需要进行备案验证
 */
public class PutOnRecordsUtils {

    /**
     * Membership list consulted by isShijiazhuangArea; lookups compare with equals.
     */
    private static final List<String> orgCodeList = new ArrayList<String>() {
    };

    public static boolean isShijiazhuangArea(String dLHOrgCode) {
        return orgCodeList.contains(dLHOrgCode);
    }

    /**
     * Precondition: abstractBaseActivity must be alive, since it supplies the progress dialog, the
     * lifecycle binding and the error handler. callback may be null, in which case results are
     * dropped.
     */
    public static void queryHebeiRegisterArchive(AbstractBaseActivity abstractBaseActivity, String corpCode, String officeCode,
                                                 String gpbm, String xpbm, OnQueryPutOnRecordsCallback callback) {

        Map<String, Object> options = new HashMap<>();
        options.put("corpCode", corpCode);
        options.put("officeCode", officeCode);
        options.put("gpbm", gpbm);
        options.put("xpbm", xpbm);

        // Cancels any earlier query still in flight, so a stale response can never reach an older
        // callback or close the new progress dialog.
        RxApiManager.get().cancel("queryHebeiRegisterArchive");
        abstractBaseActivity.showProgress(abstractBaseActivity, "正在查询...");
        Disposable disposable = ApiRetrofit.getInstance().hebeiRegisterArchive(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(abstractBaseActivity.bindToLifecycle())
                .subscribe(jsonObject -> {
                    abstractBaseActivity.cancelProgress();
                    // Only responses that pass the activity's null check are examined; otherwise
                    // the callback is not called.
                    if (abstractBaseActivity.checkNullError(jsonObject)) {
                        int status = jsonObject.getIntValue("status");
                        String message = jsonObject.getString("message");
                        // Example: status 200 with data 1 calls back (true, ""). Status 200 with
                        // data 0 calls back (false, message). Status 500 goes to the throw below.
                        if (status == 200) {
                            int data = jsonObject.getIntValue("data");
                            if (data == 1) {
                                if (callback != null) {
                                    callback.onPutOnRecords(true, "");
                                }
                            } else {
                                if (callback != null) {
                                    callback.onPutOnRecords(false, message);
                                }
                            }
                        } else {
                            // RxJava routes an exception thrown inside the success consumer to the
                            // error consumer, so this ends up in serverError with the server's
                            // message. The progress dialog was already cancelled above.
                            throw new ExceptionHandle.DLHException(message);
                        }
                    }
                }, abstractBaseActivity::serverError);
        // Registered after subscribing, so the next call can cancel this request by the same key.
        RxApiManager.get().add("queryHebeiRegisterArchive", disposable);
    }

    public interface OnQueryPutOnRecordsCallback {
        // 石家庄市上线备案的回调
        void onPutOnRecords(boolean onPutRecords, String message);
    }
}
