/*
 * Holds one configured entry range for a check detail, keyed by gas station code and cylinder spec
 * name, as two boxed Double bounds beside the two key strings. The accessors only read and write
 * the fields with no checks, so either bound stays null until it is set, and callers must handle
 * that null.
 */
package com.syvorio.gastank.pda.activity.v52013;

/**
 * 检查明细的录入上下限，per org (orgCode) and cylinder spec (specName). Both bounds are inclusive.
 */
public class FillingCheckItemDetailConfigInfo {

    /**
     * 气站编号
     */
    private String orgCode;

    /**
     * 钢瓶规格名称
     */
    private String specName;

    /**
     * 上限
     */
    private Double up;

    /**
     * 下限
     */
    private Double down;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public Double getUp() {
        return up;
    }

    public void setUp(Double up) {
        this.up = up;
    }

    public Double getDown() {
        return down;
    }

    public void setDown(Double down) {
        this.down = down;
    }
}
