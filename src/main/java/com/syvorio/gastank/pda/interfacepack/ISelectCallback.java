/*
 * Callback that reports the selected position to its implementer as an int.
 */
package com.syvorio.gastank.pda.interfacepack;

public interface ISelectCallback {
    void selectBack(int position);
}
