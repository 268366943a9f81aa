/*
 * Empty interface with no members; implementing it adds only a type.
 */
package com.lorretec;

public interface Marker2 {}
