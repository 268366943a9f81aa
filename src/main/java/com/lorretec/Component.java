/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package com.lorretec;

public interface Component {
}
