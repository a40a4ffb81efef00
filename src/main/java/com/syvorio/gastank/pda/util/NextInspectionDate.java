/*
 * Derives a cylinder's scrap date and next inspection date from two input dates and a service life
 * in years, then exposes them as Date objects or yyyy-MM-dd strings. compute must run before any
 * getter; until then every field is null.
 */
package com.syvorio.gastank.pda.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 下次检验日期计算类
 */
public class NextInspectionDate {

    private Date scsj;

    private Date sjsj;

    private Date nextInspectDate;

    private Date scrapDate;

    public NextInspectionDate() {
    }

    /**
     * The scrap date is scsj plus durableYears, and the candidate inspection date is sjsj plus
     * four years. While now is on or before the scrap date, the earlier of the two wins; after
     * that the scrap date is used. For example, if scsj plus durableYears falls two years before
     * sjsj plus four, the next inspection date equals the scrap date.
     */
    public void compute(Date scsj, Date sjsj, int durableYears) {
        this.scsj = scsj;
        this.sjsj = sjsj;
        Calendar wx = Calendar.getInstance();
        wx.setTime(scsj);
        wx.add(Calendar.YEAR, durableYears);

        Calendar xjrq = Calendar.getInstance();
        xjrq.setTime(sjsj);
        xjrq.add(Calendar.YEAR, 4);

        // 如果现在小于报废时间
        if (DateUtils.nowDateTime().getTime() <= wx.getTime().getTime()) {
            // 如果下次检测日期小于报废日期，下次检验时间取下次检测日期,否则取报废日期
            if (xjrq.getTime().getTime() <= wx.getTime().getTime()) {
                nextInspectDate = xjrq.getTime();
            } else {
                nextInspectDate = wx.getTime();
            }
        } else {
            nextInspectDate = wx.getTime();
        }
        scrapDate = wx.getTime();
    }

    public Date getScsj() {
        return scsj;
    }

    public Date getSjsj() {
        return sjsj;
    }

    public Date getNextInspectDate() {
        return nextInspectDate;
    }

    public Date getScrapDate() {
        return scrapDate;
    }

    public String getScsjStr() {
        return DateUtils.date2Str(scsj, "yyyy-MM-dd");
    }

    public String getSjsjStr() {
        return DateUtils.date2Str(sjsj, "yyyy-MM-dd");
    }

    public String getNextInspectDateStr() {
        return DateUtils.date2StrBeforeDay(nextInspectDate, "yyyy-MM-dd");
    }

    public String getScrapDateStr() {
        return DateUtils.date2StrBeforeDay(scrapDate, "yyyy-MM-dd");
    }
}
