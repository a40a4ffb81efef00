/*
 * Collects the label, initial text, length limit, input type and listener through chained setters
 * that only store values. onCreate, which runs once when the dialog is first shown, inflates the
 * binding and applies them, so values set after that do not reach the views. The dialog always
 * uses the boxDialog style, and BaseDialog's setWindowMaxWidth sizes the window after the content
 * is set.
 */
package com.syvorio.gastank.pda.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.base.BaseDialog;
import com.syvorio.gastank.pda.databinding.DialogInputLayoutBinding;

/**
 * 单项输入对话框（布局 dialog_input_layout）：左侧显示项目名，右侧输入框。点“确定”先用
 * OnInputListener.onCheck 校验，通过后回调 onInput 并关闭；不通过时对话框保持打开。
 */
public class InputDialog extends BaseDialog {
    private DialogInputLayoutBinding binding;
    private String name;
    private String text;
    /**
     * 0 means no length limit.
     */
    private int inputLength = 0;
    /**
     * -1 keeps the layout's input type.
     */
    private int inputType = -1;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        /**
         * 校验通过后回调输入的文字
         */
        void onInput(String value);

        /**
         * 点“确定”时校验输入，返回 false 时不关闭对话框
         */
        boolean onCheck(EditText input_et);
    }

    public InputDialog(Context context) {
        super(context, R.style.boxDialog);
    }

    /**
     * 最多可输入的字符数
     */
    public InputDialog setInputLength(int inputLength) {
        this.inputLength = inputLength;
        return this;
    }

    /**
     * 输入项名称，显示在输入框左侧
     */
    public InputDialog setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 输入框的初始文字
     */
    public InputDialog setEditText(String text) {
        this.text = text;
        return this;
    }

    /**
     * 输入类型（InputType 常量）。只给了数字标志位（如 TYPE_NUMBER_FLAG_DECIMAL）而没有类别时按数字输入。
     */
    public InputDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public InputDialog setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogInputLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setWindowMaxWidth(getContext());

        binding.nameTv.setText(name);
        if (inputType != -1) {
            int type = inputType;
            // Example: TYPE_NUMBER_FLAG_DECIMAL alone has class bits 0, so TYPE_CLASS_NUMBER is
            // added. TYPE_CLASS_TEXT already has a class and is used as given.
            if ((type & InputType.TYPE_MASK_CLASS) == 0) {
                type |= InputType.TYPE_CLASS_NUMBER;
            }
            binding.inputEt.setInputType(type);
        }
        // This must run before setText below so the limit also trims the initial text. For
        // example, a limit of 4 with text "12345" shows "1234".
        if (inputLength > 0) {
            // setFilters replaces every filter on the field, including any set in the layout.
            binding.inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        }
        if (text != null) {
            binding.inputEt.setText(text);
            // The cursor goes after the current text, which the length filter may have cut.
            binding.inputEt.setSelection(binding.inputEt.getText().length());
        }

        binding.okBtn.setOnClickListener(v -> {
            // With no listener, OK simply closes the dialog, just like Cancel.
            if (onInputListener == null) {
                dismiss();
                return;
            }
            // onCheck receives the EditText itself, so it can flag an error on it or change its
            // text before onInput reads the value.
            if (onInputListener.onCheck(binding.inputEt)) {
                onInputListener.onInput(binding.inputEt.getText().toString());
                dismiss();
            }
        });
        binding.cancelBtn.setOnClickListener(v -> dismiss());
    }
}
