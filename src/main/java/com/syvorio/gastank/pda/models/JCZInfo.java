package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 检测站字典项，对应本地表 dlhjcz(code,name)。
 * In a drop list the name is shown and the code is the value.
 */
public class JCZInfo implements ICheckedDisplay {

    /**
     * 检测站编码
     */
    private String code;

    /**
     * 检测站名称
     */
    private String name;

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

    @Override
    public String getDisplay() {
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
