/*
 * A Key that holds its url string exactly as passed, with no trimming or checking.
 */
package com.lorretec;

public final class StringUrl implements Key {
    public final String url;

    public StringUrl(String url) {
        this.url = url;
    }
}
