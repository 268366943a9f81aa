/*
 * Holds a websocket connection's protocol draft, its byte channel and a queue of outgoing buffers,
 * with close fields that start unset. closeConnection closes the channel and can throw that
 * channel's IOException.
 */
package com.lorretec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.util.concurrent.LinkedBlockingQueue;

public final class WebSocketConnection {
    public final LinkedBlockingQueue<ByteBuffer> outQueue = new LinkedBlockingQueue<>();
    public final ProtocolDraft draft;
    public final ByteChannel channel;
    public boolean flushAndClose;
    /**
     * A Boolean rather than a boolean, so null stands apart from true and false.
     */
    public Boolean closedRemotely;
    public int closeCode;
    public String closeMessage;

    public WebSocketConnection(ProtocolDraft draft, ByteChannel channel) {
        this.draft = draft;
        this.channel = channel;
    }

    public void closeConnection(String message, int code, boolean remote) throws IOException {
        channel.close();
    }
}
