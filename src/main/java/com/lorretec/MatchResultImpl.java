package com.lorretec;

import java.util.regex.Matcher;

/** A regex match over input; matcher holds the found match. */
public final class MatchResultImpl implements MatchResult {
    public final Matcher matcher;
    private final CharSequence input;

    public MatchResultImpl(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    /** The next match after this one (one past an empty match), or null when there is none. */
    public MatchResult next() {
        int end = matcher.end();
        int from = end + (end == matcher.start() ? 1 : 0);
        if (from > input.length()) {
            return null;
        }
        Matcher m = matcher.pattern().matcher(input);
        return m.find(from) ? new MatchResultImpl(m, input) : null;
    }
}
