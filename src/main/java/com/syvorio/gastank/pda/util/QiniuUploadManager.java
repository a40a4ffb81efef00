package com.syvorio.gastank.pda.util;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.api.ApiRetrofit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 七牛云文件上传（单例）。
 * Each file is sent as a Qiniu form upload (multipart POST of token, key and file) to
 * UPLOAD_URL (in the debug build, to the interface address ApiRetrofit.BASE_URL). The upload
 * token comes from the app server (auth/qn/uploadToken/...) and is carried by each
 * QiniuUploadFile. The files of one upload call go one after another; later
 * calls wait in line behind it. All listener callbacks run on the main thread.
 */
public class QiniuUploadManager {

    /**
     * 七牛表单上传地址（华东区域）
     */
    private static final String UPLOAD_URL = "https://upload.qiniup.com";

    private static final MediaType DEFAULT_MIME_TYPE = MediaType.parse("application/octet-stream");

    private static volatile QiniuUploadManager instance;

    private final Handler mainHandler;
    private final OkHttpClient client;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Upload calls that are waiting or running. cancel() stops all of them.
     */
    private final List<UploadTask> tasks = new ArrayList<>();

    private QiniuUploadManager(Context context) {
        mainHandler = new Handler(context.getMainLooper());
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static QiniuUploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QiniuUploadManager.class) {
                if (instance == null) {
                    instance = new QiniuUploadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 上传文件列表。
     * The list is copied at the call, so the caller may keep changing its own list afterwards.
     */
    public void upload(List<QiniuUploadFile> files, OnUploadListener listener) {
        UploadTask task = new UploadTask(new ArrayList<>(files), listener);
        synchronized (tasks) {
            tasks.add(task);
        }
        executor.execute(task);
    }

    /**
     * 取消所有等待中和进行中的上传，每个被取消的上传回调一次 onUploadCancel。
     * Files already uploaded stay uploaded; the file in transfer is aborted.
     */
    public void cancel() {
        synchronized (tasks) {
            for (UploadTask task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
    }

    /**
     * One upload() call: its files go up in order.
     */
    private class UploadTask implements Runnable {

        private final List<QiniuUploadFile> files;
        private final OnUploadListener listener;
        private volatile boolean cancelled = false;
        private volatile Call currentCall;

        UploadTask(List<QiniuUploadFile> files, OnUploadListener listener) {
            this.files = files;
            this.listener = listener;
        }

        void cancel() {
            cancelled = true;
            Call call = currentCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            try {
                if (cancelled) {
                    mainHandler.post(listener::onUploadCancel);
                    return;
                }
                mainHandler.post(listener::onStartUpload);
                for (QiniuUploadFile file : files) {
                    if (cancelled) {
                        mainHandler.post(listener::onUploadCancel);
                        return;
                    }
                    String error = uploadFile(file);
                    if (cancelled) {
                        mainHandler.post(listener::onUploadCancel);
                        return;
                    }
                    final String key = file.key;
                    if (error == null) {
                        mainHandler.post(() -> listener.onUploadBlockComplete(key));
                    } else {
                        mainHandler.post(() -> listener.onUploadFailed(key, error));
                    }
                }
                mainHandler.post(listener::onUploadCompleted);
            } finally {
                synchronized (tasks) {
                    tasks.remove(this);
                }
            }
        }

        /**
         * Sends one file and waits for the answer. Returns null on success, otherwise the error
         * text (Qiniu's "error" field when the body has one).
         */
        private String uploadFile(QiniuUploadFile file) {
            File localFile = new File(file.localPath);
            if (!localFile.isFile()) {
                return "文件不存在：" + file.localPath;
            }
            MediaType mediaType = file.mimeType == null ? DEFAULT_MIME_TYPE : MediaType.parse(file.mimeType);
            RequestBody fileBody = new ProgressRequestBody(RequestBody.create(mediaType, localFile), file.key);
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", file.token);
            // Without a key Qiniu names the file by its content hash.
            if (file.key != null) {
                builder.addFormDataPart("key", file.key);
            }
            // Qiniu requires the file to be the last part of the form.
            builder.addFormDataPart("file", localFile.getName(), fileBody);
            Request request = new Request.Builder().url(AppConfig.IS_START_DEBUG ? ApiRetrofit.BASE_URL : UPLOAD_URL).post(builder.build()).build();
            Call call = client.newCall(request);
            currentCall = call;
            try (Response response = call.execute()) {
                if (response.isSuccessful()) {
                    return null;
                }
                return readError(response);
            } catch (IOException e) {
                return e.getMessage() == null ? e.toString() : e.getMessage();
            } finally {
                currentCall = null;
            }
        }

        private String readError(Response response) throws IOException {
            String fallback = response.code() + " " + response.message();
            ResponseBody body = response.body();
            if (body == null) {
                return fallback;
            }
            try {
                JSONObject json = JSON.parseObject(body.string());
                String error = json == null ? null : json.getString("error");
                return error == null ? fallback : error;
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /**
         * Wraps the file part and reports the share written, 0 to 1, under the file's key.
         * Only changes of a whole percent are reported.
         */
        private class ProgressRequestBody extends RequestBody {

            private final RequestBody delegate;
            private final String key;

            ProgressRequestBody(RequestBody delegate, String key) {
                this.delegate = delegate;
                this.key = key;
            }

            @Override
            public MediaType contentType() {
                return delegate.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return delegate.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink countingSink = new ForwardingSink(sink) {
                    private long written = 0;
                    private int lastPercent = -1;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        int percent = total > 0 ? (int) (written * 100 / total) : 100;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final double share = percent / 100.0;
                            mainHandler.post(() -> listener.onUploadProgress(key, share));
                        }
                    }
                };
                BufferedSink bufferedSink = Okio.buffer(countingSink);
                delegate.writeTo(bufferedSink);
                bufferedSink.flush();
            }
        }
    }

    /**
     * 待上传文件
     */
    public static class QiniuUploadFile {

        private final String localPath;
        private final String key;
        private final String mimeType;
        private final String token;

        /**
         * @param localPath 本地文件路径
         * @param key       七牛存储的文件名，回调中用它标识文件
         * @param mimeType  文件类型，null 时按 application/octet-stream 上传
         * @param token     上传凭证
         */
        public QiniuUploadFile(String localPath, String key, String mimeType, String token) {
            this.localPath = localPath;
            this.key = key;
            this.mimeType = mimeType;
            this.token = token;
        }
    }

    /**
     * 上传回调，均在主线程执行。每个文件的回调都用它的 key 标识。
     */
    public interface OnUploadListener {

        void onStartUpload();

        /**
         * percent 为 0 到 1 的已发送比例
         */
        void onUploadProgress(String key, double percent);

        void onUploadFailed(String key, String error);

        /**
         * 单个文件上传成功
         */
        void onUploadBlockComplete(String key);

        /**
         * 列表中的文件都已处理完（其中可能有失败的）
         */
        void onUploadCompleted();

        void onUploadCancel();
    }
}
