package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.activity.v52013.FillingCheckItemDetailConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 充装检查明细。itemCheckType 2 is a numeric input (inputData), checked against the per-org limits
 * in detailConfigList; type 1 is a checkbox. checkHelper holds the checked state on the device;
 * every field has a getter and a setter because details are copied through JSON.
 */
public class FillingCheckItemDetailInfo {

    /**
     * 检查项 id
     */
    private int itemId;

    /**
     * 检查明细 id
     */
    private int itemDetailId;

    /**
     * 检查明细名称
     */
    private String itemDetailName;

    /**
     * 检查方式：1 勾选，2 录入数值
     */
    private int itemCheckType;

    /**
     * 默认是否选中，1 为选中
     */
    private int defaultCheck;

    /**
     * 录入的数值
     */
    private String inputData;

    /**
     * 当前是否选中
     */
    private boolean checkHelper;

    /**
     * 各机构、各规格的录入上下限; empty, not null, when the server sent none
     */
    private List<FillingCheckItemDetailConfigInfo> detailConfigList = new ArrayList<>();

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemDetailId() {
        return itemDetailId;
    }

    public void setItemDetailId(int itemDetailId) {
        this.itemDetailId = itemDetailId;
    }

    public String getItemDetailName() {
        return itemDetailName;
    }

    public void setItemDetailName(String itemDetailName) {
        this.itemDetailName = itemDetailName;
    }

    public int getItemCheckType() {
        return itemCheckType;
    }

    public void setItemCheckType(int itemCheckType) {
        this.itemCheckType = itemCheckType;
    }

    public int getDefaultCheck() {
        return defaultCheck;
    }

    public void setDefaultCheck(int defaultCheck) {
        this.defaultCheck = defaultCheck;
    }

    public String getInputData() {
        return inputData;
    }

    public void setInputData(String inputData) {
        this.inputData = inputData;
    }

    public boolean isCheckHelper() {
        return checkHelper;
    }

    public void setCheckHelper(boolean checkHelper) {
        this.checkHelper = checkHelper;
    }

    public List<FillingCheckItemDetailConfigInfo> getDetailConfigList() {
        return detailConfigList;
    }

    public void setDetailConfigList(List<FillingCheckItemDetailConfigInfo> detailConfigList) {
        this.detailConfigList = detailConfigList;
    }
}
