package com.lorretec;

/** A failed result: results are plain values, a failure is this wrapper around its exception. */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
