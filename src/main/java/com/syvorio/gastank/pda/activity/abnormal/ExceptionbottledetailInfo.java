package com.syvorio.gastank.pda.activity.abnormal;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常瓶明细：one scanned bottle of an exception record. imageUrl is what the server stores (the
 * picture URLs joined with ";"); picList is the working list of picture paths on the device and
 * starts empty, not null.
 */
public class ExceptionbottledetailInfo {

    /**
     * 芯片编码
     */
    private String chipCode;

    /**
     * 钢瓶编码
     */
    private String bottleCode;

    /**
     * 图片地址，以 ";" 分隔
     */
    private String imageUrl;

    /**
     * 图片路径列表（本地路径或网络地址）
     */
    private List<String> picList = new ArrayList<>();

    public String getChipCode() {
        return chipCode;
    }

    public void setChipCode(String chipCode) {
        this.chipCode = chipCode;
    }

    public String getBottleCode() {
        return bottleCode;
    }

    public void setBottleCode(String bottleCode) {
        this.bottleCode = bottleCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getPicList() {
        return picList;
    }

    /**
     * A null list is stored as null, which leaves picList out of the JSON sent to the server.
     */
    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
