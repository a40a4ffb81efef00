package com.syvorio.gastank.pda.view.dropchoose;

/**
 * 选项实体类
 */
public class ChoiceItem {
    /**
     * 选项显示的内容
     */
    private String display;
    /**
     * 选项对应值
     */
    private String value;
    /**
     * 是否选中
     */
    private boolean isChecked = false;
    /**
     * 选项附带的其他数据
     */
    private Object data;



    public ChoiceItem(String display, String value ) {
        this.display = display;
        this.value = value;
        this.data = null;
    }

    /**
     * 需要传递其他数据的构造函数
     * @param display
     * @param value
     * @param data
     */
    public ChoiceItem(String display, String value , Object data) {
        this.display = display;
        this.value = value;
        this.data = data;
    }
    /**
     * Only this constructor sets the checked flag; the others leave it false.
     */
    public ChoiceItem(String display, String value , Object data ,boolean isChecked) {
        this.display = display;
        this.value = value;
        this.data = data;
        this.isChecked = isChecked;
    }
    /**
     * @return the display
     */
    public String getDisplay() {
        return display;
    }

    /**
     * @param display the display to set
     */
    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    /**
     * @return the data
     */
    public Object getData() {
        return data;
    }
    /**
     * @param data the data to set
     */
    public void setData(Object data) {
        this.data = data;
    }
}
