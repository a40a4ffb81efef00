/*
 * Shows a bottom dialog of five wheels (year, month, day, hour, minute) limited to the range
 * parsed from startDate and endDate, and reports the chosen moment formatted with the picker's
 * pattern. show() parses the initial time, clamps it into the range, stores it in mYear..mMinute
 * and calls refreshYears, which cascades through refreshMonths, refreshDays, refreshHours and
 * refreshMinutes. Each step narrows its wheel to a limit only when every field above it equals
 * that limit, then clamps its own field and rebuilds the wheel. A wheel's select listener updates
 * its field and restarts the cascade one wheel lower.
 */
package com.syvorio.gastank.pda.view.date;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syvorio.gastank.pda.R;
import com.syvorio.gastank.pda.databinding.CustomDatePickerBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的滚轮日期时间选择框（布局 custom_date_picker），只能选择 startDate 到 endDate 之间的
 * 时间。点“确定”把选中时间按 format 格式化后交给 ResultHandler。
 * <pre>
 * CustomDatePicker picker = new CustomDatePicker(context, time -> tv.setText(time), "2007-01-01", now, "yyyy-MM-dd");
 * picker.showSpecificTime(false); // 不显示时和分
 * picker.setIsLoop(false);        // 不循环滚动
 * picker.show(tv.getText().toString());
 * </pre>
 */
public class CustomDatePicker {
    /**
     * Format used when the caller gives none, for startDate, endDate, show() and the result.
     */
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Also tried when a text does not match the format, so a date-only text still parses.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Receives the chosen time as text formatted with mFormat.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private final ResultHandler mHandler;
    /**
     * Used both to parse startDate, endDate and the time given to show, and to format the result.
     */
    private final SimpleDateFormat mFormat;
    private final Dialog mDialog;
    private final CustomDatePickerBinding mBinding;
    /**
     * Range limits as year, month (1-12), day, hour, minute.
     */
    private final int[] mStart = new int[5];
    private final int[] mEnd = new int[5];
    /**
     * False when either bound failed to parse; show then returns without opening the dialog.
     */
    private final boolean mRangeValid;
    /**
     * Current selection, month 1-12; set by show and the wheel listeners, clamped by the refresh
     * methods and read by the confirm button.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this(context, resultHandler, startDate, endDate, DEFAULT_FORMAT);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate, String format) {
        this.mHandler = resultHandler;
        this.mFormat = new SimpleDateFormat(format, Locale.CHINA);
        Date start = parse(startDate);
        Date end = parse(endDate);
        mRangeValid = start != null && end != null;
        if (mRangeValid) {
            // An end before the start leaves only the start selectable.
            toFields(start, mStart);
            // Example: start 2024-05-10 and end 2024-05-01 fill both arrays with 2024-05-10, so
            // each wheel holds one value and cannot scroll.
            toFields(end.before(start) ? start : end, mEnd);
        }

        mBinding = CustomDatePickerBinding.inflate(LayoutInflater.from(context));
        mDialog = new Dialog(context, R.style.boxDialog);
        mDialog.setCancelable(true);
        mDialog.setContentView(mBinding.getRoot());
        Window window = mDialog.getWindow();
        // Docks the dialog at the bottom at full screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mBinding.tvCancel.setOnClickListener(v -> mDialog.dismiss());
        mBinding.tvSelect.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // Clearing zeroes seconds and milliseconds before the fields are set; Calendar months
            // start at 0, hence mMonth - 1.
            calendar.clear();
            calendar.set(mYear, mMonth - 1, mDay, mHour, mMinute);
            mHandler.handle(mFormat.format(calendar.getTime()));
            mDialog.dismiss();
        });
        // Choosing a value on one wheel rebuilds the wheels below it, whose range depends on it.
        mBinding.yearPv.setOnSelectListener(text -> {
            // Wheel texts come from setWheel's numeric patterns, so they parse directly, e.g. "05"
            // gives 5.
            mYear = Integer.parseInt(text);
            refreshMonths();
        });
        mBinding.monthPv.setOnSelectListener(text -> {
            mMonth = Integer.parseInt(text);
            refreshDays();
        });
        mBinding.dayPv.setOnSelectListener(text -> {
            mDay = Integer.parseInt(text);
            refreshHours();
        });
        mBinding.hourPv.setOnSelectListener(text -> {
            mHour = Integer.parseInt(text);
            refreshMinutes();
        });
        // The minute wheel has no wheel below it to rebuild.
        mBinding.minutePv.setOnSelectListener(text -> mMinute = Integer.parseInt(text));
    }

    /**
     * 是否显示时、分两列；不显示时结果中的时、分取 show 传入的时间
     */
    public void showSpecificTime(boolean show) {
        // Hidden wheels still keep mHour and mMinute from show, and refreshHours and
        // refreshMinutes still clamp them, so the result uses those values.
        int visibility = show ? View.VISIBLE : View.GONE;
        mBinding.hourPv.setVisibility(visibility);
        mBinding.hourText.setVisibility(visibility);
        mBinding.minutePv.setVisibility(visibility);
        mBinding.minuteText.setVisibility(visibility);
    }

    /**
     * 是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        mBinding.yearPv.setIsLoop(isLoop);
        mBinding.monthPv.setIsLoop(isLoop);
        mBinding.dayPv.setIsLoop(isLoop);
        mBinding.hourPv.setIsLoop(isLoop);
        mBinding.minutePv.setIsLoop(isLoop);
    }

    /**
     * 弹出选择框并选中 time；time 为空或无法解析时选中当前时间，超出范围时选中最近的端点。
     * startDate 或 endDate 无法解析时不弹出。
     */
    public void show(String time) {
        if (!mRangeValid) {
            return;
        }
        Date date = parse(time);
        int[] selected = new int[5];
        // An empty or unparsable time falls back to the current moment.
        toFields(date == null ? new Date() : date, selected);
        // Example: start 2007-01-01 00:00 and time "2000-01-01" compare below the start, so the
        // selection becomes a copy of the start fields.
        if (compare(selected, mStart) < 0) {
            selected = mStart.clone();
        } else if (compare(selected, mEnd) > 0) {
            selected = mEnd.clone();
        }
        mYear = selected[0];
        mMonth = selected[1];
        mDay = selected[2];
        mHour = selected[3];
        mMinute = selected[4];
        // Must follow the field assignments, since every refresh step reads the fields above it.
        refreshYears();
        mDialog.show();
    }

    private void refreshYears() {
        setWheel(mBinding.yearPv, mStart[0], mEnd[0], mYear, "%d");
        refreshMonths();
    }

    private void refreshMonths() {
        // Example: start 2007-03-15, end 2024-06-20; year 2024 allows months 1..6 and a month of 9
        // clamps to 6, year 2007 allows 3..12.
        int min = mYear == mStart[0] ? mStart[1] : 1;
        int max = mYear == mEnd[0] ? mEnd[1] : 12;
        mMonth = clamp(mMonth, min, max);
        setWheel(mBinding.monthPv, min, max, mMonth, "%02d");
        refreshDays();
    }

    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 of the chosen month lets getActualMaximum return that month's length, e.g. 29 for
        // February 2024 and 28 for February 2023.
        calendar.set(mYear, mMonth - 1, 1);
        // The start day applies only when year and month both match the start.
        boolean startMonth = mYear == mStart[0] && mMonth == mStart[1];
        boolean endMonth = mYear == mEnd[0] && mMonth == mEnd[1];
        int min = startMonth ? mStart[2] : 1;
        int max = endMonth ? mEnd[2] : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDay = clamp(mDay, min, max);
        setWheel(mBinding.dayPv, min, max, mDay, "%02d");
        refreshHours();
    }

    private void refreshHours() {
        // Hour limits apply only on the exact start or end day; any other day spans 0..23.
        boolean startDay = mYear == mStart[0] && mMonth == mStart[1] && mDay == mStart[2];
        boolean endDay = mYear == mEnd[0] && mMonth == mEnd[1] && mDay == mEnd[2];
        int min = startDay ? mStart[3] : 0;
        int max = endDay ? mEnd[3] : 23;
        mHour = clamp(mHour, min, max);
        setWheel(mBinding.hourPv, min, max, mHour, "%02d");
        refreshMinutes();
    }

    private void refreshMinutes() {
        // Minute limits apply only within the exact start or end hour.
        boolean startHour = mYear == mStart[0] && mMonth == mStart[1] && mDay == mStart[2] && mHour == mStart[3];
        boolean endHour = mYear == mEnd[0] && mMonth == mEnd[1] && mDay == mEnd[2] && mHour == mEnd[3];
        int min = startHour ? mStart[4] : 0;
        int max = endHour ? mEnd[4] : 59;
        mMinute = clamp(mMinute, min, max);
        setWheel(mBinding.minutePv, min, max, mMinute, "%02d");
    }

    /**
     * Fills a wheel with min..max and selects value. A single value cannot be scrolled.
     */
    private void setWheel(DatePickerView wheel, int min, int max, int value, String pattern) {
        List<String> data = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            data.add(String.format(Locale.CHINA, pattern, i));
        }
        wheel.setData(data);
        // The value is already clamped into min..max, so value - min is a valid row index.
        wheel.setSelected(value - min);
        // A wheel with one value has nothing to scroll to.
        wheel.setCanScroll(max > min);
    }

    /**
     * Parses with the format first, then as a plain date; null when neither matches.
     */
    private Date parse(String text) {
        // Null or blank text gives null, which show replaces with the current time.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return mFormat.parse(text.trim());
        } catch (ParseException e) {
            try {
                // A date-only text parses to midnight of that day.
                return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(text.trim());
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * Reads the fields in the default time zone and converts the month to 1-12.
     */
    private static void toFields(Date date, int[] fields) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        fields[0] = calendar.get(Calendar.YEAR);
        fields[1] = calendar.get(Calendar.MONTH) + 1;
        fields[2] = calendar.get(Calendar.DAY_OF_MONTH);
        fields[3] = calendar.get(Calendar.HOUR_OF_DAY);
        fields[4] = calendar.get(Calendar.MINUTE);
    }

    /**
     * Compares field by field from the year down.
     */
    private static int compare(int[] a, int[] b) {
        // The first differing field decides; [2024,5,10,8,0] against [2024,5,9,23,59] gives 1 at
        // the day, ignoring hour and minute.
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Example: clamp(31, 1, 29) gives 29 and clamp(0, 1, 29) gives 1.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
