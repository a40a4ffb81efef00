package com.syvorio.gastank.pda.models;

/**
 * 检验机构，对应本地表 dlhjyjg(orgid,orgcode,shortname,orgname,corpcode)。
 * It is also stored as JSON under the "JYJGInfo" preference, so every field has a getter and a
 * setter.
 */
public class JYJGInfo {

    /**
     * 机构 id; null when the server sent none
     */
    private Integer orgId;

    /**
     * 机构编码
     */
    private String orgCode;

    /**
     * 机构简称
     */
    private String orgShortName;

    /**
     * 机构名称
     */
    private String orgName;

    /**
     * 机构所属企业编码
     */
    private String corpCode;

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }
}
