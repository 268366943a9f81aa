/*
 * Empty marker interface for context keys; it declares no methods.
 */
package com.lorretec;

public interface TaskContextKey {
}
