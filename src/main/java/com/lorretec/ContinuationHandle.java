package com.lorretec;

/** A continuation; resumeWith takes a result: the value, or a ResultFailure. */
public interface ContinuationHandle {
    CoroutineCtx getContext();

    void resumeWith(Object result);
}
