/*
 * Interface with no methods declared.
 */
package com.lorretec;

public interface PlaybackSession {
}
