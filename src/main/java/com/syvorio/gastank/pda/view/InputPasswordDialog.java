/*
 * Shows a modal dialog asking for a debug password and tells a listener when the entry matches.
 * Callers chain with(context), setScanCodeListener and show(); the dialog cannot be closed by
 * touching outside or pressing back, only by its two buttons. The expected password is rebuilt
 * from the clock at each confirm press, so it changes every hour.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.util.TimeUtils;
import com.syvorio.gastank.pda.util.ToastUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class InputPasswordDialog {

    private final Context mContext;
    /**
     * Assigned at the start of show(), before any button can fire, so the click handlers can
     * reference it.
     */
    private DialogLayer dialog;
    private OnDialogClickListener onDialogClickListener;

    /**
     * Null is allowed; a matching password is then accepted but nothing is notified.
     */
    public InputPasswordDialog setScanCodeListener(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public static InputPasswordDialog with(Context context) {
        return new InputPasswordDialog(context);
    }

    private InputPasswordDialog(Context context) {
        mContext = context;
    }

    public void show() {
         dialog = AnyLayer.dialog(mContext);
        dialog.contentView(R.layout.dialog_start_debug)
                .gravity(Gravity.CENTER)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {

                    @Override
                    public void bindData(Layer layer) {
                    }
                })
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (dialog.isShown()){
                            dialog.dismiss();
                        }
                    }
                },R.id.cancel)
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        EditText etPwd = (EditText) layer.getView(R.id.edit_pwd);
                        // The expected value is the current local time formatted as yyyyMMddHH
                        // with "debug" appended, compared with the trimmed input.
                        String passwordStr = TimeUtils.getDateToString(System.currentTimeMillis(), "yyyyMMddHH") + "debug";
                        if (etPwd.getText().toString().trim().equals(passwordStr)){
                            if (onDialogClickListener != null){
                                onDialogClickListener.onDetermineDebug();
                            }
                        }else{
                            ToastUtils.showShortToast("密码错误");
                        }
                        // The dialog is closed on both the match and the mismatch path, so a wrong
                        // entry requires opening it again.
                        if (dialog.isShown()){
                            dialog.dismiss();
                        }
                    }
                },R.id.determine)
                .show();
    }

    public interface OnDialogClickListener{
         void onDetermineDebug();
    }
}
