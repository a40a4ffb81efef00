package com.syvorio.gastank.pda.view.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvorio.gastank.pda.databinding.LayoutDateBinding;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮组成的日期选择控件（布局 layout_date）。月份从 1 开始；
 * 设置最大日期后，超过它的年、月、日不再可选。默认选中今天。
 */
public class DatePicker extends LinearLayout {
    /**
     * Earliest selectable year.
     */
    private static final int MIN_YEAR = 1970;
    /**
     * Latest selectable year while no maximum date is set.
     */
    private static final int DEFAULT_MAX_YEAR = 2100;

    private YearPicker mYearPicker;
    private MonthPicker mMonthPicker;
    private DayPicker mDayPicker;
    private int mMaxYear = DEFAULT_MAX_YEAR;
    private int mMaxMonth = 12;
    private int mMaxDay = 31;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutDateBinding binding = LayoutDateBinding.inflate(LayoutInflater.from(context), this, true);
        mYearPicker = binding.yearPickerLayoutDate;
        mMonthPicker = binding.monthPickerLayoutDate;
        mDayPicker = binding.dayPickerLayoutDate;
        mYearPicker.setYearRange(MIN_YEAR, mMaxYear);
        // A new year or month changes which months and days exist, so the lower wheels are rebuilt.
        mYearPicker.setOnSelectListener(text -> updateRanges());
        mMonthPicker.setOnSelectListener(text -> updateRanges());

        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 选中日期，超出可选范围时取最接近的可选日期
     *
     * @param month 从 1 开始
     */
    public void setDate(int year, int month, int day) {
        year = Math.max(MIN_YEAR, Math.min(year, mMaxYear));
        mYearPicker.setSelectedYear(year);
        // Rebuild the month list for the year before selecting, then the day list for the month.
        updateRanges();
        mMonthPicker.setSelectedMonth(Math.min(month, getMaxMonth(year)));
        updateRanges();
        mDayPicker.setSelectedDay(Math.max(1, Math.min(day, getMaxDay(year, mMonthPicker.getSelectedMonth()))));
    }

    /**
     * 设置最大可选日期，当前选中日期晚于它时改为该日期
     *
     * @param maxDate 毫秒时间戳
     */
    public void setMaxDate(long maxDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(maxDate);
        int year = getYear();
        int month = getMonth();
        int day = getDay();
        mMaxYear = calendar.get(Calendar.YEAR);
        mMaxMonth = calendar.get(Calendar.MONTH) + 1;
        mMaxDay = calendar.get(Calendar.DAY_OF_MONTH);
        mYearPicker.setYearRange(MIN_YEAR, mMaxYear);
        if (year > mMaxYear || (year == mMaxYear && (month > mMaxMonth || (month == mMaxMonth && day > mMaxDay)))) {
            setDate(mMaxYear, mMaxMonth, mMaxDay);
        } else {
            setDate(year, month, day);
        }
    }

    public int getYear() {
        return mYearPicker.getSelectedYear();
    }

    /**
     * @return 月份，从 1 开始
     */
    public int getMonth() {
        return mMonthPicker.getSelectedMonth();
    }

    public int getDay() {
        return mDayPicker.getSelectedDay();
    }

    /**
     * Rebuilds the month and day wheels for the selected year and month. A selection beyond the new
     * range moves to its last entry.
     */
    private void updateRanges() {
        int year = getYear();
        mMonthPicker.setMaxMonth(getMaxMonth(year));
        mDayPicker.setMaxDay(getMaxDay(year, getMonth()));
    }

    private int getMaxMonth(int year) {
        return year == mMaxYear ? mMaxMonth : 12;
    }

    private int getMaxDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == mMaxYear && month == mMaxMonth) {
            return Math.min(days, mMaxDay);
        }
        return days;
    }
}
