/*
 * Base class for the app's screens that gives each subclass shared setup, sound feedback and
 * dialog helpers. onCreate registers the activity with RxActivityUtils, locks portrait and loads
 * the current user, and onResume reloads that user so a screen picks up changes made elsewhere.
 * showProgress opens a single progress dialog. cancelProgress, serverError and checkNullError
 * close it, the last two after showing a tip and playing the warning sound, and cancelling the
 * dialog with back also cancels all requests tracked by RxApiManager. It also renders a tank
 * record as HTML lines, passes a close code up the activity stack, maps volume keys to media
 * volume and fixes the font scale per device model.
 */
package com.syvorio.gastank.pda.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.api.RxApiManager;
import com.syvorio.gastank.pda.controls.CustomDialog;
import com.syvorio.gastank.pda.controls.MessageBox;
import com.syvorio.gastank.pda.exception.ExceptionHandle;
import com.syvorio.gastank.pda.exception.ServerException;
import com.syvorio.gastank.pda.interfacepack.IDialogCallback;
import com.syvorio.gastank.pda.models.GGXHInfo;
import com.syvorio.gastank.pda.models.OfficeInfo;
import com.syvorio.gastank.pda.models.SCCJInfo;
import com.syvorio.gastank.pda.models.TankIn;
import com.syvorio.gastank.pda.models.UserInfo;
import com.syvorio.gastank.pda.util.Convert;
import com.syvorio.gastank.pda.util.DensityUtils;
import com.syvorio.gastank.pda.util.DialogUtil;
import com.syvorio.gastank.pda.util.ObjectUtil;
import com.syvorio.gastank.pda.util.PlayerUtil;
import com.syvorio.gastank.pda.util.ToolsUtils;
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils;
import com.tencent.bugly.crashreport.BuglyLog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class AbstractBaseActivity extends RxAppCompatActivity {
    public static boolean isScan = false;
    /**
     * These three codes select the sound in play; any other value plays nothing.
     */
    public static final int OK = 0;
    public static final int WARN = 1;
    public static final int REPEAT = 2;
    /**
     * 请求码与结果码均为此值时，关闭当前activity并向上返回
     */
    public static final int Activity_Result_CLOSE = 174;

    /**
     * 进度框
     */
    private Dialog progressDialog;

    /**
     * Assigned in onCreate to this activity; it is null before onCreate runs.
     */
    public Context mContext;

    /**
     * Read once in onCreate, so it is not updated later.
     */
    public int screenHeight = 0;
    /**
     * Reloaded on every onResume; getRecordByTankInfo reads its tenant code, so a null user there
     * ends the record early.
     */
    public UserInfo mUserInfo;

    public AbstractBaseActivity() {

    }

    public Activity getBase() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes right after super.onCreate, so the activity is registered before any
        // subclass setup that follows.
        RxActivityUtils.addActivity(this);

        mContext = getContext();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        screenHeight = DensityUtils.getScreenHeight(getContext());
        mUserInfo = DLHEnvironment.getCurrentUser(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserInfo = DLHEnvironment.getCurrentUser(mContext);
    }

    /**
     * 成功
     */
    public void playOkSound() {
        play(OK);
    }

    /**
     * 重复
     */
    public void playRepeatSound() {
        play(REPEAT);
    }

    /**
     * 错误
     */
    public void playWarnSound() {
        play(WARN);
    }

    /**
     * 播放声音
     */
    public void play(@Sound int type) {
        // Each code maps to a fixed asset name; for example WARN (1) plays warn.mp3.
        if (type == OK) {
            PlayerUtil.playSound("ok.wav");
        } else if (type == WARN) {
            PlayerUtil.playSound("warn.mp3");
        } else if (type == REPEAT) {
            PlayerUtil.playSound("repeat.wav");
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress(String hint) {
        showProgress(mContext, hint);
    }

    /**
     * 显示进度条
     */
    public void showProgress(Context context, String hint) {
        // Closing any earlier dialog first keeps a single dialog on screen; this runs the
        // onCancelProgressDialog hook before onShowProgressDialog, so a subclass sees cancel then
        // show.
        cancelProgress();
        onShowProgressDialog();
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.progressdialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs only when the user cancels the dialog, for example with back, because
        // setCanceledOnTouchOutside(false) blocks outside taps and dismiss() in cancelProgress
        // does not fire cancel listeners.
        progressDialog.setOnCancelListener(dialog -> {
            RxApiManager.get().cancelAll();
            onCancelProgressDialog();
        });
        // The layout must contain this id, or setText fails with a NullPointerException.
        TextView msg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText(hint);
        progressDialog.show();
    }

    /**
     * 取消进度条
     */
    public void cancelProgress() {
        // The hook runs on every call, even when no dialog is showing.
        onCancelProgressDialog();
        // Dismiss errors are swallowed, and the finally block always clears the field, so the next
        // showProgress starts from an empty state.
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException ignored) {

        } catch (Exception ignored) {

        } finally {
            progressDialog = null;
        }
    }

    /**
     * 显示进度条回调
     */
    protected void onShowProgressDialog() {
    }

    /**
     * 取消进度条回调
     */
    protected void onCancelProgressDialog() {
    }

    /**
     * Turns any Throwable into a user message through ExceptionHandle, logs it to Bugly and
     * logcat, shows a tip dialog, plays the warning sound and closes the progress dialog.
     */
    public void serverError(Throwable e) {
        String message = ExceptionHandle.handleException(e).message;
        BuglyLog.e("DLH_NFC", "e.toString = " + e.toString());
        Log.e("DLH_NFC", "e.toString = " + e.toString());
        DialogUtil.startTipsDialog(this, getString(R.string.abnormal_remind), message);
        playWarnSound();

        cancelProgress();
    }

    /**
     * 验证返回的数据为空
     */
    public boolean checkNullError(JSONObject data) {
        // Returns true for usable data; otherwise it reports a generic failure through
        // serverError, so onCancelProgressDialog runs twice on that path.
        if (!ObjectUtil.isNullOrEmpty(data)) {
            return true;
        } else {
            cancelProgress();
            serverError(new ServerException(getString(R.string.operation_fails)));
            return false;
        }
    }

    /**
     * 成功消息弹窗
     */
    protected void showMessageBox(String title, String message) {
        showMessageBox(MessageBox.MessageType.Ok, title, message);
    }

    /**
     * 警告消息弹窗
     */
    protected void showMessageWarnBox(String title, String message) {
        showMessageBox(MessageBox.MessageType.Warn, title, message);
    }

    /**
     * 弹窗
     */
    protected void showMessageBox(MessageBox.MessageType type, String title, String message) {
        MessageBox messageBox = new MessageBox(this);
        messageBox.show(type, title, message);
    }

    protected MessageBox getMessageBox() {
        return new MessageBox(this);
    }

    /**
     * The positive button passes the builder's input text to callback.successBack after
     * dismissing; the negative button only dismisses and never calls back.
     */
    public void showAlertDialog(final String title, String message, String point, final IDialogCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setHint(point);
        builder.setPositiveButton(getString(R.string.determine),
                (dialog, which) -> {
                    dialog.dismiss();
                    String inputStr = builder.getInput().getText().toString();
                    callback.successBack(inputStr);
                });
        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys move the media stream by one step with the system volume UI shown, and
        // returning true stops the default key handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the record as HTML, one label and value per line ended by <br/>; a null model returns
     * an empty string.
     */
    protected String getRecordByTankInfo(TankIn model) {
        String result = "";
        if (model == null)
            return result;
        StringBuilder content = new StringBuilder();
        try {
            content.append(String.format("%s%s<br/>", getString(R.string.cylinder_coding), model.getGpbm()));
            content.append(String.format("%s%s<br/>", getString(R.string.chip_coding), model.getXpbm()));
            content.append(String.format("%s%s<br/>", getString(R.string.set_up_file_date), Convert.dateFormat(model.getJdsj(), "yyyy-MM")));
            content.append(String.format("%s%s<br/>", getString(R.string.unit_coding), model.getUnitNumber()));
            content.append(String.format("%s%s<br/>", getString(R.string.last_time_filling), Convert.dateFormat(model.getCzsj(), "yyyy-MM-dd HH:mm:ss")));
            content.append(String.format("%s%s<br/>", getString(R.string.value_No_), model.getFtbm()));
            OfficeInfo officeInfo = DLHEnvironment.getOfficeInfoBycode(this, model.getOfficecode());
            content.append(String.format("%s%s<br/>", getString(R.string.dept_No_), (officeInfo == null ? "" : officeInfo.getOfficename())));
            GGXHInfo ggxhInfo = DLHEnvironment.getGGXHInfoBycode(model.getGgxh());
            content.append(String.format("%s%s<br/>", getString(R.string.type_of_cylinder), (ggxhInfo != null ? ggxhInfo.getName() : "")));
            // Optional dates are added only when present; the earlier fields are always written,
            // even when their values are null.
            if (model.getScjysj() != null)
                content.append(String.format("%s%s<br/>", getString(R.string.date_of_survey), Convert.dateFormat(model.getScjysj(), "yyyy-MM")));
            if (model.getJyzcrq() != null)
                content.append(String.format("%s%s<br/>", getString(R.string.return_after_check_register), Convert.dateFormat(model.getJyzcrq(), "yyyy-MM-dd")));
            if (model.getXcjysj() != null)
                content.append(String.format("%s%s<br/>", getString(R.string.next_inspection_date), Convert.dateFormat(model.getXcjysj(), "yyyy-MM")));
            // For tenant code 33703 the maker line comes from the model's own name and has a fixed
            // label; other tenants look it up by code and skip the line when no match is found.
            if ("33703".equals(mUserInfo.getTenantCode())) {
                if (null != model.getBottleBusinessName())
                    content.append(String.format("%s%s<br/>", "生产厂家：", model.getBottleBusinessName()));
            } else {
                SCCJInfo sccjInfo = DLHEnvironment.getSCCJInfoBycode(model.getSccj());
                if (sccjInfo != null)
                    content.append(String.format("%s%s<br/>", getString(R.string.manufacturer), sccjInfo.getName()));
            }
            if (model.getScrq() != null)
                content.append(String.format("%s%s<br/>", getString(R.string.produced_date), Convert.dateFormat(model.getScrq(), "yyyy-MM")));
            if ("33703".equals(mUserInfo.getTenantCode())) {
                if (model.getScrapDate() != null)
                    content.append(String.format("%s%s<br/>", "报废日期：", Convert.dateFormat(model.getScrapDate(), "yyyy-MM-dd")));
            }
            if (model.getFpsj() != null)
                content.append(String.format("%s%s<br/>", getString(R.string.release_cylinder_date), Convert.dateFormat(model.getFpsj(), "yyyy-MM-dd")));
            // The label and value are joined by a full-width colon and followed by KG; for example
            // a label X and a value 15 render as X：15KG.
            content.append(String.format("%s：%sKG<br/>", getString(R.string.pz), model.getPz()));
            content.append(String.format("%s%s<br/>", "使用登记代码：", model.getPropertyCode()));
            if ("33703".equals(mUserInfo.getTenantCode())) {
                if (!TextUtils.isEmpty(model.getChipTraceTypeName())) {
                    content.append(String.format("%s%s<br/>", "最后节点：", model.getChipTraceTypeName()));
                }
            }
            content.append(String.format("%s：%s<br/>", getString(R.string.remark), model.getRemarks()));
            if (model.getReadableMedium() != null) {
                // When the Zhejiang check is on, the readable medium is shown in red under a fixed
                // label; otherwise the normal label is used.
                if (isOpenCheckZheJiang()) {
                    content.append(String.format("<font color='#FF0000'>%s%s</font><br/>","浙江安全气瓶码:", model.getReadableMedium()));
                } else {
                    content.append(String.format("%s%s<br/>", getString(R.string.readable_medium), model.getReadableMedium()));
                }

            }
        } catch (Exception ignored) {
        }
        // Any exception above, such as a null mUserInfo, stops appending, and the lines built so
        // far are returned rather than an empty string.
        return content.toString();
    }

    /**
     * 意图返回判断
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finishes with result 174, having been started with request code 174, makes
        // this activity finish with 174 too, so the close repeats up each level started the same
        // way.
        if (requestCode == Activity_Result_CLOSE && resultCode == Activity_Result_CLOSE) {
            setResult(Activity_Result_CLOSE);
            finish();
        }
    }

    /**
     * 是否连接浙江
     */
    public boolean isOpenCheckZheJiang() {
        return ToolsUtils.isOpenCheckZheJiang(this);
    }

    /**
     * 按机型固定字体缩放
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        Context newContext = createConfigurationContext(configuration);
        Configuration newConfiguration = newContext.getResources().getConfiguration();
        if (Build.MODEL.equals("HC600S")) {
            newConfiguration.fontScale = (float) 0.95;
        } else {
            newConfiguration.fontScale = (float) 1.0;
        }
        DisplayMetrics newDisplayMetrics = newContext.getResources().getDisplayMetrics();
        // Recomputing scaledDensity makes sp sizes follow the fixed scale; for example a density
        // of 2.0 gives 1.9 on the matched model and 2.0 elsewhere.
        newDisplayMetrics.scaledDensity = newDisplayMetrics.density * newConfiguration.fontScale;
        return newContext.getResources();
    }

    /**
     * A marker kept only in source, placed on play's parameter to show that it takes OK, WARN or
     * REPEAT.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Sound {
    }
}
