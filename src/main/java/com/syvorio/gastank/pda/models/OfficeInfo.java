/*
 * Describes one office as a selectable item: name, area, type and code fields with plain getters
 * and setters, plus a checked flag. getDisplay joins code and name with two dashes, while getValue
 * returns the code alone, so the code identifies the choice. toString prints every field,
 * including the flag.
 */
package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 营业网点
 */

public class OfficeInfo implements ICheckedDisplay {

    /**
     * Leaves the int fields at 0, the strings at null and isChecked at false until setters run.
     */
    public OfficeInfo() {

    }

    public String getOfficename() {
        return officename;
    }

    @Override
    public String toString() {
        return "OfficeInfo [officename=" + officename + ", areaname=" + areaname + ", officetype=" + officetype
                + ", officecode=" + officecode + ", areatype=" + areatype + ", areacode=" + areacode + ", isChecked="
                + isChecked + "]";
    }

    public void setOfficename(String officename) {
        this.officename = officename;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    public String getOfficecode() {
        return officecode;
    }

    public void setOfficecode(String officecode) {
        this.officecode = officecode;
    }

    public int getAreatype() {
        return areatype;
    }

    public void setAreatype(int areatype) {
        this.areatype = areatype;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    /**
     * 机构名称
     */
    private String officename;

    /**
     * 地区名称
     */
    private String areaname;

    /**
     * 机构类型
     */
    private int officetype;

    /**
     * 机构编码
     */
    private String officecode;

    /**
     * 地区类型
     */
    private int areatype;

    /**
     * 地区编码
     */
    private String areacode;

    /**
     * 是否被选中
     */
    private boolean isChecked;

    @Override
    public String getDisplay() {
        // Built from the getters, so code "A1" and name "Main" give "A1--Main". String.format
        // prints a null part as "null".
        return String.format("%s--%s",getOfficecode(),getOfficename());
    }

    @Override
    public String getValue() {
        // Returns the field directly, so an office without a code yields null as its value.
        return officecode;
    }

    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean b) {
        this.isChecked = b;
    }
}
