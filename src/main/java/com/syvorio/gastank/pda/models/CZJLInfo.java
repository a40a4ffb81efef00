/*
 * Holds one filling record as plain fields, most of them strings, including the times, temperature
 * and pressure. getTemperature and getPressure return an empty string in place of null; every
 * other getter returns the stored value as it is.
 */
package com.syvorio.gastank.pda.models;

/**
 * 充装记录
 * 
 */
public class CZJLInfo {
	/*入参*/
	// 防伪编码
	private String barCode;
	// 租户Code
	private String tenantCode;
	// 所属代理商
	private String agencyNum;
	//充装开始时间
	private String fillingBeginDate;
	// 操作人员
	private String operatorId;
	
	//充装前称重/充装后称重
	private int operatorSite;
	//充装结束时间
	private String fillingLastTime;
	//瓶内介质净重
	private Double netWeight;
	
	//气瓶规格
	private String specification;
	// 充装温度
	private String temperature;
	// 充装参考压力
	private String servicePressure;

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getTemperature() {
		// An unset temperature comes back as "", so it can be shown or concatenated without a null
		// check. The field itself still holds null.
		return temperature==null?"":temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	/**
	 * Reads the servicePressure field under the property name pressure. Anything that binds by
	 * accessor name sees pressure, not servicePressure, and like getTemperature it turns null into
	 * "".
	 */
	public String getPressure() {
		return servicePressure==null?"":servicePressure;
	}

	public void setPressure(String servicePressure) {
		this.servicePressure = servicePressure;
	}



	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getAgencyNum() {
		return agencyNum;
	}

	public void setAgencyNum(String agencyNum) {
		this.agencyNum = agencyNum;
	}

	public String getFillingBeginDate() {
		return fillingBeginDate;
	}

	public void setFillingBeginDate(String fillingBeginDate) {
		this.fillingBeginDate = fillingBeginDate;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	/**
	 * A plain int, so it reads as 0 when never set. No code here says which numbers mean weighing
	 * before filling and which mean after.
	 */
	public int getOperatorSite() {
		return operatorSite;
	}

	public void setOperatorSite(int operatorSite) {
		this.operatorSite = operatorSite;
	}

	public String getFillingLastTime() {
		return fillingLastTime;
	}

	public void setFillingLastTime(String fillingLastTime) {
		this.fillingLastTime = fillingLastTime;
	}

	/**
	 * A boxed Double, so null means no net weight was given, unlike operatorSite, which cannot be
	 * null.
	 */
	public Double getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(Double netWeight) {
		this.netWeight = netWeight;
	}
}
