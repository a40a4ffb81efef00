/*
 * Extends Dialog so it can be built through the nested Builder, which only records options until
 * create is called. create makes a new AlertDialog, copies every recorded option into its
 * AlertController and then sets the cancel flags. The controller builds the views when onCreate
 * calls installContent, and Dialog runs onCreate once, on the first show or create call.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 自定义 AlertDialog，Builder 用法与系统 AlertDialog.Builder 相同，布局随主题变化
 * （见 AlertController）。与系统不同：按钮点击不会自动关闭，需要在监听器里调用 dialog.dismiss()；
 * 未设置监听器的按钮点击后直接关闭。
 */
public class AlertDialog extends Dialog implements DialogInterface {
    /**
     * Created in the constructor with this dialog as the DialogInterface, so listeners receive the
     * dialog itself.
     */
    private final AlertController mAlert;

    protected AlertDialog(Context context) {
        // Theme 0 makes Dialog use the context's default dialog theme and makes the controller
        // pick the default layout.
        this(context, 0);
    }

    protected AlertDialog(Context context, int themeResId) {
        // super must run first so that getWindow has a window. requestWindowFeature must come
        // before setContentView, which installContent calls later in onCreate.
        super(context, themeResId);
        // The layout draws its own title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getContext returns Dialog's theme-wrapped context, so theme attributes that the
        // controller resolves come from the dialog theme.
        mAlert = new AlertController(getContext(), this, getWindow(), themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, and builds the content once per dialog instance.
        mAlert.installContent();
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private int mIconId = 0;
        /**
         * A theme attribute resolved in create. When it is non-zero, it is used in place of
         * mIconId.
         */
        private int mIconAttrId = 0;
        private View mView;
        /**
         * Covers both the back key and touches outside the dialog; see create.
         */
        private boolean mCancelable = true;
        private CharSequence mPositiveButtonText;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private CharSequence mNegativeButtonText;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        /**
         * As in the controller, the last list setter called decides the mode, and items set
         * earlier are replaced.
         */
        private int mListMode = AlertController.LIST_NONE;
        private CharSequence[] mItems;
        private int mCheckedItem = -1;
        private boolean[] mCheckedItems;
        private DialogInterface.OnClickListener mOnItemClickListener;
        private DialogInterface.OnMultiChoiceClickListener mOnMultiChoiceClickListener;

        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * @param themeResId 对话框主题，R.style.DialogIOS / DialogDark 使用对应布局，其余用默认布局
         */
        public Builder(Context context, int themeResId) {
            this.mContext = context;
            this.mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        /**
         * 标题图标；与 setIconAttribute 以后调用的为准
         */
        public Builder setIcon(int iconId) {
            mIconId = iconId;
            mIconAttrId = 0;
            return this;
        }

        public Builder setIconAttribute(int attrId) {
            mIconAttrId = attrId;
            mIconId = 0;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveButtonText = text;
            mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonText = text;
            mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 普通列表，点击一项回调 listener（可为 null）后关闭对话框
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mListMode = AlertController.LIST_ITEMS;
            mItems = items;
            mOnItemClickListener = listener;
            return this;
        }

        /**
         * 单选列表，checkedItem 为 -1 时不选中任何项；点击只回调，不关闭
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            mListMode = AlertController.LIST_SINGLE_CHOICE;
            mItems = items;
            mCheckedItem = checkedItem;
            mOnItemClickListener = listener;
            return this;
        }

        /**
         * 多选列表，checkedItems 可为 null（全部未选），不为 null 时随点击更新
         */
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            mListMode = AlertController.LIST_MULTI_CHOICE;
            mItems = items;
            mCheckedItems = checkedItems;
            mOnMultiChoiceClickListener = listener;
            return this;
        }

        /**
         * Options are copied into a fresh dialog on every call, so the Builder can be changed and
         * create called again to get another dialog.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            AlertController alert = dialog.mAlert;
            alert.setTitle(mTitle);
            alert.setMessage(mMessage);
            // The attribute is resolved against the dialog's themed context, not the Builder's
            // context.
            if (mIconAttrId != 0) {
                alert.setIconAttribute(mIconAttrId);
            } else {
                alert.setIcon(mIconId);
            }
            alert.setView(mView);
            alert.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            // With LIST_NONE no list setter is called, and the controller shows no list.
            if (mListMode == AlertController.LIST_ITEMS) {
                alert.setItems(mItems, mOnItemClickListener);
            } else if (mListMode == AlertController.LIST_SINGLE_CHOICE) {
                alert.setSingleChoiceItems(mItems, mCheckedItem, mOnItemClickListener);
            } else if (mListMode == AlertController.LIST_MULTI_CHOICE) {
                alert.setMultiChoiceItems(mItems, mCheckedItems, mOnMultiChoiceClickListener);
            }
            // In Dialog, setCanceledOnTouchOutside(true) also turns cancelable on, so both calls
            // take the same flag to keep them in step.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }

        /**
         * Calls create and then show, and returns the shown dialog so the caller can dismiss it
         * later.
         */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
