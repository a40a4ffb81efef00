/*
 * Defines twelve status constants, each pairing a Chinese display label with an integer code; the
 * codes run from -1 through 10 with no gaps or repeats.
 */
package com.syvorio.gastank.pda;

/**
 *@description 钢瓶状态类别
 *
 */
public enum GpztType {
    STATUS_DELETE("删除",-1),
    STATUS_OK("正常",0),
    STATUS_STOP_USING("停用",1),
    STATUS_LOG_OFF("注销",2),
    STATUS_TRANSFER("转出",3),
    STATUS_GO_BACK("退回",4),
    STATUS_NOT_INSPECTION("逾期未检",5),
    STATUS_NOT_SCRAPPED("逾期未报废",6),
    STATUS_SCRAPPED("报废",7),
    STATUS_INSPECTION("送检",8),
    STATUS_REPAIR("送修",9),
    STATUS_DEPOT("入库",10);

    private String desc;

    private int value;



    /**
     * Both arguments go through the setters, so for example STATUS_REPAIR reports 9 from getValue
     * and 送修 from getDesc.
     */
    GpztType(String desc,int value) {
        this.setValue(value);
        this.setDesc(desc);
    }


    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
