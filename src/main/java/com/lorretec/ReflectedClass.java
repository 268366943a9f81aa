/*
 * Empty interface with nothing declared.
 */
package com.lorretec;

public interface ReflectedClass {
}
