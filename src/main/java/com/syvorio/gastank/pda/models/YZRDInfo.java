/*
 * Holds eleven string fields that are set and read through plain accessors, with no other logic.
 */
package com.syvorio.gastank.pda.models;

public class YZRDInfo {
    private String prefix;
    private String gmcd;
    private String pz;
    private String wdbh;
    private String qyjc;
    private String propertyCode;
    private String czjz;
    private String ggxh;
    private String sccj;
    private String unitPrefix;
    private String synx;

    /**
     * Unlike most getters here, this one and those for unitPrefix, synx and propertyCode return
     * the stored value as is, so they can return null.
     */
    public String getQyjc() {
        return qyjc;
    }

    public void setQyjc(String qyjc) {
        this.qyjc = qyjc;
    }

    public String getUnitPrefix() {
        return unitPrefix;
    }

    public void setUnitPrefix(String unitPrefix) {
        this.unitPrefix = unitPrefix;
    }

    public String getSynx() {
        return synx;
    }

    public void setSynx(String synx) {
        this.synx = synx;
    }

    /**
     * A null field comes back as an empty string, so callers of this getter and of those for
     * prefix, ggxh, gmcd, czjz, pz and sccj never get null.
     */
    public String getWdbh() {
        return wdbh == null ? "" : wdbh;
    }

    public void setWdbh(String wdbh) {
        this.wdbh = wdbh;
    }

    public String getPrefix() {
        return prefix == null ? "" : prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getGgxh() {
        return ggxh == null ? "" : ggxh;
    }

    public void setGgxh(String ggxh) {
        this.ggxh = ggxh;
    }

    public String getGmcd() {
        return gmcd == null ? "" : gmcd;
    }

    public void setGmcd(String gmcd) {
        this.gmcd = gmcd;
    }

    public String getCzjz() {
        return czjz == null ? "" : czjz;
    }

    public void setCzjz(String czjz) {
        this.czjz = czjz;
    }

    public String getPz() {
        return pz == null ? "" : pz;
    }

    public void setPz(String pz) {
        this.pz = pz;
    }

    public String getSccj() {
        return sccj == null ? "" : sccj;
    }

    public void setSccj(String sccj) {
        this.sccj = sccj;
    }

    /**
     * Returns null when never set, unlike the getters that fall back to an empty string.
     */
    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

}
