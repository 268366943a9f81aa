package com.lorretec;

/** The state of a job with no handler yet, active or not started. */
public final class EmptyState {
    private final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
