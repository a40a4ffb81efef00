/*
 * Hosts a DatePicker in a dialog without a title bar. setSelectedDate and setMaxDate only store
 * values, which onCreateView applies to the picker when it builds the view, so they must be called
 * before then. The confirm button hands the picker's year, month and day to the listener and
 * dismisses; cancel only dismisses.
 */
package com.syvorio.gastank.pda.view.date;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syvorio.gastank.pda.databinding.DialogDateBinding;

/**
 * 日期选择对话框（布局 dialog_date）。点“确定”把选中的年、月（从 1 开始）、日交给
 * OnDateChooseListener 并关闭，点“取消”只关闭。默认选中今天，可用 setMaxDate 限制最晚日期。
 */
public class DatePickerDialogFragment extends DialogFragment {
    /**
     * May be null; confirm then only dismisses.
     */
    private OnDateChooseListener mOnDateChooseListener;
    /**
     * Preset selection; 0 means none was set and the picker starts on today.
     */
    private int mSelectedYear = 0;
    /**
     * Month starts at 1; both fields are read only when mSelectedYear is non-zero.
     */
    private int mSelectedMonth;
    private int mSelectedDay;
    /**
     * Latest selectable date in milliseconds; 0 means no limit.
     */
    private long mMaxDate = 0;

    public interface OnDateChooseListener {
        void onDateChoose(int year, int month, int day);
    }

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.mOnDateChooseListener = onDateChooseListener;
    }

    /**
     * 设置初始选中日期，需在 show 之前调用
     *
     * @param month 从 1 开始
     */
    public void setSelectedDate(int year, int month, int day) {
        this.mSelectedYear = year;
        this.mSelectedMonth = month;
        this.mSelectedDay = day;
    }

    /**
     * 设置最晚可选日期（毫秒），需在 show 之前调用
     */
    public void setMaxDate(long maxDate) {
        this.mMaxDate = maxDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The layout has its own buttons and needs no window title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogDateBinding binding = DialogDateBinding.inflate(inflater, container, false);
        final DatePicker datePicker = binding.dayPickerDialog;
        // The limit goes on first so that setDate then clamps the preset against it; e.g. maximum
        // 2024-05-10 and preset 2024-07-01 end on 2024-05-01.
        if (mMaxDate != 0) {
            datePicker.setMaxDate(mMaxDate);
        }
        if (mSelectedYear != 0) {
            datePicker.setDate(mSelectedYear, mSelectedMonth, mSelectedDay);
        }
        binding.btnDialogDateDecide.setOnClickListener(v -> {
            if (mOnDateChooseListener != null) {
                // Month is passed starting from 1, as DatePicker returns it.
                mOnDateChooseListener.onDateChoose(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay());
            }
            dismiss();
        });
        binding.btnDialogDateCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
