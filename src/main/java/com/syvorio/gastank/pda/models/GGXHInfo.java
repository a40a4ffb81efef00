package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 规格型号字典项，对应本地表 dlhggxh(code,name,synx,qjzq,remark)。
 * In a drop list the name is shown and the code is the value.
 */
public class GGXHInfo implements ICheckedDisplay {

    /**
     * 型号编码
     */
    private String code;

    /**
     * 型号名称
     */
    private String name;

    /**
     * 使用年限，0 when the server sent none
     */
    private int synx;

    /**
     * 检验周期，0 when the server sent none
     */
    private int qjzq;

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

    public int getSynx() {
        return synx;
    }

    public void setSynx(int synx) {
        this.synx = synx;
    }

    public int getQjzq() {
        return qjzq;
    }

    public void setQjzq(int qjzq) {
        this.qjzq = qjzq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getDisplay() {
        // The name alone: public cylinder records are matched by finding this text inside their
        // bottle type, so no code may be mixed in.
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
