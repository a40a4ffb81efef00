/*
 * Carries the caller context shared by web requests: client IP, the caller's login account and
 * tenant code. Each is a plain field with its own getter and setter and no checks.
 */
package com.syvorio.gastank.pda.models;

/**
 * Web请求的基础类
 * */
public class BaseIn {
	/**
	 * 客户端IP地址
	 */
	private String clientIp;

	/**
	 * 调用人登录账号
	 */
	private String invokeby;
	
	/**
	 * 调用人租户代码
	 */
	private String tenantCode;

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getInvokeby() {
		return invokeby;
	}

	public void setInvokeby(String invokeby) {
		this.invokeby = invokeby;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

}
