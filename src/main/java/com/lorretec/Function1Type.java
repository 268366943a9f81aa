/*
 * A FunctionType whose invoke takes one argument and returns a result.
 */
package com.lorretec;

public interface Function1Type extends FunctionType {
    Object invoke(Object arg);
}
