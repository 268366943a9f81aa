/*
 * A FunctionType that adds no methods of its own.
 */
package com.lorretec;

public interface Function2Type extends FunctionType {
}
