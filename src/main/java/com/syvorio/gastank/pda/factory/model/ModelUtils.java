/*
 * Builds the list of archive-creation modes the app offers and turns it into menu items.
 * getMenuItmeList calls getSupportModelEnumList, maps each mode's type and name to a MenuItme,
 * then pads the list with blank items so a two-column grid ends on a full row.
 */
package com.syvorio.gastank.pda.factory.model;

import android.content.Context;

import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.activity.model.MenuItme;
import com.syvorio.gastank.pda.base.DLHEnvironment;
import com.syvorio.gastank.pda.common.DeviceSupportTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PDA建档模式处理
 */
public class ModelUtils {

    /**
     * 系统支持的模式列表
     */
    public static List<EstablishArchivesModelEnum> getSupportModelEnumList(Context context) {
        List<EstablishArchivesModelEnum> enumList = new ArrayList<>();
        Collections.addAll(enumList, EstablishArchivesModelEnum.values());
        // Outside debug mode, the first enum constant is removed only when the tenant code is
        // neither "37016" nor "37205" and DeviceSupportTools reports the current device
        // unsupported. In every other case all constants are kept in declaration order.
        if(!AppConfig.IS_START_DEBUG_MODEL) {
            String orgCode = DLHEnvironment.getCurrentUser(context).getTenantCode();
            boolean isAjjc = "37016".equals(orgCode);
            boolean isDzjc = "37205".equals(orgCode);
            if(!isAjjc && !isDzjc) {
                if(!DeviceSupportTools.isSupportCurrentDevice()) { // 当前设备不支持时去掉第一种模式
                    enumList.remove(0);
                }
            }
        }
        return enumList;
    }



    public static List<MenuItme> getMenuItmeList(Context context) {
        List<MenuItme> menuItmeList = new ArrayList<>();
        List<EstablishArchivesModelEnum> enumList = getSupportModelEnumList(context);
        for (EstablishArchivesModelEnum modelEnum : enumList) {
            menuItmeList.add(new MenuItme(modelEnum.getType(),modelEnum.getName()));
        }

        //用空项补齐最后一行
        int MAX_SPAN = 2;
        // Pads to a multiple of MAX_SPAN. For example, 3 modes gives modR 1, so one blank item
        // (type 0, empty name) is added for a total of 4. With 4 modes modR is 0 and nothing is
        // added.
        int modR = menuItmeList.size()%MAX_SPAN;
        if(modR>0) {
            for (int i = 0; i < MAX_SPAN-modR; i++) {
                menuItmeList.add(new MenuItme(0,""));
            }
        }
        return menuItmeList;
    }

}
