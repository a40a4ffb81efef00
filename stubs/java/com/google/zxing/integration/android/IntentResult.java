/*
 * Stand-in for the ZXing integrator fork's IntentResult (no registry serves the fork): the
 * outcome of one scan.
 */
package com.google.zxing.integration.android;

/**
 * 扫码结果；取消时内容为null
 */
public final class IntentResult {

    private final String contents;

    IntentResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return "IntentResult{contents=" + contents + "}";
    }
}
