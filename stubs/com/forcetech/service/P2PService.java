// Stand-in for the force P2P library's native engine service: once bound it serves its port on
// 127.0.0.1 and answers the cmd.xml switch_chan call by switching to the given server and channel id.
package com.forcetech.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class P2PService extends Service {
    private NanoHTTPD server;
    public volatile String channel;

    protected int port() {
        return 9906;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (server == null) {
            server = new NanoHTTPD("127.0.0.1", port()) {
                @Override
                public Response serve(IHTTPSession session) {
                    Map<String, String> p = session.getParms();
                    if (!"/cmd.xml".equals(session.getUri()) || !"switch_chan".equals(p.get("cmd"))) {
                        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "unknown command");
                    }
                    channel = p.get("server") + "/" + p.get("id");
                    return newFixedLengthResponse(Response.Status.OK, "text/xml", "<result>ok</result>");
                }
            };
            try {
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Binder();
    }

    @Override
    public void onDestroy() {
        if (server != null) server.stop();
    }
}
