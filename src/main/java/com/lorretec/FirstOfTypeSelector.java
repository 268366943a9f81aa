/*
 * Represents the :first-of-type selector as an NthSelector built with the fixed arguments 0, 1 and
 * 3.
 */
package com.lorretec;

public final class FirstOfTypeSelector extends NthSelector {
    public FirstOfTypeSelector() {
        super(0, 1, 3);
    }

    @Override
    public final String toString() {
        return ":first-of-type";
    }
}
