/*
 * Adds no members to Feature and serves only as a narrower type.
 */
package com.lorretec;

public interface Extension extends Feature {
}
