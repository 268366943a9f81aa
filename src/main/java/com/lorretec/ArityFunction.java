/*
 * A function type that also reports how many arguments it takes.
 */
package com.lorretec;

public interface ArityFunction extends FunctionType {
    int getArity();
}
