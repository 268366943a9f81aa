/*
 * Category data: an id plus the filter choices selected for it, keyed by filter.
 */
package com.github.tvbox.osc.bean;

import java.util.HashMap;

public class MovieSort {
    public static class SortData {
        public String id;
        public HashMap<String, String> filterSelect = new HashMap<>();
    }
}
