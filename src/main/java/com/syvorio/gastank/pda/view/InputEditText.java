/*
 * Subclasses EditText with no added behaviour, so layouts can name it as its own type.
 */
package com.syvorio.gastank.pda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 编码输入框（qrcode_item 中的 et_qrcode），行为与 EditText 相同，只在布局中按类名使用。
 */
public class InputEditText extends EditText {

    public InputEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor; the other two mirror EditText for
     * creation in code.
     */
    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
