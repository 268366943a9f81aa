/*
 * A result list: videos with id, name, picture, note and the key of the source that supplied each
 * one.
 */
package com.github.tvbox.osc.bean;

import java.util.List;

public class Movie {
    public List<Video> videoList;

    public static class Video {
        public String id;
        public String name;
        public String pic;
        public String note;
        public String sourceKey;
    }
}
