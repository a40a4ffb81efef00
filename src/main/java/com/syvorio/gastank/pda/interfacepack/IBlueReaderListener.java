/*
 * Listener that receives RFID info objects and the path string of a new file.
 */
package com.syvorio.gastank.pda.interfacepack;

import com.syvorio.gastank.pda.models.RFIDInfo;

public interface IBlueReaderListener {
    void onRfidInfo(RFIDInfo rfidInfo);
    void newFileSuccess(String sPath);
}
