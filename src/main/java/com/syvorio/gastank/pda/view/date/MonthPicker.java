/*
 * Month wheel whose rows read "1月" to "maxMonth月", so a month maps to row month - 1.
 */
package com.syvorio.gastank.pda.view.date;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 月份滚轮，显示“1月”到“maxMonth月”（月份从 1 开始），不循环。
 */
public class MonthPicker extends DatePickerView {

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsLoop(false);
        // Fills all twelve rows at creation; with no rows yet, the selected month reads as 1.
        setMaxMonth(12);
    }

    /**
     * 设置最大可选月份，原选中月份超出时改为 maxMonth
     */
    public void setMaxMonth(int maxMonth) {
        // Read before setData, which resets the selection to the first row.
        int selected = getSelectedMonth();
        List<String> data = new ArrayList<>();
        for (int month = 1; month <= maxMonth; month++) {
            data.add(month + "月");
        }
        setData(data);
        // Example: month 9 with maxMonth 6 moves to 6.
        setSelectedMonth(Math.min(selected, maxMonth));
    }

    public void setSelectedMonth(int month) {
        // A month outside 1..maxMonth is ignored and the selection stays.
        setSelected(month - 1);
    }

    public int getSelectedMonth() {
        return getSelectedIndex() + 1;
    }
}
