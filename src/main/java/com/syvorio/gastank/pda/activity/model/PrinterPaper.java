/*
 * Wraps one label preset with a checked flag so it can appear as a selectable entry in a list that
 * uses ICheckedDisplay. Its display text is the shape, width and height, and its value is the
 * preset's numeric id as a string.
 */
package com.syvorio.gastank.pda.activity.model;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 打印纸类型选择项
 */
public class PrinterPaper implements ICheckedDisplay {
    private PrinterLabelType printerLabelType;
    private boolean isChecked;

    /**
     * Leaves printerLabelType null; desc(), getDisplay() and getValue() throw until
     * setPrinterLabelType is called.
     */
    public PrinterPaper() {
    }

    public PrinterPaper(PrinterLabelType printerLabelType) {
        this.printerLabelType = printerLabelType;
    }

    public PrinterLabelType getPrinterLabelType() {
        return printerLabelType;
    }

    public void setPrinterLabelType(PrinterLabelType printerLabelType) {
        this.printerLabelType = printerLabelType;
    }

    /**
     * Example: for LABEL_2 this yields the rectangle shape's description, followed by
     * "纸，宽30mm，高20mm".
     */
    public String desc() {
        return String.format("%s纸，宽%smm，高%smm", PaperShapeType.getDesc(printerLabelType.getShapeType()),
                printerLabelType.getWidth(), printerLabelType.getHeight());
    }

    @Override
    public String getDisplay() {
        return desc();
    }

    /**
     * Returns the preset id as text; for example, LABEL_3 gives "3".
     */
    @Override
    public String getValue() {
        return String.valueOf(printerLabelType.getValue());
    }

    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean b) {
        isChecked = b;
    }
}
