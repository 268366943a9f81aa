/*
 * Function reference base reporting, through getArity, the arity given at construction.
 */
package com.lorretec;

public abstract class FunctionReferenceBase implements ArityFunction {
    private final int arity;

    public FunctionReferenceBase(int arity, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
