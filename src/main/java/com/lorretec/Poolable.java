/*
 * Pooled object with a single offer step; KeyPool creates these.
 */
package com.lorretec;

public interface Poolable {
    void offer();
}
