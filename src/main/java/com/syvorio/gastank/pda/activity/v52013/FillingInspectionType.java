package com.syvorio.gastank.pda.activity.v52013;

/**
 * 充装检查类型。type matches the itemType of the check items and the "action" sent on submit:
 * 1 充装前，2 充装后。
 */
public enum FillingInspectionType {

    BEFOR(1, "充装前检查"),
    AFTER(2, "充装后检查");

    private int type;
    private String name;

    FillingInspectionType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据类型值取检查类型，or null when no type matches.
     */
    public static FillingInspectionType getScanBottleBillType(int type) {
        for (FillingInspectionType inspectionType : values()) {
            if (inspectionType.type == type) {
                return inspectionType;
            }
        }
        return null;
    }
}
