package com.syvorio.gastank.pda.view.dropchoose;

/**
 * ChoiceItem has matching display, value and checked methods but does not implement this
 * interface.
 */
public interface ICheckedDisplay {

    /**
     * Returns the display text
     * @return
     */
    String getDisplay();

    /**
     * Returns the value
     * @return
     */
    String getValue();

    /**
     * Whether to select
     * @return
     */
    boolean isChecked();

    /**
     * Set to be select
     * @param checked
     */
    void setChecked(boolean checked);

    Object getTag();

}
