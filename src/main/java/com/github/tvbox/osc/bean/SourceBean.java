/*
 * A site from the loaded config: its key, display name and the api class name.
 */
package com.github.tvbox.osc.bean;

public class SourceBean {
    public String key;
    public String name;
    public String api;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
