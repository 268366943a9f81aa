package com.lorretec;

/** A job finishing with its handler list; a root cause means it is being cancelled. */
public final class FinishingState implements IncompleteState {
    private final NodeChain list;
    private final boolean completing;
    private final Throwable rootCause;

    public FinishingState(NodeChain list, boolean completing, Throwable rootCause) {
        this.list = list;
        this.completing = completing;
        this.rootCause = rootCause;
    }

    public Throwable rootCause() {
        return rootCause;
    }

    public boolean isCompleting() {
        return completing;
    }

    @Override
    public NodeChain nodeList() {
        return list;
    }
}
