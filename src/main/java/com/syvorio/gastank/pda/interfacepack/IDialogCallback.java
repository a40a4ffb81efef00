/*
 * Callback with a success path carrying a string and an argument-less failure path.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface IDialogCallback {
    void successBack(String value);
    void failBack();
}
