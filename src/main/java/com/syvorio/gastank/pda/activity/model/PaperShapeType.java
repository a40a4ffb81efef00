package com.syvorio.gastank.pda.activity.model;

/**
 * 标签纸形状。value is the shape type stored in PrinterLabelType.
 */
public enum PaperShapeType {

    RECTANGLE(1, "矩形"),
    CIRCLE(2, "圆形");

    private int value;
    private String desc;

    PaperShapeType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据形状类型取描述，e.g. 2 gives "圆形". An unknown value gives "".
     */
    public static String getDesc(int value) {
        for (PaperShapeType type : values()) {
            if (type.value == value) {
                return type.desc;
            }
        }
        return "";
    }
}
