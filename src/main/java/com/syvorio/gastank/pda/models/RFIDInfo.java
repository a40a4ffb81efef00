/*
 * Holds a set of string and int fields with getters and setters that do no validation. Most string
 * getters turn a null field into an empty string, so callers can compare or display values without
 * null checks. getState, getPz, getScrq, getCzsj, getCzgw, getUnifiedCode, getOldSccj and
 * getLastCheckDate return the raw field instead and can return null. getChipsn and
 * getTransferStateStr work out their results rather than returning the field as stored, and
 * toString prints the raw fields.
 */
package com.syvorio.gastank.pda.models;

import android.text.TextUtils;

public class RFIDInfo {
    private String usercode;
    private String chipsn;
    private String vacode;
    private String mfcode;
    private String unifiedCode;
    private String officeCode;
    /**
     * 密码
     */
    private String password;
    /**
     * An int, so it reads as 0 until setSccj is called.
     */
    private int sccj;
    /**
     * Stored as a String, while sccj is an int, and reached through getOldSccj and setOldSccj with
     * a capital S; it has no null guard.
     */
    private String oldsccj;
    private String scrq;
    private String czsj;
    /**
     * 操作工位
     */
    private String czgw;
    /**
     * 供瓶序号
     */
    private int gpxh;
    /**
     * 配置
     */
    private String pz;
    private String state;
    /**
     * A5.确权
     * 5A.解绑
     */
    private String transferState;
    private String transferYhbm;//转出用户编码
    private String transferDate;//转出时间
    private String lastCheckDate;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPz() {
        return pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getScrq() {
        return scrq;
    }

    public void setScrq(String scrq) {
        this.scrq = scrq;
    }

    public String getCzsj() {
        return czsj;
    }

    public void setCzsj(String czsj) {
        this.czsj = czsj;
    }

    public String getCzgw() {
        return czgw;
    }

    public void setCzgw(String czgw) {
        this.czgw = czgw;
    }

    /**
     * A null field reads as an empty string. An empty or set value is returned as stored.
     */
    public String getPassword() {
        if (null == password) {
            return "";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns an empty string for null or empty. A value of exactly six characters is returned as
     * stored, keeping its case. Any other length is upper-cased: for example "a1b2c3" comes back
     * unchanged, but "a1b2c3d4" comes back as "A1B2C3D4".
     */
    public String getChipsn() {
        if (TextUtils.isEmpty(chipsn)) {
            return "";
        }
        // The length check comes before upper-casing, so only six-character values escape the case
        // change.
        if (chipsn.length() == 6) {
            return chipsn;
        }
        return chipsn.toUpperCase();
    }

    public void setChipsn(String chipsn) {
        this.chipsn = chipsn;
    }

    public String getUnifiedCode() {
        return unifiedCode;
    }

    public void setUnifiedCode(String unifiedCode) {
        this.unifiedCode = unifiedCode;
    }

    /**
     * Like the other guarded getters below, this turns null into an empty string only on read. The
     * setter stores null as given, so the field itself can still be null.
     */
    public String getVacode() {
        return null == vacode ? "" : vacode;
    }

    public void setVacode(String vacode) {
        this.vacode = vacode;
    }

    public String getUsercode() {
        return null == usercode ? "" : usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getMfcode() {
        return null == mfcode ? "" : mfcode;
    }

    public void setMfcode(String mfcode) {
        this.mfcode = mfcode;
    }

    public String getOfficeCode() {
        return null == officeCode ? "" : officeCode;
    }

    public void setOfficeCode(String officeCode) {
        this.officeCode = officeCode;
    }

    public int getSccj() {
        return sccj;
    }

    public void setSccj(int sccj) {
        this.sccj = sccj;
    }

    public String getOldSccj() {
        return oldsccj;
    }

    public void setOldSccj(String oldsccj) {
        this.oldsccj = oldsccj;
    }

    /**
     * An int, so it reads as 0 until setGpxh is called.
     */
    public int getGpxh() {
        return gpxh;
    }

    public void setGpxh(int gpxh) {
        this.gpxh = gpxh;
    }

    public String getTransferState() {
        return null == transferState ? "" : transferState;
    }

    public void setTransferState(String transferState) {
        this.transferState = transferState;
    }

    public String getTransferYhbm() {
        return null == transferYhbm ? "" : transferYhbm;
    }

    public void setTransferYhbm(String transferYhbm) {
        this.transferYhbm = transferYhbm;
    }

    public String getTransferDate() {
        return null == transferDate ? "" : transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    /**
     * Has no null guard, unlike the transfer getters above, so callers must allow for null.
     */
    public String getLastCheckDate() {
        return lastCheckDate;
    }

    public void setLastCheckDate(String lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    /**
     * Compares against the two codes ignoring case, so "a5" and "A5" both give 已确权, and "5a" gives
     * 已解绑. A null field fails both equalsIgnoreCase checks and falls to the empty string, as does
     * any other code.
     */
    public String getTransferStateStr() {
        if ("5A".equalsIgnoreCase(transferState)) {
            return "已解绑";
        } else if ("A5".equalsIgnoreCase(transferState)) {
            return "已确权";
        } else {
            return "";
        }
    }

    /**
     * Builds the text from the raw fields, not the getters, so unset strings print as null and
     * chipsn shows its stored case.
     */
    @Override
    public String toString() {
        return "RFIDInfo{" +
                "usercode='" + usercode + '\'' +
                ", chipsn='" + chipsn + '\'' +
                ", vacode='" + vacode + '\'' +
                ", mfcode='" + mfcode + '\'' +
                ", unifiedCode='" + unifiedCode + '\'' +
                ", officeCode='" + officeCode + '\'' +
                ", password='" + password + '\'' +
                ", sccj=" + sccj +
                ", oldsccj='" + oldsccj + '\'' +
                ", scrq='" + scrq + '\'' +
                ", czsj='" + czsj + '\'' +
                ", czgw='" + czgw + '\'' +
                ", gpxh=" + gpxh +
                ", pz='" + pz + '\'' +
                ", state='" + state + '\'' +
                ", transferState='" + transferState + '\'' +
                ", transferYhbm='" + transferYhbm + '\'' +
                ", transferDate='" + transferDate + '\'' +
                ", lastCheckDate='" + lastCheckDate + '\'' +
                '}';
    }
}
