package com.syvorio.gastank.pda.models;

/**
 * 待清档气瓶，sent in the "data" list of the clear request and kept in MMKV as JSON, so it has a
 * no-argument constructor and a getter and setter for each field.
 */
public class CylindersBean {

    /**
     * 钢瓶编码
     */
    private String gpbm;

    /**
     * 芯片编码
     */
    private String xpbm;

    /**
     * 租户编码
     */
    private String tenantCode;

    public CylindersBean() {
    }

    public CylindersBean(String gpbm, String xpbm, String tenantCode) {
        this.gpbm = gpbm;
        this.xpbm = xpbm;
        this.tenantCode = tenantCode;
    }

    public String getGpbm() {
        return gpbm;
    }

    public void setGpbm(String gpbm) {
        this.gpbm = gpbm;
    }

    public String getXpbm() {
        return xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
