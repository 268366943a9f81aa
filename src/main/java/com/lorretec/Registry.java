/*
 * Interface without any declared methods.
 */
package com.lorretec;

public interface Registry {
}
