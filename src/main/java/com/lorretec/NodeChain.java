package com.lorretec;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The handler list of an active job. */
public class NodeChain implements IncompleteState {
    public final List<CompletionNode> nodes = new CopyOnWriteArrayList<>();

    @Override
    public NodeChain nodeList() {
        return this;
    }
}
