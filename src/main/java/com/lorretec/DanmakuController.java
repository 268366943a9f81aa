/*
 * Declares access to the visible danmaku set, plus a getter and setter for the click listener.
 */
package com.lorretec;

public interface DanmakuController {
    Danmakus getCurrentVisibleDanmakus();

    OnDanmakuClickListener getOnDanmakuClickListener();

    void setOnDanmakuClickListener(OnDanmakuClickListener listener);
}
