/*
 * Runnable that passes one fragment event to the owner's listener when it runs.
 */
package com.lorretec;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final FragmentEvent event;
    public final ListenerHost owner;

    public DispatchTask(ListenerHost owner, FragmentEvent event, int i) {
        this.kind = i;
        this.owner = owner;
        this.event = event;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 sends a shown event and any other kind sends a hidden event. The listener is read
        // from the owner at run time, not at construction.
        switch (this.kind) {
            case 0:
                this.owner.listener.onFragmentShown(this.event);
                return;
            default:
                this.owner.listener.onFragmentHidden(this.event);
                return;
        }
    }
}
