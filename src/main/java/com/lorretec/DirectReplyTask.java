package com.lorretec;

// First dispatch (0) is a success, second (1) an error.
public final class DirectReplyTask extends FallbackReplyTask {
    public DirectReplyTask(DispatcherBase policy, Reply reply, int i) {
        super(policy, reply, i == 0 ? 0 : 2);
    }
}
