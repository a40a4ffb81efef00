/*
 * Wraps one int work number as a selectable item. getDisplay and getValue both return its decimal
 * string, so 7 gives "7". The checked flag starts false and changes only through setIsChecked.
 */
package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 检测工号
 */

public class GMCDInfo implements ICheckedDisplay {

    private boolean isChecked;
    private int gmcd;

    public GMCDInfo(int tgmcd){
        gmcd=tgmcd;
    }

    @Override
    public String getDisplay() {
        return String.valueOf(gmcd);
    }

    @Override
    public String getValue() {
        return String.valueOf(gmcd);
    }
    
    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean b) {
        this.isChecked = b;
    }

    public int getGmcd() {
        return gmcd;
    }

    public void setGmcd(int gmcd) {
        this.gmcd = gmcd;
    }
}
