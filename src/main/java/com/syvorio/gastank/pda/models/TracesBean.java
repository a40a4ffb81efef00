/*
 * Holds one trace event and turns it into display text. The fields are filled through setters. The
 * static getTraceStr then reads chipTraceType to choose a heading and a set of labelled lines.
 * Each line is built from a few of those fields plus the event time formatted by
 * Convert.dateFormat. No branch of getTraceStr reads corpCode, chipIDS, gpbmIDS, lat, lng,
 * chipTraceTypeName, xpbm or gpbm; these only carry data through their getters and setters.
 */
package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.util.Convert;

import java.util.Date;

public class TracesBean {
    private String corpCode;
    /**
     * Primitive int, so an unset bean reports 0, which matches no branch of getTraceStr and yields
     * an empty string.
     */
    private int chipTraceType;
    private String orgName;
    private String inOrgName;
    private String truckCode;
    private String ownerName;
    /**
     * getTraceStr reads this directly and prints it with the pattern yyyy-MM-dd HH:mm:ss. HH is
     * the 24-hour clock, so an event at 3:05 PM prints as 15:05:00.
     */
    private Date happendTime;
    private String chipIDS;
    private String gpbmIDS;
    private String orderCode;
    private String lat;
    private String lng;
    private String csmName;
    private String csmPhone;
    private String csmAddress;
    private String chipTraceTypeName;
    private String xpbm;
    private String gpbm;

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public int getChipTraceType() {
        return chipTraceType;
    }

    public void setChipTraceType(int chipTraceType) {
        this.chipTraceType = chipTraceType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getInOrgName() {
        return inOrgName;
    }

    public void setInOrgName(String inOrgName) {
        this.inOrgName = inOrgName;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public void setTruckCode(String truckCode) {
        this.truckCode = truckCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Date getHappendTime() {
        return happendTime;
    }

    public void setHappendTime(Date happendTime) {
        this.happendTime = happendTime;
    }

    public String getChipIDS() {
        return chipIDS;
    }

    public void setChipIDS(String chipIDS) {
        this.chipIDS = chipIDS;
    }


    public String getGpbmIDS() {
        return gpbmIDS;
    }

    public void setGpbmIDS(String gpbmIDS) {
        this.gpbmIDS = gpbmIDS;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCsmName() {
        return csmName;
    }

    public void setCsmName(String csmName) {
        this.csmName = csmName;
    }

    public String getCsmPhone() {
        return csmPhone;
    }

    public void setCsmPhone(String csmPhone) {
        this.csmPhone = csmPhone;
    }

    public String getCsmAddress() {
        return csmAddress;
    }

    public void setCsmAddress(String csmAddress) {
        this.csmAddress = csmAddress;
    }

    public String getChipTraceTypeName() {
        return chipTraceTypeName;
    }

    public void setChipTraceTypeName(String chipTraceTypeName) {
        this.chipTraceTypeName = chipTraceTypeName;
    }

    public String getXpbm() {
        return xpbm;
    }

    public void setXpbm(String xpbm) {
        this.xpbm = xpbm;
    }

    public String getGpbm() {
        return gpbm;
    }

    public void setGpbm(String gpbm) {
        this.gpbm = gpbm;
    }

    /**
     * Returns empty for a null bean or an unmatched type code. Otherwise every appended line ends
     * in a newline, so a non-empty result ends with one too. Any exception thrown while formatting
     * is caught and ignored, and the lines appended before it are still returned.
     */
    public static String getTraceStr(TracesBean bean) {
        if (bean == null) return "";

        final StringBuilder sb = new StringBuilder();
        try {

            // Each branch starts with a heading line that joins a label and the formatted time,
            // then adds its own labelled fields. String.format renders a null field as the text
            // null.
            if (bean.getChipTraceType() == 1) {//建档
                sb.append(String.format("%s%s\n","钢瓶建档:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","建档站点:", bean.getOrgName()));
                sb.append(String.format("%s%s\n","建档人:", bean.getOwnerName()));
            } else if (bean.getChipTraceType() == 2) {//充装
                sb.append(String.format("%s%s\n","钢瓶充装:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","充装站点:", bean.getOrgName()));
                sb.append(String.format("%s%s\n","充装工位:", bean.getOwnerName()));
            } else if (bean.getChipTraceType() == 3) {
                // Codes 3, 4 and 5 produce identical text, and code 13 differs from them only in
                // its heading. For example, orgName A and inOrgName B give the route line
                // 调拨路线:A-->B.
                sb.append(String.format("%s%s\n","钢瓶调拨:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s-->%s\n","调拨路线:", bean.getOrgName(), bean.getInOrgName()));
                sb.append(String.format("%s%s\n","调拨车辆:", bean.getTruckCode()));
                sb.append(String.format("%s%s\n","扫瓶人:", bean.getOwnerName()));
            } else if (bean.getChipTraceType() == 4) {
                sb.append(String.format("%s%s\n","钢瓶调拨:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s-->%s\n","调拨路线:", bean.getOrgName(), bean.getInOrgName()));
                sb.append(String.format("%s%s\n","调拨车辆:", bean.getTruckCode()));
                sb.append(String.format("%s%s\n","扫瓶人:", bean.getOwnerName()));
            } else if (bean.getChipTraceType() == 5) {
                sb.append(String.format("%s%s\n","钢瓶调拨:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s-->%s\n","调拨路线:", bean.getOrgName(), bean.getInOrgName()));
                sb.append(String.format("%s%s\n","调拨车辆:", bean.getTruckCode()));
                sb.append(String.format("%s%s\n","扫瓶人:", bean.getOwnerName()));
            }  else if (bean.getChipTraceType() == 6) {//重瓶入户
                sb.append(String.format("%s%s\n","重瓶入户:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","配送门店:", bean.getOrgName()));
                sb.append(String.format("%s%s\n","配送工:", bean.getOwnerName()));
                sb.append(String.format("%s%s\n","订单号:", bean.getOrderCode()));
                // Name and phone share one line separated by a space, so a missing phone shows as
                // the name followed by null.
                sb.append(String.format("%s%s %s\n", "客户:", bean.getCsmName(), bean.getCsmPhone()));
                sb.append(String.format("%s%s\n","配送地址:",  bean.getCsmAddress()));
            } else if (bean.getChipTraceType() == 7 || bean.getChipTraceType() == 10 || bean.getChipTraceType() == 11) {//空瓶收回
                sb.append(String.format("%s%s\n","空瓶收回:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","配送门店:", bean.getOrgName()));
                sb.append(String.format("%s%s\n","配送工:", bean.getOwnerName()));
                sb.append(String.format("%s%s\n","订单号:", bean.getOrderCode()));
                sb.append(String.format("%s%s %s\n", "客户:", bean.getCsmName(), bean.getCsmPhone()));
                sb.append(String.format("%s%s\n","配送地址:",  bean.getCsmAddress()));
            } else if (bean.getChipTraceType() == 8) {//检验送检
                // Codes 8 and 9 emit just two lines: the heading with the time, and the station
                // taken from orgName.
                sb.append(String.format("%s%s\n","钢瓶送检:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","送检站点:", bean.getOrgName()));
            } else if (bean.getChipTraceType() == 9) {//检验检回
                sb.append(String.format("%s%s\n","钢瓶检回:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","检回站点:", bean.getOrgName()));
            }  else if (bean.getChipTraceType() == 12) {//装车
                // Worked example: code 12 with orgName S, truckCode T and ownerName P yields four
                // lines: 钢瓶装车: plus the time, then 起运地:S, 车辆:T and 扫瓶人:P.
                sb.append(String.format("%s%s\n","钢瓶装车:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s\n","起运地:", bean.getOrgName()));
                sb.append(String.format("%s%s\n","车辆:", bean.getTruckCode()));
                sb.append(String.format("%s%s\n","扫瓶人:", bean.getOwnerName()));
            }  else if (bean.getChipTraceType() == 13) {//调拨卸车
                sb.append(String.format("%s%s\n","调拨卸车:",Convert.dateFormat(bean.happendTime,"yyyy-MM-dd HH:mm:ss")));
                sb.append(String.format("%s%s-->%s\n","调拨路线:", bean.getOrgName(), bean.getInOrgName()));
                sb.append(String.format("%s%s\n","调拨车辆:", bean.getTruckCode()));
                sb.append(String.format("%s%s\n","扫瓶人:", bean.getOwnerName()));
            }
        } catch (Exception ex) {

        }
        return sb.toString();
    }

}
