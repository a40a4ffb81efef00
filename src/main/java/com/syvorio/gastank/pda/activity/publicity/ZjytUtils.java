/*
 * Turns a cylinder public-information JSON reply into a CylinderPublicInfo by walking
 * data.bottle_info.infoItems, a list of label/value pairs, and copying each recognised label into
 * the matching field. Unrecognised labels are ignored, and the result always carries the same
 * fixed synx value whatever the input held.
 */
package com.syvorio.gastank.pda.activity.publicity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class ZjytUtils {

    public static final String ZJYT_URL = "http://cylinder-platform.example";

    public static final String ZJYT_URL2 = "http://cylinder-platform.example";

    public static final String BOTTLE_INFO_URL = "http://cylinder-platform.example/api/pub_qr_link/get_bottle_info";

    /**
     * 解析气瓶公示信息
     */
    public static CylinderPublicInfo parse(JSONObject bottleInfoJb) {
        CylinderPublicInfo info;

        // Expects the data, bottle_info and infoItems keys to all be present, since each level is
        // read straight from the one before it.
        JSONArray infoItems = bottleInfoJb.getJSONObject("data").getJSONObject("bottle_info").getJSONArray("infoItems");
        info = new CylinderPublicInfo();

        for (Object infoItem : infoItems) {
            JSONObject jo = (JSONObject) infoItem;
            String label = jo.getString("label");
            String value = jo.getString("value");

            if (label.equals("气瓶型号")) {
                info.setBottleType(value);

            } else if (label.equals("充装介质")) {
                info.setFillMedium(value);

            } else if (label.equals("气瓶质量")) {
                // The weight is stored as bare number text, so a value such as "15.2kg" becomes
                // "15.2".
                info.setBottleWeight(value.replace("kg", ""));

            } else if (label.equals("制造企业")) {
                info.setFactoryName(value);

            } else if (label.equals("气瓶编号")) {
                info.setBottleCode(value);

            } else if (label.equals("制造年月")) {
                // The source gives only a year and month, so the value is parsed with yyyy-MM and
                // pinned to day 1 before formatting; for example "2019-07" is stored as
                // "2019-07-01".
                Date madeDateDate = DateUtils.str2Date(value, "yyyy-MM");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(madeDateDate);
                calendar.set(Calendar.DATE, 1);
                info.setMadeDate(DateUtils.date2Str(calendar.getTime(), "yyyy-MM-dd"));//制造日期
            }
        }

        info.setSynx("8");

        return info;
    }
}
