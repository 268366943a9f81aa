package com.lorretec;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A job whose state is an EmptyState, a single CompletionNode, a node list, a FinishingState or a final value. */
public class TaskJobImpl implements TaskJob {
    public static final AtomicReferenceFieldUpdater<TaskJobImpl, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(TaskJobImpl.class, Object.class, "state");
    private volatile Object state;

    public TaskJobImpl(boolean active) {
        state = new EmptyState(active);
    }

    public Object currentState() {
        return state;
    }

    public CompletionNode makeNode(CompletionNode handler, boolean onCancelling) {
        handler.job = this;
        return handler;
    }

    public void promoteSingleToNodeList(CompletionNode node) {
        NodeChain list = new NodeChain();
        list.nodes.add(node);
        STATE_UPDATER.compareAndSet(this, node, list);
    }

    /** Appends node unless the job has left state expect meanwhile. */
    public boolean addLastAtomic(Object expect, NodeChain list, CompletionNode node) {
        synchronized (list) {
            if (state != expect) {
                return false;
            }
            list.nodes.add(node);
            return true;
        }
    }
}
