package com.syvorio.gastank.pda.models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 当前登录用户。LoginActivity fills it from the login response and DLHEnvironment keeps it in the
 * "dlh" preferences as JSON, so every stored field has a getter and a setter (the password has
 * none and is not stored). getOrgCode, getUserCode and getName are other names for tenantCode,
 * authorizationCode and userAccount and are left out of the JSON.
 */
public class UserInfo {

    /**
     * 登录名，as typed on the login screen
     */
    private String loginName;

    /**
     * 登录密码。It has no getter, so it is kept in memory only and never written to the stored
     * JSON or the crash log.
     */
    private String loginPassword;

    /**
     * 账号：the login name before the first "@"
     */
    private String userAccount;

    /**
     * 用户 id
     */
    private String userid;

    /**
     * 用户授权码 (the login response's userCode), written to chips as the user code
     */
    private String authorizationCode;

    /**
     * 租户编码 (the login response's orgCode)
     */
    private String tenantCode;

    /**
     * 租户名称
     */
    private String orgName;

    /**
     * 用户所属气站编号
     */
    private String userOrgCode;

    /**
     * 接口令牌
     */
    private String token;

    /**
     * 功能权限
     */
    private JSONArray permissionsList;

    /**
     * 是否开启浙江安全检查
     */
    private String isOpenCheckZheJiang;

    /**
     * 所属营业网点
     */
    private OfficeInfo office;

    /**
     * 可操作的营业网点
     */
    private List<OfficeInfo> officeList;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUserOrgCode() {
        return userOrgCode;
    }

    public void setUserOrgCode(String userOrgCode) {
        this.userOrgCode = userOrgCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public JSONArray getPermissionsList() {
        return permissionsList;
    }

    public void setPermissionsList(JSONArray permissionsList) {
        this.permissionsList = permissionsList;
    }

    public String getIsOpenCheckZheJiang() {
        return isOpenCheckZheJiang;
    }

    public void setIsOpenCheckZheJiang(String isOpenCheckZheJiang) {
        this.isOpenCheckZheJiang = isOpenCheckZheJiang;
    }

    public OfficeInfo getOffice() {
        return office;
    }

    public void setOffice(OfficeInfo office) {
        this.office = office;
    }

    public List<OfficeInfo> getOfficeList() {
        return officeList;
    }

    public void setOfficeList(List<OfficeInfo> officeList) {
        this.officeList = officeList;
    }

    /**
     * 企业编码：the tenant code, which the login response sends as orgCode.
     */
    @JSONField(serialize = false)
    public String getOrgCode() {
        return tenantCode;
    }

    /**
     * 用户编码：the authorization code, which the login response sends as userCode.
     */
    @JSONField(serialize = false)
    public String getUserCode() {
        return authorizationCode;
    }

    /**
     * 用户名称，sent as the archive creator (jdr): the user account.
     */
    @JSONField(serialize = false)
    public String getName() {
        return userAccount;
    }
}
