package com.lorretec;

/** A job state that can still take handlers; nodeList is null for a single node. */
public interface IncompleteState {
    NodeChain nodeList();
}
