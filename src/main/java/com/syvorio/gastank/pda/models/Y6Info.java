/*
 * Carries four text values for one record, with a getter and a setter for each and a toString that
 * lists them all.
 */
package com.syvorio.gastank.pda.models;

public class Y6Info {
    private String xpbm;
    private String ftbm;
    private String shortUrl;
    private String angleValveKey;

    public String getXpbm() {
        return xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    public String getFtbm() {
        return ftbm;
    }

    public void setFtbm(String ftbm) {
        this.ftbm = ftbm;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getAngleValveKey() {
        return angleValveKey;
    }

    public void setAngleValveKey(String angleValveKey) {
        this.angleValveKey = angleValveKey;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' and cannot be told
        // apart from the literal text null.
        return "Y6Info{" +
                "xpbm='" + xpbm + '\'' +
                ", ftbm='" + ftbm + '\'' +
                ", shortUrl='" + shortUrl + '\'' +
                ", angleValveKey='" + angleValveKey + '\'' +
                '}';
    }
}
