package com.lorretec;

/** The danmaku text a view loads. */
public final class DanmuParser {
    public final String text;

    public DanmuParser(String text) { this.text = text; }
}
