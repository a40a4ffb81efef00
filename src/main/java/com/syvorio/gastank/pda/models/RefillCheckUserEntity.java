package com.syvorio.gastank.pda.models;

import com.syvorio.gastank.pda.interfacepack.ICheckedDisplay;

/**
 * 充装检查人。In a drop list the user name is shown and the user id is the value; CZ_Activity
 * sends them as operatorName and workerNumber.
 */
public class RefillCheckUserEntity implements ICheckedDisplay {

    /**
     * 检查人 id
     */
    private String userId;

    /**
     * 检查人姓名
     */
    private String userName;

    /**
     * 是否被选中
     */
    private boolean isChecked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getDisplay() {
        return userName;
    }

    @Override
    public String getValue() {
        return userId;
    }

    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
