package com.lorretec;

/** The handler list of a job not started yet. */
public final class InactiveNodeChain implements IncompleteState {
    private final NodeChain list;

    public InactiveNodeChain(NodeChain list) {
        this.list = list;
    }

    @Override
    public NodeChain nodeList() {
        return list;
    }
}
