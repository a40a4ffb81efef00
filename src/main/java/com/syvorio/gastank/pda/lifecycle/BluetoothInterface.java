/*
 * Callback pair that reports whether a Bluetooth connection succeeded or failed.
 */
package com.syvorio.gastank.pda.lifecycle;

public interface BluetoothInterface {
    void onConnectionSuccess();
    void onConnectionFailure();
}
