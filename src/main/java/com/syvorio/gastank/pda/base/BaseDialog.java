/*
 * Base class for the app's dialogs that adds two window helpers: one hides the soft keyboard and
 * one stretches the dialog to the full screen width.
 */
package com.syvorio.gastank.pda.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.syvorio.gastank.pda.util.DLHUtils;

/**
 * Base dialog.
 */

public abstract class BaseDialog extends Dialog {

    private Context context;

    public BaseDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 关闭软键盘
     */
    protected void hideSoftInput() {
        // Uses the decor view's window token, so call this while the dialog is showing and its
        // decor view exists.
        View view = getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 设置dialog宽度为屏幕宽度
     *
     * @param context
     */
    public void setWindowMaxWidth(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width changes; height and the other layout attributes keep their current
        // values.
        lp.width = DLHUtils.getScreenWidth(context);
        window.setAttributes(lp);
    }
}
