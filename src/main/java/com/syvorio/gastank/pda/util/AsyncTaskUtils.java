/*
 * Runs a caller-supplied background job as an AsyncTask and returns its results to the main thread
 * through an AsyncCallBack. The caller builds the task, may call setMaskContent, then calls
 * executeTask. onPreExecute shows a progress dialog only when mask text was stored. doInBackground
 * gives the callback a main-looper Handler for messages, and onPostExecute reports the boolean
 * result and closes the dialog. The show, update and close methods share progressDialog, which is
 * null whenever no dialog is held.
 */
package com.syvorio.gastank.pda.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.RxApiManager;

public class AsyncTaskUtils extends AsyncTask<String, Boolean, Boolean> {
    private static final String TAG = "AsyncTaskService";
    /**
     * Value of Message.what for the message sent by sendErrorMessage, so the callback's
     * handleMessage must keep its own message codes apart from it.
     */
    public static final int Error = -1;
    private Context context;
    private Dialog progressDialog;
    private AsyncCallBack asyncCallBack;
    /**
     * Passed to setCancelable on the progress dialog; the two-argument constructor sets it to
     * true.
     */
    private boolean flag;
    private String maskContent = null;
    /**
     * Bound to the main looper, so messages the background job sends through it, and the error
     * message, reach AsyncCallBack.handleMessage on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (asyncCallBack != null) {
                asyncCallBack.handleMessage(msg);
            }
        }
    };


    public AsyncTaskUtils(Context context, boolean flag, AsyncCallBack asyncCallBack) {
        this.flag = flag;
        this.context = context;
        this.asyncCallBack = asyncCallBack;
    }

    public AsyncTaskUtils(Context context, AsyncCallBack asyncCallBack) {
        this(context, true, asyncCallBack);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (asyncCallBack != null) {
            try {
                // A thrown exception is sent to the Handler with its localized message as obj, and
                // the task then returns false, so onCompletes(false) still runs.
                return asyncCallBack.doInBackground(mHandler);
            } catch (Exception e) {
                sendErrorMessage(e);
            }
        }
        return false;
    }

    private void sendErrorMessage(Exception e) {
        Message msg = new Message();
        msg.what = Error;
        msg.obj = e.getLocalizedMessage();
        mHandler.sendMessage(msg);
    }

    @Override
    public void onPreExecute() {
        // A dialog appears only if setMaskContent stored text before execution; an empty string is
        // not null, so it still shows a dialog with blank text.
        if (maskContent != null) {
            showProgress(context, maskContent, flag);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (asyncCallBack != null) {
            asyncCallBack.onCompletes(aBoolean);
        }
        // The callback runs before the dialog closes. dismiss can throw IllegalArgumentException
        // once the dialog's window is gone; that case is ignored, and the field is cleared either
        // way.
        try {
            cancelProgress();
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            Log.e(TAG, "关闭弹出框异常");
        } finally {
            progressDialog = null;
        }
    }

    public AsyncTaskUtils setMaskContent(String maskContent) {
        // While a dialog is showing, non-empty text replaces its message and empty text is
        // ignored; otherwise the text is kept for onPreExecute, so call this before executeTask.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!TextUtils.isEmpty(maskContent)) {
                setContent(maskContent);
            }
        } else {
            this.maskContent = maskContent;
        }
        return this;
    }

    public AsyncTaskUtils executeTask() {
        execute();
        return this;
    }


    /**
     * 加载进度条
     *
     * @param msg        进度条内容
     * @param isCanAwake 是否可以取消
     */
    private void showProgress(Context context, String msg, boolean isCanAwake) {
        // Closes any dialog still held, so only one dialog is referenced at a time.
        cancelProgress();
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.progressdialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Cancelling, which is possible only when flag is true and never by touching outside,
        // calls RxApiManager.get().cancelAll().
        progressDialog.setOnCancelListener(dialog -> RxApiManager.get().cancelAll());
        TextView contentView = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        contentView.setText(msg);
        progressDialog.setCancelable(isCanAwake);
        progressDialog.show();
    }

    /**
     * 设置文字
     *
     * @param str 设置文字
     */
    public void setContent(String str) {
        if (progressDialog != null && progressDialog.isShowing()) {
            TextView tv = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText(str);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Takes effect only while a dialog is held, after onPreExecute showed one and before
        // onPostExecute cleared it.
        if (progressDialog != null) {
            progressDialog.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 关闭对话框
     */
    protected void cancelProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = null;
        }
    }


    public interface AsyncCallBack {
        boolean doInBackground(Handler mHandler);

        void onCompletes(boolean flag);

        void handleMessage(Message message);
    }
}
