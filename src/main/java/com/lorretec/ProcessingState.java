/*
 * Interface that declares no methods at all.
 */
package com.lorretec;

public interface ProcessingState {
}
