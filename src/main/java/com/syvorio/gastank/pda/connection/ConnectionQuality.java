/*
 * Holds five string constants used as connection-quality labels, each equal to its own name.
 */
package com.syvorio.gastank.pda.connection;

public interface ConnectionQuality {
    String GOOD = "GOOD";
    String MODERATE = "MODERATE";
    String POOR = "POOR";
    String UNKNOWN = "UNKNOWN";
    String EXCELLENT = "EXCELLENT";
}
