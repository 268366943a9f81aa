/*
 * Base of a resumable step: resuming runs invokeSuspend with the incoming result, then passes the
 * value, or a ResultFailure wrapping a thrown error, on to the completion continuation unless the
 * step suspended.
 */
package com.lorretec;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Runs invokeSuspend on resume and hands its outcome on to completion unless it suspended. */
public abstract class ContinuationBase implements ContinuationHandle {
    public final ContinuationHandle completion;

    public ContinuationBase(ContinuationHandle completion) {
        this.completion = completion;
    }

    protected abstract Object invokeSuspend(Object result) throws Throwable;

    @Override
    public CoroutineCtx getContext() {
        return completion.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            // A suspended step will be resumed again later, so completion must not be resumed now.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            outcome = new ResultFailure(e);
        }
        completion.resumeWith(outcome);
    }
}
