/*
 * The single empty coroutine context, reached through INSTANCE; its constructor is private.
 */
package com.lorretec;

public final class EmptyContext implements CoroutineCtx {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }
}
