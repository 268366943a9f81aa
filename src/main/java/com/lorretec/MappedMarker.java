/*
 * Empty marker interface; MutableListMarker extends it.
 */
package com.lorretec;

public interface MappedMarker {
}
