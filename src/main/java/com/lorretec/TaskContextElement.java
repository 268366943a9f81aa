package com.lorretec;

/** A context made of one element, found by its key. */
public interface TaskContextElement extends CoroutineCtx {
    TaskContextKey getKey();
}
