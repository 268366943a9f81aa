/*
 * An object with a single dispose method that releases it.
 */
package com.lorretec;

public interface Disposable {
    void dispose();
}
