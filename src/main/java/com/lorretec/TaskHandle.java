/*
 * Empty marker interface; it declares no methods.
 */
package com.lorretec;

public interface TaskHandle {
}
