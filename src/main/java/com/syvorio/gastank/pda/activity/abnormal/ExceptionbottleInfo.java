/*
 * Holds one abnormal cylinder record as plain mutable fields: company, customer and organization,
 * the worker involved, its code, type and status numbers, a cylinder count, a start and end time
 * with a duration text, creation and modification stamps, and a list of detail entries. Every
 * accessor reads or writes one field directly with no checks or conversions, so keeping related
 * fields consistent is left to whoever fills the object.
 */
package com.syvorio.gastank.pda.activity.abnormal;

import java.util.Date;
import java.util.List;

public class ExceptionbottleInfo {

    /**
     * Primitive numeric fields stay 0 until set, so an unset id or code cannot be told apart from
     * a real 0.
     */
    private long id;
    /**
     * 公司Id
     */
    private int corpSN;
    /**
     * 客户SN_NO
     */
    private String orgSNNo;
    /**
     * 机构Id
     */
    private int orgId;
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 送气工Id
     */
    private int happendUserId;
    /**
     * 送气工名称
     */
    private String happendUserName;
    /**
     * 异常单号
     */
    private long exceptionCode;
    /**
     * 异常类型
     */
    private int exceptionType;
    /**
     * 异常状态
     */
    private int exceptionStatus;
    /**
     * 钢瓶数量
     */
    private int bottleNum;
    /**
     * 发生时间
     */
    private Date happendDt;
    /**
     * End of the occurrence period, paired with happendDt; nothing here checks that it is not
     * earlier than the start.
     */
    private Date happendDtEnd;
    /**
     * 发生时长
     */
    private String happendTime;

    /**
     * Creator and modifier are kept as String names, while their times are Date objects held by
     * reference.
     */
    private String createUser;

    private Date createTime;

    private String modifyUser;

    private Date modifyTime;

    /**
     * Detail entries for this record; the field is null until setInfoList is called.
     */
    private List<ExceptionbottledetailInfo> infoList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCorpSN() {
        return corpSN;
    }

    public void setCorpSN(int corpSN) {
        this.corpSN = corpSN;
    }

    public long getExceptionCode() {
        return exceptionCode;
    }

    public void setExceptionCode(long exceptionCode) {
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public int getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(int exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    /**
     * bottleNum is stored separately from infoList, so the count and the list size can differ.
     */
    public int getBottleNum() {
        return bottleNum;
    }

    public void setBottleNum(int bottleNum) {
        this.bottleNum = bottleNum;
    }

    public Date getHappendDt() {
        return happendDt;
    }

    /**
     * The same Date instance is kept, so mutating it after this call changes this record's start
     * time.
     */
    public void setHappendDt(Date happendDt) {
        this.happendDt = happendDt;
    }

    /**
     * happendTime is set on its own; nothing here computes it from happendDt and happendDtEnd, so
     * it can disagree with them.
     */
    public String getHappendTime() {
        return happendTime;
    }

    public void setHappendTime(String happendTime) {
        this.happendTime = happendTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgSNNo() {
        return orgSNNo;
    }

    public void setOrgSNNo(String orgSNNo) {
        this.orgSNNo = orgSNNo;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getHappendUserId() {
        return happendUserId;
    }

    public void setHappendUserId(int happendUserId) {
        this.happendUserId = happendUserId;
    }

    public String getHappendUserName() {
        return happendUserName;
    }

    public void setHappendUserName(String happendUserName) {
        this.happendUserName = happendUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public Date getHappendDtEnd() {
        return happendDtEnd;
    }

    public void setHappendDtEnd(Date happendDtEnd) {
        this.happendDtEnd = happendDtEnd;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing entries changes this record.
     */
    public List<ExceptionbottledetailInfo> getInfoList() {
        return infoList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setInfoList(List<ExceptionbottledetailInfo> infoList) {
        this.infoList = infoList;
    }
}
