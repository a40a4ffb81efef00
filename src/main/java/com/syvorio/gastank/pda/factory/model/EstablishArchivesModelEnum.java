package com.syvorio.gastank.pda.factory.model;

/**
 * 建档模式。type is what App.getFileModel() holds and what is saved under the "model" preference,
 * so the numbers must stay as they are; 0 means no mode chosen. The declaration order is the order
 * of the mode menu, and PDA_NFC must stay first: ModelUtils drops the first mode on devices
 * without a supported reader.
 */
public enum EstablishArchivesModelEnum {

    PDA_NFC(1, "PDA读写"),
    QR_CODE(2, "二维码"),
    BLUETOOTH(3, "蓝牙打印机"),
    CLOUD_NFC(4, "云平台NFC"),
    BLUETOOTH_READER(5, "蓝牙读写器"),
    UNICODE(6, "统一编码"),
    ORDINARY_VALVE(7, "普通阀门");

    private int type;
    private String name;

    EstablishArchivesModelEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
