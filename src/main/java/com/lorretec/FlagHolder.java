/*
 * Mutable holder for one boolean flag, which starts as false.
 */
package com.lorretec;

public final class FlagHolder {
    public boolean enabled = false;
}
