/*
 * A FunctionType that adds no methods of its own.
 */
package com.lorretec;

public interface Function3Type extends FunctionType {
}
