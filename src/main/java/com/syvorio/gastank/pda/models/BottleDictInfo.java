/*
 * Holds one gas-cylinder dictionary entry, whose kind is recorded in dicttype. Two parallel
 * constant sets name the four kinds, one as short strings and one as the integers 1 to 4, in the
 * same order. Setters for code, name, factoryname and remark trim surrounding whitespace and keep
 * null as null; every other setter stores its value unchanged. toString prints every instance
 * field, with the four numeric measures and nameAlias after remark.
 */
package com.syvorio.gastank.pda.models;

import java.util.Date;

public class BottleDictInfo {
	/**
	 * 生产厂家、规格型号、充装介质、检测站
	 */
	public static final String STR_DICT_TYPE_SCCJ = "sccj";// 生产厂家
	public static final String STR_DICT_TYPE_GGXH = "ggxh";// 规格型号
	public static final String STR_DICT_TYPE_CZJZ = "czjz";// 充装介质
	public static final String STR_DICT_TYPE_JCZ = "jcz";// 检测站

	/**
	 * Integer codes for the same four kinds, 1 to 4 in the order of the string codes. They are
	 * Integer objects, so compare them with equals.
	 */
	public static final Integer DICT_TYPE_SCCJ = 1;// 生产厂家
	public static final Integer DICT_TYPE_GGXH = 2;// 规格型号
	public static final Integer DICT_TYPE_CZJZ = 3;// 充装介质
	public static final Integer DICT_TYPE_JCZ = 4;// 检测站

	private Long id;

	private Date createdate;

	private String code;

	private String name;

	private String factoryname;
	private Integer checkyear;
	private Integer useyear;
	private Integer isenable;
	/**
	 * Kind of this entry, expected to hold one of the DICT_TYPE_* values. The setter accepts any
	 * Integer, including null, without checking it against those constants.
	 */
	private Integer dicttype;

	private String remark;
	
	//简称
	private String nameAlias;
	//最大充装量
	private Double maxFillWeight;
	//理论容量
	private Double waterCapacity;
	//公称工作压力
	private Double servicePressure;
	//壁厚
	private Double wallThickness;

	@Override
	public String toString() {
		return "BottleDictInfo [id=" + id + ", createdate=" + createdate
				+ ", code=" + code + ", name=" + name + ", factoryname="
				+ factoryname + ", checkyear=" + checkyear + ", useyear="
				+ useyear + ", isenable=" + isenable + ", dicttype=" + dicttype
				+ ", remark=" + remark + ", maxFillWeight=" + maxFillWeight
				+ ", waterCapacity=" + waterCapacity + ", servicePressure=" + servicePressure 
				+ ", wallThickness="+ wallThickness  + ", nameAlias="+ nameAlias + "]";
	}

	public String getNameAlias() {
		return nameAlias;
	}

	public void setNameAlias(String nameAlias) {
		this.nameAlias = nameAlias;
	}

	public Double getMaxFillWeight() {
		return maxFillWeight;
	}

	public void setMaxFillWeight(Double maxFillWeight) {
		this.maxFillWeight = maxFillWeight;
	}

	public Double getWaterCapacity() {
		return waterCapacity;
	}

	public void setWaterCapacity(Double waterCapacity) {
		this.waterCapacity = waterCapacity;
	}

	public Double getServicePressure() {
		return servicePressure;
	}

	public void setServicePressure(Double servicePressure) {
		this.servicePressure = servicePressure;
	}

	public Double getWallThickness() {
		return wallThickness;
	}

	public void setWallThickness(Double wallThickness) {
		this.wallThickness = wallThickness;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		// Trimming keeps padded input from making a different code, so " A01 " is stored as "A01".
		// A null argument is stored as null instead of throwing on trim.
		this.code = code == null ? null : code.trim();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name == null ? null : name.trim();
	}

	public String getFactoryname() {
		return factoryname;
	}

	public void setFactoryname(String factoryname) {
		this.factoryname = factoryname == null ? null : factoryname.trim();
	}

	public Integer getCheckyear() {
		return checkyear;
	}

	public void setCheckyear(Integer checkyear) {
		this.checkyear = checkyear;
	}

	public Integer getUseyear() {
		return useyear;
	}

	public void setUseyear(Integer useyear) {
		this.useyear = useyear;
	}

	public Integer getIsenable() {
		return isenable;
	}

	public void setIsenable(Integer isenable) {
		this.isenable = isenable;
	}

	public Integer getDicttype() {
		return dicttype;
	}

	public void setDicttype(Integer dicttype) {
		this.dicttype = dicttype;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark == null ? null : remark.trim();
	}
}
