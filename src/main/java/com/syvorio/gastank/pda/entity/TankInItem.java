/*
 * Pairs a title with a value text and a difference flag, created empty or by constructors; getters
 * turn null text into "", and isDifference defaults to false.
 */
package com.syvorio.gastank.pda.entity;

public class TankInItem {

    private String title;

    private String value;

    private boolean isDifference=false;


    public TankInItem() { }

    /**
     * The constructors assign fields directly, so null arguments are stored as null and only the
     * getters later hide them.
     */
    public TankInItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public TankInItem(String title, String value, boolean isDifference) {
        this.title = title;
        this.value = value;
        this.isDifference = isDifference;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = (title==null?"":title);
    }

    public String getValue() {
        return value==null?"":value;
    }

    public void setValue(String value) {
        this.value = (value==null?"":value);
    }

    public boolean isDifference() {
        return isDifference;
    }

    public void setDifference(boolean difference) {
        isDifference = difference;
    }
}
