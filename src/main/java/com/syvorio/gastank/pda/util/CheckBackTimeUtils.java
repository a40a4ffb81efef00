/*
 * Compares the current time with dates pushed forward by whole years, producing an overdue code or
 * a scrapped flag.
 */
package com.syvorio.gastank.pda.util;

import com.syvorio.gastank.pda.common.DateTime;
import com.syvorio.gastank.pda.common.JDate;

public class CheckBackTimeUtils {
    /**
     * 到期验证
     * @param date
     * @param checkback
     * @param yearLiftLong
     */
    public static int isTimeOverdue(String date, String checkback, String yearLiftLong){

        // Returns 0 when nothing has passed, 1 when checkback plus four years is past, and 3 when
        // date plus the capped life is past; 3 overrides 1. Example: checkback 2018-05-10 becomes
        // 2022-05-10, so any later current time gives 1.
        int returnInt = 0;

        int maxYearLong = 12;

        // An empty life defaults to 12 years and larger values are capped at 12; a non-numeric
        // value makes parseInt throw.
        if (!StringUtil.isEmpty(yearLiftLong)) {
            maxYearLong=Integer.parseInt(yearLiftLong);
            if (maxYearLong>12) {
                maxYearLong=12;
            }
        }

        //格式日期→long
        JDate checkDataAdd = DateTime.parse(checkback, "yyyy-MM-dd");

        // An unparsable checkback returns 0 at once, without looking at date.
        if (checkDataAdd==null){
            return returnInt;
        }

        checkDataAdd.addYears(4);

        long checkBackTwo = TimeUtils.stringToLong(checkDataAdd.toString(), "yyyy-MM-dd");

        long currentTime = TimeUtils.getCurrentTimeMillis();


        if (currentTime>checkBackTwo) {
            returnInt = 1;
        } else {
            returnInt =  0;
        }
         //格式日期→long
         JDate yearLift = DateTime.parse(date, "yyyy-MM-dd");
         if (yearLift == null) {
             return returnInt;
         }
         yearLift.addYears(maxYearLong);
         long yearLiftLong1 = TimeUtils.stringToLong(yearLift.toString(), "yyyy-MM-dd");

         if (currentTime>yearLiftLong1) {
            returnInt = 3;
         }
        return returnInt;

    }

    /**
     * 报废逻辑验证
     * @param date
     */
    public static boolean isScrapped(String date, int yearLiftLong){

        // Zero years, an empty date and an unparsable date all count as not scrapped; otherwise
        // the result is true only when now is strictly after date plus the given years.
        if (yearLiftLong == 0) return false;

        if (StringUtil.isEmpty(date)) return false;

         //格式日期→long
         JDate yearLift = DateTime.parse(date, "yyyy-MM-dd");
         if (yearLift==null) {
             return false;
         }
         yearLift.addYears(yearLiftLong);
         long yearLiftLong1 = TimeUtils.stringToLong(yearLift.toString(), "yyyy-MM-dd");
         long currentTime = TimeUtils.getCurrentTimeMillis();

         if (currentTime>yearLiftLong1) {

            return true;
         }else {

             return false;
         }

    }
}
