package com.lorretec;

/** A completion handler registered on a job; disposing it takes it off the job again. */
public abstract class CompletionNode implements IncompleteState, Disposable {
    public TaskJobImpl job;

    public abstract void invoke(Throwable cause);

    @Override
    public NodeChain nodeList() {
        return null;
    }

    @Override
    public void dispose() {
        Object state = job.currentState();
        if (state == this) {
            TaskJobImpl.STATE_UPDATER.compareAndSet(job, this, new EmptyState(true));
        } else if (state instanceof IncompleteState && ((IncompleteState) state).nodeList() != null) {
            ((IncompleteState) state).nodeList().nodes.remove(this);
        }
    }
}
