/*
 * Describes an organization by id, code and name and exposes it through ICheckedDisplay:
 * getDisplay supplies the shown text, getValue supplies the code, and the checked flag tracks
 * selection. String setters store empty text instead of null.
 */
package com.syvorio.gastank.pda.entity;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

public class GasOrg implements ICheckedDisplay {

    private long orgId;
    private String orgCode;
    private String orgName;

    private boolean isChecked = false;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode==null?"":orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = (orgCode==null?"":orgCode);
    }

    public String getOrgName() {
        return orgName==null?"":orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = (orgName==null?"":orgName);
    }

    @Override
    public String getDisplay() {
        // Returns the raw field rather than getOrgName, so it yields null if orgName was never
        // set.
        return orgName;
    }

    @Override
    public String getValue() {
        return orgCode;
    }

    /**
     * 是否选中
     */
    @Override
    public boolean getIsChecked() {
        return this.isChecked;
    }

    /**
     * 设置选中
     */
    @Override
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
