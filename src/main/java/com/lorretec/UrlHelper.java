package com.lorretec;

public final class UrlHelper {
    /** Trims the url and gives a scheme-relative one ("//host/path") the http scheme. */
    public static String fixUrl(String url) {
        url = url.trim();
        return url.startsWith("//") ? "http:" + url : url;
    }
}
