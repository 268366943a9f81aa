/*
 * Resumes a continuation with the given result directly on the calling thread.
 */
package com.lorretec;

public final class CancellableDispatch {
    public static void resumeCancellableWith(Object result, ContinuationHandle continuation) {
        continuation.resumeWith(result);
    }
}
