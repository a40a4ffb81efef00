/*
 * Defines the three label-paper presets a printer can use, each with a numeric id, a size in
 * millimetres, QR code size and top margin, print orientation and a paper shape code from
 * PaperShapeType. The constants have setters, so their values can be changed at run time.
 */
package com.syvorio.gastank.pda.activity.model;

public enum PrinterLabelType {

    /**
     * Argument order: value, desc, width, height, qrCodeWidth, qrCodeMarginTop, orientation,
     * shapeType.
     */
    LABEL_1(1, "默认矩形标签，包含企业名称、阀体号", 40, 60, 28, 0, 0, PaperShapeType.RECTANGLE.getValue()),
    LABEL_2(2, "小矩形标签", 30, 20, 15, -1, 0, PaperShapeType.RECTANGLE.getValue()),
    LABEL_3(3, "圆形标签", 30, 30, 15, -1, 0, PaperShapeType.CIRCLE.getValue());

    private int value;
    private String desc;
    private int width; // 宽度
    private int height; // 高度
    private int qrCodeWidth; // 二维码大小
    private int qrCodeMarginTop; // 二维码上侧边距
    private int orientation; // 打印方向
    private int shapeType; // 标签纸形状

    PrinterLabelType(int value, String desc,
                     int width, int height, int qrCodeWidth,
                     int qrCodeMarginTop, int orientation, int shapeType) {
        this.value = value;
        this.desc = desc;
        this.width = width;
        this.height = height;
        this.qrCodeWidth = qrCodeWidth;
        this.qrCodeMarginTop = qrCodeMarginTop;
        this.orientation = orientation;
        this.shapeType = shapeType;
    }

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are single shared instances, so a setter call changes that preset everywhere
     * it is used in the app.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Ignores the stored desc and builds the text from the size; for example, LABEL_1 gives
     * "40mmx60mm" and LABEL_3 gives "30mmx30mm".
     */
    public String getDesc() {
        String content = String.format("%smmx%smm", getWidth(), getHeight());
        return content;
    }

    /**
     * Only updates the stored desc, which getDesc() does not read.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getQrCodeWidth() {
        return qrCodeWidth;
    }

    public void setQrCodeWidth(int qrCodeWidth) {
        this.qrCodeWidth = qrCodeWidth;
    }

    public int getQrCodeMarginTop() {
        return qrCodeMarginTop;
    }

    public void setQrCodeMarginTop(int qrCodeMarginTop) {
        this.qrCodeMarginTop = qrCodeMarginTop;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }
}
