/*
 * Receives the cause when something is cancelled and returns a boolean result.
 */
package com.lorretec;

public interface CancelHandle {
    boolean onCancel(Throwable cause);
}
