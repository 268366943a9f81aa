/*
 * Posts each reply through DispatcherBase.post, with the task type chosen by the mode fixed at
 * construction. Modes 0 to 3 wrap every reply in a DirectReplyTask, and any other mode uses a
 * FallbackReplyTask. The last task argument marks first (0) or second (1) dispatch, and in the
 * fallback mode a second dispatch can swap in cached data.
 */
package com.lorretec;

public final class ChainedDispatcher extends DispatcherBase {
    /**
     * Modes 0 to 3 behave alike here; only values outside that range take the fallback path.
     */
    public final int mode;

    public ChainedDispatcher(CacheRequest requestSpec, int i) {
        super(requestSpec);
        this.mode = i;
    }

    @Override
    public final void dispatchFirst(Reply reply) {
        switch (this.mode) {
            case 0:
                DispatcherBase.post(new DirectReplyTask(this, reply, 0));
                return;
            case 1:
                DispatcherBase.post(new DirectReplyTask(this, reply, 0));
                return;
            case 2:
                DispatcherBase.post(new DirectReplyTask(this, reply, 0));
                return;
            case 3:
                DispatcherBase.post(new DirectReplyTask(this, reply, 0));
                return;
            default:
                DispatcherBase.post(new FallbackReplyTask(this, reply, 0));
                return;
        }
    }

    @Override
    public final void dispatchSecond(Reply reply) {
        switch (this.mode) {
            case 0:
                DispatcherBase.post(new DirectReplyTask(this, reply, 1));
                return;
            case 1:
                DispatcherBase.post(new DirectReplyTask(this, reply, 1));
                return;
            case 2:
                DispatcherBase.post(new DirectReplyTask(this, reply, 1));
                return;
            case 3:
                DispatcherBase.post(new DirectReplyTask(this, reply, 1));
                return;
            default: {
                // Answer with the stored entry's data when one is available
                CacheEntry entry = this.cachedEntry;
                if (entry != null) {
                    // The rebuilt reply keeps the original call and raw response, so only the body
                    // comes from the cache; it is posted with code 1.
                    Reply cachedReply = Reply.withData(entry.getData(), reply.call, reply.rawResponse);
                    DispatcherBase.post(new FallbackReplyTask(this, cachedReply, 1));
                } else {
                    // Without a cached entry, the live reply is passed on with code 2.
                    DispatcherBase.post(new FallbackReplyTask(this, reply, 2));
                }
                return;
            }
        }
    }
}
