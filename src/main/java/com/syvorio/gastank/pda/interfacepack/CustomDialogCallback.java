/*
 * Callback that passes one string value back to its implementer.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface CustomDialogCallback {
    void callback(String value);
}
