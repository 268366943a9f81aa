/*
 * A List of enum entries that adds nothing to List itself.
 */
package com.lorretec;

import java.util.List;

public interface EnumEntryList<E> extends List<E> {
}
