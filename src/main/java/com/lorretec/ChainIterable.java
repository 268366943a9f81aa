/*
 * Declares an Iterable subtype that adds no members of its own.
 */
package com.lorretec;

 public interface ChainIterable extends Iterable {
}
