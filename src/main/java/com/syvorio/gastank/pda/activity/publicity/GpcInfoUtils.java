/*
 * Recognises publicity link prefixes, builds two kinds of query links from a code, and maps a JSON
 * response onto a CylinderPublicInfo. parse reads five string fields, sets synx to "8" and reduces
 * madeDate to the first day of its month. All methods are static and share only the constant
 * prefix list.
 */
package com.syvorio.gastank.pda.activity.publicity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GpcInfoUtils {
    /**
     * Prefixes are compared literally, so the http and https forms of the same host are listed as
     * separate entries.
     */
    private static final ArrayList<String> gpcUrlList = new ArrayList<String>(){
        {
            add("http://portal-a.example/");
            add("https://portal-a.example/");
            add("http://portal-c.example:8166/");
            add("http://portal-d.example:8166/");
            add("http://portal-e.example:8166/");
            add("http://portal-f.example:8166/");
            add("http://portal-g.example:8166/");
            add("http://portal-h.example:8166/");
            add("http://portal-i.example:8166/");
            add("http://portal-j.example/");
            add("http://portal-k.example/");
            add("http://portal-l.example/t/");
            add("http://portal-m.example/");
        }
    };

    public final static String GPC_URL_BEGIN = "portal-a.example/web/index.html";
    public final static String PLQP_URL_BEGIN = "portal-b.example/web/index.html/#/t/";

    /**
     * Returns true at the first matching prefix and false if none match; url must be non-null
     * because startsWith is called on it.
     */
    public static boolean startsWithGpcUrl(String url) {
        for (String item : gpcUrlList) {
            if (url.startsWith(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The code is inserted verbatim, with no URL encoding; getPlqpUrl below works the same way
     * with a different host.
     */
    public static String getGpcUrl(String code){
        return String.format("http://portal-a.example/api/publicity/unifiedCoe/query/%s", code);
    }

    public static String getPlqpUrl(String code){
        return String.format("http://portal-b.example/api/publicity/unifiedCoe/query/%s", code);
    }

    public static CylinderPublicInfo parse(String infoStr) {
        JSONObject gpcInfoJo = JSON.parseObject(infoStr);
        CylinderPublicInfo info = new CylinderPublicInfo();
        info.setBottleType(gpcInfoJo.getString("bottleType")); //钢瓶型号
        info.setFillMedium(gpcInfoJo.getString("fillMedium")); //介质
        info.setBottleWeight(gpcInfoJo.getString("bottleWeight")); //自重
        info.setFactoryName(gpcInfoJo.getString("factoryName")); //厂家名称
        info.setBottleCode(gpcInfoJo.getString("bottleCode")); //单位气瓶登记编号
        // Sets the same "8" as the field default, so the parsed value does not depend on that
        // default.
        info.setSynx("8");
        Date madeDate = DateUtils.str2Date(gpcInfoJo.getString("madeDate"), "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(madeDate);
        // only year and month are kept
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The yyyy-MM-dd pattern also drops the time of day, so a made date on day 23 at any hour
        // becomes the same year and month with day 01.
        info.setMadeDate(DateUtils.date2Str(calendar.getTime(), "yyyy-MM-dd"));
        return info;
    }
}
