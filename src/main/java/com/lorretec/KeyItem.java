/*
 * Immutable row whose int type picks its layout, plus a label.
 */
package com.lorretec;

public final class KeyItem {
    public final int type;
    public final String label;

    public KeyItem(int type, String label) {
        this.type = type;
        this.label = label;
    }
}
