/*
 * Three encode choices: the source, the transformed result, or nothing.
 */
package com.lorretec;

public enum EncodeStrategy {
    SOURCE, TRANSFORMED, NONE
}
