package com.lorretec;

import java.util.HashSet;

// Tags of the fragments currently shown.
public final class FragmentTags {
    public static final HashSet<String> tags = new HashSet<>();

    public static synchronized void clear(String tag) {
        tags.remove(tag);
    }
}
