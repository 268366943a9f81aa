/*
 * An empty final class with no fields or methods.
 */
package com.lorretec;

public final class Stub {
}
