/*
 * Checks the server for a newer app build, asks the user, downloads the APK to external storage
 * and launches the installer. checkUpdate sends the user, tenant and current versionCode. The
 * reply fills updateInfo and, depending on whether the check was manual and on the device model,
 * may show the notice dialog. Accepting opens a progress dialog and runs downloadApk on the app
 * thread pool, which reports progress and completion through the handler holder. handlerMessage
 * then updates the bar or calls installApk, which starts the install intent and kills the process.
 * The fields updateInfo, progress, cancelUpdate and mSavePath are shared between the UI and
 * download threads.
 */
package com.syvorio.gastank.pda.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.ApiRetrofit;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.HandlerUtils;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.StringUtil;
import com.syvorio.gastank.pda.util.ToastUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 软件升级类
 */
public class UpdateManager implements HandlerUtils.OnReceiveMessageListener {

    /**
     * Message codes sent from the download thread and handled in handlerMessage.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /* 下载保存路径 */
    private String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;
    private Context mContext;
    /* 更新进度条 */
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private Dialog noticeDialog;
    private int versionCode;
    private UpdateInfo updateInfo;
    private UserInfo userInfo;
    private HandlerUtils.HandlerHolder handlerHolder;

    /**
     * The user info read here supplies the login name and tenant code for the request and for the
     * APK file name.
     */
    public UpdateManager(Context context) {
        this.mContext = context;
        userInfo = DLHEnvironment.getCurrentUserInfo(context);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD:
                // mProgress is set in showDownloadDialog before the download starts, so it exists
                // by the time these messages come.
                mProgress.setProgress(progress);
                break;
            case DOWNLOAD_FINISH:
                //安装文件
                installApk();
                break;
            default:
                break;
        }
    }

    private String getApkFileName() {
        // E.g. tenant code "A01" gives "pdajd_A01", without an extension; the download and
        // installApk both build the path from this same name.
        return "pdajd_" + userInfo.getTenantCode();
    }

    /**
     * 检测软件更新
     */
    public void checkUpdate(boolean isClickBtnCheckUpdate) {
        requestUpdateData(isClickBtnCheckUpdate);
    }

    /**
     * 获取软件版本号
     */
    private int getVersionCode(Context ctx) {
        // Stays 0 if the package info cannot be found.
        int versionCode = 0;
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(ctx.getPackageName(),
                    0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示提示更新对话框
     */
    private void showNoticeDialog(String serVersion) {
        // A notice dialog left from an earlier check is closed first, so repeated checks do not
        // stack dialogs.
        if (null != noticeDialog) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(String.format("%s—%s",
                mContext.getString(R.string.soft_update_title),
                serVersion));
        String desc = updateInfo.getDescription();
        StringBuilder descSb = new StringBuilder();
        // The description is split on ';', blank parts are dropped, and each part is trimmed and
        // ended with "。" and a newline; e.g. "fix a; ;add b" gives "fix a。\nadd b。\n".
        for (String sub : desc.split(";")) {
            if (StringUtil.isEmpty(sub.trim()))
                continue;

            descSb.append(String.format("%s。\n", sub.trim()));
        }
        builder.setMessage(descSb.toString());

        builder.setPositiveButton(R.string.soft_update_updatebtn,
                (dialog, which) -> {
                    dialog.dismiss();//消失升级提示框
                    // Reset so that a cancel from an earlier download does not stop this one at
                    // once.
                    cancelUpdate = false;
                    showDownloadDialog();
                });

        // The later button is added only when isForce equals 1; because the dialog is not
        // cancelable, it is then the only way to close it without updating.
        if (updateInfo.getIsForce() == 1) {
            builder.setNegativeButton(R.string.soft_update_later, (dialog, which) -> {
                dialog.dismiss();
            });
        }
        noticeDialog = builder.create();
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        noticeDialog.show();        //显示升级提示框
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // Likewise, the cancel button exists only when isForce equals 1; pressing it sets
        // cancelUpdate, which ends the download loop after its current chunk.
        if (updateInfo.getIsForce() == 1) {
            builder.setNegativeButton(R.string.soft_update_cancel, (dialog, which) -> {
                dialog.dismiss();
                cancelUpdate = true;
            });
        }
        mDownloadDialog = builder.create();
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();     //显示下载提示框
        // Started only after mProgress is assigned above, so progress messages always find the
        // bar.
        downloadApk();
    }

    private void downloadApk() {
        App.getInstance().rxThreadPoolUtils.execute(() -> {
                try {
                    // If external storage is not mounted nothing is downloaded, and the dialog is
                    // still dismissed below.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String sdpath =
                                Environment.getExternalStorageDirectory() + "/";
                        mSavePath = sdpath + "download";
                        URL url = new URL(updateInfo.getUrl());
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        // The total from the response header is used as the denominator for the
                        // percentage.
                        int length = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        try {

                        File file = new File(mSavePath);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File apkFile = new File(mSavePath, getApkFileName());//文件名
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        try {
                        int count = 0;
                        byte[] buf = new byte[1024];
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // Cumulative bytes over the total, e.g. 512000 of 1024000 gives 50.
                            progress = (int) (((float) count / length) * 100);
                            //更新进度条
                            handlerHolder.sendEmptyMessage(DOWNLOAD);
                            // read returns -1 at end of stream, so the finish message is sent only
                            // when the whole body has been read; a cancelled download never
                            // triggers the install.
                            if (numread <= 0) {
                                //下载完成通知安装
                                handlerHolder.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numread);
                        } while (!cancelUpdate);//点击取消停止下载
                        } finally {
                            fos.close();
                        }
                        } finally {
                            is.close();
                            conn.disconnect();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached whether the download finished, was cancelled, failed with IOException or
                // never ran because storage was unmounted.
                mDownloadDialog.dismiss();      //取消下载对话框显示
        });
    }

    private void requestUpdateData(final boolean isClickBtnCheckUpdate) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("userCode", userInfo.getLoginName());
        // appType is always sent as 2.
        params.put("appType", 2);
        params.put("corpCode", userInfo.getTenantCode());

        versionCode = getVersionCode(mContext);
        params.put("versionNo", versionCode);
        // A check still in flight under the "Update" tag is cancelled, so only the newest reply
        // shows a dialog.
        RxApiManager.get().cancel("Update");
        Disposable disposable = ApiRetrofit.getInstance().requestUpdateData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resultJson -> {
                    if (!ObjectUtil.isNullOrEmpty(resultJson)) {
                        updateInfo = new UpdateInfo(resultJson.getString("url"),
                                resultJson.getIntValue("isForce"), resultJson.getString("describe"));
                        Log.i("TAG", updateInfo.toString());
                        int serVersion = resultJson.getIntValue("version");
                        //根据版本判断是否执行下一步动作
                        //版本比对顺序优先级为：先判断是否为手动触发的动作，再看设备型号是否h941
                        //若是自动检测版本，会先判断设备型号是否h941，若不是则继续，若是则关闭本次检测
                        //若是手动检测版本，会跳过判断是否为h941，直接走下去
                        if (isClickBtnCheckUpdate || !"h941".equals(Build.MODEL)) {
                            String serVersionName = resultJson.getString("versionName");
                            if (serVersion > versionCode) {
                                showNoticeDialog(serVersionName);
                            } else if (isClickBtnCheckUpdate && serVersion == versionCode) {
                                //当服务器版本号等于当前版本号，且是手动触发的检测动作
                                showNoticeDialog(serVersionName);
                            }

                        }
                    }

                }, this::requestUpdateDataError);
        RxApiManager.get().add("Update", disposable);
    }

    private void requestUpdateDataError(Throwable t) {
        // The toast shows the message that ExceptionHandle maps the error to, and the raw error is
        // also written to the Bugly log.
        ToastUtils.showShortToast(ExceptionHandle.handleException(t).message);
        BuglyLog.e("DLH_NFC", "e.toString = " + t.toString());
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        File apkfile = new File(mSavePath, getApkFileName());
        // Does nothing if the downloaded file is not there.
        if (!apkfile.exists()) {
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(
                Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        // NEW_TASK lets the activity start even when mContext is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
        //关闭应用
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
