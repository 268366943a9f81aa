/*
 * Selection callback: reports a clicked value with its position and supplies each value's display
 * text.
 */
package com.lorretec;

public interface SelectListener {
    void click(Object value, int position);

    String getDisplay(Object value);
}
