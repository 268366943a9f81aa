package com.lorretec;

/** A loaded subtitle track: the parsed cues, its file name, where it came from and (remote) its text. */
public final class SubtitleData {
    public ParsedSubtitle subtitle;
    public String name;
    public String path;
    public String content;
}
