/*
 * Set subtype that adds no members of its own.
 */
package com.lorretec;

import java.util.Set;

public interface SourceSet<E> extends Set<E> {
}
