package com.lorretec;

public abstract class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(ContinuationHandle e6Var) {
        super(e6Var);
        // A non-null handle must carry the empty context; getContext always returns that instance.
        if (e6Var != null && e6Var.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override
    public CoroutineCtx getContext() {
        return EmptyContext.INSTANCE;
    }
}
