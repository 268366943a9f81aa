/*
 * Listener interface with no callbacks declared.
 */
package com.lorretec;

public interface OnDanmakuClickListener {
}
