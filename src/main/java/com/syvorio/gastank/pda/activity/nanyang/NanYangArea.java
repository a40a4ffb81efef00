/*
 * Checks an organisation code against a fixed static list of codes, which is filled once when the
 * class loads.
 */
package com.syvorio.gastank.pda.activity.nanyang;

import java.util.ArrayList;
import java.util.List;

public class NanYangArea {
    private static final List<String> orgCodeList = new ArrayList<String>(){
        {
            add("41243");
            add("41288");

            add("41316");
            add("41296");

            add("41123");
            add("41051");
            add("41385");

            add("41316");
            add("41210");
            add("41190");
            add("41212");
            add("41025");
        }
    };

    /**
     * Exact, case-sensitive string match; a null code gives false because the list holds no null
     * entries.
     */
    public static boolean isNanYangArea(String orgCode) {
        return orgCodeList.contains(orgCode);
    }
}
