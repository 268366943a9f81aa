/*
 * Empty marker interface with no methods.
 */
package com.lorretec;

public interface TaskCallback {
}
