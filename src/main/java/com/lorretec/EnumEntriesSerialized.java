package com.lorretec;

import java.io.Serializable;

/** Serialized form of EnumEntries: the enum class, read back as the entries of its constants. */
final class EnumEntriesSerialized implements Serializable {
    private static final long serialVersionUID = 0;
    private final Class<?> enumClass;

    EnumEntriesSerialized(Enum<?>[] entries) {
        this.enumClass = entries.getClass().getComponentType();
    }

    private Object readResolve() {
        return new EnumEntries((Enum<?>[]) enumClass.getEnumConstants());
    }
}
