/*
 * Empty marker interface that declares no methods for its implementers.
 */
package com.lorretec;

public interface Feature {
}
