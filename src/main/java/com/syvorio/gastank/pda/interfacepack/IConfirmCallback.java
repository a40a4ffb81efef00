/*
 * Single argument-less callback that signals confirmation to its implementer.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface IConfirmCallback {
    void confirmBack();
}
