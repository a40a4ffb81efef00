package com.syvorio.gastank.pda.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框小写字母显示为大写。
 * Only the display changes; getText() still returns what was typed, so callers upper-case the
 * text themselves before using it.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
