package com.syvorio.gastank.pda.factory.model;

/**
 * 云平台读取来源，passed to cloudPlatformListener: RFID_CODE for a chip read by the PDA, QR_CODE
 * for a scanned code and DEFAULT for a code typed in by hand.
 */
public enum CloudPlatformType {
    DEFAULT,
    QR_CODE,
    RFID_CODE
}
