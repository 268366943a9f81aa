/*
 * Continuation base whose context is always the empty context. The constructor throws
 * IllegalArgumentException for a completion carrying any other context, while a null completion is
 * accepted.
 */
package com.lorretec;

public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(ContinuationHandle completion) {
        super(completion);
        if (completion != null && completion.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public CoroutineCtx getContext() {
        return EmptyContext.INSTANCE;
    }
}
