/*
 * Abstract Set of objects for views to extend; the constructor argument is not stored.
 */
package com.lorretec;

import java.util.AbstractSet;

public abstract class SetViewBase extends AbstractSet<Object> {
    protected SetViewBase(Object unused) {
    }
}
