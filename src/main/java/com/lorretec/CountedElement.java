/*
 * Pairs an element with a count, both exposed through read-only getters.
 */
package com.lorretec;

public interface CountedElement {
    int getCount();

    Object getElement();
}
