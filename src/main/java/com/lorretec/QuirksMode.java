/*
 * Names three quirks levels: no quirks, quirks and limited quirks.
 */
package com.lorretec;

public enum QuirksMode {
    noQuirks,
    quirks,
    limitedQuirks
}
