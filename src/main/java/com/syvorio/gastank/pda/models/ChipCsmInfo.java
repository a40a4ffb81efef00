package com.syvorio.gastank.pda.models;

/*
 * 芯片和用户信息的实体
 * 由于移动端仅针对特定企业的客户，故此实体类将包含用户信息和当前所有者（用户）信息
 */
public class ChipCsmInfo {
    /**
     * 芯片标号
     */
    private String chipCode;

    /**
     * 用户内码
     */
    private long csmId;

    /**
     * 用户ID
     */
    private int corpSN;

    /**
     * 经度
     */
    private String lon;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 最后登陆时间
     */
    private String regDt;

    /**
     * 客户地址id
     */
    private long csmAddressId;

    /**
     * 用户地址
     */
    private String csmAddress;

    /**
     * 联系电话
     */
    private String csmPhone;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 芯片状态:1正常，2：挂失，3：销毁
     */
    private int chipStatus;

    /**
     * 空参构造器
     * */
   public ChipCsmInfo(){}

    /**
     * 含参构造器
     * */
   public ChipCsmInfo(String chipCode,long csmId,int corpSN,String lon,String lat,String regDt,long csmAddressId,
    		String csmAddress,String csmPhone,String contact,int chipStatus){
       // Values are assigned with no validation. chipStatus is not checked against 1, 2 or 3, and
       // coordinates are not parsed.
       this.chipCode=chipCode;
	   this.csmId=csmId;
       this.corpSN=corpSN;
       this.lon=lon;
       this.lat=lat;
       this.regDt=regDt;
       this.csmAddressId=csmAddressId;
       this.csmAddress=csmAddress;
       this.csmPhone=csmPhone;	
       this.contact=contact;
       this.chipStatus=chipStatus;
   }
    /**
     * 获取芯片标号
     *
     * @return CHIP_CODE 芯片标号
     */
    public String getChipCode() {
        return chipCode;
    }

    /**
     * 设置芯片标号
     *
     * @param chipCode 芯片标号
     */
    public void setChipCode(String chipCode) {
        this.chipCode = chipCode;
    }

    /**
     * 获取用户内码
     *
     * @return CSM_ID 用户内码
     */
    public long getCsmId() {
        // csmId and csmAddressId are primitive longs, so unset values read as 0, never null.
        return csmId;
    }

    /**
     * 设置用户内码
     *
     * @param csmId 用户内码
     */
    public void setCsmId(long csmId) {
        this.csmId = csmId;
    }

    /**
     * 获取用户ID
     *
     * @return CORP_SN 用户ID
     */
    public int getCorpSN() {
        return corpSN;
    }

    /**
     * 设置用户ID
     *
     * @param corpSN 用户ID
     */
    public void setCorpSN(int corpSN) {
        this.corpSN = corpSN;
    }

    /**
     * 获取经度
     *
     * @return LON 经度
     */
    public String getLon() {
        // lon and lat are kept as strings. No numeric parsing or range check happens here, so any
        // text is accepted.
        return lon;
    }

    /**
     * 设置经度
     *
     * @param lon 经度
     */
    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * 获取纬度
     *
     * @return LAT 纬度
     */
    public String getLat() {
        return lat;
    }

    /**
     * 设置纬度
     *
     * @param lat 纬度
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * 获取最后登陆时间
     *
     * @return REG_DT 最后登陆时间
     */
    public String getRegDt() {
        // regDt is a String, not a Date. Its format is whatever the caller supplies.
        return regDt;
    }

    /**
     * 设置最后登陆时间
     *
     * @param regDt 最后登陆时间
     */
    public void setRegDt(String regDt) {
        this.regDt = regDt;
    }

    /**
     * 获取客户地址id
     *
     * @return CSM_ADDRESS_ID 客户地址id
     */
    public long getCsmAddressId() {
        return csmAddressId;
    }

    /**
     * 设置客户地址id
     *
     * @param csmAddressId 客户地址id
     */
    public void setCsmAddressId(long csmAddressId) {
        this.csmAddressId = csmAddressId;
    }

    /**
     * 获取用户地址
     *
     * @return CSM_ADDRESS 用户地址
     */
    public String getCsmAddress() {
        return csmAddress;
    }

    /**
     * 设置用户地址
     *
     * @param csmAddress 用户地址
     */
    public void setCsmAddress(String csmAddress) {
        this.csmAddress = csmAddress;
    }

    /**
     * 获取联系电话
     *
     * @return CSM_PHONE 联系电话
     */
    public String getCsmPhone() {
        return csmPhone;
    }

    /**
     * 设置联系电话
     *
     * @param csmPhone 联系电话
     */
    public void setCsmPhone(String csmPhone) {
        this.csmPhone = csmPhone;
    }

    /**
     * 获取联系人
     *
     * @return CONTACT 联系人
     */
    public String getContact() {
        return contact;
    }

    /**
     * 设置联系人
     *
     * @param contact 联系人
     */
    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * 获取芯片状态:1正常，2：挂失，3：销毁
     *
     * @return CHIP_STATUS 芯片状态:1正常，2：挂失，3：销毁
     */
    public int getChipStatus() {
        // Only 1, 2 and 3 have a documented meaning. The setter accepts any int, and the
        // no-argument constructor leaves this at 0, which matches none of them.
        return chipStatus;
    }

    /**
     * 设置芯片状态:1正常，2：挂失，3：销毁
     *
     * @param chipStatus 芯片状态:1正常，2：挂失，3：销毁
     */
    public void setChipStatus(int chipStatus) {
        this.chipStatus = chipStatus;
    }

	@Override
	public String toString() {
		// Prints the phone and contact fields along with the rest.
		return "ChipCsmInfo [chipCode=" + chipCode + ", csmId=" + csmId
				+ ", corpSN=" + corpSN + ", lon=" + lon + ", lat=" + lat
				+ ", regDt=" + regDt + ", csmAddressId=" + csmAddressId
				+ ", csmAddress=" + csmAddress + ", csmPhone=" + csmPhone
				+ ", contact=" + contact + ", chipStatus=" + chipStatus + "]";
	}
}
