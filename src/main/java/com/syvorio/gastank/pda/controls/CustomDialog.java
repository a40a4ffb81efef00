/*
 * Builds a themed dialog from a Builder. create() chooses one of two bound layouts, one with an
 * input field and one without. It then fills in whichever title, message, hint and button texts
 * were set, and wires each button to its listener. The input field is kept on the Builder, so
 * callers reach it through getInput() once create() has run.
 */
package com.syvorio.gastank.pda.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.databinding.DialogBinding;
import com.syvorio.gastank.pda.databinding.NoeditBinding;

/**
 * 自定义提示/输入对话框：标题、内容、一个输入框（setNoEdit(true) 时没有）和确定、取消按钮。
 * 按钮只回调监听器，是否关闭由监听器调用 dialog.dismiss() 决定。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Every dialog uses the boxDialog style. The content view is supplied later by
        // Builder.create().
        super(context, R.style.boxDialog);
    }

    /**
     * 按 Builder 设置的内容创建对话框，create() 之后 getInput() 才能拿到输入框。
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String hint;
        private boolean noEdit = false;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Set by each create(), so it always refers to the field of the most recently created
         * dialog.
         */
        private EditText input;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 输入框的提示文字
         */
        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * true 时使用没有输入框的布局（仅确认）
         */
        public Builder setNoEdit(boolean noEdit) {
            this.noEdit = noEdit;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 输入框；setNoEdit(true) 或 create() 之前为 null。
         */
        public EditText getInput() {
            return input;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View root;
            TextView titleTv;
            TextView messageTv;
            Button positiveButton;
            Button negativeButton;
            // All builder fields, noEdit included, are read only here, so the setters must be
            // called before create() to take effect.
            if (noEdit) {
                NoeditBinding binding = NoeditBinding.inflate(inflater);
                root = binding.getRoot();
                titleTv = binding.title;
                messageTv = binding.message;
                positiveButton = binding.positiveButton;
                negativeButton = binding.negativeButton;
                // Cleared so that a Builder which earlier created an input dialog does not hand
                // out that old dialog's field.
                input = null;
            } else {
                DialogBinding binding = DialogBinding.inflate(inflater);
                root = binding.getRoot();
                titleTv = binding.title;
                messageTv = binding.message;
                positiveButton = binding.positiveButton;
                negativeButton = binding.negativeButton;
                input = binding.editUserNum;
                // Without a hint, the field keeps whatever hint the layout defines.
                if (hint != null) {
                    input.setHint(hint);
                }
            }
            // Unset texts keep what the layout gives (title "提示", buttons "确定"/"取消").
            if (title != null) {
                titleTv.setText(title);
            }
            // With no message, the message view is set to GONE rather than left showing empty
            // space.
            if (message != null) {
                messageTv.setText(message);
            } else {
                messageTv.setVisibility(View.GONE);
            }
            // Example: with setPositiveButton("确定", l) and no negative button, the positive button
            // shows 确定 and calls l(dialog, BUTTON_POSITIVE), while the negative button is hidden.
            // Each button passes its own constant as which, so one listener set on both buttons
            // can tell them apart.
            bindButton(dialog, positiveButton, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, negativeButton, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * A button with neither text nor listener is hidden. A button with text but no listener
         * only closes the dialog.
         */
        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // When both are null the button gets no click handler at all, not even one that closes
            // the dialog. GONE also removes it from the layout.
            if (text == null && listener == null) {
                button.setVisibility(View.GONE);
                return;
            }
            if (text != null) {
                button.setText(text);
            }
            // The listener receives the dialog and the which constant, never the Button itself. A
            // button that has text but no listener falls back to dismiss().
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
