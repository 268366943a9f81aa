/*
 * Gives a static init entry point that does nothing.
 */
package com.lorretec;

public abstract class EmptyHelper {
    public static void init() {}
}
