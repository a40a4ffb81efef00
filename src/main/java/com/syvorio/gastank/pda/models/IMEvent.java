/*
 * Carries a function name plus an optional payload, either a string in data or an object in
 * dataObj. Each constructor sets funName and at most one payload, leaving the other null until a
 * setter fills it.
 */
package com.syvorio.gastank.pda.models;

/**
 * IM事件基类
 */

public class IMEvent {
	//函数名（IM处理哪个函数）
	private String funName;
	//字符串类型的数据
	private String data;
	//对象类型的数据
	private Object dataObj;

	public IMEvent(String tfun){
		funName=tfun;
	}

	public IMEvent(String tfun,String tdata){
		funName=tfun;
		data=tdata;
	}

	public IMEvent(String tfun,Object dataObj){
		funName=tfun;
		this.dataObj =dataObj;
	}
	public Object getDataObj() {
		return dataObj;
	}

	public void setDataObj(Object dataObj) {
		this.dataObj = dataObj;
	}

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
