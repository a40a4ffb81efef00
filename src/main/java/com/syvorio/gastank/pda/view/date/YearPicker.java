/*
 * Year wheel whose row index counts from mStartYear, so converting between year and row needs
 * setYearRange to have run first.
 */
package com.syvorio.gastank.pda.view.date;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 年份滚轮，显示“2024年”，范围由 setYearRange 设置，不循环。
 */
public class YearPicker extends DatePickerView {
    /**
     * 0 until the first setYearRange call.
     */
    private int mStartYear;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsLoop(false);
    }

    /**
     * 设置可选年份（含首尾），选中项移到最接近原选中年份的一年
     */
    public void setYearRange(int startYear, int endYear) {
        // The first call selects the start year; later ones keep the old year, e.g. 2024 in a new
        // range 1970..2020 becomes 2020.
        int selected = mStartYear == 0 ? startYear : getSelectedYear();
        mStartYear = startYear;
        List<String> data = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) {
            data.add(year + "年");
        }
        setData(data);
        setSelectedYear(Math.max(startYear, Math.min(selected, endYear)));
    }

    public void setSelectedYear(int year) {
        // A year outside the range gives an invalid row and is ignored.
        setSelected(year - mStartYear);
    }

    public int getSelectedYear() {
        return mStartYear + getSelectedIndex();
    }
}
