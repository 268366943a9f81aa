/*
 * Context type a continuation reports; it declares no members of its own.
 */
package com.lorretec;

public interface CoroutineCtx {
}
