/*
 * Holds tenantcode, checkoutNumber, gpbm, xpbm and checkResult as strings normalized from null to
 * empty text, plus six Date fields stored and returned as given, which may be null. It shares the
 * tenantcode and checkoutNumber field names with LastCheckRecord, but no method here links the
 * two.
 */
package com.syvorio.gastank.pda.entity;

import java.util.Date;

public class LastCheckRecordDetail {

    private String tenantcode;
    private String checkoutNumber;
    private String gpbm;
    private String xpbm;
    /**
     * checkResult is free text; the setter accepts any string and only replaces null with "".
     */
    private String checkResult;
    private Date checkDate;
    private Date scjysj;
    private Date xcjysj;
    private Date scrapDate;
    private Date acquireResultTime;
    private Date createTime;


    public String getTenantcode() {
        return tenantcode==null?"":tenantcode;
    }

    public void setTenantcode(String tenantcode) {
        this.tenantcode = (tenantcode==null?"":tenantcode);
    }

    public String getCheckoutNumber() {
        return checkoutNumber==null?"":checkoutNumber;
    }

    public void setCheckoutNumber(String checkoutNumber) {
        this.checkoutNumber = (checkoutNumber==null?"":checkoutNumber);
    }

    public String getGpbm() {
        // A fresh object returns "" here because the getter substitutes empty text for a null
        // field.
        return gpbm==null?"":gpbm;
    }

    public void setGpbm(String gpbm) {
        this.gpbm = (gpbm==null?"":gpbm);
    }

    public String getXpbm() {
        return xpbm==null?"":xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = (xpbm==null?"":xpbm);
    }

    public String getCheckResult() {
        return checkResult==null?"":checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = (checkResult==null?"":checkResult);
    }

    /**
     * Unlike the string fields, null dates are kept, so callers formatting checkDate or the other
     * dates must handle null.
     */
    public Date getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public Date getScjysj() {
        return scjysj;
    }

    public void setScjysj(Date scjysj) {
        this.scjysj = scjysj;
    }

    public Date getXcjysj() {
        return xcjysj;
    }

    public void setXcjysj(Date xcjysj) {
        this.xcjysj = xcjysj;
    }

    public Date getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(Date scrapDate) {
        this.scrapDate = scrapDate;
    }

    public Date getAcquireResultTime() {
        return acquireResultTime;
    }

    public void setAcquireResultTime(Date acquireResultTime) {
        this.acquireResultTime = acquireResultTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the Date reference as passed; later changes to that object are visible through
     * getCreateTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
