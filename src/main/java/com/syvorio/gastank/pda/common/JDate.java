/*
 * Wraps one mutable Calendar in the default time zone and locale. It offers field getters, add
 * methods that change this object in place and return it for chaining, and formatting through
 * SimpleDateFormat. DateTime creates instances of it, and compareTo here calls back into
 * DateTime.now to get today's date.
 */
package com.syvorio.gastank.pda.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间类
 * 
 *
 */
public class JDate {

    private Calendar c;

    public JDate() {
        c = Calendar.getInstance();

    }

    public Calendar getCalendar() {
    	return c;
    }

    public JDate(Date date) {
        this();
        c.setTime(date);
    }

    /**
     * 时（24小时制）
     * 
     * @return
     */
    public int getHours() {
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 日
     * 
     * @return
     */
    public int getDays() {
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 月
     * 
     * @return
     */
    public int getMonths() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 年
     * 
     * @return
     */
    public int getYears() {
        return c.get(Calendar.YEAR);
    }

    /**
     * 加减天数
     * 
     * @param number
     * @return
     */
    public JDate addDays(int number) {

        // Calendar.add carries overflow into larger fields: adding 1 day to the 31st of a 31-day
        // month gives the 1st of the next month. The same object is returned, so a.addDays(1) also
        // changes a.
        c.add(Calendar.DAY_OF_MONTH, number);

        return this;
    }

    /**
     * 加减月数
     * 
     * @param number
     * @return
     */
    public JDate addMonths(int number) {

        // Adding months to a day past the end of the target month clamps to that month's last day,
        // for example the 31st plus one month becomes the 30th in a 30-day month.
        c.add(Calendar.MONTH, number);

        return this;
    }

    /**
     * 加减年数
     * 
     * @param number
     * @return
     */
    public JDate addYears(int number) {

        c.add(Calendar.YEAR, number);

        return this;
    }
    
    @Override
	public String toString() {
    	return toString("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化输出
     * 
     * @param format
     * @return
     */
    public String toString(String format) {

        SimpleDateFormat df = new SimpleDateFormat(format);

        return df.format(c.getTime());
    }

    /**
     * The argument is parsed to midnight of its day, while this object keeps its time of day. So
     * any time after midnight on the same day gives 1, not 0, and only an exact midnight gives 0.
     * Text that cannot be parsed prints the stack trace and returns 0, the same result as equal
     * dates.
     */
    public int compareTo(String nextDt) {
        // 未传日期时与当天比较
        if(nextDt == null || nextDt.equals("")) {
            nextDt = DateTime.now().toString("yyyy-MM-dd");
        }
        int  result = 0;
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt2=dateFormat.parse(nextDt);
            if(this.getCalendar().getTime().before(dt2)){
                result = -1;
            } else if(this.getCalendar().getTime().after(dt2)){
                result = 1;
            } else{
                result = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
