/*
 * Marker type for danmaku touch callbacks; it declares no methods.
 */
package com.lorretec;

public interface DanmakuTouchCallback {
}
