package com.lorretec;

/** A suspending block with a receiver; returns its value or COROUTINE_SUSPENDED. */
public interface SuspendCall {
    Object invoke(Object receiver, ContinuationHandle continuation);
}
