/*
 * Wraps one double as a selectable item. getDisplay and getValue both return String.valueOf of it,
 * so 15 shows as "15.0" and 0.1 as "0.1". The checked flag starts false.
 */
package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

public class PZInfo implements ICheckedDisplay {

    private boolean isChecked;

    private double pz;

    public PZInfo(double tpz){
        pz=tpz;
    }
    @Override
    public String getDisplay() {
        return String.valueOf(pz);
    }

    @Override
    public String getValue() {
        return String.valueOf(pz);
    }

    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean b) {
        this.isChecked = b;
    }

    public double getPz() {
        return pz;
    }

    public void setPz(double pz) {
        this.pz = pz;
    }
}
