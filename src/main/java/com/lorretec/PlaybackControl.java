/*
 * Declares state queries, pause, release and session access for a player.
 */
package com.lorretec;

public interface PlaybackControl {

    boolean isBuffering();

    boolean isConnected();

    boolean isPaused();

    boolean isPlaying();

    void pause();

    PlaybackSession getSession();

    void release();
}
