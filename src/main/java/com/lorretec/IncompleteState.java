package com.lorretec;

/** A job state that can still take handlers; nodeList is null for an empty state or a single node. */
public interface IncompleteState {
    boolean isActive();

    NodeChain nodeList();
}
