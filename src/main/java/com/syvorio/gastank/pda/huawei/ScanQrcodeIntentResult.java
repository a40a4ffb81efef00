/*
 * Immutable holder for one scan's contents and action; the integrator's parseActivityResult2 fills
 * it with trimmed contents.
 */
package com.syvorio.gastank.pda.huawei;

public final class ScanQrcodeIntentResult {

    private final String contents;
    private final String action;

    ScanQrcodeIntentResult() {
        this(null, null);
    }

    ScanQrcodeIntentResult(String contents, String action) {
        this.contents = contents;
        this.action = action;
    }

    /**
     * Returns an empty string instead of null, as does getAction.
     */
    public String getContents() {
        return contents == null ? "" : contents;
    }

    public String getAction() {
        return action == null ? "" : action;
    }
}
