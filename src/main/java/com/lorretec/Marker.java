/*
 * An empty interface that declares no members.
 */
package com.lorretec;

public interface Marker {
}
