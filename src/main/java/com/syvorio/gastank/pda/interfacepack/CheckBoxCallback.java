/*
 * Callback with two argument-less notifications, add and subtract, for implementers.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface CheckBoxCallback {
    void add();
    void subtract();
}
