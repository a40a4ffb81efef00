/*
 * Day wheel whose rows read "1日" to "maxDay日", so a day maps to row day - 1.
 */
package com.syvorio.gastank.pda.view.date;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期（天）滚轮，显示“1日”到“maxDay日”，不循环。
 */
public class DayPicker extends DatePickerView {

    public DayPicker(Context context) {
        this(context, null);
    }

    public DayPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsLoop(false);
        // Fills the rows at creation; with no rows yet, the selected day reads as 1.
        setMaxDay(31);
    }

    /**
     * 设置最大可选天数（当月天数或最大日期限制），原选中天超出时改为 maxDay
     */
    public void setMaxDay(int maxDay) {
        // Read before setData, which resets the selection to the first row.
        int selected = getSelectedDay();
        List<String> data = new ArrayList<>();
        for (int day = 1; day <= maxDay; day++) {
            data.add(day + "日");
        }
        setData(data);
        // Example: day 31 with maxDay 30 moves to 30.
        setSelectedDay(Math.min(selected, maxDay));
    }

    public void setSelectedDay(int day) {
        // A day outside 1..maxDay is ignored and the selection stays.
        setSelected(day - 1);
    }

    public int getSelectedDay() {
        return getSelectedIndex() + 1;
    }
}
