/*
 * Shows an update prompt with the new version's number and notes, downloads the package on a
 * worker thread when the user confirms, and then launches the system installer. Callers build it
 * with with(), chain the setters, then call show(); the setters must run first because the layer's
 * data binder reads the fields when it binds. The download task writes the shared progress field
 * and sends what-codes to the handler holder, whose listener runs the UI steps: advancing the bar,
 * installing, or restoring the buttons after an IOException. The save path is set during the
 * download and reused when installing.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.App;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.util.HandlerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AppUploadDialog {
    /**
     * What-codes sent from the download thread to the handler holder; each one selects one branch
     * of the listener set up in the constructor.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAILED = 3;
    /* 新版本的地址 */
    private String uploadUrl;
    /* 新版本version */
    private String appVersion;
    /* 下载包安装路径 */
    private String mSavePath;
    /* 新版内容 */
    private String content;
    /* 下载进度 */
    private int progress;
    /* 下载进度 */
    private ProgressBar progressBar;
    /* 强制升级 */
    private boolean isCompulsoryUpload = false;

    /**
     * Carries messages from the download task back to the main-thread listener; progressBar and
     * llUploadBt, which that listener touches, are assigned only when show() binds the layout, so
     * messages depend on show() having run.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    private LinearLayout llUploadBt;

    private final Context mContext;

    private DialogLayer mDialog;

    private AppUploadDialog(Context context) {
        this.mContext = context;
        handlerHolder = new HandlerUtils.HandlerHolder(new HandlerUtils.OnReceiveMessageListener() {
            @Override
            public void handlerMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOAD:
                        // 更新进度
                        progressBar.setProgress(progress);
                        break;
                    case DOWNLOAD_FINISH:
                        // 安装文件
                        installApk();
                        break;
                    case DOWNLOAD_FAILED:
                        // 下载失败，恢复按钮以便重新下载
                        progressBar.setVisibility(View.GONE);
                        llUploadBt.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public AppUploadDialog setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * When true, the decline button is hidden at bind time; because show() also disables outside
     * touch and the back key, the upgrade button is then the only click action wired on the layer.
     */
    public AppUploadDialog setCompulsoryUpload(boolean compulsoryUpload) {
        isCompulsoryUpload = compulsoryUpload;
        return this;
    }

    public AppUploadDialog setAppUploadContent(String content) {
        this.content = content;
        return this;
    }

    public AppUploadDialog setAppUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    public static AppUploadDialog with(Context context) {
        return new AppUploadDialog(context);
    }

    /**
     * Builds and shows a centered, non-cancelable layer. Binding fills the version line and the
     * notes and captures the bar and button row for later handler messages; the decline button
     * dismisses, and the upgrade button swaps the button row for the progress bar before calling
     * downloadApk().
     */
    public AppUploadDialog show() {
        mDialog = AnyLayer.dialog();
        mDialog.contentView(R.layout.dialog_app_upload)
                .backgroundColorRes(R.color.transparent)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView mUploadVersion = layer.getView(R.id.upload_version);
                        TextView mUploadContent = layer.getView(R.id.upload_content);
                        TextView mNotUpload = layer.getView(R.id.not_upload);
                        TextView mImmediatelyUpload = layer.getView(R.id.immediately_upload);
                        progressBar = layer.getView(R.id.progressBar);
                        llUploadBt = layer.getView(R.id.ll_upload_bt);

                        mUploadVersion.setText("发现新版本：" + appVersion);
                        mUploadContent.setText(content);
                        if (isCompulsoryUpload) mNotUpload.setVisibility(View.GONE);
                    }
                })
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        mDialog.dismiss();
                    }
                }, R.id.not_upload)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // 显示进度条，下载新安装包
                        progressBar.setVisibility(View.VISIBLE);
                        llUploadBt.setVisibility(View.GONE);
                        downloadApk();
                    }
                }, R.id.immediately_upload)
                .show();
        return this;
    }

    /**
     * 安装包文件名
     */
    private String getApkFileName() {
        // The name depends on the current user's tenant code, e.g. tenant code "A01" gives
        // "pdajd_A01"; download and install both call this, so the tenant must be the same at both
        // moments for the installer to find the written file.
        return "pdajd_" + DLHEnvironment.getCurrentUserInfo(mContext).getTenantCode();
    }

    /**
     * 下载安装包
     */
    private void downloadApk() {
        // Network and file I/O run on the app's thread pool; only handler messages reach the UI
        // from here.
        App.getInstance().rxThreadPoolUtils.execute(() -> {
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // mSavePath is a shared field; installApk() rebuilds the file path from it
                    // after DOWNLOAD_FINISH arrives.
                    mSavePath = sdpath + "download";
                    URL url = new URL(uploadUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        conn.connect();
                        // 获取文件大小
                        int length = conn.getContentLength();
                        // 创建输入流
                        try (InputStream is = conn.getInputStream()) {

                            File file = new File(mSavePath);
                            // 判断文件目录是否存在
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            // apk文件名
                            File apkFile = new File(mSavePath, getApkFileName());
                            try (FileOutputStream fos = new FileOutputStream(apkFile)) {
                                int count = 0;
                                // 缓存
                                byte[] buf = new byte[1024];
                                // 写入到文件中
                                while (true) {
                                    int numRead = is.read(buf);
                                    count += numRead;
                                    // 计算进度条位置
                                    progress = (int) (((float) count / length) * 100);
                                    // 更新进度
                                    handlerHolder.sendEmptyMessage(DOWNLOAD);

                                    // read() returns -1 at end of stream, which ends the loop and
                                    // queues the install; this check comes after the progress
                                    // message, so one last progress update is queued first.
                                    if (numRead <= 0) {
                                        // 下载完成
                                        handlerHolder.sendEmptyMessage(DOWNLOAD_FINISH);
                                        break;
                                    }
                                    // 写入文件
                                    fos.write(buf, 0, numRead);
                                }
                                // 关闭连接
                                fos.close();
                                is.close();
                            }
                        }
                    } finally {
                        // Disconnects even when reading or writing throws, before the outer catch
                        // reports the failure.
                        conn.disconnect();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                handlerHolder.sendEmptyMessage(DOWNLOAD_FAILED);
            }
        });
    }

    /**
     * 安装apk文件
     */
    private void installApk() {
        //设置intent的Action属性
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //表示这个 uri 是转换过的
            Uri uri = FileProvider
                    .getUriForFile(mContext, "com.syvorio.gastank.pda.fileprovider", new File(mSavePath, getApkFileName()));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // On older versions the raw file URI is passed; the new-task flag is added on this
            // branch only.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(mSavePath, getApkFileName())),
                    "application/vnd.android.package-archive");
        }
        // Runs on the main thread, reached through the DOWNLOAD_FINISH message.
        mContext.startActivity(intent);
    }
}
