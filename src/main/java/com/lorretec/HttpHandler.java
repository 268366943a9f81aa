/*
 * Contract for one NanoHTTPD route: canHandle decides from the session and URI whether to take a
 * request, and serve builds its response.
 */
package com.lorretec;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

public interface HttpHandler {

    //判断是否处理这个请求
    boolean canHandle(NanoHTTPD.IHTTPSession session, String uri);

    //处理请求
    NanoHTTPD.Response serve(String uri, Map params);

}
