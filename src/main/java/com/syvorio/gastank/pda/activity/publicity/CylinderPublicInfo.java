/*
 * Holds a short public record of one cylinder as plain strings, which GpcInfoUtils.parse fills
 * field by field. Every setter turns null into an empty string, and every getter does the same.
 * Callers can therefore show or join any field without null checks.
 */
package com.syvorio.gastank.pda.activity.publicity;

public class CylinderPublicInfo {
    private String bottleType; //钢瓶型号
    private String fillMedium; //介质
    private String bottleWeight; //自重
    private String factoryName; //厂家名称
    private String bottleCode; //单位气瓶登记编号
    /**
     * Starts as "8", so unlike the other fields it has a value before any setter runs;
     * setSynx(null) stores an empty string rather than restoring "8".
     */
    private String synx = "8";
    /**
     * Stays null until set, but getMadeDate still returns an empty string in the meantime.
     */
    private String madeDate;

    /**
     * The getter's null check also covers a field whose setter has never been called.
     */
    public String getBottleType() {
        return null == bottleType ? "" : bottleType;
    }

    public void setBottleType(String bottleType) {
        this.bottleType = null == bottleType ? "" : bottleType;
    }

    public String getFillMedium() {
        return null == fillMedium ? "" : fillMedium;
    }

    public void setFillMedium(String fillMedium) {
        this.fillMedium = null == fillMedium ? "" : fillMedium;
    }

    public String getBottleWeight() {
        return null == bottleWeight ? "" : bottleWeight;
    }

    public void setBottleWeight(String bottleWeight) {
        this.bottleWeight = null == bottleWeight ? "" : bottleWeight;
    }

    public String getFactoryName() {
        return null == factoryName ? "" : factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = null == factoryName ? "" : factoryName;
    }

    public String getBottleCode() {
        return null == bottleCode ? "" : bottleCode;
    }

    public void setBottleCode(String bottleCode) {
        this.bottleCode = null == bottleCode ? "" : bottleCode;
    }

    public String getSynx() {
        return null == synx ? "" : synx;
    }

    public void setSynx(String synx) {
        this.synx = null == synx ? "" : synx;
    }

    public String getMadeDate() {
        return null == madeDate ? "" : madeDate;
    }

    public void setMadeDate(String madeDate) {
        this.madeDate = null == madeDate ? "" : madeDate;
    }
}
