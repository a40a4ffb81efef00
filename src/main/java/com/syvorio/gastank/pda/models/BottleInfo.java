package com.syvorio.gastank.pda.models;

import java.util.Date;

/**
 * 气瓶基本信息
 *
 */
public class BottleInfo  {


    /**
     * 防伪码
     */
    private int id;
    
    /**
     * 当前气瓶状态
     */
    private int flag;
	/**
     * 用户ID
     */
    private Integer userId;

    /**
     * 用户登陆名
     */
    private String loginName;

    /**
     * 瓶体编码
     */
    private String xpbm;

    /**
     * 变更标签
     */
    private String varCode;

    /**
     * 用户编码
     */
    private String userCode;

    /**
     * 芯片用户编码
     */
    private String chipUserCode;

    /**
     * 移动设备绑定时间
     */
    private Date phoneDate;

    /**
     * 气瓶签收系统更新日期
     */
    private Date signDate;
    
    /**
     * 空参构造器
     */
    public BottleInfo(){
    	
    }
    
    /**
     * 含参构造器
     * */
    public BottleInfo(int id,int flag, Integer userId, String loginName, String xpbm, String varCode,
                      String userCode, String chipUserCode, Date phoneDate, Date signDate) {
        // All ten values are stored as given, with no checks. Through the no-argument constructor,
        // id and flag start at 0 and every object field starts null.
        this.id=id;
    	this.flag = flag;
        this.userId = userId;
        this.loginName = loginName;
        this.xpbm = xpbm;
        this.varCode = varCode;
        this.userCode = userCode;
        this.chipUserCode = chipUserCode;
        this.phoneDate = phoneDate;
        this.signDate = signDate;
    }

    
    
	/**
	 * id is a primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
	 */
	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	/**
     * 获取气瓶状态
     *
     * @return FLAG 气瓶状态
     */
    public int getFlag() {
        // flag is a primitive int, so it defaults to 0. The setter accepts any int.
        return flag;
    }

    /**
     * 设置气瓶状态
     * 
     *@param flag 气瓶状态
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
	
    /**
     * 获取用户ID
     *
     * @return USER_ID 用户ID
     */
    public Integer getUserId() {
        // userId is an Integer and may be null. Unboxing it to int without a check throws
        // NullPointerException.
        return userId;
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * 获取用户登陆名
     *
     * @return LOGIN_NAME 用户登陆名
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * 设置用户登陆名
     *
     * @param loginName 用户登陆名
     */
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * 获取瓶体编码
     *
     * @return XPBM 瓶体编码
     */
    public String getXpbm() {
        return xpbm;
    }

    /**
     * 设置瓶体编码
     *
     * @param xpbm 瓶体编码
     */
    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    /**
     * 获取变更标签
     *
     * @return VAR_CODE 变更标签
     */
    public String getVarCode() {
        return varCode;
    }

    /**
     * 设置变更标签
     *
     * @param varCode 变更标签
     */
    public void setVarCode(String varCode) {
        this.varCode = varCode;
    }

    /**
     * 获取用户编码
     *
     * @return USER_CODE 用户编码
     */
    public String getUserCode() {
        return userCode;
    }

    /**
     * 设置用户编码
     *
     * @param userCode 用户编码
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * 获取芯片用户编码
     *
     * @return CHIP_USER_CODE 芯片用户编码
     */
    public String getChipUserCode() {
        return chipUserCode;
    }

    /**
     * 设置芯片用户编码
     *
     * @param chipUserCode 芯片用户编码
     */
    public void setChipUserCode(String chipUserCode) {
        this.chipUserCode = chipUserCode;
    }

    /**
     * 获取移动设备绑定时间
     *
     * @return PHONE_DATE 移动设备绑定时间
     */
    public Date getPhoneDate() {
        // The Date is kept and returned by reference, so mutating the returned object changes this
        // bottle's state.
        return phoneDate;
    }

    /**
     * 设置移动设备绑定时间
     *
     * @param phoneDate 移动设备绑定时间
     */
    public void setPhoneDate(Date phoneDate) {
        this.phoneDate = phoneDate;
    }

    /**
     * 获取气瓶签收系统更新日期
     *
     * @return SIGN_DATE 气瓶签收系统更新日期
     */
    public Date getSignDate() {
        return signDate;
    }

    /**
     * 设置气瓶签收系统更新日期
     *
     * @param signDate 气瓶签收系统更新日期
     */
    public void setSignDate(Date signDate) {
        this.signDate = signDate;
    }

	/**
	 * Dates print in Date.toString's default format, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "BottleInfo [id=" + id + ", flag=" + flag + ", userId="
				+ userId + ", loginName=" + loginName + ", xpbm=" + xpbm
				+ ", varCode=" + varCode + ", userCode=" + userCode
				+ ", chipUserCode=" + chipUserCode + ", phoneDate="
				+ phoneDate + ", signDate=" + signDate + "]";
	}
    
    
}
