package com.lorretec;

public final class ToastTask implements Runnable {
    public final int kind;
    public final Wrapper wrapper;
    public final String text;

    public ToastTask(int kind, Wrapper wrapper, String text) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.text = text;
    }

    @Override
    public void run() {
        AppUtils.showToast(text);
    }
}
