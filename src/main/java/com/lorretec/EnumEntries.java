/*
 * Read-only list over an enum constant array. Membership and index lookup treat each constant's
 * ordinal as its position instead of scanning the array. The Object overloads turn away non-enum
 * values before calling the typed versions. Serialization writes an EnumEntriesSerialized in place
 * of this object.
 */
package com.lorretec;

import java.io.Serializable;

public final class EnumEntries extends AbstractEntryList implements EnumEntryList, Serializable {
    private final Enum<?>[] entries;

    public EnumEntries(Enum<?>[] entries) {
        Checks.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        return contains((Enum<?>) element);
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return indexOf((Enum<?>) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        return lastIndexOf((Enum<?>) element);
    }

    public boolean contains(Enum<?> element) {
        Checks.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        // A constant counts as present only if the slot at its ordinal holds that same instance,
        // so a constant of another enum whose ordinal is in range gives false.
        return (ordinal >= 0 && ordinal <= this.entries.length - 1 ? this.entries[ordinal] : null) == element;
    }

    @Override
    public Enum<?> get(int i) {
        CoreUtils.checkElementIndex(i, this.entries.length);
        return this.entries[i];
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    public int indexOf(Enum<?> element) {
        Checks.checkNotNullParameter(element, "element");
        int ordinal = element.ordinal();
        // This uses the same slot check; for a match the ordinal itself is the index, so ordinal 2
        // found in entries[2] returns 2.
        return (ordinal >= 0 && ordinal <= this.entries.length - 1 ? this.entries[ordinal] : null) != element ? -1 : ordinal;
    }

    public int lastIndexOf(Enum<?> element) {
        Checks.checkNotNullParameter(element, "element");
        // The ordinal points at one slot only, so the last index is always the one indexOf finds.
        return indexOf((Object) element);
    }

    /**
     * Java serialization calls this, so the stream holds the replacement object.
     */
    private final Object writeReplace() {
        return new EnumEntriesSerialized(this.entries);
    }
}
