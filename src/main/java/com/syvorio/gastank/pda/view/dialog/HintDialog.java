/*
 * Shows a centered yes/no prompt with a message and forwards the choice to an optional listener.
 * It is built with with(), configured by chained setters, then shown; setMessage must come before
 * show() because the text is read when the layer binds. Outside touch and the back key are
 * disabled, so the two buttons are the wired ways to close it.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class HintDialog {
    private DialogLayer mDialog;
    private Context mContext;

    private OnHintClickListener onHintClickListener;
    private String message;

    public HintDialog setOnHintClickListener(OnHintClickListener onHintClickListener) {
        this.onHintClickListener = onHintClickListener;
        return this;
    }

    public interface OnHintClickListener {
        void onYes();

        void onNo();
    }

    public static HintDialog with(Context context) {
        return new HintDialog(context);
    }

    private HintDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Both buttons use onClickToDismiss, so each closes the layer and, if a listener is set, calls
     * onYes or onNo respectively; with no listener they only close it.
     */
    public HintDialog show() {
        mDialog = AnyLayer.dialog();
        mDialog.contentView(R.layout.dialog_hint)
                .backgroundColorRes(R.color.transparent)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        TextView mMessage = layer.getView(R.id.dialog_message);
                        // The null check lets a layout without this view still show the dialog.
                        if (mMessage != null)
                            mMessage.setText(message);
                    }
                })
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (onHintClickListener != null)
                            onHintClickListener.onYes();
                    }
                }, R.id.dialog_yes)
                .onClickToDismiss(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        if (onHintClickListener != null)
                            onHintClickListener.onNo();
                    }
                }, R.id.dialog_no);
        mDialog.show();
        return this;
    }

    public HintDialog setMessage(String message) {
        this.message = message;
        return this;
    }
}
