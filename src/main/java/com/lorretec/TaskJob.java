/*
 * Empty marker interface; TaskJobImpl implements it without adding to it.
 */
package com.lorretec;

public interface TaskJob {
}
