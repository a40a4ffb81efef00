/*
 * Callback that returns a list of chosen string values to its implementer.
 */
package com.syvorio.gastank.pda.interfacepack;

import java.util.List;

public interface IChooseCallback {
    void chooseBack(List<String> values);
}
