/*
 * Wraps one int, synx, as a checkable item for ICheckedDisplay, giving it as text and carrying a
 * checked flag.
 */
package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

public class SYNXInfo implements ICheckedDisplay {
    private int synx;
    /**
     * Starts false and changes only through setIsChecked.
     */
    private boolean isChecked;

    public SYNXInfo(int synxz) {
        this.synx = synxz;
    }
    /**
     * getDisplay and getValue both return the decimal text of synx, so 10 gives "10" from each.
     */
    @Override
    public String getDisplay() {
        return String.valueOf(this.synx);
    }

    @Override
    public String getValue() {
        return String.valueOf(this.synx);
    }

    @Override
    public boolean getIsChecked() {
        return this.isChecked;
    }

    @Override
    public void setIsChecked(boolean value) {
        this.isChecked = value;
    }


    public int getSynx() {
        return this.synx;
    }

    public void setSynx(int value) {
        this.synx = value;
    }
}
