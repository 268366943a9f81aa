/*
 * One-argument function base whose subclasses handle a cancellation cause.
 */
package com.lorretec;

public abstract class CancelHandlerBase implements Function1Type {
    public abstract void handleCancel(Throwable cause);
}
