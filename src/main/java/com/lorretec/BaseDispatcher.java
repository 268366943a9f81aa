package com.lorretec;

public class BaseDispatcher {
    public final bn listener;

    public BaseDispatcher(bn listener) {
        this.listener = listener;
    }
}
