/*
 * Holds one connection role, fixed at construction.
 */
package com.lorretec;

public final class ProtocolDraft {
    public final ConnectionRole role;

    public ProtocolDraft(ConnectionRole role) {
        this.role = role;
    }
}
