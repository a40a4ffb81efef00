/*
 * Single argument-less callback that reports success to its implementer.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface CheckCallback {
    void success();
}
