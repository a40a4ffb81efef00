/*
 * Holds a name and a checked flag; both are final and are set once in the constructor.
 */
package com.syvorio.gastank.pda.view.dropchoose;

/**
 * 多选项
 *
 */

public class MultiChoiceItem {

    public final CharSequence name;
    public final boolean checked;

    public MultiChoiceItem(CharSequence name, boolean checked) {
        this.name = name;
        this.checked = checked;

    }
}
