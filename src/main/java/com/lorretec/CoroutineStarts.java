package com.lorretec;

public final class CoroutineStarts {
    /** A continuation whose first resume runs block; a later resume (after it suspended) ends with that result. */
    public static ContinuationHandle createUnintercepted(SuspendCall block, Object receiver, ContinuationHandle completion) {
        return new ContinuationBase(completion) {
            private boolean started;

            @Override
            protected Object invokeSuspend(Object result) throws Throwable {
                AppUtils.Companion.throwOnFailure(result);
                if (started) {
                    return result;
                }
                started = true;
                return block.invoke(receiver, this);
            }
        };
    }

    /** These contexts carry no interceptor, so a continuation runs where it is resumed. */
    public static ContinuationHandle intercepted(ContinuationHandle continuation) {
        return continuation;
    }
}
