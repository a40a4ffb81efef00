package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 充装介质字典项，对应本地表 dlhczjz(code,name,remark)。
 * In a drop list the name is shown and the code is the value.
 */
public class CZJZInfo implements ICheckedDisplay {

    /**
     * 介质编码
     */
    private String code;

    /**
     * 介质名称
     */
    private String name;

    /**
     * 备注
     */
    private String remark;

    /**
     * 是否被选中
     */
    private boolean isChecked;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getDisplay() {
        // The name alone, so it can be compared with the medium name of a public cylinder record.
        return name;
    }

    @Override
    public String getValue() {
        return code;
    }

    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
