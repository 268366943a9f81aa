/*
 * A call that can be cloned, with clone declared in the interface.
 */
package com.lorretec;

public interface RequestCall {
    Object clone() throws CloneNotSupportedException;
}
