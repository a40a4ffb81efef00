/*
 * Pairs two strings, scrq and xpbm, set through either constructor or the setters.
 */
package com.syvorio.gastank.pda.models;

public class SXInfo {
    private String scrq;
    private String xpbm;
    /**
     * Stores both values as given, with no checks. The no-argument constructor leaves both null.
     */
    public SXInfo(String scrq,String xpbm) {
        this.scrq = scrq;
        this.xpbm = xpbm;
    }

    public SXInfo() {

    }

    public String getScrq() {
        return scrq;
    }

    public void setScrq(String scrq) {
        this.scrq = scrq;
    }

    public String getXpbm() {
        return xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    /**
     * Prints null fields as the text null.
     */
    @Override
    public String toString() {
        return "SXInfo [scrq=" + scrq + ", xpbm=" + xpbm + "]";
    }
}
