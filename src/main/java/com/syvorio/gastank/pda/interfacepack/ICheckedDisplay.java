/*
 * Item contract: display text, value string, and a readable, settable checked flag.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface ICheckedDisplay {
    String getDisplay();
    String getValue();
    boolean getIsChecked();
    void setIsChecked(boolean isChecked);
}
