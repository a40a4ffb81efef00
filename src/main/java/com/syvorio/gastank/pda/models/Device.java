package com.syvorio.gastank.pda.models;

/**
 * 搜索到的蓝牙设备。deviceStatus holds a BluetoothDevice bond state (BOND_NONE, BOND_BONDED) or
 * 14, the value BluetoothLifecycle gives the device it has connected to.
 */
public class Device {

    private String deviceName;

    private String deviceAddress;

    private int deviceStatus;

    public Device(String deviceName, String deviceAddress, int deviceStatus) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.deviceStatus = deviceStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Changes the status read by getDeviceStatus.
     */
    public void setDeviceConnectStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
