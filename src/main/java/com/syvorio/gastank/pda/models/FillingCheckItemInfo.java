package com.syvorio.gastank.pda.models;

import java.util.ArrayList;
import java.util.List;

/**
 * 充装检查项，parsed from the "data" array of the check-item request. itemType 1 is a
 * before-filling item and 2 an after-filling item.
 */
public class FillingCheckItemInfo {

    /**
     * 检查项名称
     */
    private String itemName;

    /**
     * 检查项类型：1 充装前，2 充装后
     */
    private int itemType;

    /**
     * 检查明细; empty, not null, when the server sent none
     */
    private List<FillingCheckItemDetailInfo> detailList = new ArrayList<>();

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<FillingCheckItemDetailInfo> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<FillingCheckItemDetailInfo> detailList) {
        this.detailList = detailList;
    }
}
