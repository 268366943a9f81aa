/*
 * OkHttp interceptor that reads request headers packed into the URL after '@' markers, strips them
 * off and sends the request to the bare address. A @Headers= JSON object takes the place of the
 * separate cookie, user-agent and referer parts; without it those parts apply, with a default user
 * agent. Douban addresses get a default user agent and a mobile referer unless the URL sets its
 * own. Any failure sends the request unchanged.
 */
package com.lorretec;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UrlHeaderInterceptor implements Interceptor {

    // The url may carry @Headers=, @Cookie=, @User-Agent= and @Referer= parts after the address
    @Override
    public final Response intercept(Chain chain) throws IOException {
        try {
            String fullUrl = chain.request().url().toString();
            Request.Builder builder = chain.request().newBuilder();
            // Each part runs from just after its marker to the next '@', so
            // "a.com/x@Cookie=k=v@Referer=r" gives cookie "k=v" and referer "r"; only the headers
            // JSON is URL-decoded.
            String headersJson = fullUrl.contains("@Headers=") ? URLDecoder.decode(fullUrl.split("@Headers=")[1].split("@")[0], "UTF-8") : null;
            String cookie = fullUrl.contains("@Cookie=") ? fullUrl.split("@Cookie=")[1].split("@")[0] : null;
            String userAgent = fullUrl.contains("@User-Agent=") ? fullUrl.split("@User-Agent=")[1].split("@")[0] : null;
            String referer = fullUrl.contains("@Referer=") ? fullUrl.split("@Referer=")[1].split("@")[0] : null;
            // Everything before the first '@' is the address.
            String url = fullUrl.split("@")[0];
            builder.url(url);
            if (!TextUtils.isEmpty(headersJson)) {
                JsonObject jsonObject = new Gson().fromJson(headersJson, JsonObject.class);
                for (String name : jsonObject.keySet()) {
                    // Doubled slashes collapse, except the one after a scheme's colon.
                    builder.header(name, jsonObject.get(name).getAsString().replaceAll("(?<!:)//", "/"));
                }
            } else {
                if (!TextUtils.isEmpty(cookie)) {
                    builder.header("Cookie", cookie);
                }
                if (!TextUtils.isEmpty(userAgent)) {
                    builder.header("User-Agent", userAgent);
                } else {
                    builder.header("User-Agent", AppUtils.defaultUserAgent());
                }
                if (!TextUtils.isEmpty(referer)) {
                    builder.header("Referer", referer);
                }
            }
            // This runs after the branches above, so it can overwrite a user agent or referer set
            // by @Headers JSON, because only the separate markers are checked.
            if (url.toLowerCase().contains("douban") && !fullUrl.contains("@Referer") && !fullUrl.contains("@User-Agent")) {
                builder.header("user-agent", AppUtils.defaultUserAgent());
                builder.header("Referer", "https://m.douban.com");
            }
            return chain.proceed(builder.url(url).build());
        } catch (Exception unused) {
            // Any exception, such as malformed headers JSON, falls back to the untouched request
            // with its markers still in the URL.
            return chain.proceed(chain.request());
        }
    }
}
