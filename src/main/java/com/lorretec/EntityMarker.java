/*
 * Empty marker interface; implementers gain no methods from it at all.
 */
package com.lorretec;

public interface EntityMarker {
}
