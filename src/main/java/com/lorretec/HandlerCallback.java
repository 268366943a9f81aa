/*
 * Receives each Android Message that a handler dispatches to it.
 */
package com.lorretec;

import android.os.Message;

public interface HandlerCallback {
    void handleMessage(Message message);
}
