/*
 * Process-wide holder of the loaded source config: loadConfig reads the JSON named by the api_url
 * setting and fills the sites, parse flags and parse addresses, and getCSP then builds and caches
 * a Spider per site. get() creates the instance lazily and release() drops it, so the next get()
 * starts with nothing loaded. loadConfig has to finish before getSource or getCSP can find a site.
 */
package com.lorretec;

import android.text.TextUtils;

import com.github.catvod.crawler.Spider;
import com.github.tvbox.osc.bean.SourceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Headers;

public final class ApiConfig {
    private static ApiConfig instance;
    /**
     * Insertion order keeps sites in config order; a repeated key replaces the earlier site but
     * keeps its first position.
     */
    private final LinkedHashMap<String, SourceBean> sources = new LinkedHashMap<>();
    /**
     * Spiders are cached by site key, so each site's class is loaded and instantiated once per
     * instance.
     */
    private final HashMap<String, Spider> spiders = new HashMap<>();
    private final ArrayList<String> vipParseFlags = new ArrayList<>();
    private final ArrayList<String> parseUrls = new ArrayList<>();
    private String spider = "";

    public static synchronized ApiConfig get() {
        if (instance == null) instance = new ApiConfig();
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    // The setting "api_url" names the config: an http(s) URL, or a local file path (file:// allowed).
    public void loadConfig(LoadConfigCallback callback) {
        String url = CoreUtils.buildReadString("api_url", "");
        // An empty setting reports "-1" to the callback and loads nothing.
        if (TextUtils.isEmpty(url)) {
            callback.error("-1");
            return;
        }
        try {
            String json = url.startsWith("http") ? HttpHelper.newCall(url, Headers.of()).execute().body().string()
                    : new String(Files.readAllBytes(new File(url.replaceFirst("^file://", "")).toPath()), "UTF-8");
            JSONObject config = new JSONObject(json);
            spider = config.optString("spider");
            JSONArray sites = config.optJSONArray("sites");
            // A missing sites, flags or parses array is treated as empty.
            for (int i = 0; sites != null && i < sites.length(); i++) {
                JSONObject site = sites.getJSONObject(i);
                SourceBean bean = new SourceBean();
                bean.key = site.getString("key");
                // A site without a name shows its key; the key itself is required, and a site
                // lacking it fails the whole load.
                bean.name = site.optString("name", bean.key);
                bean.api = site.optString("api");
                sources.put(bean.key, bean);
            }
            JSONArray flags = config.optJSONArray("flags");
            for (int i = 0; flags != null && i < flags.length(); i++) vipParseFlags.add(flags.getString(i));
            JSONArray parses = config.optJSONArray("parses");
            for (int i = 0; parses != null && i < parses.length(); i++) parseUrls.add(parses.getJSONObject(i).getString("url"));
        } catch (Exception e) {
            // Any failure reports its message and returns before onInitialized, so the callback
            // gets one of the two calls and never both.
            callback.error("配置加载失败: " + e.getMessage());
            return;
        }
        callback.onInitialized();
    }

    public SourceBean getSource(String key) {
        return sources.get(key);
    }

    public ArrayList<String> getVipParseFlags() {
        return vipParseFlags;
    }

    public ArrayList<String> getParseUrls() {
        return parseUrls;
    }

    public String getSpider() {
        return spider;
    }

    // A site's api names its plug-in class, looked up in the config's spider jar (if any) and then the app.
    public synchronized Spider getCSP(SourceBean site) {
        Spider csp = spiders.get(site.getKey());
        if (csp != null) return csp;
        try {
            ClassLoader loader = getClass().getClassLoader();
            // With a spider jar set, classes are looked up through a loader over that jar that
            // asks the app's loader first; a value containing "://" is used as a URL, otherwise as
            // a file path.
            if (!spider.isEmpty()) {
                loader = new URLClassLoader(new URL[]{spider.contains("://") ? new URL(spider) : new File(spider).toURI().toURL()}, loader);
            }
            // The api value must name a Spider subclass with a public no-argument constructor.
            csp = (Spider) Class.forName(site.api, true, loader).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // The failure is rethrown unchecked with the site key and nothing is cached, so a
            // later call tries again.
            throw new IllegalStateException("no spider for " + site.getKey(), e);
        }
        spiders.put(site.getKey(), csp);
        return csp;
    }
}
