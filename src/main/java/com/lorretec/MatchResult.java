/*
 * Empty interface; MatchResultImpl implements it for regex matches.
 */
package com.lorretec;

public interface MatchResult {
}
