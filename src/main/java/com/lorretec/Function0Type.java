/*
 * A FunctionType that adds no methods of its own.
 */
package com.lorretec;

public interface Function0Type extends FunctionType {
}
