/*
 * Holds three string codes as a plain bean; each getter and setter turns null into an empty
 * string, so readers of chipCode, dateCode and varCode never get null.
 */
package com.syvorio.gastank.pda.entity;

public class BluetoothFilingSuccessInfo {
    private String chipCode;

    private String dateCode;

    private String varCode;

    public String getChipCode() {
        // The null check also covers a field that is still null because its setter was never
        // called.
        return chipCode==null?"":chipCode;
    }

    public void setChipCode(String chipCode) {
        this.chipCode = (chipCode==null?"":chipCode);
    }

    public String getDateCode() {
        return dateCode==null?"":dateCode;
    }

    public void setDateCode(String dateCode) {
        this.dateCode = (dateCode==null?"":dateCode);
    }

    public String getVarCode() {
        return varCode==null?"":varCode;
    }

    public void setVarCode(String varCode) {
        this.varCode = (varCode==null?"":varCode);
    }
}
