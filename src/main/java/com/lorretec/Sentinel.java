/*
 * Holds one constant, VALUE, used as a fixed marker.
 */
package com.lorretec;

public enum Sentinel {
    VALUE
}
