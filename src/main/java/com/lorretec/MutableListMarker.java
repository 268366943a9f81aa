/*
 * Empty marker interface that extends MappedMarker and adds no methods.
 */
package com.lorretec;

public interface MutableListMarker extends MappedMarker {
}
