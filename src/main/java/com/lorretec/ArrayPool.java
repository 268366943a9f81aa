/*
 * Source of arrays of a given size and array class.
 */
package com.lorretec;

public interface ArrayPool {
    Object get(int size, Class arrayClass);
}
