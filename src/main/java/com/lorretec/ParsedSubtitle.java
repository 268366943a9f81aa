package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** The cues of one subtitle file in file order, times in milliseconds. */
public final class ParsedSubtitle {

    public static final class Cue {
        public final long start;
        public final long end;
        public final String text;

        Cue(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    public String title;
    public final List<Cue> cues = new ArrayList<>();

    public ParsedSubtitle(String title) {
        this.title = title;
    }
}
