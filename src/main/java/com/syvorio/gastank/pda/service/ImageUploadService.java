/*
 * Uploads every file in the app's upload directory to Qiniu storage. It first fetches an upload
 * token from the server, then hands all the files to QiniuUploadManager. An upload starts on each
 * onStartCommand, which also schedules a one-shot alarm to AlarmReceiver a minute later, and on an
 * RxBus event named "bt_click_upload_Image". Progress goes back on RxBus as a JSON map of key to
 * percent. Each finished file is deleted locally and announced with an "upload_Image_success"
 * event. On Android O and above the service runs in the foreground.
 */
package com.syvorio.gastank.pda.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.models.IMEvent;
import com.syvorio.gastank.pda.receiver.AlarmReceiver;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.QiniuUploadManager;
import com.syvorio.gastank.pda.util.StorageUtils;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.syvorio.gastank.pda.util.rxutil.RxBus;
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils;
import com.syvorio.gastank.pda.util.rxutil.RxNetUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动上传图片
 */
public class ImageUploadService extends Service {

    /**
     * Maps each upload key to a whole percent from 0 to 100; it is cleared per batch and posted
     * whole on every progress event, so listeners see all files at once.
     */
    private Map<String, Integer> mapKeys = new HashMap<>();
    private RxBus rxBus;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager =
                (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification channel must exist before the foreground notification can use
        // it; below that the service stays a plain background service.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("InitService",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), "InitService").build();
            startForeground(1, notification);
        }
        rxBus = RxBus.getInstance();
        // The subscription is stored under this service as key so that onDestroy can remove it.
        rxBus.addSubscription(this, rxBus.doSubscribe(new Consumer<IMEvent>() {
            @Override
            public void accept(IMEvent imEvent) {
                // The event name is matched case-insensitively; other events are ignored.
                if ("bt_click_upload_Image".equalsIgnoreCase(imEvent.getFunName())) {
                    if (RxNetUtils.isNetworkAvailable(ImageUploadService.this)) {
                        RxLogUtils.i("手动触发上传图片");
                        getQiNiuImageToken();
                    } else {
                        RxLogUtils.i("手动触发上传图片,无网络");
                    }
                }
            }
        }));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int oneMinute = 60 * 1000; //1分钟的毫秒数
        // Elapsed realtime counts through sleep, and the WAKEUP type wakes the device when the
        // alarm is due.
        long triggerAtTime = SystemClock.elapsedRealtime() + oneMinute;

        Intent i = new Intent(this, AlarmReceiver.class);
        // The same broadcast PendingIntent is built each time, so set replaces any alarm still
        // pending for it rather than adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pi);
        // Each start both schedules the next alarm and tries an upload right away.
        getQiNiuImageToken();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取七牛的token
     */
    private void getQiNiuImageToken() {
        // Without network, a missing directory or an empty directory, no token is requested at
        // all.
        if (!RxNetUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast("当前网络不可用");
            return;
        }
        File dir = new File(StorageUtils.getUploadDir(this));
        if (!dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        if (files.length <= 0) {
            return;
        }

        // Any token request still in flight under the "QiNiuFileToken" tag is cancelled, so only
        // the newest one proceeds.
        RxApiManager.get().cancel("QiNiuFileToken");
        Disposable disposable = ApiRetrofit.getInstance().getQiNiuImageToken()
                .subscribeOn(Schedulers.io())
                .subscribe(resultJson -> {
                    if (!ObjectUtil.isNullOrEmpty(resultJson)) {
                        // The token is read from the "uptoken" field of the reply.
                        String token = resultJson.getString("uptoken");
                        uploadImage(token);
                    } else {
                        ToastUtils.showShortToast(getString(R.string.interface_return_exception));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxLogUtils.e("TAG", "getQiNiuImageToken", throwable);
                    }
                });
        RxApiManager.get().add("QiNiuFileToken", disposable);
    }

    /**
     * 上传文件
     */
    private void uploadImage(String token) {
        if (!RxNetUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortToast("当前网络不可用");
            return;
        }
        // Any batch still uploading is cancelled before the new one starts.
        QiniuUploadManager.getInstance(this).cancel();
        File dir = new File(StorageUtils.getUploadDir(this));
        if (!dir.exists()) {
            return;
        }
        // The directory is listed again because its contents may have changed while the token was
        // being fetched.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        List<QiniuUploadManager.QiniuUploadFile> qiniuUploadFiles = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            File file = new File(files[i].getAbsolutePath());
            // Each entry carries the file's absolute path, its bare name and the shared token.
            QiniuUploadManager.QiniuUploadFile uploadFile = new QiniuUploadManager.QiniuUploadFile(
                    files[i].getAbsolutePath(), file.getName(), null, token);
            qiniuUploadFiles.add(uploadFile);
        }
        mapKeys.clear();
        QiniuUploadManager.getInstance(this).upload(qiniuUploadFiles, new QiniuUploadManager.OnUploadListener() {
            @Override
            public void onStartUpload() {
            }

            @Override
            public void onUploadProgress(String key, double percent) {
                // The fraction becomes a whole percent by truncation, e.g. 0.457 becomes 45.
                mapKeys.put(key, (int) (percent * 100));
                RxBus.getInstance().post(new IMEvent("upload_Image_Progress", JSON.toJSONString(mapKeys)));
            }

            @Override
            public void onUploadFailed(String key, String error) {
            }

            @Override
            public void onUploadBlockComplete(String localFileName) {
                // The file is looked up by name inside the upload directory and deleted, so the
                // next run does not send it again.
                File file = new File(StorageUtils.getUploadDir(ImageUploadService.this), localFileName);
                if (file.exists()) {
                    file.delete();
                }
                rxBus.post(new IMEvent("upload_Image_success", ""));
            }

            @Override
            public void onUploadCompleted() {
            }

            @Override
            public void onUploadCancel() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every subscription held under this service so events stop reaching it.
        if (rxBus != null) {
            rxBus.unSubscribe(this);
        }
    }
}
