/*
 * Keeps the wrapper's primary set in step with bound services: a scheme is added on connect and
 * removed on disconnect.
 */
package com.lorretec;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;

// Records in the wrapper's set the scheme of each connected P2P service (P3PService -> "p3p", others "mitv").
public final class P2pServiceConnection implements ServiceConnection {
    private final Wrapper wrapper;

    public P2pServiceConnection(Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    private static String schemeOf(ComponentName name) {
        String cls = name.getClassName();
        // E.g. "x.P3PService": its last ten characters are "P3PService", the first three of those
        // are "P3P", and lowercasing gives "p3p".
        return cls.endsWith("PService") ? cls.substring(cls.length() - 10, cls.length() - 7).toLowerCase() : "mitv";
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((HashSet) wrapper.primary).add(schemeOf(name));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ((HashSet) wrapper.primary).remove(schemeOf(name));
    }
}
