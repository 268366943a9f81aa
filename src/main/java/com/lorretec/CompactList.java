package com.lorretec;

import java.util.AbstractList;

/** Base of read-only lists; isPartialView tells a view over a larger backing array. */
public abstract class CompactList extends AbstractList<Object> {
    public abstract boolean isPartialView();
}
