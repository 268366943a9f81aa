/*
 * Runnable that passes its stored text to AppUtils.showToast each time it runs.
 */
package com.lorretec;

public final class ToastTask implements Runnable {
    public final String text;

    public ToastTask(int kind, Wrapper wrapper, String text) {
        this.text = text;
    }

    @Override
    public void run() {
        AppUtils.showToast(text);
    }
}
