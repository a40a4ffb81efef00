/*
 * Carries one check record as a data bean. String fields pass through null-to-empty conversion in
 * both getter and setter, while the Integer counts, the status and the Date fields are stored and
 * returned unchanged and may be null. No method reads another field, so values can be set in any
 * order.
 */
package com.syvorio.gastank.pda.entity;

import java.util.Date;

public class LastCheckRecord {
    private String tenantcode;
    private String checkCode;
    private String checkCorpCode;
    private String checkName;
    private String sendOfficecode;
    private String branchOfficecode;
    private String checkoutNumber;
    /**
     * checkNumber, qualifiedNumber and rejectNumber are kept independently; no setter compares
     * them or rejects negative values.
     */
    private Integer checkNumber;
    private Integer qualifiedNumber;
    private Integer rejectNumber;
    /**
     * Boxed Integer, so a status that was never set reads as null; unboxing it into an int would
     * throw NullPointerException.
     */
    private Integer checkStatus;
    private Date sjsj;
    private Date jysj;
    /**
     * The four start and end dates are fields separate from sjsj and jysj; nothing here orders
     * them or checks that a start precedes its end.
     */
    private Date sjsjStart;
    private Date sjsjEnd;
    private Date jysjStart;
    private Date jysjEnd;
    private String reportNumber;


    public String getTenantcode() {
        // The null check also covers a field still null because the setter was never called, e.g.
        // a fresh record returns "" here.
        return tenantcode==null?"":tenantcode;
    }

    public void setTenantcode(String tenantcode) {
        this.tenantcode = (tenantcode==null?"":tenantcode);
    }

    public String getCheckCode() {
        return checkCode==null?"":checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = (checkCode==null?"":checkCode);
    }

    public String getCheckCorpCode() {
        return checkCorpCode==null?"":checkCorpCode;
    }

    public void setCheckCorpCode(String checkCorpCode) {
        this.checkCorpCode = (checkCorpCode==null?"":checkCorpCode);
    }

    public String getCheckName() {
        return checkName==null?"":checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = (checkName==null?"":checkName);
    }

    public String getSendOfficecode() {
        return sendOfficecode==null?"":sendOfficecode;
    }

    public void setSendOfficecode(String sendOfficecode) {
        this.sendOfficecode = (sendOfficecode==null?"":sendOfficecode);
    }

    public String getBranchOfficecode() {
        return branchOfficecode==null?"":branchOfficecode;
    }

    public void setBranchOfficecode(String branchOfficecode) {
        this.branchOfficecode = (branchOfficecode==null?"":branchOfficecode);
    }

    public String getCheckoutNumber() {
        return checkoutNumber==null?"":checkoutNumber;
    }

    /**
     * checkoutNumber is text, unlike the Integer count fields, so setCheckoutNumber(null) stores
     * "" rather than null.
     */
    public void setCheckoutNumber(String checkoutNumber) {
        this.checkoutNumber = (checkoutNumber==null?"":checkoutNumber);
    }

    public Integer getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(Integer checkNumber) {
        this.checkNumber = checkNumber;
    }

    public Integer getQualifiedNumber() {
        return qualifiedNumber;
    }

    public void setQualifiedNumber(Integer qualifiedNumber) {
        this.qualifiedNumber = qualifiedNumber;
    }

    public Integer getRejectNumber() {
        return rejectNumber;
    }

    public void setRejectNumber(Integer rejectNumber) {
        this.rejectNumber = rejectNumber;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * Returns the stored Date object itself, not a copy, so changing it through the result also
     * changes this record.
     */
    public Date getSjsj() {
        return sjsj;
    }

    /**
     * Keeps the caller's Date reference; null is stored as given, with no empty default as for the
     * string fields.
     */
    public void setSjsj(Date sjsj) {
        this.sjsj = sjsj;
    }

    public Date getJysj() {
        return jysj;
    }

    public void setJysj(Date jysj) {
        this.jysj = jysj;
    }

    public Date getSjsjStart() {
        return sjsjStart;
    }

    public void setSjsjStart(Date sjsjStart) {
        this.sjsjStart = sjsjStart;
    }

    public Date getSjsjEnd() {
        return sjsjEnd;
    }

    public void setSjsjEnd(Date sjsjEnd) {
        this.sjsjEnd = sjsjEnd;
    }

    public Date getJysjStart() {
        return jysjStart;
    }

    public void setJysjStart(Date jysjStart) {
        this.jysjStart = jysjStart;
    }

    public Date getJysjEnd() {
        return jysjEnd;
    }

    public void setJysjEnd(Date jysjEnd) {
        this.jysjEnd = jysjEnd;
    }

    public String getReportNumber() {
        return reportNumber==null?"":reportNumber;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = (reportNumber==null?"":reportNumber);
    }
}
