/*
 * Callback that passes an int type together with an id and a name string.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface PopupWindowCallback {
    void callback(int type, String id, String name);
}
